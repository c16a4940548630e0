/*
 * Stand-in for the report model: a property holding a hyperlink.
 */
package jet.report;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import java.util.Vector;

public class JetLink extends JetProperty
{
	public JetLink( JetObject owner, String name )
	{
		super( owner, name );
	}

	public void set( Object v )
	{
		value = v == null ? null : v.toString( );
	}

	/** The text of a subreport link: the subreport, then its links, separated by ';'. */
	public static String getString( String rptName, Vector links )
	{
		StringBuffer sb = new StringBuffer( rptName == null ? "" : rptName );
		for ( int i = 0; links != null && i < links.size( ); i++ )
			sb.append( ';' ).append( links.elementAt( i ) );
		return sb.toString( );
	}
}
