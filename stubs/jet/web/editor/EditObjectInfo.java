/*
 * Stand-in for the web designer's view of the objects being edited (jet.web.dhtml.DesignInfo is
 * one).
 */
package jet.web.editor;

public interface EditObjectInfo
{
}
