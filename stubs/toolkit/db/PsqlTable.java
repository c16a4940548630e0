/*
 * Stand-in for the engine's query model: a table or view as a query uses it, with its columns,
 * primary key columns and foreign keys.
 */
package toolkit.db;

import java.io.Serializable;
import java.util.Vector;

public class PsqlTable implements Serializable
{
	protected String qualifier;
	protected String owner;
	protected String name;
	/** The JDBC table type: TABLE, BASE TABLE, VIEW, SYSTEM TABLE, SYNONYM, ALIAS... */
	protected String type;
	protected Vector columns = new Vector( );
	protected Vector pkeyCols = new Vector( );
	protected Vector fkeys = new Vector( );

	public PsqlTable( String qualifier, String owner, String name, String type )
	{
		this.qualifier = qualifier;
		this.owner = owner;
		this.name = name;
		this.type = type == null ? "TABLE" : type;
	}

	public String getQualifier( )
	{
		return qualifier;
	}

	public String getOwner( )
	{
		return owner;
	}

	public String getName( )
	{
		return name;
	}

	public String getType( )
	{
		return type;
	}

	/** The name, or with full the name led by its qualifier and owner, joined by dots. */
	public String getShowName( boolean full )
	{
		if ( !full )
			return name;
		StringBuffer sb = new StringBuffer( );
		if ( qualifier != null && qualifier.length( ) > 0 )
			sb.append( qualifier ).append( '.' );
		if ( owner != null && owner.length( ) > 0 )
			sb.append( owner ).append( '.' );
		return sb.append( name ).toString( );
	}

	public boolean isSystemTable( )
	{
		return type.toUpperCase( ).startsWith( "SYSTEM" ) || "INFORMATION_SCHEMA".equalsIgnoreCase( owner );
	}

	public boolean isTable( )
	{
		String t = type.toUpperCase( );
		return t.endsWith( "TABLE" ) && !t.startsWith( "SYSTEM" ) && !t.startsWith( "GLOBAL" ) && !t.startsWith( "LOCAL" );
	}

	public boolean isView( )
	{
		return type.toUpperCase( ).indexOf( "VIEW" ) >= 0;
	}

	public boolean isSynonym( )
	{
		return type.equalsIgnoreCase( "SYNONYM" );
	}

	public boolean isAlias( )
	{
		return type.equalsIgnoreCase( "ALIAS" );
	}

	/** The PsqlColumn list, in table order. */
	public Vector getColumns( )
	{
		return columns;
	}

	public void addColumn( PsqlColumn c )
	{
		columns.addElement( c );
	}

	public PsqlColumn getColumnByName( String n )
	{
		for ( int i = 0; i < columns.size( ); i++ )
			if ( ( (PsqlColumn) columns.elementAt( i ) ).getName( ).equals( n ) )
				return (PsqlColumn) columns.elementAt( i );
		return null;
	}

	/** The PsqlKeyCol list of the primary key. */
	public Vector getPKeyCols( )
	{
		return pkeyCols;
	}

	/** The PsqlFKey list. */
	public Vector getFKeys( )
	{
		return fkeys;
	}

	public static PsqlTable getTableByName( Vector tables, String qualifier, String owner, String name, boolean ignoreCase )
	{
		for ( int i = 0; tables != null && i < tables.size( ); i++ )
		{
			PsqlTable t = (PsqlTable) tables.elementAt( i );
			if ( same( t.qualifier, qualifier, ignoreCase ) && same( t.owner, owner, ignoreCase ) && same( t.name, name, ignoreCase ) )
				return t;
		}
		return null;
	}

	/** The table known by the name, its plain name or its full show name. */
	public static PsqlTable getTableByWitchName( Vector tables, String name, boolean ignoreCase )
	{
		for ( int i = 0; tables != null && name != null && i < tables.size( ); i++ )
		{
			PsqlTable t = (PsqlTable) tables.elementAt( i );
			if ( same( t.name, name, ignoreCase ) || same( t.getShowName( true ), name, ignoreCase ) )
				return t;
		}
		return null;
	}

	static boolean same( String a, String b, boolean ignoreCase )
	{
		if ( a == null || a.length( ) == 0 )
			return b == null || b.length( ) == 0;
		return ignoreCase ? a.equalsIgnoreCase( b ) : a.equals( b );
	}
}
