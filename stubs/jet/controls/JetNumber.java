/*
 * Stand-in: a number property.
 */
package jet.controls;

public class JetNumber extends JetProperty implements Integerable
{
	public JetNumber( JetObject owner, String name )
	{
		this( owner, name, 0 );
	}

	public JetNumber( JetObject owner, String name, int v )
	{
		super( owner, name );
		value = new Integer( v );
	}

	public int get( )
	{
		return intValue( );
	}

	public void set( int v )
	{
		value = new Integer( v );
	}

	public void set( double v )
	{
		value = v == Math.rint( v ) && Math.abs( v ) < Integer.MAX_VALUE ? (Number) new Integer( (int) v ) : (Number) new Double( v );
	}

	public void set( Object v )
	{
		if ( v instanceof Number )
			value = v;
		else if ( v != null && v.toString( ).trim( ).length( ) > 0 )
			set( Double.parseDouble( v.toString( ).trim( ) ) );
	}

	public void setInt( int v )
	{
		value = new Integer( v );
	}

	public int intValue( )
	{
		return ( (Number) value ).intValue( );
	}

	public long longValue( )
	{
		return ( (Number) value ).longValue( );
	}

	public float floatValue( )
	{
		return ( (Number) value ).floatValue( );
	}

	public double doubleValue( )
	{
		return ( (Number) value ).doubleValue( );
	}
}
