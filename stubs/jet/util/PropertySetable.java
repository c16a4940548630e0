/*
 * Stand-in: an object whose properties can be looked up by name.
 */
package jet.util;

public interface PropertySetable
{
	Propertiable getPropertyByName( String name );
}
