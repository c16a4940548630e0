package guitools;

import java.awt.Choice;
import java.util.Vector;

/**
 * A drop-down list of strings.
 */
public class DropdownCombo extends Choice
{
	/** Replaces the items by the strings of the vector, in order. */
	public void setChoice(Vector items)
	{
		removeAll();
		for (int i = 0; i < items.size(); i++)
			add(String.valueOf(items.elementAt(i)));
	}
}
