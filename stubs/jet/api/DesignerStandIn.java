/*
 * Stand-in, for now, for jet.api.Designer, whose eleven parts are not merged yet (the Designer
 * issue): CatalogAPI.create makes a Designer on the catalog it creates, so CatalogAPI needs the
 * class to compile. This file goes once Designer.java compiles.
 */
package jet.api;

class Designer
{
	CatalogAPI catapi;

	Designer( CatalogAPI capi )
	{
		catapi = capi;
	}
}
