/*
 * Stand-in for the engine's catalog: a resource that gives a data column (a table or query
 * field, a formula, a summary, a parameter). A column's real name and description are kept as
 * properties, so they are saved with the catalog.
 */
package jet.universe;

import java.sql.Types;

import jet.connect.DbColDesc;
import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetUResourceEntity extends JetUDBTreeNode
{
	/** The width, in characters, that the column is shown in; 0 when not known. */
	public JetNumber displaywidth = new JetNumber( this, "DisplayWidth" );
	protected DbColDesc colDesc;
	public JetString fldName = new JetString( this, "fldName" );
	public JetNumber sqlType = new JetNumber( this, "sqlType" );
	public JetNumber precision = new JetNumber( this, "precision" );
	public JetNumber scale = new JetNumber( this, "scale" );
	public JetNumber nullable = new JetNumber( this, "nullable" );

	/** The description of the column, from the stored properties when none was set. */
	public DbColDesc getColDesc( )
	{
		if ( colDesc == null && sqlType.intValue( ) != 0 )
			colDesc = new DbColDesc( getFldName( ), sqlType.intValue( ), precision.intValue( ), scale.intValue( ), nullable.intValue( ) );
		return colDesc;
	}

	/** Sets the description; null forgets it. */
	public void setColDesc( DbColDesc desc )
	{
		colDesc = desc;
		if ( desc == null )
			sqlType.set( 0 );
		else
		{
			sqlType.set( desc.sqlType );
			precision.set( desc.precision );
			scale.set( desc.scale );
			nullable.set( desc.nullable );
		}
	}

	/** The real column name: the name in its table, file, procedure or data source. */
	public String getFldName( )
	{
		return fldName.get( ) != null ? fldName.get( ) : getResourceName( );
	}

	public void setFldName( String n )
	{
		fldName.set( n );
	}

	/** Whether the column holds media (pictures, sound): binary values. */
	public boolean isMediaField( )
	{
		int t = getColDesc( ) == null ? Types.NULL : getColDesc( ).getSqlType( );
		return t == Types.BINARY || t == Types.VARBINARY || t == Types.LONGVARBINARY || t == Types.BLOB;
	}

	/** The resource name in upper case, as the lists of names a query uses hold it. */
	public String getResourceNameInUpperCase( )
	{
		return getResourceName( ).toUpperCase( );
	}
}
