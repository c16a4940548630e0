/*
 * Indexes grid boxes twice, once by row (y) and once by column (x), and then adjusts box sizes for
 * the target browser. add puts each box into its row vector, sorted by x, and into its column
 * vector, sorted by y. adjustForBrowser then changes only widths while walking rows and only
 * heights while walking columns, so each box is resized once in each direction.
 */
package jet.web.dhtml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class GridBoxes
{
	Hashtable rows = new Hashtable();
	Hashtable columns = new Hashtable();

	void add( GridBox box )
	{
		//add into rows
		Integer ypos = new Integer( box.y );	
		Vector vector = (Vector) rows.get( ypos );
		if( vector == null )
		{
			vector = new Vector();
			rows.put( ypos, vector );
		}
		//add into right place
		int left = 0, right = vector.size(), pos = 0;
		// Binary search for the insert point; on an equal x it stops and inserts before the match.
		// Example: for row x values 10, 30 and a new x of 20, pos 1 narrows right to 1, then pos 0
		// moves left to 1, so 20 lands at index 1.
		while( left < right )
		{
			pos = ( left + right ) / 2; 
			GridBox aBox = (GridBox) vector.elementAt( pos );
			if( box.x < aBox.x )
				right = pos; 
			else if( box.x > aBox.x )
				left = ++pos;
			else
				break;
		}
		vector.insertElementAt( box, pos );
		
		//add into columns
		Integer xpos = new Integer( box.x );	
		vector = (Vector) columns.get( xpos );
		if( vector == null )
		{
			vector = new Vector();
			columns.put( xpos, vector );
		}
		//add into right place
		left = 0; 
		right = vector.size();
		pos = 0;
		while( left < right )
		{
			pos = ( left + right ) / 2; 
			GridBox aBox = (GridBox) vector.elementAt( pos );
			if( box.y < aBox.y )
				right = pos; 
			else if( box.y > aBox.y )
				left = ++pos;
			else
				break;
		}
		vector.insertElementAt( box, pos );
	}
	
	void adjustForBrowser( RptRuntimeInfo info, int pageWidth, int pageHeight )
	{
		Vector vector;
		//row
		Enumeration e = rows.elements();
		while( e.hasMoreElements() )
		{
			vector = (Vector) e.nextElement();
			for( int i = vector.size(); --i >= 0;)
			{
				GridBox box = (GridBox) vector.elementAt( i );
				// browser 0 widens each box by one, the others narrow it by one
				if ( info.getBrowserName( ) == 0 )
					box.width++ ;
				else
					box.width-- ;
				// Clamp at the page edge. Example: with pageWidth 600, x 500 and width 110, a
				// non-0 browser first gives 109; 609 exceeds 598, so the width becomes 98.
				if ( box.x + box.width > ( pageWidth - 2 ) )
				{
					if ( info.getBrowserName( ) == 0 )
						box.width = pageWidth - box.x;
					else
						box.width = pageWidth - box.x - 2;
				}
			}
		}
		//column
		e = columns.elements();
		while( e.hasMoreElements() )
		{
			vector = (Vector) e.nextElement();
			for( int i = vector.size(); --i >= 0;)
			{
				GridBox box = (GridBox) vector.elementAt( i );
				if ( info.getBrowserName( ) == 0 )
					box.height++ ;
				else
					box.height-- ;
				if ( box.y + box.height > ( pageHeight - 2 ) )
				{
					if ( info.getBrowserName( ) == 0 )
						box.height = pageHeight - box.y;
					else
						box.height = pageHeight - box.y - 2;
				}
			}
		}
	}
	
}
