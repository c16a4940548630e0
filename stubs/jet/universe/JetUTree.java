/*
 * Stand-in for the engine's catalog: the root of a tree of catalog resources, which keeps the
 * tree's naming system.
 */
package jet.universe;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetRootable;

public class JetUTree extends JetObject implements JetContainable, JetRootable
{
	protected Vector children = new Vector( );
	protected Hashtable namingTable = new Hashtable( );
	protected Hashtable namingCount = new Hashtable( );

	public JetObject add( JetObject obj )
	{
		if ( obj != null && !children.contains( obj ) )
		{
			children.addElement( obj );
			obj.setParent( this );
		}
		return obj;
	}

	public JetObject remove( JetObject obj )
	{
		if ( obj != null && children.removeElement( obj ) )
		{
			obj.setParent( null );
			return obj;
		}
		return null;
	}

	public Vector getChildren( )
	{
		return children;
	}

	public void broadcast( JetObject obj, int action )
	{
	}

	public void clearMem( )
	{
		children.removeAllElements( );
		namingTable.clear( );
		namingCount.clear( );
	}

	public Hashtable getNamingTable( )
	{
		return namingTable;
	}

	public void setNamingTable( Hashtable h )
	{
		namingTable = h;
	}

	public Hashtable getNamingCount( )
	{
		return namingCount;
	}

	public void setNamingCount( Hashtable h )
	{
		namingCount = h;
	}
}
