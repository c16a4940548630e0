/*
 * A styled element whose CSS class is picked from four names by index (0 to 3); any other index
 * throws ArrayIndexOutOfBoundsException.
 */
package jet.web.toolkit;

class Mark extends Element {
  final static String[] markNames = {"tlmark", "trmark",
      "rbmark", "blmark"};

  Mark(int index) {
      this.clazz = markNames[index];
      this.width = -101;
      this.height = -101;
  }
}
