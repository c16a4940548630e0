/*
 * Stand-in for the engine's catalog: a resource that holds other resources. For the resources
 * that give records (queries, SQL files, procedures, user data sources) it also tells whether a
 * formula, summary or field can be computed from their fields.
 */
package jet.universe;

import java.util.Vector;

import jet.formula.FormulaInfo;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

public class JetUResourceContainer extends JetUDBTreeNode
{
	/** Marks the universe changed. */
	protected void touch( )
	{
		JetUUniverse u = getUniverse( );
		if ( u != null )
			u.setModified( true );
	}

	/** The fields this resource gives (JetUQueriableField). */
	public Vector getFields( )
	{
		return childrenOf( JetUQueriableField.class );
	}

	public boolean isFieldValidToQuery( JetUUniverse universe, JetUResourceEntity entity, String dbName )
			throws CannotFindFrmlRefFld, FormulaHasGrammarError, CannotFindEntity
	{
		return validFor( database( universe, dbName ), entity, new Vector( ) );
	}

	public boolean isFieldValidToQuery( JetUUniverse universe, String entityName, String dbName )
			throws CannotFindFrmlRefFld, FormulaHasGrammarError, CannotFindEntity
	{
		JetUDatabase db = database( universe, dbName );
		JetUResourceEntity e = db == null ? null : db.getResourceByName( entityName );
		if ( e == null )
			throw new CannotFindEntity( "cannot find " + entityName );
		return validFor( db, e, new Vector( ) );
	}

	private JetUDatabase database( JetUUniverse universe, String dbName )
	{
		JetUDatabase db = universe == null ? null : universe.getDatabase( dbName );
		return db != null ? db : getDatabase( );
	}

	private boolean validFor( JetUDatabase db, JetUResourceEntity e, Vector stack )
			throws CannotFindFrmlRefFld, FormulaHasGrammarError, CannotFindEntity
	{
		if ( e == null )
			throw new CannotFindEntity( "no entity" );
		if ( e instanceof JetUParameter )
			return true;
		if ( stack.contains( e ) )
			throw new FormulaHasGrammarError( e.getResourceName( ) + " refers to itself" );
		stack.addElement( e );
		try
		{
			if ( e instanceof JetUSummary )
			{
				JetUSummary s = (JetUSummary) e;
				if ( !validRef( db, s.fldName.get( ), stack ) )
					return false;
				String g = s.groupbyFld.get( );
				return g == null || g.length( ) == 0 || validRef( db, g, stack );
			}
			if ( e instanceof JetUFormula )
			{
				FormulaInfo fi = FormulaInfo.parse( ( (JetUFormula) e ).expr.get( ), null );
				if ( fi.grammarError != null )
					throw new FormulaHasGrammarError( e.getResourceName( ) + ": " + fi.grammarError );
				for ( int i = 0; i < fi.refs.size( ); i++ )
					if ( !validRef( db, (String) fi.refs.elementAt( i ), stack ) )
						return false;
				return true;
			}
			Vector fields = getFields( );
			for ( int i = 0; i < fields.size( ); i++ )
			{
				JetUDBTreeNode f = (JetUDBTreeNode) fields.elementAt( i );
				if ( f == e || f.getResourceName( ).equalsIgnoreCase( e.getResourceName( ) ) )
					return true;
			}
			return false;
		}
		finally
		{
			stack.removeElement( e );
		}
	}

	private boolean validRef( JetUDatabase db, String name, Vector stack )
			throws CannotFindFrmlRefFld, FormulaHasGrammarError, CannotFindEntity
	{
		JetUResourceEntity r = db == null ? null : db.getResourceByName( name );
		if ( r == null )
			throw new CannotFindFrmlRefFld( "cannot find @" + name );
		return validFor( db, r, stack );
	}
}
