/*
 * A shadow strip offset by Unit.convertUnitToPixel(3000): width and y when ns, else height and x.
 */
package jet.web.toolkit;

import guitools.toolkit.Unit;

class Shadow extends Element {
    Shadow(boolean ns) {
        clazz = "shadow";
        int offset = Unit.convertUnitToPixel(3000);
        if (ns) {
            width = y = offset;
        } else {
            height = x = offset;
        }
    }
}
