/*
 * Stand-in: an object of the model that holds child objects.
 */
package jet.controls;

import java.util.Vector;

public interface JetContainable
{
	JetObject add( JetObject obj );

	JetObject remove( JetObject obj );

	Vector getChildren( );

	void broadcast( JetObject obj, int action );
}
