/*
 * Stand-in for the designer's undoable edit: a change that can be undone and done again.
 */
package jet.controls.edit;

public interface Action
{
	void undo( );

	void redo( );
}
