/*
 * Stand-in for the engine's user-defined objects: the component (a java.awt.Component) that
 * paints a user-defined object's result.
 */
package jet.udo;

import jet.datastream.JRVisiableResult;

public interface JRObjectRender
{
	/** Takes the result to paint. */
	void setProperty( JRVisiableResult result );
}
