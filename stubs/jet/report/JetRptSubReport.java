/*
 * Stand-in for the report model: a report printed inside a section of another, with its links
 * (JetRptSubLink, JetRptParamLink) and return values (JetRptSubReturnValue) as children.
 */
package jet.report;

import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetString;

public class JetRptSubReport extends JetRptDataContainer
{
	public int getObjectType( )
	{
		return 33;
	}

	// ---- added for the report wizard

	/** The subreport's file. */
	public JetString report = new JetString( this, "Report" );

	/** Names the subreport's file and puts the links of the three kinds in place of the old ones. */
	public void setData( String file, Vector subLinks, Vector paramLinks, Vector returnValues )
	{
		report.set( file );
		Vector old = (Vector) getChildren( ).clone( );
		for ( int i = 0; i < old.size( ); i++ )
			remove( (JetObject) old.elementAt( i ) );
		Vector[] all = { subLinks, paramLinks, returnValues };
		for ( int k = 0; k < all.length; k++ )
			for ( int i = 0; all[ k ] != null && i < all[ k ].size( ); i++ )
				add( (JetObject) all[ k ].elementAt( i ) );
	}
	/** The file of the report printed, beside the report that holds it. */
	public JetString reportName = new JetString( this, "ReportName" );
}
