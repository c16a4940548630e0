/*
 * Stand-in for the desktop toolkit's light-weight container.
 */
package guitools.toolkit;

import java.awt.Container;

public class TContainer extends Container
{
}
