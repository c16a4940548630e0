/*
 * Stand-in: a property whose stored value is an int.
 */
package jet.controls;

public interface Integerable
{
	void setInt( int v );
}
