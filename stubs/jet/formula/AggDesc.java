/*
 * Stand-in for the formula engine's description of an aggregate: the character that joins a
 * group's field to the number of the special function it is grouped by.
 */
package jet.formula;

public class AggDesc
{
	public static final String delim = ":";
}
