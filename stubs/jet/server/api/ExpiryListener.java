/*
 * Stand-in for the report server's session expiry callback: told when a user session expires.
 */
package jet.server.api;

public interface ExpiryListener
{
	void expire( UserSession session );
}
