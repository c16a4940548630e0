/*
 * A plain container node that keeps its children in insertion order and passes broadcasts on to
 * those children that are themselves containable.
 */
package jet.report.style;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;

public class StlNamingNode
    extends JetObject
    implements JetContainable {

  Vector children;

  public StlNamingNode() {
    children = new Vector();
  }

  /**
   * Relays one level down to every containable child except the sender, compared with equals;
   * other children get nothing.
   */
  public void broadcast(JetObject from, int tag) {
    int i = 0;
    int len = children.size();
    JetObject obj;
    while (i < len) {
      obj = (JetObject) children.elementAt(i++);

      if (obj.equals(from)) {
        continue;
      }

      if (obj instanceof JetContainable) {
        ( (JetContainable) obj).broadcast(from, tag);
      }

    }
  }

  public JetObject add(JetObject child) {
    children.add(child);
    return child;
  }

  public Vector getChildren() {
    return children;
  }

  public JetObject remove(JetObject child) {
    children.removeElement(child);
    // add never sets a parent, but remove clears it even when the child was not in the list.
    child.setParent(null);
    return child;
  }

}
