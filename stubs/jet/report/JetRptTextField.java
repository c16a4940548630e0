/*
 * Stand-in for the report model: a field that prints a fixed text.
 */
package jet.report;

import jet.controls.JetString;
import jet.controls.JetBoolean;
import jet.controls.JetReference;

public class JetRptTextField extends JetRptField
{
	public JetString text = new JetString( this, "Text" );

	public int getObjectType( )
	{
		return 257;
	}

	/** The field the label is bound to (as its heading), the column it names, and whether the reader may sort and filter by it (added for the DHTML viewer). */
	public JetReference bind = new JetReference( this, "Bind" );
	public JetString bindColumn = new JetString( this, "BindColumn" );
	public JetBoolean sortable = new JetBoolean( this, "Sortable" );
	public JetBoolean filterable = new JetBoolean( this, "Filterable" );
}
