/*
 * Stand-in for the report converter's description of a report parameter.
 */
package jet.convert;

public class ParameterInfo
{
	private String name;
	private String description;
	private String type;
	private String[] values;
	private String prompt;
	private String format;
	private int defaultIndex;

	public ParameterInfo( String name, String description, String type, String[] values, String prompt, String format,
			int defaultIndex )
	{
		this.name = name;
		this.description = description;
		this.type = type;
		this.values = values;
		this.prompt = prompt;
		this.format = format;
		this.defaultIndex = defaultIndex;
	}
}
