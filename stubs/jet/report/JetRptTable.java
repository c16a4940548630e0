/*
 * Stand-in for the report model: a table of columns.
 */
package jet.report;

import java.util.Vector;

import jet.controls.JetQualifyReference;

public class JetRptTable extends JetRptDataContainer
{
	public JetQualifyReference topAttach = new JetQualifyReference( this, "TopAttach" );
	public JetQualifyReference bottomAttach = new JetQualifyReference( this, "BottomAttach" );

	public int getObjectType( )
	{
		return 16385;
	}

	/** The columns, in order. */
	private Vector columns( )
	{
		Vector v = new Vector( );
		Vector children = getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptColumn )
				v.addElement( children.elementAt( i ) );
		return v;
	}

	/** The column at the index, or null past the last. */
	public JetRptColumn getColumn( int index )
	{
		Vector v = columns( );
		return index >= 0 && index < v.size( ) ? (JetRptColumn) v.elementAt( index ) : null;
	}

	public int indexOf( JetRptColumn column )
	{
		return columns( ).indexOf( column );
	}

	/** Makes the table as wide as its columns reach. */
	public void adjustSize( )
	{
		Vector v = columns( );
		if ( v.size( ) == 0 )
			return;
		int right = 0;
		for ( int i = 0; i < v.size( ); i++ )
		{
			JetRptColumn c = (JetRptColumn) v.elementAt( i );
			right = Math.max( right, c.x.get( ) + c.width.get( ) );
		}
		width.set( right );
	}
}
