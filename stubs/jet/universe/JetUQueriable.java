/*
 * Stand-in for the engine's catalog: a resource that gives records (a query, an SQL file, a
 * stored procedure, a user data source) and the fields it gives.
 */
package jet.universe;

import java.util.Vector;

import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

public interface JetUQueriable
{
	String getResourceName( );

	JetUDatabase getDatabase( );

	/** The JetUQueriableField list. */
	Vector getFields( );

	/** The SQL text the records are read with. */
	String getSQLString( );

	/**
	 * Whether the formula, summary or field can be computed from this queriable's fields: each
	 * field it refers to, directly or through other formulas, is one of them or a parameter.
	 */
	boolean isFieldValidToQuery( JetUUniverse universe, JetUResourceEntity entity, String dbName )
			throws CannotFindFrmlRefFld, FormulaHasGrammarError, CannotFindEntity;

	boolean isFieldValidToQuery( JetUUniverse universe, String entityName, String dbName )
			throws CannotFindFrmlRefFld, FormulaHasGrammarError, CannotFindEntity;

	/** Its field of the resource name (any letter case); null for none. */
	JetUQueriableField getFieldByResourceName( String name );
}
