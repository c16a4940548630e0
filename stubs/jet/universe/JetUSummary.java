/*
 * Stand-in for the engine's catalog: a summary of a data source, a function (Sum, Count...) over
 * a field (kept in fldName), grouped by another field or over all records.
 */
package jet.universe;

import java.util.Vector;

import jet.controls.JetString;

public class JetUSummary extends JetUFormula
{
	public JetString function = new JetString( this, "function" );
	public JetString groupbyFld = new JetString( this, "groupbyFld" );

	public JetUSummary( )
	{
	}

	public JetUSummary( String name, String description, String function, String field, String groupBy )
	{
		setResourceName( name );
		desc.set( description );
		this.function.set( function );
		fldName.set( field );
		groupbyFld.set( groupBy );
	}

	public void setFunction( String f )
	{
		function.set( f );
	}

	public void setFieldName( String f )
	{
		fldName.set( f );
	}

	public void setGroupByFld( String g )
	{
		groupbyFld.set( g );
	}

	/** Whether the summary is grouped by the field (no field: over all records, the group "REPORT"). */
	public boolean isGroupBy( String group )
	{
		String g = groupbyFld.get( );
		if ( g == null || g.length( ) == 0 )
			return group == null || group.length( ) == 0 || group.equalsIgnoreCase( "REPORT" );
		return g.equalsIgnoreCase( group );
	}

	public String getGroupByFld( )
	{
		return groupbyFld.get( ) == null ? "" : groupbyFld.get( );
	}

	/** The field the summary is grouped by, or none. */
	public Vector getGroupByVector( )
	{
		Vector v = new Vector( );
		if ( groupbyFld.get( ) != null && groupbyFld.get( ).length( ) > 0 )
			v.addElement( groupbyFld.get( ) );
		return v;
	}

	/** The database fields summed: the field, or those of the formula it sums. */
	public Vector getRefDbFld( )
	{
		JetUDatabase db = getDatabase( );
		JetUResourceEntity e = db == null ? null : db.getResourceByName( fldName.get( ) );
		if ( e instanceof JetUFormula )
			return ( (JetUFormula) e ).getRefDbFld( );
		Vector v = new Vector( );
		if ( e != null )
			v.addElement( fldName.get( ) );
		return v;
	}

	/** The special function the group is made by (a name of jet.formula.Functions); none when null (added for the report wizard). */
	public JetString specFunc = new JetString( this, "specFunc" );

	public String getSpecFunc( )
	{
		return specFunc.get( );
	}

	// ---- merging catalogs
	/** A summary grouped by groupBy, by a special function (null for none) of that field. */
	public JetUSummary( String name, String description, String function, String field, String groupBy, String specialFunction )
	{
		this( name, description, function, field, groupBy );
		specFunc.set( specialFunction );
	}

	public String getFunction( )
	{
		return function.get( );
	}

	public String getFieldName( )
	{
		return fldName.get( );
	}

	/** The names the summary refers to: the field it sums and the one it is grouped by. */
	protected Vector refNames( )
	{
		Vector v = new Vector( );
		if ( fldName.get( ) != null )
			v.addElement( fldName.get( ) );
		if ( groupbyFld.get( ) != null && groupbyFld.get( ).length( ) > 0 )
			v.addElement( groupbyFld.get( ) );
		return v;
	}
}
