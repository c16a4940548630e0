/*
 * Stand-in for the engine's data engine of the viewer: what the viewer's filters, sorts, drills
 * and searches read from the records of a run: a column's values in a group, the records meeting
 * conditions, the groups of the group tree by level, value or anchor. It works on the buffers and
 * groups a run made (jet.connect.DbBuffer, jet.groupengine.Group); buffers it makes share their
 * rows with the buffer they come from.
 */
package jet.util;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Vector;

import jet.connect.AdMetaData;
import jet.connect.DbBuffer;
import jet.connect.DbColDesc;
import jet.connect.DbRecordModel;
import jet.connect.DbValue;
import jet.groupengine.Group;
import jet.groupengine.GroupModel;
import jet.groupengine.MidGroup;
import jet.rptengine.JCommunicator;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;

public class DHTMLDataEngine
{
	/** The character group anchors join the values of a group and the groups it is in with. */
	public static final char ANCHOR_SEPARATOR = 16;

	/**
	 * The values of the field in the records of base that are in the group (all of base for no
	 * group; the group's own records for no base), as a buffer of one column: each value once when
	 * distinct, in ascending order when sorted, else in the records' order.
	 */
	public DbBuffer getBuffer( JCommunicator comm, String field, boolean distinct, boolean sorted, DbBuffer base, Group group )
			throws SQLException
	{
		Vector rows = rows( base, group );
		DbBuffer from = base != null ? base : group != null ? group.getBuffer( ) : comm == null ? null : comm.getDbBuffer( 0 );
		if ( from == null )
			return null;
		if ( base == null && group == null )
			rows = all( from );
		int col = from.indexOfCell( field );
		if ( col < 0 )
			throw new SQLException( "no column " + field );
		DbColDesc desc = from.getColDesc( col );
		DbBuffer out = new DbBuffer( new DbRecordModel( new DbColDesc[] { desc }, new String[] { from.getRecordModel( ).getTableName( col ) } ) );
		Vector values = new Vector( );
		Hashtable seen = new Hashtable( );
		for ( int i = 0; i < rows.size( ); i++ )
		{
			DbValue v = ( (DbValue[]) rows.elementAt( i ) )[ col ];
			if ( distinct )
			{
				if ( seen.containsKey( v ) )
					continue;
				seen.put( v, v );
			}
			values.addElement( v );
		}
		if ( sorted )
			Collections.sort( values );
		for ( int i = 0; i < values.size( ); i++ )
			out.addRecord( new DbValue[] { (DbValue) values.elementAt( i ) } );
		out.finish( );
		return out;
	}

	/**
	 * The records of base in the group whose first count columns of names hold the values (all of
	 * them when count is larger).
	 */
	public DbBuffer getDisBuffer( JCommunicator comm, String[] names, DbBuffer base, Group group, DbValue[] values, int count )
			throws SQLException
	{
		DbBuffer from = base != null ? base : group.getBuffer( );
		Vector rows = rows( base, group );
		int n = Math.min( Math.min( names.length, values.length ), count < 0 ? 0 : count );
		int[] cols = new int[ n ];
		for ( int k = 0; k < n; k++ )
			if ( ( cols[ k ] = from.indexOfCell( names[ k ] ) ) < 0 )
				throw new SQLException( "no column " + names[ k ] );
		DbBuffer out = new DbBuffer( from.getRecordModel( ) );
		for ( int i = 0; i < rows.size( ); i++ )
		{
			DbValue[] row = (DbValue[]) rows.elementAt( i );
			boolean match = true;
			for ( int k = 0; k < n && match; k++ )
				match = row[ cols[ k ] ].compareTo( values[ k ] ) == 0;
			if ( match )
				out.addRecord( row );
		}
		out.finish( );
		return out;
	}

	/**
	 * The records of the buffer meeting the conditions (FilterInfo), in order: each condition is
	 * joined to the next by its logic (AND before OR, as in SQL); conditions without a column are
	 * left out. No conditions keep every record.
	 */
	public DbBuffer fetchData( DbBuffer src, Vector conditions ) throws SQLException
	{
		Vector conds = new Vector( );
		for ( int i = 0; i < conditions.size( ); i++ )
			if ( conditions.elementAt( i ) instanceof FilterInfo && ( (FilterInfo) conditions.elementAt( i ) ).isValid( ) )
				conds.addElement( conditions.elementAt( i ) );
		int[] cols = new int[ conds.size( ) ];
		for ( int k = 0; k < cols.length; k++ )
			if ( ( cols[ k ] = src.indexOfCell( ( (FilterInfo) conds.elementAt( k ) ).getName( ) ) ) < 0 )
				throw new SQLException( "no column " + ( (FilterInfo) conds.elementAt( k ) ).getName( ) );
		DbBuffer out = new DbBuffer( src.getRecordModel( ) );
		for ( int i = 0; i < src.getRecords( ); i++ )
		{
			DbValue[] row = src.getRecord( i );
			boolean any = conds.size( ) == 0, term = true;
			for ( int k = 0; k < conds.size( ); k++ )
			{
				FilterInfo f = (FilterInfo) conds.elementAt( k );
				term = term && f.accept( row[ cols[ k ] ] );
				if ( f.getLogic( ) != 0 || k == conds.size( ) - 1 )
				{
					any = any || term;
					term = true;
				}
			}
			if ( any )
				out.addRecord( row );
		}
		out.finish( );
		return out;
	}

	/** The names of the buffer's columns. */
	public String[] getColumnNames( DbBuffer buffer )
	{
		DbRecordModel m = buffer.getRecordModel( );
		String[] names = new String[ m.getCellCount( ) ];
		for ( int i = 0; i < names.length; i++ )
			names[ i ] = m.getColDesc( i ).getColName( );
		return names;
	}

	/** The records of the subreport of the number (from 0); null for none. */
	public DbBuffer getDSSubReport( JCommunicator comm, int index )
	{
		return comm.getDbBuffer( index + 1 );
	}

	/** Gives each column the table its catalog field (of the data source) is a column of, where it is one. */
	public void setTableNames( AdMetaData md, JetUUniverse unv, String sourceName ) throws SQLException
	{
		for ( int i = 1; i <= md.getColumnCount( ); i++ )
		{
			JetUResourceEntity e = unv.getResourceByName( sourceName, md.getColumnName( i ) );
			if ( e instanceof JetUFldQueryField )
				md.setTableName( i, ( (JetUFldQueryField) e ).getTableName( ) );
		}
	}

	/**
	 * Puts the group and the groups in it, each into the Vector map holds for its level
	 * (GroupModel), in order. withSiblings: also the groups printed beside them in parallel
	 * branches.
	 */
	public void traverseGroups( Group group, Hashtable map, boolean withSiblings )
	{
		Vector v = (Vector) map.get( group.getGroupModel( ) );
		if ( v == null )
			map.put( group.getGroupModel( ), v = new Vector( ) );
		v.addElement( group );
		if ( group instanceof MidGroup )
		{
			Vector subs = ( (MidGroup) group ).getSubgroups( );
			for ( int i = 0; i < subs.size( ); i++ )
				traverseGroups( (Group) subs.elementAt( i ), map, withSiblings );
		}
		Vector siblings = withSiblings ? group.getSiblings( ) : null;
		for ( int i = 0; siblings != null && i < siblings.size( ); i++ )
			traverseGroups( (Group) siblings.elementAt( i ), map, false );
	}

	/** The anchor of a group: its value and those of the groups it is in, outermost first, joined by ANCHOR_SEPARATOR. */
	public static String anchorOf( Group g )
	{
		String a = null;
		for ( ; g != null && g.getParent( ) != null; g = g.getParent( ) )
			a = a == null ? g.getGroupName( ).toString( ) : g.getGroupName( ).toString( ) + ANCHOR_SEPARATOR + a;
		return a == null ? "" : a;
	}

	/** The group (this one or one in it) whose anchor is the name; null for none. */
	public Group findGroup( Group group, String name )
	{
		if ( group == null || name == null )
			return null;
		if ( name.equals( anchorOf( group ) ) )
			return group;
		if ( group instanceof MidGroup )
		{
			Vector subs = ( (MidGroup) group ).getSubgroups( );
			for ( int i = 0; i < subs.size( ); i++ )
			{
				Group g = findGroup( (Group) subs.elementAt( i ), name );
				if ( g != null )
					return g;
			}
		}
		return null;
	}

	/**
	 * The group to drill to from the last one: the one whose anchor is fullValue, else the first of
	 * the level grouping by groupBy whose value shows as value; reverse: the group it is in
	 * (drilling up). null when there is none.
	 */
	public Group drillGroup( Group last, String fullValue, String groupBy, String value, boolean reverse )
	{
		Group g = findGroup( root( last ), fullValue );
		if ( g == null )
			g = drillToGroup( last, groupBy, value );
		if ( g != null && reverse && g.getParent( ) != null )
			g = g.getParent( );
		return g;
	}

	/** drillGroup, the details of the group's fields parsed (as they are here) or not. */
	public Group drillGroup( Group last, String field, String fullValue, String groupBy, String value, boolean reverse,
			boolean parseGroupFields )
	{
		return drillGroup( last, fullValue, groupBy, value, reverse );
	}

	/** The group, with its detail records, to drill to: as drillToGroup. */
	public Group drillTo( Group last, String groupBy, String value )
	{
		return drillToGroup( last, groupBy, value );
	}

	/**
	 * The first group, this one or one in it, of the level grouping by groupBy whose value shows as
	 * value; an empty value, or groupBy naming this group's own level, gives this group.
	 */
	public Group drillToGroup( Group last, String groupBy, String value )
	{
		if ( last == null )
			return null;
		if ( groupBy == null || value == null || value.length( ) == 0 || groupBy.equalsIgnoreCase( last.getGroupByName( ) ) )
			return last;
		Hashtable map = new Hashtable( );
		traverseGroups( last, map, false );
		for ( GroupModel m = last.getGroupModel( ).nextToMe( ); m != null; m = m.nextToMe( ) )
			if ( m.getGroupByName( ).equalsIgnoreCase( groupBy ) )
			{
				Vector v = (Vector) map.get( m );
				for ( int i = 0; v != null && i < v.size( ); i++ )
					if ( value.equals( ( (Group) v.elementAt( i ) ).getGroupName( ).toString( ) ) )
						return (Group) v.elementAt( i );
			}
		return null;
	}

	private static Group root( Group g )
	{
		while ( g != null && g.getParent( ) != null )
			g = g.getParent( );
		return g;
	}

	private static Vector all( DbBuffer b )
	{
		Vector v = new Vector( );
		for ( int i = 0; i < b.getRecords( ); i++ )
			v.addElement( b.getRecord( i ) );
		return v;
	}

	/** The rows of base that are among the group's records, in base's order; all of base for no group. */
	private static Vector rows( DbBuffer base, Group group )
	{
		if ( group == null )
			return base == null ? new Vector( ) : all( base );
		int[] recs = group.allRecords( );
		Vector v = new Vector( );
		if ( base == null || base == group.getBuffer( ) )
		{
			DbBuffer b = base == null ? group.getBuffer( ) : base;
			for ( int i = 0; i < recs.length; i++ )
				v.addElement( b.getRecord( recs[ i ] ) );
			return v;
		}
		IdentityHashMap in = new IdentityHashMap( );
		for ( int i = 0; i < recs.length; i++ )
			in.put( group.getBuffer( ).getRecord( recs[ i ] ), Boolean.TRUE );
		for ( int i = 0; i < base.getRecords( ); i++ )
			if ( in.containsKey( base.getRecord( i ) ) )
				v.addElement( base.getRecord( i ) );
		return v;
	}
}
