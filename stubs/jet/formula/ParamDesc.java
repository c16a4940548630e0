/*
 * Stand-in for the engine's parameter description: a parameter's name, value type, prompt,
 * format, lower and upper limits and default values, with the checks that values and limits are
 * of the type (Integer, Number, Decimal, Currency, Boolean, Date, Time, DateTime; String,
 * Binary and Parameters take any text) and that values lie within the limits.
 */
package jet.formula;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

import jet.exception.InvalidParameterException;
import toolkit.db.DbTools;

public class ParamDesc
{
	public String name;
	protected String type;
	protected String prompt;
	protected String format;
	protected Vector limits = new Vector( );
	protected Vector values = new Vector( );
	protected int operation;
	protected int defaultIndex;

	public ParamDesc( String name, String type, String prompt, Vector limits, Vector values, String format, int operation,
			int defaultIndex )
	{
		this.name = name;
		this.type = type;
		this.prompt = prompt;
		this.format = format;
		if ( limits != null )
			this.limits = new Vector( limits );
		if ( values != null )
			this.values = new Vector( values );
		this.operation = operation;
		this.defaultIndex = defaultIndex;
	}

	public String getType( )
	{
		return type;
	}

	public String getPrompt( )
	{
		return prompt;
	}

	public String getFormat( )
	{
		return format;
	}

	public int getOperation( )
	{
		return operation;
	}

	public int getDefaultIndex( )
	{
		return defaultIndex;
	}

	/** The lower and upper limits, as text; a missing one is null. */
	public Vector getLimits( )
	{
		return limits;
	}

	/** The default values, as text. */
	public Vector getValues( )
	{
		return values;
	}

	public Vector getDisplayValues( Locale locale )
	{
		return new Vector( values );
	}

	/** Takes the lower and upper limit (either may be null or empty), checked against the type. */
	public void setLimit( Vector newLimits, Locale locale ) throws InvalidParameterException
	{
		Comparable low = newLimits.size( ) > 0 ? parse( (String) newLimits.elementAt( 0 ) ) : null;
		Comparable high = newLimits.size( ) > 1 ? parse( (String) newLimits.elementAt( 1 ) ) : null;
		if ( low != null && high != null && low.compareTo( high ) > 0 )
			throw new InvalidParameterException( "parameter " + name + ": the lower limit " + newLimits.elementAt( 0 )
					+ " is above the upper limit " + newLimits.elementAt( 1 ) );
		limits = new Vector( newLimits );
	}

	/** Takes the default values, each checked against the type and the limits. */
	public void setValues( Vector newValues, Locale locale ) throws InvalidParameterException
	{
		Comparable low = limits.size( ) > 0 ? parse( (String) limits.elementAt( 0 ) ) : null;
		Comparable high = limits.size( ) > 1 ? parse( (String) limits.elementAt( 1 ) ) : null;
		for ( int i = 0; i < newValues.size( ); i++ )
		{
			Comparable v = parse( (String) newValues.elementAt( i ) );
			if ( v != null && ( low != null && v.compareTo( low ) < 0 || high != null && v.compareTo( high ) > 0 ) )
				throw new InvalidParameterException( "parameter " + name + ": " + newValues.elementAt( i ) + " is outside its limits" );
		}
		values = new Vector( newValues );
	}

	/** The value as an object of the type; null for no value. */
	protected Comparable parse( String v ) throws InvalidParameterException
	{
		if ( v == null || v.trim( ).length( ) == 0 )
			return null;
		String t = type == null ? "String" : type;
		String s = v.trim( );
		try
		{
			if ( t.equalsIgnoreCase( "Integer" ) )
				return new Long( s );
			if ( t.equalsIgnoreCase( "Number" ) || t.equalsIgnoreCase( "Decimal" ) || t.equalsIgnoreCase( "Currency" ) )
				return new BigDecimal( s );
		}
		catch ( NumberFormatException e )
		{
			throw invalid( v );
		}
		if ( t.equalsIgnoreCase( "Boolean" ) )
		{
			if ( !s.equalsIgnoreCase( "true" ) && !s.equalsIgnoreCase( "false" ) )
				throw invalid( v );
			return Boolean.valueOf( s ).toString( );
		}
		String pattern = null;
		if ( t.equalsIgnoreCase( "Date" ) )
			pattern = DbTools.DEF_DATE_FORMAT;
		else if ( t.equalsIgnoreCase( "Time" ) )
			pattern = DbTools.DEF_TIME_FORMAT;
		else if ( t.equalsIgnoreCase( "DateTime" ) )
			pattern = DbTools.DEF_TIMESTAMP_FORMAT;
		if ( pattern == null )
			return v;
		SimpleDateFormat f = new SimpleDateFormat( format != null && format.length( ) > 0 ? format : pattern );
		f.setLenient( false );
		ParsePosition pos = new ParsePosition( 0 );
		java.util.Date d = f.parse( s, pos );
		if ( d == null || pos.getIndex( ) != s.length( ) )
			throw invalid( v );
		return d;
	}

	private InvalidParameterException invalid( String v )
	{
		return new InvalidParameterException( "parameter " + name + ": " + v + " is not a valid " + type + " value" );
	}

	/** The value set for a run, when one is. */
	protected String value;

	public String getName( )
	{
		return name;
	}

	/** The value set for a run, else the default value (DefaultIndex of the values), else null. */
	public String getValue( )
	{
		if ( value != null )
			return value;
		return defaultIndex >= 0 && defaultIndex < values.size( ) ? (String) values.elementAt( defaultIndex ) : null;
	}

	/** Sets the value for a run, checked against the type and the limits. */
	public void setValue( String v, Locale locale ) throws InvalidParameterException
	{
		Vector one = new Vector( );
		one.addElement( v );
		Vector defaults = values;
		setValues( one, locale );
		values = defaults;
		value = v;
	}

	/** The value as shown: its text, or an empty string for no value. */
	public String getDisplayValue( Object v, Locale locale )
	{
		return v == null ? "" : v.toString( );
	}

	/** How a list's values are bound: 4 when they are shown through another column; no such binding is kept here. */
	protected int beColumn;

	public int getBeColumn( )
	{
		return beColumn;
	}

	/** The values as a list shows them: here the values themselves. */
	public Vector getShowValues( )
	{
		return new Vector( values );
	}

	/** The default value: the value at DefaultIndex, or null. */
	public String getDefaultValue( )
	{
		return defaultIndex >= 0 && defaultIndex < values.size( ) ? (String) values.elementAt( defaultIndex ) : null;
	}

	/** The values offered, the default among them. */
	public Vector getDefaultValues( )
	{
		return values;
	}

	/** Whether the parameter's values are those of a column; here parameters take values of their type. */
	public boolean isColumn( )
	{
		return false;
	}

	/** The text of the value a run takes. */
	public String getValueMeaning( )
	{
		return getValue( );
	}
}
