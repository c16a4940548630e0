/*
 * Stand-in for the engine's source of host variables (the catalog's parameters) for user data
 * sources.
 */
package jet.datasource;

import java.util.Vector;

public interface JRUDSHostVariableContainer
{
	Vector getHostVariables( );

	void editParameter( String name );

	JRParameter getHostVariable( String name );

	/** Makes a new parameter named after basename, with the value; the name used. */
	String createNewHostVariables( String basename, String value );
}
