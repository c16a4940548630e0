/*
 * Stand-in for the engine's results: what one object of a report (its template) printed on a
 * page: the result that holds it, the record it printed for, and its properties (the template's,
 * and values of its own that the run set).
 */
package jet.datastream;

import java.util.Hashtable;
import java.util.Vector;

import jet.connect.Record;
import jet.report.JRObjectTemplate;
import jet.util.Containable;
import jet.util.Propertiable;

public class JRObjectResult
{
	protected JRObjectTemplate template;
	protected Containable parent;
	protected Record record;
	/** Values of the result's own, by property name (Propertiable). */
	protected Hashtable ownProperties;

	public JRObjectResult( JRObjectTemplate template )
	{
		this.template = template;
	}

	public JRObjectTemplate getTemplate( )
	{
		return template;
	}

	/** The page, section or other result this result is in. */
	public Containable getParent( )
	{
		return parent;
	}

	public void setParent( Containable parent )
	{
		this.parent = parent;
	}

	/** The record the object printed for; null for none. */
	public Record getRecord( )
	{
		return record;
	}

	public void setRecord( Record record )
	{
		this.record = record;
	}

	/** The engine's code for the kind of result: its template's. */
	public int getObjectType( )
	{
		return template == null ? 0 : template.getObjectType( );
	}

	/** The template's place among its container's objects. */
	public short getTemplateIndex( )
	{
		Object p = template == null ? null : template.getParent( );
		return (short) ( p instanceof jet.controls.JetContainable ? ( (jet.controls.JetContainable) p ).getChildren( ).indexOf( template ) : 0 );
	}

	/** Sets a value of the result's own under the property's name. */
	public void setProperty( String name, final Object value )
	{
		if ( ownProperties == null )
			ownProperties = new Hashtable( );
		ownProperties.put( name, new Propertiable( )
		{
			public Object getObject( )
			{
				return value;
			}
		} );
	}

	/** The property of the name: the result's own value, else the template's property; null for none. */
	public Propertiable getPropertyByName( String name )
	{
		if ( ownProperties != null && ownProperties.get( name ) != null )
			return (Propertiable) ownProperties.get( name );
		return template == null ? null : template.getPropertyByName( name );
	}

	/** The properties by name: the template's with the result's own over them. */
	public Hashtable getProperties( )
	{
		Hashtable h = template == null ? new Hashtable( ) : (Hashtable) template.getProperties( ).clone( );
		if ( ownProperties != null )
			h.putAll( ownProperties );
		return h;
	}

	/**
	 * The linked report (its communicator's number) the result leads to; -1 for none, which this
	 * engine's results are.
	 */
	public short getLinkComm( )
	{
		return -1;
	}

	/** What picks the page of the linked report; none. */
	public Object getLinkCondition( )
	{
		return null;
	}
}
