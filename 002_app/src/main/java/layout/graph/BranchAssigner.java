package layout.graph;

/** A name for the branch holder (the real class is app.graph.BranchAssigner). */
public class BranchAssigner extends app.graph.BranchAssigner {
}
