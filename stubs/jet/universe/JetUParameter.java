/*
 * Stand-in for the engine's catalog: a parameter of a data source, its value type (Integer,
 * String...), prompt, format, limits and default values, how it is given (constant, list or
 * prompt) and the data source a list's values come from.
 */
package jet.universe;

import java.util.Locale;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetNumber;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import toolkit.db.gui.MappingSQLType;

public class JetUParameter extends JetUResourceEntity
{
	public JetString type = new JetString( this, "type" );
	public JetString prompt = new JetString( this, "prompt" );
	public JetString format = new JetString( this, "format" );
	public JetVector values = new JetVector( this, "values" );
	public JetVector limits = new JetVector( this, "limits" );
	public JetNumber operation = new JetNumber( this, "operation" );
	public JetNumber defaultIndex = new JetNumber( this, "defaultIndex" );
	/** constant, list or prompt. */
	public JetString kind = new JetString( this, "kind" );
	public JetString resultName = new JetString( this, "resultName" );

	public JetUParameter( )
	{
	}

	public JetUParameter( String name, String description, String prompt, String type, String value )
	{
		setResourceName( name );
		desc.set( description );
		this.prompt.set( prompt );
		this.type.set( type );
		if ( value != null && value.length( ) > 0 )
			values.add( value );
		InitAfterCreate( );
	}

	public ParamDesc getParamDesc( )
	{
		return new ParamDesc( getResourceName( ), type.get( ), prompt.get( ), limits.get( ), values.get( ), format.get( ),
				operation.intValue( ), defaultIndex.intValue( ) );
	}

	/** Takes the description's type, prompt, format, limits, values, operation and default. */
	public void setParameter( ParamDesc d )
	{
		type.set( d.getType( ) );
		prompt.set( d.getPrompt( ) );
		format.set( d.getFormat( ) );
		limits.set( d.getLimits( ) );
		values.set( d.getValues( ) );
		operation.set( d.getOperation( ) );
		defaultIndex.set( d.getDefaultIndex( ) );
	}

	/** Sets the column description from the value type. */
	public void InitAfterCreate( )
	{
		setColDesc( new DbColDesc( getResourceName( ), MappingSQLType.mapStringToSQLType( type.get( ) ), 0, 0, 1 ) );
	}

	/** Checks the limits and default values against the type. */
	public void checkParameter( Locale locale ) throws InvalidParameterException
	{
		ParamDesc d = getParamDesc( );
		d.setLimit( limits.get( ), locale );
		d.setValues( values.get( ), locale );
	}

	public Vector getLimit( )
	{
		return new Vector( limits.get( ) );
	}

	public String getPrompt( )
	{
		return prompt.get( );
	}

	public String getFormat( )
	{
		return format.get( );
	}

	public int getOperation( )
	{
		return operation.intValue( );
	}

	public int getDefaultIndex( )
	{
		return defaultIndex.intValue( );
	}

	/** A parameter of the same name and definition, belonging to no data source yet. */
	public JetUParameter createNew( )
	{
		return (JetUParameter) dup( );
	}
}
