/*
 * Stand-in for the report server's permission names, as the resource manager lists them.
 */
package jet.server.api;

public class Permissions
{
	public static final String P_VISIBLE = "visible";
	public static final String P_READ = "read";
	public static final String P_WRITE = "write";
	public static final String P_EXECUTE = "execute";
	public static final String P_SCHEDULE = "schedule";
	public static final String P_DELETE = "delete";
	public static final String P_GRANT = "grant";
}
