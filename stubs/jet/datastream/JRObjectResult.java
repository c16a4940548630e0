/*
 * Stand-in for the engine's results: what one object of a report (its template) printed on a
 * page: the result that holds it, the record it printed for, and its properties (its template's:
 * this engine gives a result no values of its own).
 */
package jet.datastream;

import java.util.Hashtable;

import jet.connect.Record;
import jet.report.JRObjectTemplate;
import jet.util.Containable;
import jet.util.Propertiable;

public class JRObjectResult
{
	protected JRObjectTemplate template;
	protected Containable parent;
	protected Record record;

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

	/** The property of the name; null for none. */
	public Propertiable getPropertyByName( String name )
	{
		return template == null ? null : template.getPropertyByName( name );
	}

	/** The properties by name. */
	public Hashtable getProperties( )
	{
		return template == null ? new Hashtable( ) : template.getProperties( );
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
