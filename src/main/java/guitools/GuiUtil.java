package guitools;

/**
 * Small helpers for the user interface code.
 */
public class GuiUtil
{
	/** Whether two strings are equal ignoring case; two nulls are equal. */
	public static boolean areEqualIgnoreCase(String a, String b)
	{
		// A null and a non-null string are unequal in either order.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
