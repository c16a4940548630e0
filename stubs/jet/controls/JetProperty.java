/*
 * Stand-in for the report engine's object model: a named property of a JetObject. The value is
 * kept as an object; subclasses convert what callers set and give it back typed.
 */
package jet.controls;

import java.sql.Types;

public class JetProperty implements jet.util.Propertiable
{
	protected JetObject owner;
	protected String name;
	protected Object value;
	protected boolean canChangeByOthers = true;
	/** The object or, by name, the parameter or formula whose value this property takes. */
	protected Object changeByObject;
	/** 0 and 3 are read-only, 1 is editable, 2 is edited by the wizard. */
	protected int editFlag = 1;

	public JetProperty( JetObject owner, String name )
	{
		this.name = name;
		if ( owner != null )
			owner.add( this );
	}

	public String getName( )
	{
		return name;
	}

	public JetObject getOwner( )
	{
		return owner;
	}

	public Object getObject( )
	{
		return value;
	}

	public Object getValue( )
	{
		return getObject( );
	}

	/** The value as a plain object (String, Integer, Boolean, Color, Vector). */
	public Object getNormalObject( )
	{
		return getObject( );
	}

	/** Sets the value from an object of the property's own kind or from its string form. */
	public void set( Object v )
	{
		value = v;
	}

	/** Sets the value from the form toUnitString gives (report units for unit numbers). */
	public void setUnitValue( Object v )
	{
		set( v );
	}

	public String toUnitString( )
	{
		return toString( );
	}

	/** The value's string form, or null when there is no value. */
	public String toString( )
	{
		Object o = getObject( );
		return o == null ? null : o.toString( );
	}

	public boolean canChangeByOthers( )
	{
		return canChangeByOthers;
	}

	public void setCanChangeByOthers( boolean b )
	{
		canChangeByOthers = b;
	}

	public boolean isChangeByOther( )
	{
		return changeByObject != null;
	}

	public Object getChangeByObject( )
	{
		return changeByObject;
	}

	public void setChangeByObject( Object o )
	{
		changeByObject = o;
	}

	public String getChangeByObjectName( )
	{
		if ( changeByObject instanceof JetObject )
			return ( (JetObject) changeByObject ).getInstName( );
		return changeByObject == null ? null : changeByObject.toString( );
	}

	public int getEditFlag( )
	{
		return editFlag;
	}

	public void setEditFlag( int flag )
	{
		editFlag = flag;
	}

	/** A copy of this property with the same value, belonging to no object yet. */
	public JetProperty copy( )
	{
		try
		{
			JetProperty p = (JetProperty) clone0( );
			p.owner = null;
			return p;
		}
		catch ( Exception e )
		{
			throw new IllegalStateException( e.toString( ) );
		}
	}

	Object clone0( ) throws Exception
	{
		JetProperty p = (JetProperty) getClass( ).getConstructor( JetObject.class, String.class ).newInstance( null, name );
		p.copyFrom( this );
		return p;
	}

	/** Takes the other property's value (and choices), keeping this property's owner and name. */
	protected void copyFrom( JetProperty other )
	{
		value = other.value;
		canChangeByOthers = other.canChangeByOthers;
		editFlag = other.editFlag;
	}

	/**
	 * The SQL types (java.sql.Types) of the fields whose values can take this property's place
	 * (setChangeByObject): numbers for numbers and colours, booleans for booleans, text for the
	 * rest.
	 */
	public int[] getMatchingSqlType( )
	{
		if ( this instanceof JetBoolean )
			return new int[] { Types.BIT, Types.BOOLEAN };
		if ( this instanceof JetNumber || this instanceof JetColor || this instanceof JetEnumeration )
			return new int[] { Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.REAL, Types.FLOAT, Types.DOUBLE,
					Types.NUMERIC, Types.DECIMAL };
		return new int[] { Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR };
	}

	/** Sets the value; for a reference, the object referred to. */
	public void setObject( Object o )
	{
		set( o );
	}

	public void setValue( Object v )
	{
		set( v );
	}

	/** The value as the property sheet shows it: its string form, empty when there is none. */
	public String getInspValue( )
	{
		String s = toString( );
		return s == null ? "" : s;
	}

	/**
	 * The kind of the property as the property sheet shows it: 1 a boolean, 2 a colour, 3 a
	 * choice, 4 a length, 5 a number, 6 a text, 9 a list, 0 any other.
	 */
	public int getPropType( )
	{
		if ( this instanceof JetBoolean )
			return 1;
		if ( this instanceof JetColor )
			return 2;
		if ( this instanceof JetEnumeration )
			return 3;
		if ( this instanceof JetUnitNumber )
			return 4;
		if ( this instanceof JetNumber )
			return 5;
		if ( this instanceof JetString )
			return 6;
		if ( this instanceof JetVector )
			return 9;
		return 0;
	}
}
