/*
 * Stand-in for the report model: a cross tab as the DHTML designer edits it: the cross tab's
 * settings, and as children the header fields of its columns and rows (JetRptCTHdDBField, by
 * IsXHeader), their titles (JetRptCTHdTextField) and its cell fields (JetRptCrosstabCellField).
 */
package jet.report;

import java.util.Vector;

public class JetRptCrosstab extends JetRptCTCrossTab
{
	private Vector children( Class kind, int xHeader )
	{
		Vector v = new Vector( );
		for ( int i = 0; i < getChildren( ).size( ); i++ )
		{
			Object o = getChildren( ).elementAt( i );
			if ( !kind.isInstance( o ) )
				continue;
			boolean x = o instanceof JetRptCTHdDBField ? ( (JetRptCTHdDBField) o ).isXheader.get( )
					: o instanceof JetRptCTHdTextField && ( (JetRptCTHdTextField) o ).isXheader.get( );
			if ( xHeader < 0 || x == ( xHeader == 1 ) )
				v.addElement( o );
		}
		return v;
	}

	public Vector getColDBFields( )
	{
		return children( JetRptCTHdDBField.class, 1 );
	}

	public Vector getRowDBFields( )
	{
		return children( JetRptCTHdDBField.class, 0 );
	}

	public Vector getColTextFields( )
	{
		return children( JetRptCTHdTextField.class, 1 );
	}

	public Vector getRowTextFields( )
	{
		return children( JetRptCTHdTextField.class, 0 );
	}

	public Vector getCellFields( )
	{
		return children( JetRptCrosstabCellField.class, -1 );
	}
}
