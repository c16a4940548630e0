/*
 * Pairs an index with an array of edit actions, both stored as given.
 */
package jet.web.dhtml;

class EditAction {
    int index;
    jet.controls.edit.Action[] actions;

    public EditAction(int index, jet.controls.edit.Action[] actions) {
        this.index = index;
        this.actions = actions;
    }
}
