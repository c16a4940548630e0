/*
 * Stand-in for the engine's results: the page set-up a run's pages are printed with: the
 * printable area of a page (report units), and whether the run is an evaluation run (ie() 1),
 * whose pages carry the evaluation mark: runs are, while no licence is installed.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.ReportEnv;

public class DataStream
{
	private Rectangle printableArea;

	public DataStream( Rectangle printableArea )
	{
		this.printableArea = printableArea;
	}

	public Rectangle getPrintableArea( )
	{
		return new Rectangle( printableArea );
	}

	/** 1 for an evaluation run, 0 for a licensed one. */
	public int ie( )
	{
		return ReportEnv.getuid( ) == null ? 1 : 0;
	}
}
