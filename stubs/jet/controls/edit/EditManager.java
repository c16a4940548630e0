/*
 * Stand-in for the designer's edit history: the edits that can be undone, and those undone that
 * can be done again. A new edit clears the second.
 */
package jet.controls.edit;

import java.util.Stack;

public class EditManager
{
	private Stack undos = new Stack( );
	private Stack redos = new Stack( );

	/** Records an edit that has been done. */
	public void addAction( Action action )
	{
		undos.push( action );
		redos.clear( );
	}

	public void undo( )
	{
		if ( !undos.isEmpty( ) )
		{
			Action a = (Action) undos.pop( );
			a.undo( );
			redos.push( a );
		}
	}

	public void redo( )
	{
		if ( !redos.isEmpty( ) )
		{
			Action a = (Action) redos.pop( );
			a.redo( );
			undos.push( a );
		}
	}

	public boolean isEmptyUndo( )
	{
		return undos.isEmpty( );
	}

	public boolean isEmptyRedo( )
	{
		return redos.isEmpty( );
	}
}
