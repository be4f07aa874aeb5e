package app.layout;

/** Packs the child subtrees of a layout side by side, left to right. */
final class Packer {
    static final Packer INSTANCE = new Packer();

    private Packer() {
    }

    /** Keeps at least minSpacing between neighbours, branchSpacing when both have children. */
    void pack(ChannelLayout layout, double minSpacing, double branchSpacing) {
        ChannelLayout prev = null;
        for (ChannelLayout child : layout.childShapes()) {
            if (prev != null) {
                double gap = prev.children.isEmpty() || child.children.isEmpty() ? minSpacing : branchSpacing;
                child.moveBy(prev.getMaxX() + gap - child.getMin(), 0);
            }
            prev = child;
        }
    }
}
