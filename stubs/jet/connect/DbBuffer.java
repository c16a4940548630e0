/*
 * Stand-in for the engine's connection layer: the records of a report run (or a part of them),
 * each a row of values of its record model, read one at a time from a cursor. Buffers made from
 * other buffers (sorted, filtered, a group's part) share the rows, so a row is the same object in
 * each. It can also be read as a scrollable, read-only java.sql.ResultSet.
 */
package jet.connect;

import java.math.BigDecimal;
import java.sql.*;
import java.util.Vector;

import jet.exception.EndOfRecordsException;
import jet.exception.NoRecordsFoundException;

public class DbBuffer implements ResultSet
{
	protected DbRecordModel model;
	/** The rows, each a DbValue[] of the model's columns. */
	protected Vector records = new Vector( );
	private int readCursor;
	private boolean finished;
	private AdMetaData metaData;
	/** The row the ResultSet reading is on, from 0; -1 before the first. */
	private int rsRow = -1;
	private boolean wasNull;
	private boolean closed;

	public DbBuffer( DbRecordModel model )
	{
		this.model = model;
		metaData = new AdMetaData( model );
	}

	/** Adds a row after the last. */
	public void addRecord( DbValue[] row )
	{
		records.addElement( row );
	}

	/** The row at the index, shared with the buffers made from this one. */
	public DbValue[] getRecord( int i )
	{
		return (DbValue[]) records.elementAt( i );
	}

	/** Marks the buffer complete: no more rows come. */
	public void finish( )
	{
		finished = true;
	}

	/** Lets go of the rows. */
	public void clearMem( )
	{
		records = new Vector( );
		readCursor = 0;
		rsRow = -1;
	}

	public DbRecordModel getRecordModel( )
	{
		return model;
	}

	public DbColDesc getColDesc( int i )
	{
		return model.getColDesc( i );
	}

	public int indexOfCell( String name )
	{
		return model.indexOfCell( name );
	}

	/** How many rows there are. */
	public int getRecords( )
	{
		return records.size( );
	}

	/** The index of the row nextRecord reads next. */
	public int getReadCursor( )
	{
		return readCursor;
	}

	public void setReadCursor( int i )
	{
		readCursor = i;
	}

	/** Reads the row at the cursor into the record and moves the cursor on. */
	public void nextRecord( Record rec ) throws SQLException
	{
		nextRecord( rec, true );
	}

	/**
	 * Reads the row at the cursor into the record and moves the cursor on. wait: whether to wait
	 * for rows still being read; all rows are read before a buffer is handed out here.
	 */
	public void nextRecord( Record rec, boolean wait ) throws SQLException
	{
		if ( records.size( ) == 0 )
			throw new NoRecordsFoundException( "no records" );
		if ( readCursor < 0 || readCursor >= records.size( ) )
			throw new EndOfRecordsException( "no record " + readCursor );
		DbValue[] row = getRecord( readCursor++ );
		System.arraycopy( row, 0, rec.cells, 0, Math.min( row.length, rec.cells.length ) );
	}

	/** The object in the column (from 1) of the ResultSet's row. */
	private Object cell( int column ) throws SQLException
	{
		if ( closed )
			throw new SQLException( "closed" );
		if ( rsRow < 0 || rsRow >= records.size( ) )
			throw new SQLException( "not on a row" );
		if ( column < 1 || column > model.getCellCount( ) )
			throw new SQLException( "no column " + column );
		Object o = getRecord( rsRow )[ column - 1 ].getObject( );
		wasNull = o == null;
		return o;
	}

	private static SQLException unsupported( String name )
	{
		return new SQLFeatureNotSupportedException( name + ": the records are read-only and held as plain values" );
	}

	// ---- java.sql.ResultSet

	public <T> T getObject( int a0, Class<T> a1 ) throws SQLException
	{
		Object o = cell( a0 );
		if ( o != null && !a1.isInstance( o ) )
			throw new SQLException( "not a " + a1.getName( ) + ": " + o );
		return a1.cast( o );
	}

	public <T> T getObject( String a0, Class<T> a1 ) throws SQLException
	{
		return getObject( findColumn( a0 ), a1 );
	}

	public <T> T unwrap( Class<T> a0 ) throws SQLException
	{
		if ( !a0.isInstance( this ) )
			throw new SQLException( "not a " + a0.getName( ) );
		return a0.cast( this );
	}

	public boolean absolute( int a0 ) throws SQLException
	{
		rsRow = a0 > 0 ? Math.min( a0 - 1, records.size( ) ) : a0 < 0 ? Math.max( records.size( ) + a0, -1 ) : -1;
		return rsRow >= 0 && rsRow < records.size( );
	}

	public boolean first( ) throws SQLException
	{
		return absolute( 1 );
	}

	/**
	 * A string cell is true only for "true" in any case, so "1" gives false here, where JDBC reads
	 * a CHAR "1" as true.
	 */
	public boolean getBoolean( int a0 ) throws SQLException
	{
		Object o = cell( a0 );
		return o instanceof Boolean ? ( (Boolean) o ).booleanValue( ) : o instanceof Number ? ( (Number) o ).intValue( ) != 0 : o != null && Boolean.valueOf( o.toString( ).trim( ) ).booleanValue( );
	}

	public boolean getBoolean( String a0 ) throws SQLException
	{
		return getBoolean( findColumn( a0 ) );
	}

	public boolean isAfterLast( ) throws SQLException
	{
		return rsRow >= records.size( ) && records.size( ) > 0;
	}

	public boolean isBeforeFirst( ) throws SQLException
	{
		return rsRow < 0 && records.size( ) > 0;
	}

	public boolean isClosed( ) throws SQLException
	{
		return closed;
	}

	public boolean isFirst( ) throws SQLException
	{
		return rsRow == 0 && records.size( ) > 0;
	}

	public boolean isLast( ) throws SQLException
	{
		return rsRow == records.size( ) - 1 && records.size( ) > 0;
	}

	public boolean isWrapperFor( Class a0 ) throws SQLException
	{
		return a0.isInstance( this );
	}

	public boolean last( ) throws SQLException
	{
		return absolute( -1 );
	}

	/**
	 * Moving the row never checks close, so next, absolute and the other moves still work after
	 * close, where JDBC throws on a closed result set. Only reading a cell fails then.
	 */
	public boolean next( ) throws SQLException
	{
		return absolute( rsRow + 2 );
	}

	public boolean previous( ) throws SQLException
	{
		if ( rsRow <= 0 )
		{
			rsRow = -1;
			return false;
		}
		return absolute( rsRow );
	}

	/**
	 * With no current row this still moves, where JDBC throws. From before the first, relative(2)
	 * lands on row 2; from after the last, relative(-1) lands on the last row.
	 */
	public boolean relative( int a0 ) throws SQLException
	{
		return absolute( Math.max( rsRow + 1 + a0, 0 ) );
	}

	public boolean rowDeleted( ) throws SQLException
	{
		return false;
	}

	public boolean rowInserted( ) throws SQLException
	{
		return false;
	}

	public boolean rowUpdated( ) throws SQLException
	{
		return false;
	}

	public boolean wasNull( ) throws SQLException
	{
		return wasNull;
	}

	public byte getByte( int a0 ) throws SQLException
	{
		return (byte) getLong( a0 );
	}

	public byte getByte( String a0 ) throws SQLException
	{
		return getByte( findColumn( a0 ) );
	}

	public byte[] getBytes( int a0 ) throws SQLException
	{
		Object o = cell( a0 );
		return o == null ? null : o instanceof byte[] ? (byte[]) o : o.toString( ).getBytes( );
	}

	public byte[] getBytes( String a0 ) throws SQLException
	{
		return getBytes( findColumn( a0 ) );
	}

	public double getDouble( int a0 ) throws SQLException
	{
		BigDecimal d = getBigDecimal( a0 );
		return d == null ? 0 : d.doubleValue( );
	}

	public double getDouble( String a0 ) throws SQLException
	{
		return getDouble( findColumn( a0 ) );
	}

	public float getFloat( int a0 ) throws SQLException
	{
		return (float) getDouble( a0 );
	}

	public float getFloat( String a0 ) throws SQLException
	{
		return getFloat( findColumn( a0 ) );
	}

	public int findColumn( String a0 ) throws SQLException
	{
		int i = model.indexOfCell( a0 );
		if ( i < 0 )
			throw new SQLException( "no column " + a0 );
		return i + 1;
	}

	public int getConcurrency( ) throws SQLException
	{
		return CONCUR_READ_ONLY;
	}

	public int getFetchDirection( ) throws SQLException
	{
		return FETCH_FORWARD;
	}

	public int getFetchSize( ) throws SQLException
	{
		return 0;
	}

	public int getHoldability( ) throws SQLException
	{
		return HOLD_CURSORS_OVER_COMMIT;
	}

	public int getInt( int a0 ) throws SQLException
	{
		return (int) getLong( a0 );
	}

	public int getInt( String a0 ) throws SQLException
	{
		return getInt( findColumn( a0 ) );
	}

	public int getRow( ) throws SQLException
	{
		return rsRow >= 0 && rsRow < records.size( ) ? rsRow + 1 : 0;
	}

	public int getType( ) throws SQLException
	{
		return TYPE_SCROLL_INSENSITIVE;
	}

	public java.io.InputStream getAsciiStream( int a0 ) throws SQLException
	{
		throw unsupported( "getAsciiStream" );
	}

	public java.io.InputStream getAsciiStream( String a0 ) throws SQLException
	{
		throw unsupported( "getAsciiStream" );
	}

	public java.io.InputStream getBinaryStream( int a0 ) throws SQLException
	{
		throw unsupported( "getBinaryStream" );
	}

	public java.io.InputStream getBinaryStream( String a0 ) throws SQLException
	{
		throw unsupported( "getBinaryStream" );
	}

	public java.io.InputStream getUnicodeStream( int a0 ) throws SQLException
	{
		throw unsupported( "getUnicodeStream" );
	}

	public java.io.InputStream getUnicodeStream( String a0 ) throws SQLException
	{
		throw unsupported( "getUnicodeStream" );
	}

	public java.io.Reader getCharacterStream( int a0 ) throws SQLException
	{
		throw unsupported( "getCharacterStream" );
	}

	public java.io.Reader getCharacterStream( String a0 ) throws SQLException
	{
		throw unsupported( "getCharacterStream" );
	}

	public java.io.Reader getNCharacterStream( int a0 ) throws SQLException
	{
		throw unsupported( "getNCharacterStream" );
	}

	public java.io.Reader getNCharacterStream( String a0 ) throws SQLException
	{
		throw unsupported( "getNCharacterStream" );
	}

	public Object getObject( int a0 ) throws SQLException
	{
		return cell( a0 );
	}

	public Object getObject( int a0, java.util.Map a1 ) throws SQLException
	{
		throw unsupported( "getObject" );
	}

	public Object getObject( String a0 ) throws SQLException
	{
		return cell( findColumn( a0 ) );
	}

	public Object getObject( String a0, java.util.Map a1 ) throws SQLException
	{
		throw unsupported( "getObject" );
	}

	public String getCursorName( ) throws SQLException
	{
		throw unsupported( "getCursorName" );
	}

	public String getNString( int a0 ) throws SQLException
	{
		return getString( a0 );
	}

	public String getNString( String a0 ) throws SQLException
	{
		return getString( a0 );
	}

	public String getString( int a0 ) throws SQLException
	{
		Object o = cell( a0 );
		return o == null ? null : o.toString( );
	}

	public String getString( String a0 ) throws SQLException
	{
		return getString( findColumn( a0 ) );
	}

	public BigDecimal getBigDecimal( int a0 ) throws SQLException
	{
		Object o = cell( a0 );
		try
		{
			return o == null ? null : o instanceof BigDecimal ? (BigDecimal) o : new BigDecimal( o.toString( ).trim( ) );
		}
		catch ( NumberFormatException e )
		{
			throw new SQLException( "not a number: " + o );
		}
	}

	public BigDecimal getBigDecimal( int a0, int a1 ) throws SQLException
	{
		BigDecimal d = getBigDecimal( a0 );
		return d == null ? null : d.setScale( a1, BigDecimal.ROUND_HALF_UP );
	}

	public BigDecimal getBigDecimal( String a0 ) throws SQLException
	{
		return getBigDecimal( findColumn( a0 ) );
	}

	public BigDecimal getBigDecimal( String a0, int a1 ) throws SQLException
	{
		return getBigDecimal( findColumn( a0 ), a1 );
	}

	public java.net.URL getURL( int a0 ) throws SQLException
	{
		throw unsupported( "getURL" );
	}

	public java.net.URL getURL( String a0 ) throws SQLException
	{
		throw unsupported( "getURL" );
	}

	public Array getArray( int a0 ) throws SQLException
	{
		throw unsupported( "getArray" );
	}

	public Array getArray( String a0 ) throws SQLException
	{
		throw unsupported( "getArray" );
	}

	public Blob getBlob( int a0 ) throws SQLException
	{
		throw unsupported( "getBlob" );
	}

	public Blob getBlob( String a0 ) throws SQLException
	{
		throw unsupported( "getBlob" );
	}

	public Clob getClob( int a0 ) throws SQLException
	{
		throw unsupported( "getClob" );
	}

	public Clob getClob( String a0 ) throws SQLException
	{
		throw unsupported( "getClob" );
	}

	/**
	 * A string cell that Date.valueOf cannot read makes it throw IllegalArgumentException, which
	 * leaves here unchecked instead of as the SQLException JDBC names. Time.valueOf and
	 * Timestamp.valueOf do the same in getTime and getTimestamp.
	 */
	public Date getDate( int a0 ) throws SQLException
	{
		Object o = cell( a0 );
		return o == null ? null : o instanceof java.util.Date ? new Date( ( (java.util.Date) o ).getTime( ) ) : Date.valueOf( o.toString( ).trim( ) );
	}

	/**
	 * The Calendar is ignored, unlike JDBC, which uses it to build the value in the calendar's
	 * time zone. getTime and getTimestamp with a Calendar ignore it the same way.
	 */
	public Date getDate( int a0, java.util.Calendar a1 ) throws SQLException
	{
		return getDate( a0 );
	}

	public Date getDate( String a0 ) throws SQLException
	{
		return getDate( findColumn( a0 ) );
	}

	public Date getDate( String a0, java.util.Calendar a1 ) throws SQLException
	{
		return getDate( a0 );
	}

	public NClob getNClob( int a0 ) throws SQLException
	{
		throw unsupported( "getNClob" );
	}

	public NClob getNClob( String a0 ) throws SQLException
	{
		throw unsupported( "getNClob" );
	}

	public Ref getRef( int a0 ) throws SQLException
	{
		throw unsupported( "getRef" );
	}

	public Ref getRef( String a0 ) throws SQLException
	{
		throw unsupported( "getRef" );
	}

	/**
	 * This answers even after close, where JDBC throws on a closed result set.
	 */
	public ResultSetMetaData getMetaData( ) throws SQLException
	{
		return metaData;
	}

	public RowId getRowId( int a0 ) throws SQLException
	{
		throw unsupported( "getRowId" );
	}

	public RowId getRowId( String a0 ) throws SQLException
	{
		throw unsupported( "getRowId" );
	}

	public SQLWarning getWarnings( ) throws SQLException
	{
		return null;
	}

	public SQLXML getSQLXML( int a0 ) throws SQLException
	{
		throw unsupported( "getSQLXML" );
	}

	public SQLXML getSQLXML( String a0 ) throws SQLException
	{
		throw unsupported( "getSQLXML" );
	}

	public Statement getStatement( ) throws SQLException
	{
		return null;
	}

	public Time getTime( int a0 ) throws SQLException
	{
		Object o = cell( a0 );
		return o == null ? null : o instanceof java.util.Date ? new Time( ( (java.util.Date) o ).getTime( ) ) : Time.valueOf( o.toString( ).trim( ) );
	}

	public Time getTime( int a0, java.util.Calendar a1 ) throws SQLException
	{
		return getTime( a0 );
	}

	public Time getTime( String a0 ) throws SQLException
	{
		return getTime( findColumn( a0 ) );
	}

	public Time getTime( String a0, java.util.Calendar a1 ) throws SQLException
	{
		return getTime( a0 );
	}

	public Timestamp getTimestamp( int a0 ) throws SQLException
	{
		Object o = cell( a0 );
		return o == null ? null : o instanceof java.util.Date ? new Timestamp( ( (java.util.Date) o ).getTime( ) ) : Timestamp.valueOf( o.toString( ).trim( ) );
	}

	public Timestamp getTimestamp( int a0, java.util.Calendar a1 ) throws SQLException
	{
		return getTimestamp( a0 );
	}

	public Timestamp getTimestamp( String a0 ) throws SQLException
	{
		return getTimestamp( findColumn( a0 ) );
	}

	public Timestamp getTimestamp( String a0, java.util.Calendar a1 ) throws SQLException
	{
		return getTimestamp( a0 );
	}

	public long getLong( int a0 ) throws SQLException
	{
		BigDecimal d = getBigDecimal( a0 );
		return d == null ? 0 : d.longValue( );
	}

	public long getLong( String a0 ) throws SQLException
	{
		return getLong( findColumn( a0 ) );
	}

	public short getShort( int a0 ) throws SQLException
	{
		return (short) getLong( a0 );
	}

	public short getShort( String a0 ) throws SQLException
	{
		return getShort( findColumn( a0 ) );
	}

	public void afterLast( ) throws SQLException
	{
		rsRow = records.size( );
	}

	public void beforeFirst( ) throws SQLException
	{
		rsRow = -1;
	}

	public void cancelRowUpdates( ) throws SQLException
	{
		throw unsupported( "cancelRowUpdates" );
	}

	public void clearWarnings( ) throws SQLException
	{
	}

	public void close( ) throws SQLException
	{
		closed = true;
	}

	public void deleteRow( ) throws SQLException
	{
		throw unsupported( "deleteRow" );
	}

	public void insertRow( ) throws SQLException
	{
		throw unsupported( "insertRow" );
	}

	public void moveToCurrentRow( ) throws SQLException
	{
		throw unsupported( "moveToCurrentRow" );
	}

	public void moveToInsertRow( ) throws SQLException
	{
		throw unsupported( "moveToInsertRow" );
	}

	public void refreshRow( ) throws SQLException
	{
		throw unsupported( "refreshRow" );
	}

	public void setFetchDirection( int a0 ) throws SQLException
	{
	}

	public void setFetchSize( int a0 ) throws SQLException
	{
	}

	public void updateArray( int a0, Array a1 ) throws SQLException
	{
		throw unsupported( "updateArray" );
	}

	public void updateArray( String a0, Array a1 ) throws SQLException
	{
		throw unsupported( "updateArray" );
	}

	public void updateAsciiStream( int a0, java.io.InputStream a1 ) throws SQLException
	{
		throw unsupported( "updateAsciiStream" );
	}

	public void updateAsciiStream( int a0, java.io.InputStream a1, int a2 ) throws SQLException
	{
		throw unsupported( "updateAsciiStream" );
	}

	public void updateAsciiStream( int a0, java.io.InputStream a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateAsciiStream" );
	}

	public void updateAsciiStream( String a0, java.io.InputStream a1 ) throws SQLException
	{
		throw unsupported( "updateAsciiStream" );
	}

	public void updateAsciiStream( String a0, java.io.InputStream a1, int a2 ) throws SQLException
	{
		throw unsupported( "updateAsciiStream" );
	}

	public void updateAsciiStream( String a0, java.io.InputStream a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateAsciiStream" );
	}

	public void updateBigDecimal( int a0, BigDecimal a1 ) throws SQLException
	{
		throw unsupported( "updateBigDecimal" );
	}

	public void updateBigDecimal( String a0, BigDecimal a1 ) throws SQLException
	{
		throw unsupported( "updateBigDecimal" );
	}

	public void updateBinaryStream( int a0, java.io.InputStream a1 ) throws SQLException
	{
		throw unsupported( "updateBinaryStream" );
	}

	public void updateBinaryStream( int a0, java.io.InputStream a1, int a2 ) throws SQLException
	{
		throw unsupported( "updateBinaryStream" );
	}

	public void updateBinaryStream( int a0, java.io.InputStream a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateBinaryStream" );
	}

	public void updateBinaryStream( String a0, java.io.InputStream a1 ) throws SQLException
	{
		throw unsupported( "updateBinaryStream" );
	}

	public void updateBinaryStream( String a0, java.io.InputStream a1, int a2 ) throws SQLException
	{
		throw unsupported( "updateBinaryStream" );
	}

	public void updateBinaryStream( String a0, java.io.InputStream a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateBinaryStream" );
	}

	public void updateBlob( int a0, java.io.InputStream a1 ) throws SQLException
	{
		throw unsupported( "updateBlob" );
	}

	public void updateBlob( int a0, java.io.InputStream a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateBlob" );
	}

	public void updateBlob( int a0, Blob a1 ) throws SQLException
	{
		throw unsupported( "updateBlob" );
	}

	public void updateBlob( String a0, java.io.InputStream a1 ) throws SQLException
	{
		throw unsupported( "updateBlob" );
	}

	public void updateBlob( String a0, java.io.InputStream a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateBlob" );
	}

	public void updateBlob( String a0, Blob a1 ) throws SQLException
	{
		throw unsupported( "updateBlob" );
	}

	public void updateBoolean( int a0, boolean a1 ) throws SQLException
	{
		throw unsupported( "updateBoolean" );
	}

	public void updateBoolean( String a0, boolean a1 ) throws SQLException
	{
		throw unsupported( "updateBoolean" );
	}

	public void updateByte( int a0, byte a1 ) throws SQLException
	{
		throw unsupported( "updateByte" );
	}

	public void updateByte( String a0, byte a1 ) throws SQLException
	{
		throw unsupported( "updateByte" );
	}

	public void updateBytes( int a0, byte[] a1 ) throws SQLException
	{
		throw unsupported( "updateBytes" );
	}

	public void updateBytes( String a0, byte[] a1 ) throws SQLException
	{
		throw unsupported( "updateBytes" );
	}

	public void updateCharacterStream( int a0, java.io.Reader a1 ) throws SQLException
	{
		throw unsupported( "updateCharacterStream" );
	}

	public void updateCharacterStream( int a0, java.io.Reader a1, int a2 ) throws SQLException
	{
		throw unsupported( "updateCharacterStream" );
	}

	public void updateCharacterStream( int a0, java.io.Reader a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateCharacterStream" );
	}

	public void updateCharacterStream( String a0, java.io.Reader a1 ) throws SQLException
	{
		throw unsupported( "updateCharacterStream" );
	}

	public void updateCharacterStream( String a0, java.io.Reader a1, int a2 ) throws SQLException
	{
		throw unsupported( "updateCharacterStream" );
	}

	public void updateCharacterStream( String a0, java.io.Reader a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateCharacterStream" );
	}

	public void updateClob( int a0, java.io.Reader a1 ) throws SQLException
	{
		throw unsupported( "updateClob" );
	}

	public void updateClob( int a0, java.io.Reader a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateClob" );
	}

	public void updateClob( int a0, Clob a1 ) throws SQLException
	{
		throw unsupported( "updateClob" );
	}

	public void updateClob( String a0, java.io.Reader a1 ) throws SQLException
	{
		throw unsupported( "updateClob" );
	}

	public void updateClob( String a0, java.io.Reader a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateClob" );
	}

	public void updateClob( String a0, Clob a1 ) throws SQLException
	{
		throw unsupported( "updateClob" );
	}

	public void updateDate( int a0, Date a1 ) throws SQLException
	{
		throw unsupported( "updateDate" );
	}

	public void updateDate( String a0, Date a1 ) throws SQLException
	{
		throw unsupported( "updateDate" );
	}

	public void updateDouble( int a0, double a1 ) throws SQLException
	{
		throw unsupported( "updateDouble" );
	}

	public void updateDouble( String a0, double a1 ) throws SQLException
	{
		throw unsupported( "updateDouble" );
	}

	public void updateFloat( int a0, float a1 ) throws SQLException
	{
		throw unsupported( "updateFloat" );
	}

	public void updateFloat( String a0, float a1 ) throws SQLException
	{
		throw unsupported( "updateFloat" );
	}

	public void updateInt( int a0, int a1 ) throws SQLException
	{
		throw unsupported( "updateInt" );
	}

	public void updateInt( String a0, int a1 ) throws SQLException
	{
		throw unsupported( "updateInt" );
	}

	public void updateLong( int a0, long a1 ) throws SQLException
	{
		throw unsupported( "updateLong" );
	}

	public void updateLong( String a0, long a1 ) throws SQLException
	{
		throw unsupported( "updateLong" );
	}

	public void updateNCharacterStream( int a0, java.io.Reader a1 ) throws SQLException
	{
		throw unsupported( "updateNCharacterStream" );
	}

	public void updateNCharacterStream( int a0, java.io.Reader a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateNCharacterStream" );
	}

	public void updateNCharacterStream( String a0, java.io.Reader a1 ) throws SQLException
	{
		throw unsupported( "updateNCharacterStream" );
	}

	public void updateNCharacterStream( String a0, java.io.Reader a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateNCharacterStream" );
	}

	public void updateNClob( int a0, java.io.Reader a1 ) throws SQLException
	{
		throw unsupported( "updateNClob" );
	}

	public void updateNClob( int a0, java.io.Reader a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateNClob" );
	}

	public void updateNClob( int a0, NClob a1 ) throws SQLException
	{
		throw unsupported( "updateNClob" );
	}

	public void updateNClob( String a0, java.io.Reader a1 ) throws SQLException
	{
		throw unsupported( "updateNClob" );
	}

	public void updateNClob( String a0, java.io.Reader a1, long a2 ) throws SQLException
	{
		throw unsupported( "updateNClob" );
	}

	public void updateNClob( String a0, NClob a1 ) throws SQLException
	{
		throw unsupported( "updateNClob" );
	}

	public void updateNString( int a0, String a1 ) throws SQLException
	{
		throw unsupported( "updateNString" );
	}

	public void updateNString( String a0, String a1 ) throws SQLException
	{
		throw unsupported( "updateNString" );
	}

	public void updateNull( int a0 ) throws SQLException
	{
		throw unsupported( "updateNull" );
	}

	public void updateNull( String a0 ) throws SQLException
	{
		throw unsupported( "updateNull" );
	}

	public void updateObject( int a0, Object a1 ) throws SQLException
	{
		throw unsupported( "updateObject" );
	}

	public void updateObject( int a0, Object a1, int a2 ) throws SQLException
	{
		throw unsupported( "updateObject" );
	}

	public void updateObject( String a0, Object a1 ) throws SQLException
	{
		throw unsupported( "updateObject" );
	}

	public void updateObject( String a0, Object a1, int a2 ) throws SQLException
	{
		throw unsupported( "updateObject" );
	}

	public void updateRef( int a0, Ref a1 ) throws SQLException
	{
		throw unsupported( "updateRef" );
	}

	public void updateRef( String a0, Ref a1 ) throws SQLException
	{
		throw unsupported( "updateRef" );
	}

	public void updateRow( ) throws SQLException
	{
		throw unsupported( "updateRow" );
	}

	public void updateRowId( int a0, RowId a1 ) throws SQLException
	{
		throw unsupported( "updateRowId" );
	}

	public void updateRowId( String a0, RowId a1 ) throws SQLException
	{
		throw unsupported( "updateRowId" );
	}

	public void updateSQLXML( int a0, SQLXML a1 ) throws SQLException
	{
		throw unsupported( "updateSQLXML" );
	}

	public void updateSQLXML( String a0, SQLXML a1 ) throws SQLException
	{
		throw unsupported( "updateSQLXML" );
	}

	public void updateShort( int a0, short a1 ) throws SQLException
	{
		throw unsupported( "updateShort" );
	}

	public void updateShort( String a0, short a1 ) throws SQLException
	{
		throw unsupported( "updateShort" );
	}

	public void updateString( int a0, String a1 ) throws SQLException
	{
		throw unsupported( "updateString" );
	}

	public void updateString( String a0, String a1 ) throws SQLException
	{
		throw unsupported( "updateString" );
	}

	public void updateTime( int a0, Time a1 ) throws SQLException
	{
		throw unsupported( "updateTime" );
	}

	public void updateTime( String a0, Time a1 ) throws SQLException
	{
		throw unsupported( "updateTime" );
	}

	public void updateTimestamp( int a0, Timestamp a1 ) throws SQLException
	{
		throw unsupported( "updateTimestamp" );
	}

	public void updateTimestamp( String a0, Timestamp a1 ) throws SQLException
	{
		throw unsupported( "updateTimestamp" );
	}
}
