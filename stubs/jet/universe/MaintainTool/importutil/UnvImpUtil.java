/*
 * Stand-in for the engine's catalog import helpers: comparing a resource taken from one catalog
 * with the resource of the same name in another.
 */
package jet.universe.MaintainTool.importutil;

import java.util.Vector;

import jet.controls.JetProperty;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUQuery;

public class UnvImpUtil
{
	/**
	 * Whether the two resources have the same definition: the same class, the same values of
	 * their properties (the resource name in any letter case), for queries the same model, and
	 * children that are alike in the same order.
	 */
	public static boolean equal( JetUDBTreeNode a, JetUDBTreeNode b )
	{
		if ( a == null || b == null || a.getClass( ) != b.getClass( ) )
			return a == b;
		if ( !a.getResourceName( ).equalsIgnoreCase( b.getResourceName( ) ) )
			return false;
		Vector names = a.getPropertyNames( );
		if ( names.size( ) != b.getPropertyNames( ).size( ) )
			return false;
		for ( int i = 0; i < names.size( ); i++ )
		{
			String n = (String) names.elementAt( i );
			JetProperty p = b.nameToProperty( n );
			if ( p == null )
				return false;
			String x = a.nameToProperty( n ).toUnitString( ), y = p.toUnitString( );
			if ( !n.equals( "name" ) && !n.equals( "queryModel" ) && ( x == null ? y != null : !x.equals( y ) ) )
				return false;
		}
		if ( a instanceof JetUQuery && !( (JetUQuery) a ).getPsqlQuery( ).toText( ).equals( ( (JetUQuery) b ).getPsqlQuery( ).toText( ) ) )
			return false;
		Vector ca = a.getChildren( ), cb = b.getChildren( );
		if ( ca.size( ) != cb.size( ) )
			return false;
		for ( int i = 0; i < ca.size( ); i++ )
			if ( !equal( (JetUDBTreeNode) ca.elementAt( i ), (JetUDBTreeNode) cb.elementAt( i ) ) )
				return false;
		return true;
	}
}
