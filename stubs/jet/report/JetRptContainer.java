/*
 * Stand-in for the report model: the base of the report objects that hold child objects and
 * are not placed objects (groups, settings nodes).
 */
package jet.report;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;

public class JetRptContainer extends JetRptObject implements JetContainable
{
	private Vector children = new Vector( );

	public JetObject add( JetObject obj )
	{
		return JetRptDataContainer.add( this, children, obj );
	}

	public JetObject remove( JetObject obj )
	{
		return JetRptDataContainer.remove( this, children, obj );
	}

	public Vector getChildren( )
	{
		return children;
	}

	public void broadcast( JetObject obj, int action )
	{
		JetRptDataContainer.broadcast( children, obj, action );
	}
}
