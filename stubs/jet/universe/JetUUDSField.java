/*
 * Stand-in for the engine's catalog: a column of the records a user data source gives.
 */
package jet.universe;

import jet.connect.DbColDesc;
import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.controls.JetString;
import toolkit.db.ColumnInfo;

public class JetUUDSField extends JetUQueriableField
{
	public JetString path = new JetString( this, "path" );
	public JetNumber colIndex = new JetNumber( this, "colIndex" );
	public JetNumber length = new JetNumber( this, "length" );
	public JetNumber radix = new JetNumber( this, "radix" );
	public JetBoolean array = new JetBoolean( this, "array" );

	public JetUUDSField( )
	{
	}

	public JetUUDSField( String name, String description, String path, ColumnInfo c )
	{
		setResourceName( name );
		desc.set( description );
		this.path.set( path );
		setFldName( c.strName );
		setColIndex( c.iIndex );
		setColDesc( new DbColDesc( c.strName, c.iSQLType, c.iPrecision, c.iScale, c.iNullable ) );
		setLength( c.iLength );
		setRadix( c.iRadix );
		setArray( c.bArray );
	}

	public void setColIndex( int i )
	{
		colIndex.set( i );
	}

	public void setSqlType( int t )
	{
		sqlType.set( t );
		colDesc = null;
	}

	public void setPrecision( int p )
	{
		precision.set( p );
		colDesc = null;
	}

	public void setScale( int s )
	{
		scale.set( s );
		colDesc = null;
	}

	public void setNullable( int n )
	{
		nullable.set( n );
		colDesc = null;
	}

	public void setLength( int l )
	{
		length.set( l );
	}

	public void setRadix( int r )
	{
		radix.set( r );
	}

	public void setArray( boolean b )
	{
		array.set( b );
	}

	/** The path of the field's records in the data source's tree of records (ColumnInfoTree). */
	public String getPathString( )
	{
		return path.get( );
	}
}
