/*
 * Stand-in for the engine's results: a field printed as text (a label's text, a parameter's
 * value, a column's value in its format). The lines its text breaks into are kept as the HTML
 * writer computes and stores them.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSField extends JRVisiableResult
{
	protected String text;
	private int[][] lineBreakPos;
	private int startLine;
	private int endLine = -1;

	public DSField( JRObjectTemplate template, Rectangle bounds, String text )
	{
		super( template, bounds );
		this.text = text;
	}

	/** The text printed. */
	public String toString( )
	{
		return text;
	}

	/** The text printed, as the HTML writer breaks it into lines. */
	public String toStringPipe( )
	{
		return text;
	}

	/** Whether the field is a part of a text object's text; the engine lays none out so. */
	public boolean isTextobjFieldable( )
	{
		return false;
	}

	/** Each line's start in the text and length; null until computed. */
	public int[][] getLineBreakPos( )
	{
		return lineBreakPos;
	}

	public void setLineBreakPos( int[][] pos )
	{
		lineBreakPos = pos;
	}

	/** The first and last line printed on this page. */
	public int getStartLine( )
	{
		return startLine;
	}

	public void setStartLine( int line )
	{
		startLine = line;
	}

	public int getEndLine( )
	{
		return endLine;
	}

	public void setEndLine( int line )
	{
		endLine = line;
	}
}
