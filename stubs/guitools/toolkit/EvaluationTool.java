/*
 * Stand-in for the desktop toolkit's evaluation mark: the notice written on the pages of a run
 * made without a licence. It lets the clicks through to the report under it.
 */
package guitools.toolkit;

import java.io.PrintWriter;
import java.util.Hashtable;

public class EvaluationTool
{
	public static final String NOTICE = "Evaluation: no licence is installed";

	/** Writes the notice as a div at the place (pixels), indented by the level. */
	public static void writeEvaluationForDHtml( int x, int y, int indent, Hashtable fontFamilies, PrintWriter out )
	{
		StringBuffer sb = new StringBuffer( "\n" );
		for ( int i = 0; i < indent; i++ )
			sb.append( '\t' );
		sb.append( "<div class=\"evaluation\" style=\"position: absolute; left: " ).append( x ).append( "px; top: " ).append( y )
				.append( "px; color: #c0c0c0; font-family: Arial; font-size: 16px; white-space: nowrap; pointer-events: none\">" ).append( NOTICE ).append( "</div>" );
		out.print( sb.toString( ) );
	}
}
