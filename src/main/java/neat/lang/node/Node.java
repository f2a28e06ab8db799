package neat.lang.node;

/** A node of a tree. */
public class Node {
    private final Node parent;

    public Node(Node parent) {
        this.parent = parent;
    }

    /** The topmost node of the tree. */
    public Node getRoot() {
        return parent == null ? this : parent.getRoot();
    }
}
