/*
 * Stand-in: an object that shows a data column, or a property that names one.
 */
package jet.controls;

public interface JetColumnable
{
}
