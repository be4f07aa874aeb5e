package layout.stages;

import layout.geom.Interval;

/** An edge label: the graph that owns the edge, the edge, the label's location and its size. */
public class EdgeInfo {
    private final LayoutGraph owner;
    private final graph.base.Edge edge;
    private final Interval location;
    private final Interval size;
    private final LabelModel model = new EdgeLabelPlacer();

    public EdgeInfo(LayoutGraph owner, graph.base.Edge edge, Interval location, Interval size) {
        this.owner = owner;
        this.edge = edge;
        this.location = location;
        this.size = size;
    }

    public LayoutGraph getOwner() {
        return owner;
    }

    public Interval getLocation() {
        return location;
    }

    public Interval getSize() {
        return size;
    }

    /** Where the label sits, as the label model's parameters. */
    public Object getValue() {
        return model.computeLabelPlacement(new layout.geom.Path(location.x, location.y, size.x, size.y),
                owner.getEdgeGeometry(edge), owner.getNodeBounds(edge.source()), owner.getNodeBounds(edge.target()));
    }

    /** The label model that turns the value back into a box. */
    public LabelModel getRouter() {
        return model;
    }
}
