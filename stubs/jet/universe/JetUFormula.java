/*
 * Stand-in for the engine's catalog: a formula of a data source, its text and what the last
 * parse found (the names it refers to, the kind of value it gives).
 */
package jet.universe;

import java.util.Vector;

import jet.controls.JetString;
import jet.formula.FormulaInfo;

public class JetUFormula extends JetUResourceEntity
{
	public JetString expr = new JetString( this, "expr" );
	/** What the last parse found. */
	public FormulaInfo formulainfo = new FormulaInfo( );

	public JetUFormula( )
	{
	}

	public JetUFormula( String name, String description, String expression )
	{
		setResourceName( name );
		desc.set( description );
		expr.set( expression );
	}

	public void setExpression( String expression )
	{
		expr.set( expression );
	}

	/** Whether the formula gives numbers, which can be summed: known once it has parsed. */
	public boolean canSummary( )
	{
		return getColDesc( ) != null && FormulaInfo.kindOf( getColDesc( ).getSqlType( ) ) == FormulaInfo.NUMBER;
	}

	/**
	 * Whether the formula is computed in the group of that field: each summary it refers to is
	 * grouped by it; a formula of no summary is computed in any group.
	 */
	public boolean isGroupBy( String group )
	{
		JetUDatabase db = getDatabase( );
		Vector refs = FormulaInfo.parse( expr.get( ), null ).refs;
		for ( int i = 0; db != null && i < refs.size( ); i++ )
		{
			JetUResourceEntity e = db.getResourceByName( (String) refs.elementAt( i ) );
			if ( e instanceof JetUFormula && e != this && !( (JetUFormula) e ).isGroupBy( group ) )
				return false;
		}
		return true;
	}

	/** The fields the summaries the formula refers to are grouped by, each once. */
	public Vector getGroupByVector( )
	{
		Vector v = new Vector( );
		JetUDatabase db = getDatabase( );
		Vector refs = FormulaInfo.parse( expr.get( ), null ).refs;
		for ( int i = 0; db != null && i < refs.size( ); i++ )
		{
			JetUResourceEntity e = db.getResourceByName( (String) refs.elementAt( i ) );
			Vector g = e instanceof JetUFormula && e != this ? ( (JetUFormula) e ).getGroupByVector( ) : new Vector( );
			for ( int j = 0; j < g.size( ); j++ )
				if ( !v.contains( g.elementAt( j ) ) )
					v.addElement( g.elementAt( j ) );
		}
		return v;
	}

	/** The database fields the formula refers to, directly or through the formulas and summaries it names, each once. */
	public Vector getRefDbFld( )
	{
		Vector v = new Vector( );
		JetUDatabase db = getDatabase( );
		Vector refs = FormulaInfo.parse( expr.get( ), null ).refs;
		for ( int i = 0; db != null && i < refs.size( ); i++ )
		{
			String ref = (String) refs.elementAt( i );
			JetUResourceEntity e = db.getResourceByName( ref );
			Vector r = new Vector( );
			if ( e instanceof JetUFormula && e != this )
				r = ( (JetUFormula) e ).getRefDbFld( );
			else if ( e != null && !( e instanceof JetUParameter ) )
				r.addElement( ref );
			for ( int j = 0; j < r.size( ); j++ )
				if ( !v.contains( r.elementAt( j ) ) )
					v.addElement( r.elementAt( j ) );
		}
		return v;
	}

	/** Whether the last parse of the formula (JetUDatabase.parseFormulas) worked. */
	public boolean isParsedOK( )
	{
		return getColDesc( ) != null;
	}

	// ---- multi-user catalogs, merging catalogs

	/** A formula of the same name and text, belonging to no data source yet. */
	public JetUDBTreeNode createNew( )
	{
		return (JetUDBTreeNode) dup( );
	}

	public String getExpression( )
	{
		return expr.get( );
	}

	/** The names the formula refers to. */
	protected Vector refNames( )
	{
		return FormulaInfo.parse( expr.get( ), null ).refs;
	}

	/** The formulas and summaries the formula names, each once. */
	public Vector getRefFormuFld( )
	{
		return refsOf( JetUFormula.class );
	}

	/** The parameters the formula names, each once. */
	public Vector getRefParamFld( )
	{
		return refsOf( JetUParameter.class );
	}

	private Vector refsOf( Class kind )
	{
		Vector v = new Vector( );
		JetUDatabase db = getDatabase( );
		Vector refs = refNames( );
		for ( int i = 0; db != null && i < refs.size( ); i++ )
		{
			JetUResourceEntity e = db.getResourceByName( (String) refs.elementAt( i ) );
			if ( kind.isInstance( e ) && e != this && !v.contains( refs.elementAt( i ) ) )
				v.addElement( refs.elementAt( i ) );
		}
		return v;
	}

	/** The java.sql.Types type of the formula's values. */
	public int getSqlType( )
	{
		return sqlType.get( );
	}
}
