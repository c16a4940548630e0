/*
 * Stand-in for the report environment's licence check (jet.ReportEnv). No licence is installed
 * here, and this stand-in refuses every check: check and checkEnv answer a code that is never the
 * one a caller derives from itself and expects, with the message why. It holds no key and knows
 * of none; the licence's user, product and report limit are not there to be read.
 */
package jet;

import java.awt.Frame;

public class ReportEnv
{
	/** The message of every refusal. */
	public static final String NO_LICENCE = "No licence is installed for the report designer: reports cannot be opened, created or deleted.";

	/** The window the licence check shows its messages in; none here. */
	public static Frame frame;

	/**
	 * Checks the licence of a caller: element 0 is the code the check answers (an Integer),
	 * element 1 the message. The code is 0, which no caller's expected code is.
	 */
	public static Object[] check( Object caller, String uid, String key, int type )
	{
		return new Object[] { new Integer( 0 ), NO_LICENCE };
	}

	/** Checks the licence of the environment, as check does. */
	public static Object[] checkEnv( Object caller, Object info, int type )
	{
		return check( caller, null, null, type );
	}

	/** The licensed user: none. */
	public static String getuid( )
	{
		return null;
	}

	/** The licensed product's code: none. */
	public static String gp( )
	{
		return null;
	}

	/** The product named in the licence key: none. */
	public static String getProdNameFromKey( )
	{
		return null;
	}

	/**
	 * How many reports the licence lets be open at once: 0, no limit of this kind, since there is
	 * no licence to set one (opening and creating reports are refused by check).
	 */
	public static int getR( )
	{
		return 0;
	}

	/** Whether the licence is of the enterprise edition: no. */
	public static boolean ie( )
	{
		return false;
	}
}
