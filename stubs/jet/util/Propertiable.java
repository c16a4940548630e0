/*
 * Stand-in: a property whose value can be read as an object.
 */
package jet.util;

public interface Propertiable
{
	Object getObject( );
}
