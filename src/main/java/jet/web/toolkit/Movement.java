package jet.web.toolkit;

/**
 * A marker element with a fixed class, a fixed id text and both coordinates set to
 * Integer.MIN_VALUE.
 */
class Movement extends Element {
  public Movement() {
      this.clazz = "movement";
      this.elementId = "moveDown()";
      this.x = Integer.MIN_VALUE;
      this.y = Integer.MIN_VALUE;
      this.display = 3;
  }
}
