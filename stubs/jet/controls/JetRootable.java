/*
 * Stand-in: the root of an object tree, which keeps the tree's naming system.
 */
package jet.controls;

import java.util.Hashtable;

public interface JetRootable
{
	void clearMem( );

	/** Instance name to object. */
	Hashtable getNamingTable( );

	void setNamingTable( Hashtable h );

	/** Prefix to the last number given to a generated name. */
	Hashtable getNamingCount( );

	void setNamingCount( Hashtable h );
}
