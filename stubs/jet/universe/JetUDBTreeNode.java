/*
 * Stand-in for the engine's catalog: a named resource of a catalog (database, connection, table,
 * column, query, formula...). Its resource name and description are properties, so they are saved
 * with the catalog; its children are the resources it holds.
 */
package jet.universe;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.util.TreeIterater;

public class JetUDBTreeNode extends JetObject implements JetContainable
{
	public JetString name = new JetString( this, "name" );
	public JetString desc = new JetString( this, "desc" );
	protected Vector children = new Vector( );

	public String getResourceName( )
	{
		return name.get( ) != null ? name.get( ) : getInstName( );
	}

	public void setResourceName( String n )
	{
		name.set( n );
	}

	/** Puts the object under this node, taking it from the node it was under. */
	public JetObject add( JetObject obj )
	{
		if ( obj != null && !children.contains( obj ) )
		{
			if ( obj.getParent( ) != null )
				obj.getParent( ).remove( obj );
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

	/** Instance names given by the naming system: the class name without its JetU, then a number. */
	public String getPrefix( )
	{
		String n = getClass( ).getName( );
		n = n.substring( n.lastIndexOf( '.' ) + 1 );
		if ( n.startsWith( "JetU" ) )
			n = n.substring( 4 );
		return n.substring( 0, 1 ).toLowerCase( ) + n.substring( 1 );
	}

	/** Called on each resource before its catalog is written, to put its state into properties. */
	public void beforeSave( )
	{
	}

	/** The universe this resource belongs to. */
	public JetUUniverse getUniverse( )
	{
		JetObject root = getRoot( this );
		return root instanceof JetUUniverse ? (JetUUniverse) root : null;
	}

	/** The database (data source) this resource belongs to. */
	public JetUDatabase getDatabase( )
	{
		for ( Object p = getParent( ); p != null; p = ( (JetObject) p ).getParent( ) )
			if ( p instanceof JetUDatabase )
				return (JetUDatabase) p;
		return null;
	}

	/**
	 * Puts the child under this node and gives it, and the resources under it, a unique instance
	 * name in the catalog: the resource name when that is free.
	 */
	protected JetObject addNamed( JetUDBTreeNode child )
	{
		TreeIterater it = new TreeIterater( child, false );
		Object o;
		while ( ( o = it.next( ) ) != null )
		{
			JetUDBTreeNode n = o instanceof JetUDBTreeNode ? (JetUDBTreeNode) o : null;
			if ( n != null && n.instName == null && n.name.get( ) != null )
				n.instName = n.name.get( ).replace( '.', '_' );
		}
		add( child );
		JetObject.register( child );
		return child;
	}

	/** The first child of the given class whose resource name equals name, ignoring case. */
	protected JetUDBTreeNode findChild( Class cls, String n )
	{
		if ( n == null )
			return null;
		for ( int i = 0; i < children.size( ); i++ )
		{
			Object o = children.elementAt( i );
			if ( cls.isInstance( o ) && n.equalsIgnoreCase( ( (JetUDBTreeNode) o ).getResourceName( ) ) )
				return (JetUDBTreeNode) o;
		}
		return null;
	}

	/** The children of the given class, in order. */
	protected Vector childrenOf( Class cls )
	{
		Vector v = new Vector( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( cls.isInstance( children.elementAt( i ) ) )
				v.addElement( children.elementAt( i ) );
		return v;
	}
}
