/*
 * Stand-in for the engine's listener of a running export: told when a part (a page) of the
 * export is done and when the export fails.
 */
package jet.bean;

public interface ExportRefreshListener
{
	/** The part of the number is done. */
	void exportRefreshed( int index );

	/** The export failed. */
	void exportFault( Throwable t );
}
