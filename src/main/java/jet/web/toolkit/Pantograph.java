package jet.web.toolkit;

/**
 *
 * <p>Icon in tree node, on image which can collapse or expand the node.
 */
class Pantograph extends Img {
    TreeNode treeNode;

    Pantograph(String image, TreeNode treeNode) {
        super(image);
        clazz = "pantograph";
        width = height = 9;
        disabled = treeNode.disabled;
        this.treeNode = treeNode;
    }

    /**
     * Unlike the node icon and label, a click here calls nodeState(this) instead of the node's own
     * function.
     */
    protected StringBuffer toFunction() {
        StringBuffer buf = new StringBuffer(32);
        buf.append(" onclick=nodeState(this)");
        return buf;
    }
}
