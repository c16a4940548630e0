/*
 * Records a field's name and position; the display name starts as the name and the group as
 * "Detail1".
 */
package jet.web.dhtml;

class FieldInfo {
    String name, displayName, group;
    int position;

    public FieldInfo(String name, int position) {
      this.name = name;
      this.displayName = name;
      this.group = "Detail1";
      this.position = position;
    }
}
