package jet.report.ide;

import java.util.Vector;

/**
 * Specified grouping: the named groups (SpecifiedDescs), and whether the records none of them
 * takes are kept, under othersName.
 */
public class SpecifiedOption
{
	public boolean includeOther;
	public String othersName;
	private Vector specifiedDescs = new Vector();

	public Vector getSpecifiedDescs()
	{
		return specifiedDescs;
	}

	public void setSpecifiedDescs(Vector specifiedDescs)
	{
		// The Vector is kept as given, not copied, and a null replaces the empty Vector it starts
		// with.
		this.specifiedDescs = specifiedDescs;
	}
}
