package app.layout.ortho;

import app.graph.BooleanNodeMap;
import app.graph.Node;

/** The room beside a node: what the original map asks for, but at least its labels' overhang. */
class SideGuard implements layout.graph.BooleanNodeMap {
    private final MinDistanceWrapper owner;
    private final BooleanNodeMap original;
    private final boolean left;

    SideGuard(MinDistanceWrapper owner, BooleanNodeMap original, boolean left) {
        this.owner = owner;
        this.original = original;
        this.left = left;
    }

    public Object get(Object node) {
        double asked = original == null ? 0 : original.getDouble(node);
        return Math.max(asked, owner.maxDistance((Node) node, left));
    }
}
