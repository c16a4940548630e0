/*
 * Stand-in for the engine's catalog: a column of a table or view.
 */
package jet.universe;

import jet.connect.DbColDesc;

public class JetUField extends JetUResourceEntity
{
	public JetUField( )
	{
	}

	/** The field named name for the column fldName. */
	public JetUField( String name, String fldName, DbColDesc desc )
	{
		setResourceName( name );
		setFldName( fldName );
		setColDesc( desc );
	}

	/** A field of the same name and column, belonging to no table yet. */
	public JetUDBTreeNode createNew( )
	{
		return (JetUDBTreeNode) dup( );
	}
}
