/*
 * Stand-in for the report model: a placed object that holds other report objects (a section, a
 * text object, a table, a cross tab, a chart), in order.
 */
package jet.report;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetRootable;
import jet.util.TreeIterater;

public class JetRptDataContainer extends JRObjectTemplate implements JetContainable
{
	private Vector children = new Vector( );

	/** Adds the object last, taking it from the container it was in, and names it in the report. */
	public JetObject add( JetObject obj )
	{
		return add( this, children, obj );
	}

	public JetObject remove( JetObject obj )
	{
		return remove( this, children, obj );
	}

	public Vector getChildren( )
	{
		return children;
	}

	public void broadcast( JetObject obj, int action )
	{
		broadcast( children, obj, action );
	}

	static JetObject add( JetContainable container, Vector children, JetObject obj )
	{
		JetContainable old = obj.getParent( );
		if ( old != null )
			old.remove( obj );
		obj.setParent( container );
		children.addElement( obj );
		JetObject.register( obj );
		return obj;
	}

	/** Takes the object out, and its objects out of the report's naming table. */
	static JetObject remove( JetContainable container, Vector children, JetObject obj )
	{
		obj.beforeRemoved( );
		JetObject root = JetObject.getRoot( (JetObject) container );
		if ( root instanceof JetRootable )
		{
			Hashtable table = ( (JetRootable) root ).getNamingTable( );
			TreeIterater it = new TreeIterater( obj, false );
			JetObject o;
			while ( ( o = (JetObject) it.next( ) ) != null )
				if ( o.getInstName( ) != null && table.get( o.getInstName( ) ) == o )
					table.remove( o.getInstName( ) );
		}
		children.removeElement( obj );
		obj.setParent( null );
		return obj;
	}

	/** Passes the message to the containers among the children, other than obj. */
	static void broadcast( Vector children, JetObject obj, int action )
	{
		for ( int i = 0; i < children.size( ); i++ )
		{
			Object o = children.elementAt( i );
			if ( o != obj && o instanceof JetContainable )
				( (JetContainable) o ).broadcast( obj, action );
		}
	}

	/** Adds the object at the index (the end when the index is past it), as add does. */
	public JetObject add( JetObject obj, int index )
	{
		add( obj );
		children.removeElement( obj );
		children.insertElementAt( obj, Math.max( 0, Math.min( index, children.size( ) ) ) );
		return obj;
	}
}
