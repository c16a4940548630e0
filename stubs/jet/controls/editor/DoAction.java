/*
 * Stand-in for the designer's undo model: a step made of atomic changes, done as they are added
 * and undone together.
 */
package jet.controls.editor;

import java.util.Vector;

public class DoAction
{
	private Vector actions = new Vector( );

	public void addAtomicAction( PropertyAtomicDoAction action )
	{
		action.redo( );
		actions.addElement( action );
	}

	public Vector getAtomicActions( )
	{
		return actions;
	}

	public void undo( )
	{
		for ( int i = actions.size( ) - 1; i >= 0; i-- )
			( (PropertyAtomicDoAction) actions.elementAt( i ) ).undo( );
	}

	public void redo( )
	{
		for ( int i = 0; i < actions.size( ); i++ )
			( (PropertyAtomicDoAction) actions.elementAt( i ) ).redo( );
	}
}
