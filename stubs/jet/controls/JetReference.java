/*
 * Stand-in: a property referring to another object of the same tree, kept by object and by its
 * instance name, which is resolved through the tree's naming system when first asked for.
 */
package jet.controls;

public class JetReference extends JetProperty
{
	protected String refName;

	public JetReference( JetObject owner, String name )
	{
		super( owner, name );
	}

	public Object getObject( )
	{
		if ( value == null && refName != null && refName.length( ) > 0 && owner != null )
		{
			JetObject o = owner.nameToObject( refName );
			if ( o != null )
				setObject( o );
		}
		return value;
	}

	public void setObject( Object o )
	{
		JetObject old = (JetObject) value;
		if ( old != null && old != o && owner != null )
			old.removeReferencer( owner );
		value = o;
		refName = null;
		if ( o != null && owner != null )
			( (JetObject) o ).addReferencer( owner );
	}

	public void setInstanceName( String name )
	{
		setObject( null );
		refName = name;
	}

	/** A JetObject is referred to, a string names the object. */
	public void set( Object v )
	{
		if ( v == null || v instanceof JetObject )
			setObject( v );
		else
			setInstanceName( v.toString( ) );
	}

	/** The name under which the object is found again. */
	protected String nameOf( JetObject o )
	{
		return o.getInstName( );
	}

	public String toString( )
	{
		Object o = getObject( );
		return o != null ? nameOf( (JetObject) o ) : refName;
	}

	protected void copyFrom( JetProperty other )
	{
		super.copyFrom( other );
		refName = ( (JetReference) other ).refName;
	}
}
