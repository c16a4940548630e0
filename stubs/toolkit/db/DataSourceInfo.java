/*
 * Stand-in for the engine's user data source description: the class that gives the records, the
 * parameter string it is given, and the columns read from the records it gives.
 */
package toolkit.db;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;

import jet.datasource.JRResultSet;
import jet.datasource.JRUDSHostVariableContainer;
import jet.datasource.JRUserDataSource;
import jet.datasource.LoadUserDataSourceException;

public class DataSourceInfo extends ResultSetInfo
{
	protected String name;
	protected String className;
	protected String parameter;
	protected JRUDSHostVariableContainer hostVariables;
	protected Hashtable paramNameFormatPair = new Hashtable( );

	public DataSourceInfo( String name, String className, String parameter, JRUDSHostVariableContainer hostVariables )
	{
		this.name = name;
		this.className = className;
		this.parameter = parameter;
		this.hostVariables = hostVariables;
	}

	public String getName( )
	{
		return name;
	}

	public String getClassName( )
	{
		return className;
	}

	public String getParameter( )
	{
		return parameter;
	}

	public void setParamNameFormatPair( Hashtable h )
	{
		paramNameFormatPair = h;
	}

	/** Loads the class, asks it for its records and reads their columns. */
	public void initialize( ) throws LoadUserDataSourceException
	{
		ResultSet rs = null;
		try
		{
			Object source = Class.forName( className ).newInstance( );
			if ( source instanceof JRUserDataSource )
				rs = ( (JRUserDataSource) source ).getResultSet( parameter );
			else if ( source instanceof JRResultSet )
				rs = (ResultSet) source;
			else
				throw new LoadUserDataSourceException( className + " is not a user data source" );
			if ( rs == null )
				throw new LoadUserDataSourceException( className + " gave no records" );
			ResultSetMetaData md = rs.getMetaData( );
			columns.removeAllElements( );
			for ( int i = 1; i <= md.getColumnCount( ); i++ )
				columns.addElement( new ColumnInfo( md.getColumnLabel( i ), i, md.getColumnType( i ), md.getColumnTypeName( i ),
						md.getPrecision( i ), md.getColumnDisplaySize( i ), md.getScale( i ), 10, md.isNullable( i ), null ) );
		}
		catch ( LoadUserDataSourceException e )
		{
			throw e;
		}
		catch ( Exception e )
		{
			throw new LoadUserDataSourceException( "cannot load " + className + ": " + e );
		}
		finally
		{
			try
			{
				if ( rs != null )
					rs.close( );
			}
			catch ( Exception e )
			{
			}
		}
	}
}
