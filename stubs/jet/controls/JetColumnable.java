/*
 * Stand-in: an object that shows a data column.
 */
package jet.controls;

public interface JetColumnable
{
}
