/*
 * Stand-in for the engine's user-defined objects: the result of a link object: a text (its
 * displayValue property) that leads to an address (HyperLink), written as an HTML link.
 */
package jet.udos;

import java.awt.Rectangle;

import jet.datastream.JRVisiableResult;
import jet.report.JRObjectTemplate;
import jet.report.html.ExportToHtml;
import jet.udo.HtmlGeneratable;

public class JHyperLinkRslt extends JRVisiableResult implements HtmlGeneratable
{
	private String cssClass;

	public JHyperLinkRslt( JRObjectTemplate template, Rectangle bounds )
	{
		super( template, bounds );
	}

	/** The style class the link is written with. */
	public void setClass( String cssClass )
	{
		this.cssClass = cssClass;
	}

	/** Whether it shows an image of its own rather than its text; it shows its text. */
	public boolean isImgOriginal( )
	{
		return false;
	}

	private String text( String name )
	{
		Object o = getPropertyByName( name ) == null ? null : getPropertyByName( name ).getObject( );
		return o == null ? "" : o.toString( );
	}

	/** The link; highlighted (as a search hit) in bold. */
	public String toDHTML( boolean highlight )
	{
		String t = ExportToHtml.escape( text( "displayValue" ) );
		return "<a" + ( cssClass == null ? "" : " class=\"" + cssClass + "\"" ) + " href=\"" + ExportToHtml.escape( text( "HyperLink" ) ) + "\">"
				+ ( highlight ? "<b>" + t + "</b>" : t ) + "</a>";
	}

	public String toDHTML( )
	{
		return toDHTML( false );
	}

	public String getStyle( )
	{
		return null;
	}

	public Rectangle[] getHyperLinkAreas( )
	{
		return new Rectangle[] { new Rectangle( 0, 0, getWidth( ), getHeight( ) ) };
	}

	public String[] getHyperLinks( )
	{
		return new String[] { text( "HyperLink" ) };
	}
}
