/*
 * Stand-in for the report model: an input control of a form, of a kind (TYPES).
 */
package jet.report;

public class JetRptInput extends JRObjectTemplate
{
	/** The kinds of input, by number. */
	public static final String[] TYPES = { "Text", "Password", "CheckBox", "Radio", "Submit", "Reset" };
}
