/*
 * Stand-in for the engine's registry of user-defined objects: one object, its name and the class
 * of its template.
 */
package jet.udo;

public class UDO
{
	private String name;
	private String template;

	public UDO( String name, String template )
	{
		this.name = name;
		this.template = template;
	}

	public String getTemplate( )
	{
		return template;
	}
}
