/*
 * Stand-in, for now, for jet.api.MultiUserCatalogAPI, MultiUserDesigner and MergeResourceTool,
 * which are not in the build yet (the multi-user and merge issue): Designer.saveSelfReport(path,
 * srcName, tarName) builds a self-contained report with them, so Designer needs the classes to
 * compile. Until they come, making them fails, and that method with them. This file goes when the
 * real classes compile.
 */
package jet.api;

import jet.universe.JetUUniverse;

class MultiUserCatalogAPI
{
	static final String NOT_YET = "the multi-user catalog (MultiUserCatalogAPI) is not in the build yet";

	MultiUserCatalogAPI( String path, String catalogFile )
	{
		throw new UnsupportedOperationException( NOT_YET );
	}

	MultiUserCatalogAPI( JetUUniverse universe, JetUUniverse catalogUniverse, String path, String catalogFile )
	{
		throw new UnsupportedOperationException( NOT_YET );
	}
}

class MultiUserDesigner extends Designer
{
	MultiUserDesigner( MultiUserCatalogAPI catalog )
	{
		throw new UnsupportedOperationException( MultiUserCatalogAPI.NOT_YET );
	}

	String saveTo( String handle, String newName, MultiUserDesigner designer )
	{
		throw new UnsupportedOperationException( MultiUserCatalogAPI.NOT_YET );
	}
}

class MergeResourceTool
{
	Object merge( Designer source, Designer target, String reportHandle, String targetUniverse )
	{
		throw new UnsupportedOperationException( "resource merge (MergeResourceTool) is not in the build yet" );
	}
}
