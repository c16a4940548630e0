/*
 * Text label for a tree node that copies the node's disabled flag, font, alignment, spacing,
 * indent and cursor once, at construction, so later changes to the node are not picked up. An
 * activated node's label gets the element id activated, and its event attributes come from the
 * node's toFun.
 */
package jet.web.toolkit;

/**
 *
 * <p>Label for a tree node.
 */
class NodeLabel extends Label {
    TreeNode treeNode;

    NodeLabel(String name, TreeNode treeNode) {
        super(name);
        clazz = "nodelbl";
        width = -101;
        elementId = treeNode.activated ? "activated" : null;
        disabled = treeNode.disabled;
        fontFamily = treeNode.fontFamily;
        fontSize = treeNode.fontSize;
        fontWeight = treeNode.fontWeight;
        fontStyle = treeNode.fontStyle;
        underline = treeNode.underline;
        decoration = treeNode.decoration;
        hAlign = treeNode.hAlign;
        vAlign = treeNode.vAlign;
        wordSpacing = treeNode.wordSpacing;
        lineHeight = treeNode.lineHeight;
        letterSpacing = treeNode.letterSpacing;
        indent = treeNode.indent;
        cursor = treeNode.getLabelCursor();
        this.treeNode = treeNode;
    }

    protected StringBuffer toFunction() {
        return treeNode.toFun();
    }
}
