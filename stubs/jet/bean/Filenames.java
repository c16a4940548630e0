/*
 * Stand-in for the engine's list of the files a run wrote (JREngine.htmlPipe).
 */
package jet.bean;

import java.util.Vector;

public class Filenames
{
	protected Vector names;

	/** The paths of the files written, first page first. */
	public Filenames( Vector names )
	{
		this.names = names;
	}
}
