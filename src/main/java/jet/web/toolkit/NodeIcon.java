/*
 * A 16-pixel-square tree-node icon that copies the node's disabled flag and takes its event
 * attributes from the node.
 */
package jet.web.toolkit;

/**
 *
 * <p>Icon for tree node.
 */
class NodeIcon extends Img {
    TreeNode treeNode;

    NodeIcon(String icon, TreeNode treeNode) {
        super(icon);
        this.clazz = "nodeicon";
        width = height = 16;
        disabled = treeNode.disabled;
        this.treeNode = treeNode;
    }

    protected StringBuffer toFunction() {
        return treeNode.toFun();
    }
}
