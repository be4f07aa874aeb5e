/*
 * Animates a graph view from its current geometry to a computed layout. start records each node's
 * position and size, pairs edge bends with layout points, prepares morphs for connectors and
 * labels whose values change, and chooses how the viewport will follow. interpolate then moves
 * everything for a progress value, and at 1.0 writes the final connector and label values and
 * easings. restore gives the view back with the scrollbar policies saved in start. The per-node
 * and per-edge arrays are indexed by iteration order, so start must run before interpolate and
 * restore, and the graph's nodes and edges must not change between those calls.
 */
package app.graph.ui;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.anim.Animation;
import app.geom.Interval;
import app.geom.Path;
import app.geom.PathContext;
import app.geom.PointMath;
import layout.stages.BoundsRect;
import layout.stages.EdgeGeometry;
import layout.stages.EdgeInfo;
import layout.stages.LabelBoundsValidator;
import layout.stages.LayoutGeometry;
import layout.stages.NodeBounds;
import layout.stages.RouteLayout;
import app.model.BaseGraph;
import app.model.Edge;
import app.model.EdgeCursor;
import app.model.Node;
import app.model.NodeIterator;
import app.util.GeometryUtil;
import app.util.Logger;

/**
 * Holds the state recorded by start and read by interpolate; the graph, view and layout model are
 * fixed at construction.
 */
final class GraphAnimator implements Animation {
    final Graph graph;
    final LayoutGeometry layoutModel;
    java.awt.geom.Point2D viewCenter;
    /**
     * Node positions and sizes recorded in start, indexed in the order graph.nodes() yields them;
     * interpolate blends from these values to the layout bounds.
     */
    double[] originX;
    double[] originY;
    double[] originWidth;
    double[] originHeight;
    /**
     * True for nodes whose layout size differs from the recorded size; interpolate resizes only
     * these nodes.
     */
    boolean[] sizeChanged;
    /**
     * Per-edge, per-bend offsets from a bend to its target. interpolate applies them in steps of
     * dp, so over a run ending at progress 1.0 each bend moves by the full offset.
     */
    double[][] pointDeltaX;
    double[][] pointDeltaY;
    /**
     * Edge start and end points recorded in start; entries stay null for edges with no layout
     * geometry, and interpolate skips those edges.
     */
    Interval[] startPoints;
    Interval[] endPoints;
    /**
     * Target view centre: the centre of the focus node's layout bounds, or of the layout bounds
     * when the viewport is animated.
     */
    java.awt.geom.Point2D anchorPoint;
    /**
     * Progress from the previous interpolate call, reset to 0 in start; it turns absolute progress
     * into the step dp.
     */
    double lastProgress;
    Node focus;
    GraphView view;
    boolean animateViewport;
    boolean restoreScrollbars;
    /**
     * Temporary pairing between layout points and shape bends, with -1 where there is no match.
     * Which side is the index depends on which side has more points.
     */
    int[][] pointOrder;
    /**
     * Maps each end TransitionKey to the transitioner it had before start replaced it. Insertion
     * order fixes the order of updates in interpolate.
     */
    java.util.Map transitionMap;
    long duration;
    boolean sizeAnimation;
    boolean clipEnabled;
    private boolean active;
    private final BoundsHelper boundsCalculator;
    /**
     * Drives zoom and scrolling when animateViewport is set and no focus node is given.
     */
    private Animation scrollAnimation;
    /**
     * Scrollbar policies read in start and written back in restore.
     */
    int savedVerticalPolicy;
    int savedHorizontalPolicy;

    /**
     * Wraps the layout in a LayoutModelImpl bound to the view's graph. The animation starts
     * active, with size animation and clipping on.
     */
    public GraphAnimator(GraphView view, LayoutGeometry layout, BoundsHelper boundsHelper) {
        boundsCalculator = boundsHelper;
        graph = view.getGraph();
        this.view = view;
        layoutModel = new LayoutModelImpl(graph, layout);

        duration = 300;
        active = true;
        sizeAnimation = true;
        clipEnabled = true;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public void setFocus(Node focus) {
        this.focus = focus;
    }

    public boolean isAnimateViewport() {
        return animateViewport;
    }

    public void setAnimateViewport(boolean animateViewport) {
        this.animateViewport = animateViewport;
    }

    boolean getSizeAnimation() {
        return sizeAnimation;
    }

    void setSizeAnimation(boolean sizeAnimation) {
        this.sizeAnimation = sizeAnimation;
    }

    boolean getClipEnabled() {
        return clipEnabled;
    }

    void setClipEnabled(boolean clipEnabled) {
        this.clipEnabled = clipEnabled;
    }

    @Override
    public void start() {
        boolean guard = NodeShape.enabled;
        this.viewCenter = this.view.getViewCenter();
        this.lastProgress = 0.0;
        this.savedVerticalPolicy = this.view.getVerticalScrollBarPolicy();
        this.savedHorizontalPolicy = this.view.getHorizontalScrollBarPolicy();
        int nodeCount = this.graph.nodeCount();
        this.originX = new double[nodeCount];
        this.originY = new double[nodeCount];
        this.originWidth = new double[nodeCount];
        this.originHeight = new double[nodeCount];
        this.sizeChanged = new boolean[nodeCount];
        BoundsRect routerBounds = new BoundsRect();
        ShapeState pathContextState = new ShapeState(null);
        // With clipping off, changed connector values are set at once instead of morphed, and
        // interpolate then leaves connectors alone.
        boolean skipConnectorMorph = !this.getClipEnabled();
        int nodeNo = 0;
        // nodeNo advances in step with the iterator because every per-node array is indexed by it.
        for (NodeIterator nodes = this.graph.nodes(); nodes.hasNext(); nodeNo++) {
            Node node = nodes.current();
            NodeBounds nodeLayout = this.layoutModel.getNodeBounds(nodes.current());
            this.originX[nodeNo] = this.graph.getX(node);
            this.originY[nodeNo] = this.graph.getY(node);
            this.originWidth[nodeNo] = this.graph.getWidth(node);
            this.originHeight[nodeNo] = this.graph.getHeight(node);
            if (!guard) {
                // Exact comparison: any size difference, however small, turns on resizing for this
                // node.
                this.sizeChanged[nodeNo] = nodeLayout.getWidth() != this.originWidth[nodeNo] || nodeLayout.getHeight() != this.originHeight[nodeNo];
                RouteLayout[] layouts = this.layoutModel.getRouteLayouts(node);
                if (layouts != null) {
                    NodeShape nodeShape = this.graph.getShape(node);
                    // routerBounds holds the node's current shape bounds, so the old path can be
                    // routed again from the current value.
                    routerBounds.setSize(nodeShape.getWidth(), nodeShape.getHeight());
                    routerBounds.setLocation(nodeShape.getX(), nodeShape.getY());

                    // Only ports that have a matching route layout are handled; extra ports or
                    // extra layouts are ignored.
                    int connectorsCount = Math.min(nodeShape.getPortCount(), layouts.length);
                    for (int i = 0; i < connectorsCount; i++) {
                        ShapeConnector connector = nodeShape.getConnector(i);
                        boolean sameValue = equalsNullSafe(connector.getValue(), layouts[i].getValue());
                        if (guard) {
                            break;
                        }

                        if (!sameValue) {
                            if (skipConnectorMorph) {
                                connector.setValue(layouts[i].getValue());
                                if (!guard) {
                                    continue;
                                }
                            }

                            Path oldPath = connector.getPath();
                            PathContext pathContext = new PathContext(oldPath.getX(), oldPath.getY());
                            // A morph is built only when the connector's current router reproduces
                            // its current path from its current value; otherwise the new value is
                            // set directly and nothing is animated. The new path is routed against
                            // the node's layout bounds, the old one against its current bounds.
                            if (connector.getRouter().route(pathContext, routerBounds, connector.getValue()).equals(oldPath)) {
                                Path newPath = layouts[i].getRouter().route(pathContext, nodeLayout, layouts[i].getValue());
                                connector.setAnimatedValue(pathContextState, new PathMorph(oldPath, newPath));
                                if (guard) {
                                    connector.setValue(layouts[i].getValue());
                                }
                            } else {
                                connector.setValue(layouts[i].getValue());
                            }
                        }
                    }
                }
            }

            nodes.advance();
            if (guard) {
                break;
            }
        }

        int edgeCount = this.graph.edgeCount();
        this.pointDeltaX = new double[edgeCount][];
        this.pointDeltaY = new double[edgeCount][];
        this.pointOrder = new int[edgeCount][];
        this.startPoints = new Interval[edgeCount];
        this.endPoints = new Interval[edgeCount];
        MorphHelper morphHelper = new MorphHelper(null);
        this.transitionMap = new LinkedHashMap<>();
        this.transitionMap.put(null, null);
        boolean skipLabelMorph = !this.getSizeAnimation();
        int edgeNo = 0;
        Rectangle2D.Double bounds = new Rectangle2D.Double();
        for (EdgeCursor edges = this.graph.edges(); edges.hasNext(); edgeNo++) {
            Edge edge = edges.current();
            EdgeShape edgeShape = this.graph.getEdgeShape(edge);
            edgeShape.setBounds(bounds);
            EdgeGeometry edgeLayout = this.layoutModel.getEdgeGeometry(edge);
            // Edges without layout geometry keep null array entries. interpolate skips the same
            // edges, so those entries are never read.
            if (edgeLayout == null) {
                Logger.log("EdgeLayout is null! " + edge);
            } else {
                int bendCount = edgeShape.getBendCount();
                int pointCount = edgeLayout.getPointCount();
                this.startPoints[edgeNo] = edgeShape.getStartPoint();
                this.endPoints[edgeNo] = edgeShape.getEndPoint();
                // A key shared by several edges is registered once. The map keeps the previous
                // transitioner so it can be finished when progress reaches 1.0.
                TransitionKey startKey = TransitionKey.forStart(edgeShape);
                if (!this.transitionMap.containsKey(startKey)) {
                    this.transitionMap.put(startKey, startKey.getTransitioner());
                    startKey.setTransitioner(morphHelper.compute(this.startPoints[edgeNo], edgeLayout.getStartPoint()));
                }

                TransitionKey endKey = TransitionKey.endKey(edgeShape);
                if (!this.transitionMap.containsKey(endKey)) {
                    this.transitionMap.put(endKey, endKey.getTransitioner());
                    endKey.setTransitioner(morphHelper.compute(this.endPoints[edgeNo], edgeLayout.getEndPoint()));
                }

                if (pointCount > bendCount) {
                    // The layout has more points than the shape: match the existing bends, then insert the missing ones.
                    this.pointDeltaX[edgeNo] = new double[pointCount];
                    this.pointDeltaY[edgeNo] = new double[pointCount];
                    this.pointOrder[edgeNo] = new int[pointCount];
                    // In this branch pointOrder is indexed by layout point and holds the matched
                    // shape point, or -1 when there is none.
                    Arrays.fill(this.pointOrder[edgeNo], -1);
                    int pathPointIdx = 0;
                    int shapePointCount = edgeShape.getPointCount();
                    for (int pointIdx = 0; pointIdx < shapePointCount; pointIdx++) {
                        // The tolerance leaves as many later layout points as there are shape
                        // points still to match, so matches stay in order and never share a point.
                        // Example: with 3 shape points and 5 layout points, the first search
                        // covers indices 0 to 2. If it picks 1, the next search starts at 2 with
                        // tolerance 1 and covers 2 and 3.
                        pathPointIdx = this.findNearestPoint(edgeShape.getPoint(pointIdx), edgeLayout, pathPointIdx, shapePointCount - pointIdx - 1);
                        this.pointOrder[edgeNo][pathPointIdx] = pointIdx;
                        pathPointIdx++;
                        if (guard) {
                            break;
                        }
                    }

                    int lastPathPointIdx = -1;
                    // spreadEdgePoints fills each gap between consecutive matched layout points.
                    // The leading gap uses -1 as its left end, and the call after the loop covers
                    // the trailing gap.
                    for (int idx = 0; idx < this.pointOrder[edgeNo].length; idx++) {
                        if (this.pointOrder[edgeNo][idx] > -1) {
                            this.spreadEdgePoints(edgeShape, edgeLayout, edgeNo, lastPathPointIdx, idx);
                            lastPathPointIdx = idx;
                        }
                        if (guard) {
                            break;
                        }
                    }

                    this.spreadEdgePoints(edgeShape, edgeLayout, edgeNo, lastPathPointIdx, pointCount);
                    // After insertion the shape should have one bend per layout point, so bends
                    // and layout points are paired by index.
                    int segNo = 0;
                    for (ControlIterator controlPoints = edgeShape.getControlIterator(); controlPoints.hasNext(); segNo++) {
                        Interval segment = edgeLayout.getPoint(segNo);
                        this.pointDeltaX[edgeNo][segNo] = segment.x - controlPoints.current().getX();
                        this.pointDeltaY[edgeNo][segNo] = segment.y - controlPoints.current().getY();
                        controlPoints.next();
                        if (guard) {
                            break;
                        }
                    }

                    // Cleared because these indices no longer apply once bends have been inserted.
                    this.pointOrder[edgeNo] = null;
                } else if (pointCount < bendCount) {
                    // The shape has more bends than the layout: match the layout points, then spread the surplus bends.
                    this.pointDeltaX[edgeNo] = new double[bendCount];
                    this.pointDeltaY[edgeNo] = new double[bendCount];
                    this.pointOrder[edgeNo] = new int[bendCount];
                    // In this branch pointOrder is indexed by shape bend and holds the matched
                    // layout point, or -1.
                    Arrays.fill(this.pointOrder[edgeNo], -1);
                    int lastBendIdx = 0;
                    for (int pointIdx = 0; pointIdx < pointCount; pointIdx++) {
                        Interval pathPoint = edgeLayout.getPoint(pointIdx);
                        // Searches the shape's points and leaves room for the layout points still
                        // to match, so the matches stay in order.
                        lastBendIdx = this.findNearestPoint(pathPoint, edgeShape, lastBendIdx, pointCount - pointIdx - 1);
                        this.pointOrder[edgeNo][lastBendIdx] = pointIdx;
                        ControlPoint controlPoint = edgeShape.getControlPoint(lastBendIdx);
                        // Matched bends get an offset that moves them onto their layout point.
                        this.pointDeltaX[edgeNo][lastBendIdx] = pathPoint.getX() - controlPoint.getX();
                        this.pointDeltaY[edgeNo][lastBendIdx] = pathPoint.getY() - controlPoint.getY();
                        lastBendIdx++;
                        if (guard) {
                            break;
                        }
                    }

                    int lastPointIdx = -1;
                    // spreadNodePoints gives offsets to unmatched bends between matches, including
                    // the gaps before the first match and after the last.
                    for (int idx = 0; idx < this.pointOrder[edgeNo].length; idx++) {
                        if (this.pointOrder[edgeNo][idx] > -1) {
                            this.spreadNodePoints(edgeLayout, edgeShape, edgeNo, lastPointIdx, idx);
                            lastPointIdx = idx;
                        }
                        if (guard) {
                            break;
                        }
                    }

                    this.spreadNodePoints(edgeLayout, edgeShape, edgeNo, lastPointIdx, edgeShape.getPointCount());
                } else {
                    // Equal counts: bend i is paired with layout point i.
                    this.pointDeltaX[edgeNo] = new double[bendCount];
                    this.pointDeltaY[edgeNo] = new double[bendCount];
                    int pointIdx = 0;
                    for (ControlIterator controlPoints = edgeShape.getControlIterator(); controlPoints.hasNext(); pointIdx++) {
                        Interval pathPoint = edgeLayout.getPoint(pointIdx);
                        this.pointDeltaX[edgeNo][pointIdx] = pathPoint.getX() - controlPoints.current().getX();
                        this.pointDeltaY[edgeNo][pointIdx] = pathPoint.getY() - controlPoints.current().getY();
                        controlPoints.next();
                        if (guard) {
                            break;
                        }
                    }
                }

                EdgeInfo[] edgeInfos = this.layoutModel.getEdgeInfos(edge);
                // Labels are handled like connectors: a changed value is set at once when size
                // animation is off. Otherwise the label morphs from its current path to one
                // created from the edge geometry and the layout bounds of both end nodes. Unlike
                // connectors, no check is made that the old path can be reproduced.
                if (edgeInfos != null) {
                    int labelsCount = Math.min(edgeShape.getLabelCount(), edgeInfos.length);
                    for (int infosNo = 0; infosNo < labelsCount; infosNo++) {
                        EdgeLabel label = edgeShape.getLabel(infosNo);
                        boolean sameValue = equalsNullSafe(label.getValue(), edgeInfos[infosNo].getValue());
                        if (guard) {
                            break;
                        }

                        if (!sameValue) {
                            if (skipLabelMorph) {
                                label.setValue(edgeInfos[infosNo].getValue());
                                if (!guard) {
                                    continue;
                                }
                            }

                            Path oldPath = label.getPath();
                            Path newPath = edgeInfos[infosNo].getRouter().createLabel(new PathContext(oldPath.getX(), oldPath.getY()), edgeLayout, this.layoutModel.getNodeBounds(edge.getSourceNode()), this.layoutModel.getNodeBounds(edge.getTargetNode()), edgeInfos[infosNo].getValue());
                            label.setAnimatedValue(pathContextState, new PathMorph(oldPath, newPath));
                        }
                    }
                }
            }

            edges.advance();
            if (guard) {
                break;
            }
        }

        this.transitionMap.remove(null);

        // Viewport handling: a focus node takes precedence over animateViewport, which takes
        // precedence over placing the view directly.
        if (this.focus != null) {
            NodeBounds focusBounds = this.layoutModel.getNodeBounds(this.focus);
            this.anchorPoint = new java.awt.geom.Point2D.Double(focusBounds.getX() + focusBounds.getWidth() * 0.5, focusBounds.getY() + focusBounds.getHeight() * 0.5);
        } else if (this.animateViewport) {
            this.view.setScrollBarPolicy(21, 31);
            this.view.updateView();
            Rectangle layoutBounds = this.layoutModel.getBounds();
            this.getViewBounds(this.graph, this.layoutModel, layoutBounds);
            this.anchorPoint = new java.awt.geom.Point2D.Double(layoutBounds.getX() + layoutBounds.getWidth() * 0.5, layoutBounds.getY() + layoutBounds.getHeight() * 0.5);
            // The target zoom is found by applying the layout bounds and reading the zoom back.
            // The previous view rect and zoom are then put back so the scroll animation can start
            // from them.
            Rectangle currentView = this.view.getVisibleRect();
            double currentZoom = this.view.getZoom();
            this.view.setViewRect(layoutBounds);
            double newZoom = this.view.getZoom();
            this.view.setViewRect(currentView);
            this.view.setZoom(currentZoom);
            this.scrollAnimation = (new ScrollAnimation(this.view)).prepare(newZoom, GeometryUtil.getCenter(this.anchorPoint), this.duration);
            this.scrollAnimation.start();
        } else {
            // With restoreScrollbars set, only the scrollbar policy changes and the view is not
            // moved to the layout bounds.
            if (this.restoreScrollbars) {
                this.view.setScrollBarPolicy(21, 31);
                this.view.updateView();
                if (!guard) {
                    return;
                }
            }

            // Otherwise the view is set to the layout bounds at once in start rather than being
            // animated.
            Rectangle layoutBounds = this.layoutModel.getBounds();
            if (layoutBounds != null) {
                this.getViewBounds(this.graph, this.layoutModel, layoutBounds);
                this.view.setScrollBarPolicy(21, 31);
                this.view.updateView();
                this.view.setViewRect(layoutBounds);
            }
        }
    }

    /**
     * null equals only null; otherwise object1's equals decides.
     */
    private static boolean equalsNullSafe(Object object1, Object object2) {
        return object1 == null ? object1 == object2 : object1.equals(object2);
    }

    // Adds bends to the shape for the layout points lying between two matched bends, or after the last one.
    private void spreadEdgePoints(EdgeShape edgeShape, EdgeGeometry edgeLayout, int edgeNo, int point1, int point2) {
        boolean guard = NodeShape.enabled;
        // Returns early when no layout points lie strictly between point1 and point2. Example:
        // point1 3 and point2 4 leave nothing to add.
        if (point1 >= point2 - 1) {
            return;
        }

        Interval p1;
        // -1 stands for the edge start: the shape's start point shifted by the source shape's
        // offset.
        if (-1 == point1) {
            NodeShape sourceShape = edgeShape.getSourceShape();
            Interval startPoint = edgeShape.getStartPoint();
            p1 = new Interval(startPoint.getX() + sourceShape.getOffsetX(), startPoint.getY() + sourceShape.getOffsetY());
            if (guard) {
                p1 = edgeShape.getPoint(this.pointOrder[edgeNo][point1]);
            }
        } else {
            p1 = edgeShape.getPoint(this.pointOrder[edgeNo][point1]);
        }

        Interval p2;
        // point2 equal to the layout point count stands for the edge end, built in the same way
        // from the target shape.
        if (edgeLayout.getPointCount() == point2) {
            NodeShape targetShape = edgeShape.getTargetShape();
            Interval endPoint = edgeShape.getEndPoint();
            p2 = new Interval(endPoint.getX() + targetShape.getOffsetX(), endPoint.getY() + targetShape.getOffsetY());
            if (guard) {
                p2 = edgeShape.getPoint(this.pointOrder[edgeNo][point2]);
            }
        } else {
            p2 = edgeShape.getPoint(this.pointOrder[edgeNo][point2]);
        }

        // Without a matched bend after the gap, the new bends are appended (no anchor).
        if (edgeShape.getBendCount() == 0 || edgeLayout.getPointCount() == point2) {
            int point = point1 + 1;
            do {
                if (point >= point2) {
                    return;
                }

                // Each new bend comes from PointMath.blend, given the layout point and the current
                // frame ends p1 and p2.
                Interval p = blendPoints(edgeLayout.getPoint(point), p1, p2);
                // A null result from addControlPoint stops any further additions.
                if (edgeShape.addControlPoint(p.getX(), p.getY(), null, 1) == null) {
                    return;
                }

                point++;
            } while (!guard);
        }

        // New bends are inserted in front of the shape bend matched at point2.
        ControlPoint anchor = edgeShape.getControlPoint(this.pointOrder[edgeNo][point2]);
        int indexOfNewPoint = 0;
        for (int point = point1 + 1; point < point2; point++) {
            Interval p = blendPoints(edgeLayout.getPoint(point), p1, p2);
            ControlPoint added = edgeShape.addControlPoint(p.getX(), p.getY(), anchor, 1);
            if (guard) {
                return;
            }

            if (added == null) {
                break;
            }

            indexOfNewPoint++;
        }

        // Bends inserted before the anchor shift the indices of all following bends.
        if (indexOfNewPoint > 0) {
            // Example: 2 bends inserted before anchor index 3 raise every entry at 3 or above by
            // 2, so later anchors still point at the right bends.
            int anchorIndex = this.pointOrder[edgeNo][point2];
            for (int i = 0; i < this.pointOrder[edgeNo].length; i++) {
                if (this.pointOrder[edgeNo][i] >= anchorIndex) {
                    this.pointOrder[edgeNo][i] += indexOfNewPoint;
                }

                if (guard) {
                    break;
                }
            }
        }
    }

    // Moves the unmatched bends between two matched ones onto the line through the neighbouring layout points.
    private void spreadNodePoints(EdgeGeometry edgeLayout, EdgeShape edgeShape, int edgeNo, int point1, int point2) {
        boolean guard = NodeShape.enabled;
        // Nothing to do when no bend lies strictly between the two matches.
        if (point1 >= point2 - 1) {
            return;
        }

        Interval p1;
        // -1 stands for the edge start: the layout start point shifted by the centre of the source
        // node's layout bounds.
        if (-1 == point1) {
            NodeBounds sourceNodeBounds = this.layoutModel.getNodeBounds(edgeShape.getEdge().getSourceNode());
            Interval sourcePoint = edgeLayout.getStartPoint();
            p1 = new Interval(sourcePoint.getX() + sourceNodeBounds.getX() + sourceNodeBounds.getWidth() * 0.5, sourcePoint.getY() + sourceNodeBounds.getY() + sourceNodeBounds.getHeight() * 0.5);
            if (guard) {
                p1 = edgeLayout.getPoint(this.pointOrder[edgeNo][point1]);
            }
        } else {
            p1 = edgeLayout.getPoint(this.pointOrder[edgeNo][point1]);
        }

        Interval p2;
        // point2 equal to the shape's point count stands for the edge end, built from the target
        // node's layout bounds.
        if (edgeShape.getPointCount() == point2) {
            NodeBounds targetNodeBounds = this.layoutModel.getNodeBounds(edgeShape.getEdge().getTargetNode());
            Interval endPoint = edgeLayout.getEndPoint();
            p2 = new Interval(endPoint.getX() + targetNodeBounds.getX() + targetNodeBounds.getWidth() * 0.5, endPoint.getY() + targetNodeBounds.getY() + targetNodeBounds.getHeight() * 0.5);
            if (guard) {
                p2 = edgeLayout.getPoint(this.pointOrder[edgeNo][point2]);
            }
        } else {
            p2 = edgeLayout.getPoint(this.pointOrder[edgeNo][point2]);
        }

        int ix = point1 + 1;

        while (ix < point2) {
            ControlPoint pointIx = edgeShape.getControlPoint(ix);
            // Only the offset is stored here; interpolate moves the bend itself later.
            Interval p = blendPoints(pointIx.getX(), pointIx.getY(), p1, p2);
            this.pointDeltaX[edgeNo][ix] = p.getX() - pointIx.getX();
            this.pointDeltaY[edgeNo][ix] = p.getY() - pointIx.getY();
            ++ix;
            if (guard) {
                break;
            }
        }
    }

    // Index of the closest layout point, searched from seekStartAt while leaving room for the remaining points.
    private int findNearestPoint(Interval point, EdgeGeometry edgeLayout, int seekStartAt, int tolerance) {
        boolean guard = NodeShape.enabled;
        // If the search window is empty, seekStartAt itself is returned.
        double minD = Double.MAX_VALUE;
        int seekAt = seekStartAt;
        int pathPointsLen = edgeLayout.getPointCount();
        // The window stops tolerance points before the end, so later searches still have
        // candidates.
        for (int i = seekStartAt; i + tolerance < pathPointsLen; i++) {
            if (guard) {
                return i;
            }

            if (i >= pathPointsLen) {
                break;
            }

            Interval pathPoint = edgeLayout.getPoint(i);
            double dx = point.getX() - pathPoint.getX();
            double dy = point.getY() - pathPoint.getY();
            // Squared distance is enough for comparison. Ties keep the earlier index, because only
            // a strictly smaller distance replaces the best.
            double d = dx * dx + dy * dy;
            if (minD > d) {
                minD = d;
                seekAt = i;
            }

            if (guard) {
                break;
            }
        }

        return seekAt;
    }

    Rectangle2D getViewBounds(BaseGraph graph, LayoutGeometry layoutModel, Rectangle2D bounds) {
        return this.boundsCalculator.calculate(graph, layoutModel, bounds);
    }

    @Override
    public void interpolate(double progress) {
        boolean guard = NodeShape.enabled;
        // Bends use dp, the step since the last call. Nodes, end points and morphs blend
        // absolutely with idp and progress. Example: originX 100, layout x 200 and progress 0.25
        // give 0.75*100 + 0.25*200 = 125.
        double dp = progress - lastProgress;
        double idp = 1.0 - progress;
        lastProgress = progress;
        {
            boolean clipDisabled = !this.getClipEnabled();
            int nodeNo = 0;
            for (NodeIterator nodes = this.graph.nodes(); nodes.hasNext(); nodeNo++) {
                Node node = nodes.current();
                NodeBounds nodeLayout = this.layoutModel.getNodeBounds(node);
                NodeShape nodeShape = this.graph.getShape(node);
                if (this.sizeChanged[nodeNo]) {
                    nodeShape.setSize(idp * this.originWidth[nodeNo] + progress * nodeLayout.getWidth(), idp * this.originHeight[nodeNo] + progress * nodeLayout.getHeight());
                }

                nodeShape.setLocation(idp * this.originX[nodeNo] + progress * nodeLayout.getX(), idp * this.originY[nodeNo] + progress * nodeLayout.getY());

                // Any connector whose value is a PathMorph is blended and then updated.
                if (!clipDisabled) {
                    int connectorsCount = nodeShape.getPortCount();
                    for (int i = 0; i < connectorsCount; i++) {
                        ShapeConnector connector = nodeShape.getConnector(i);
                        Object value = connector.getValue();
                        if (value instanceof PathMorph) {
                            ((PathMorph) value).blend(idp, progress);
                            connector.update();
                        }

                        if (guard) {
                            break;
                        }
                    }
                }

                nodes.advance();
                if (guard) {
                    break;
                }
            }

            boolean labelsDisabled = !this.getSizeAnimation();
            int pointNo = 0;
            for (EdgeCursor edges = this.graph.edges(); edges.hasNext(); pointNo++) {
                Edge edge = edges.current();
                EdgeGeometry edgeLayout = this.layoutModel.getEdgeGeometry(edge);
                EdgeShape edgeShape = this.graph.getEdgeShape(edge);
                // The cursor must advance before continue, or the loop would visit this edge
                // again. pointNo still increments, which keeps edge indices aligned with start.
                if (edgeLayout == null) {
                    edges.advance();
                    continue;
                }

                Interval startPoint = edgeLayout.getStartPoint();
                Interval startPointOld = this.startPoints[pointNo];
                edgeShape.getStartHandle().moveTo(idp * startPointOld.getX() + progress * startPoint.getX(), idp * startPointOld.getY() + progress * startPoint.getY());
                Interval endPoint = edgeLayout.getEndPoint();
                Interval endPointOld = this.endPoints[pointNo];
                edgeShape.getEndHandle().moveTo(idp * endPointOld.getX() + progress * endPoint.getX(), idp * endPointOld.getY() + progress * endPoint.getY());
                int i = 0;
                for (ControlIterator controlPoints = edgeShape.getControlIterator(); controlPoints.hasNext(); ++i) {
                    // Incremental move. With an offset of 40 and progress values 0.25, 0.5 and
                    // 1.0, the steps are 10, 10 and 20, which add up to 40. Because lastProgress
                    // starts at 0, the total movement equals the latest progress times the offset.
                    controlPoints.current().translate(dp * this.pointDeltaX[pointNo][i], dp * this.pointDeltaY[pointNo][i]);
                    controlPoints.next();
                    if (guard) {
                        break;
                    }
                }

                if (!labelsDisabled) {
                    int labelsCount = edgeShape.getLabelCount();
                    for (int labelNo = 0; labelNo < labelsCount; labelNo++) {
                        EdgeLabel label = edgeShape.getLabel(labelNo);
                        Object value = label.getValue();
                        if (value instanceof PathMorph) {
                            ((PathMorph) value).blend(idp, progress);
                            label.update();
                        }

                        if (guard) {
                            break;
                        }
                    }
                }

                edges.advance();
                if (guard) {
                    break;
                }
            }

            // Every registered transition is updated with the same weights as the nodes.
            if (!this.transitionMap.isEmpty()) {
                Iterator iterator = this.transitionMap.keySet().iterator();
                while (iterator.hasNext()) {
                    Transitioner transitioner = (Transitioner) ((TransitionKey) iterator.next()).getTransitioner();
                    transitioner.update(idp, progress);
                    if (guard) {
                        break;
                    }
                }
            }
        }

        // At the end, final connector and label values are applied through their routers and label
        // bounds are validated. Each shared transition is then set to its end state and replaced
        // by an easing taken from the transitioner stored in start.
        if (progress >= 1.0) {
            if (this.getClipEnabled()) {
                for (NodeIterator nodes = this.graph.nodes(); nodes.hasNext(); nodes.advance()) {
                    Node node = nodes.current();
                    RouteLayout[] layouts = this.layoutModel.getRouteLayouts(node);
                    if (layouts != null) {
                        NodeShape nodeShape = this.graph.getShape(node);
                        int iMax = Math.min(nodeShape.getPortCount(), layouts.length);
                        for (int i = 0; i < iMax; ++i) {
                            nodeShape.getConnector(i).apply(layouts[i].getRouter(), layouts[i].getValue());
                            if (guard) {
                                break;
                            }
                        }
                    }

                    if (guard) {
                        break;
                    }
                }
            }

            if (this.getSizeAnimation()) {
                for (EdgeCursor edges = this.graph.edges(); edges.hasNext(); edges.advance()) {
                    Edge edge = edges.current();
                    EdgeInfo[] edgeInfos = this.layoutModel.getEdgeInfos(edge);
                    if (edgeInfos != null) {
                        EdgeShape edgeShape = this.graph.getEdgeShape(edge);
                        int labelsCount = Math.min(edgeShape.getLabelCount(), edgeInfos.length);
                        for (int i = 0; i < labelsCount; ++i) {
                            edgeShape.getLabel(i).apply(edgeInfos[i].getRouter(), edgeInfos[i].getValue());
                            if (guard) {
                                break;
                            }
                        }
                    }

                    if (guard) {
                        break;
                    }
                }
            }

            LabelBoundsValidator.validate(this.graph, this.layoutModel);

            if (!this.transitionMap.isEmpty()) {
                Iterator iterator = this.transitionMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    TransitionKey key = (TransitionKey) entry.getKey();
                    ((Transitioner) key.getTransitioner()).update(0.0, 1.0);
                    key.setTransitioner(((TransitionEntry) entry.getValue()).getEasing().ease(key.getStartValue(), key.getEndValue()));
                    if (guard) {
                        break;
                    }
                }
            }
        }

        // With a focus node, the view centre is blended toward the node's layout centre and the
        // method returns without driving the scroll animation.
        if (this.focus != null) {
            this.view.setViewCenter(idp * this.viewCenter.getX() + progress * this.anchorPoint.getX(), idp * this.viewCenter.getY() + progress * this.anchorPoint.getY());
            if (!guard) {
                return;
            }
        }

        // Passes the same progress to the scroll animation prepared in start.
        if (this.animateViewport && this.scrollAnimation != null) {
            this.scrollAnimation.interpolate(progress);
        }
    }

    @Override
    public void restore() {
        // Cleared here, so start must run again before interpolate is used.
        this.transitionMap = null;
        if (this.scrollAnimation != null) {
            this.scrollAnimation.restore();
        }

        this.view.reset();
        this.view.resetState();
        // Writes back the policies saved in start, undoing the policy changes made there.
        this.view.setScrollBarPolicy(this.savedVerticalPolicy, this.savedHorizontalPolicy);
        this.view.refresh();
        this.view.updateView();
    }

    private static Interval blendPoints(Interval p, Interval p1, Interval p2) {
        return PointMath.blend(p.getX(), p.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    private static Interval blendPoints(double x, double y, Interval p1, Interval p2) {
        return PointMath.blend(x, y, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    public boolean getRestoreScrollbars() {
        return this.restoreScrollbars;
    }

    public void setRestoreScrollbars(boolean restoreScrollbars) {
        this.restoreScrollbars = restoreScrollbars;
    }
}
