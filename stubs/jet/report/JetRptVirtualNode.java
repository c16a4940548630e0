/*
 * Stand-in for the report model: a node of a report that is not printed and holds settings as child objects.
 */
package jet.report;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;

public class JetRptVirtualNode extends JetRptObject implements JetContainable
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
