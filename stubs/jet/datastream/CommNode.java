/*
 * Stand-in for the engine's results: a communicator as a node of the tree of linked
 * communicators (children: the ones linked to it).
 */
package jet.datastream;

import java.util.Vector;

import jet.util.Containable;

public class CommNode implements Containable
{
	private Communicator comm;

	public CommNode( Communicator comm )
	{
		this.comm = comm;
	}

	public Communicator getComm( )
	{
		return comm;
	}

	public Vector getChildren( )
	{
		Vector v = new Vector( );
		for ( int i = 0; i < comm.getLinkedComms( ).size( ); i++ )
			v.addElement( new CommNode( (Communicator) comm.getLinkedComms( ).elementAt( i ) ) );
		return v;
	}
}
