/*
 * Stand-in for the report model: a property that names the objects another object stands for
 * (the fields of a table's column); each object set is added to them. It is saved as their
 * instance names, separated by commas, which are found again in the tree when first asked for.
 */
package jet.report;

import java.util.StringTokenizer;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetProperty;

public class JetRptRefers extends JetProperty
{
	private Vector objects = new Vector( );
	private String names;

	public JetRptRefers( JetObject owner, String name )
	{
		super( owner, name );
	}

	public JetObject[] get( )
	{
		if ( names != null && owner != null )
		{
			StringTokenizer st = new StringTokenizer( names, "," );
			while ( st.hasMoreTokens( ) )
			{
				JetObject o = owner.nameToObject( st.nextToken( ).trim( ) );
				if ( o != null && !objects.contains( o ) )
					objects.addElement( o );
			}
			names = null;
		}
		JetObject[] a = new JetObject[ objects.size( ) ];
		objects.copyInto( a );
		return a;
	}

	public Object getObject( )
	{
		return get( );
	}

	/** An object is added; a string names the objects (comma-separated); null lets go of them all. */
	public void set( Object v )
	{
		if ( v instanceof JetObject )
		{
			get( );
			if ( !objects.contains( v ) )
				objects.addElement( v );
		}
		else
		{
			objects.removeAllElements( );
			names = v == null ? null : v.toString( );
		}
	}

	public String toString( )
	{
		JetObject[] a = get( );
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; i < a.length; i++ )
			sb.append( i > 0 ? "," : "" ).append( a[ i ].getInstName( ) );
		return sb.toString( );
	}

	protected void copyFrom( JetProperty other )
	{
		super.copyFrom( other );
		objects = new Vector( ( (JetRptRefers) other ).objects );
		names = ( (JetRptRefers) other ).names;
	}
}
