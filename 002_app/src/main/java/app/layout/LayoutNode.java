package app.layout;

import layout.graph.BranchAssigner;

/** A change a router makes to the graph before a tree layout (apply) and takes back after it (restore). */
interface LayoutNode {
    void apply(BranchAssigner sides, BranchAssigner topSides, BranchAssigner bottomSides);

    void restore();
}
