/*
 * A resize handle whose element id is a script call chosen from its direction code; each of the
 * codes 1, 2, 4, 8, 16, 32, 64 and 128 maps to one handler.
 */
package jet.web.toolkit;

class Resize extends Element {
    Resize(int direction) {
        clazz = "resize";
        width = -101;
        height = -101;

        // Any other code, or a sum of codes, leaves elementId unset.
        switch (direction) {
            case 8:
                elementId = "resizeLeftDown()";
                break;
            case 4:
                elementId = "resizeTRDown()";
                break;
            case 16:
                elementId = "resizeRightDown()";
                break;
            case 128:
                elementId = "resizeBRDown()";
                break;
            case 64:
                elementId = "resizeBtmDown()";
                break;
            case 32:
                elementId = "resizeBLDown()";
                break;
            case 1:
                elementId = "resizeTLDown()";
                break;
            case 2:
                elementId = "resizeTopDown()";
                break;
        }
    }
}
