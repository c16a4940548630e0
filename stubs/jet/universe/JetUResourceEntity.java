/*
 * Stand-in for the engine's catalog: a resource that gives a data column (a table or query
 * field, a formula, a summary, a parameter).
 */
package jet.universe;

import jet.connect.DbColDesc;
import jet.controls.JetNumber;

public class JetUResourceEntity extends JetUDBTreeNode
{
	/** The width, in characters, that the column is shown in; 0 when not known. */
	public JetNumber displaywidth = new JetNumber( this, "DisplayWidth" );
	protected DbColDesc colDesc;

	public DbColDesc getColDesc( )
	{
		return colDesc;
	}

	public void setColDesc( DbColDesc desc )
	{
		colDesc = desc;
	}
}
