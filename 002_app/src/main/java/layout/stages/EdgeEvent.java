package layout.stages;

import java.awt.geom.Rectangle2D;

import layout.geom.Interval;
import layout.geom.PointMath;
import layout.graph.Edge;
import layout.graph.ListCell;
import layout.graph.Node;
import layout.graph.ObjectList;

class EdgeEvent extends EdgeEventBase {

  static final byte SOURCE_TYPE = 0;
  static final byte CROSSING_TYPE = 1;
  static final byte TARGET_TYPE = 2;
  private final Edge edge;
  private final Interval point;
  private int index;
  private final byte type;
  /**
   * Lowest finite double, so any real coordinate exceeds it.
   */
  double maxX = -Double.MAX_VALUE;
  int rank;
  
  public EdgeEvent(Edge edge, Interval point, int index, byte type) {
    // The x coordinate of the point is the sweep key.
    super(point.x);
    this.edge = edge;
    this.point = point;
    this.index = index;
    this.type = type;
  }
  
  public double computeLimitX() {
    if (type == CROSSING_TYPE) {
      return x;
    }

    if (type == SOURCE_TYPE) {
      Node source = edge.source();
      // get node bounds
      NodeBounds sbounds = ((LayoutGraph)source.getGraph()).getNodeBounds(source);

      // For source and target events the limit reaches at least the right border of the node: x =
      // 5 at a node spanning 0 to 30 gives 30. The node's graph has to be a LayoutGraph.
      return Math.max(x, sbounds.getX()+sbounds.getWidth());
    }
    
    if (type == TARGET_TYPE) {
      Node target = edge.target();
      // get node bounds
      NodeBounds tbounds = ((LayoutGraph)target.getGraph()).getNodeBounds(target);

      return Math.max(x, tbounds.getX()+tbounds.getWidth());
    }

    return x;
  }

  /**
   * Inserts this event into the sweep line data structure.
   * For a crossing event the line segment is split so that the
   * following segment is represented by an event with index + 1.
   * 
   * @param sweepLine not used
   * @param posP the events ordered by the current position of the sweepline
   * @param state the sweep state
   * @param targetEvents the events per edge index and bend index
   * @param splitStates not used
   */
  public void insertIntoSweep(ObjectList sweepLine, ObjectList posP, SweepState state,
      EdgeEvent[][] targetEvents, SweepState[] splitStates) {
    
    this.state = state;
    
    // extend the state's rectangle by the event position
    Rectangle2D.Double rec = this.state.bounds;
    PointMath.union(rec, 
        new Rectangle2D.Double(point.x, point.y, 1d, 1d), rec);
    
    // for source or target events a matching segment is taken from posP,
    // otherwise the event is appended to posP
    if (type == SOURCE_TYPE || type == TARGET_TYPE) {
      // A source or target event closes the pending event of the same edge and segment index. The
      // match is removed from posP and this event is recorded in the state. Without a match, this
      // event waits in posP for its partner.
      ListCell cell = posP.firstCell();
      while(cell != null) {
        // get content
        EdgeEvent nevt = (EdgeEvent) cell.getValue();
        
        // check
        if (nevt.edge == edge && nevt.index == this.index) {
          posP.removeCell(cell);
          state.events.add(this);
          
          return;
        }
        
        cell = cell.next();
      }
      
      // here: the event could not be contained in posP 
      posP.add(this); // add event here in last position
      
      return;
    }
    
    if (type == CROSSING_TYPE) {
      // The segment after the crossing has index + 1, so targetEvents[edge.index()] must have more
      // than index + 1 entries.
      targetEvents[edge.index()][index+1].state = state;
      
      // we test both segments in one run through the list
      boolean present1 = false;
      boolean present2 = false;
      
      ListCell cell = posP.firstCell();
      while(cell != null) {
        // get content
        EdgeEvent nevt = (EdgeEvent) cell.getValue();
        
        // check
        if (nevt.edge == this.edge) {
          // first case index found ?
          if (nevt.index == this.index) {
            posP.removeCell(cell);
            state.events.add(this);
            present1 = true;

            // are both cases already present ?
            if (present2) {
              break;// break from while loop
            }
          }
          
          // second case index found ?
          if (nevt.index == this.index + 1) {
            // Here the pending event of the following segment is recorded in the state, not this
            // event.
            posP.removeCell(cell);
            // add the OLD event to the state
            state.events.add(nevt);
            present2 = true;
            
            // are both cases already present ?
            if (present1) {
              break;// break from while loop
            }
          }

        }
        cell = cell.next();
      }

      // A segment not found in posP is appended at its end.
      if (!present1) {
        // add event here in last position
        posP.add(this);
      }

      if (!present2) {
        // this event models the new line 
        // after the crossing event, so corresponding
        // index is index+1
        posP.add(new EdgeEvent(edge, point, index+1, CROSSING_TYPE));
      }
    }
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("EdgeEvent{edge=");
    sb.append(edge)
        .append(", point=").append(point)
        .append(", index=").append(index)
        .append(", type=").append(type)
        .append(", x=").append(x)
        .append('}');
    return sb.toString();
  }

  static Interval getPoint(EdgeEvent evt) {
    return evt.point;
  }
  
  /**
   * Returns the assigned value so the call can be used inside an expression.
   */
  static int setIndex(EdgeEvent evt, int index) {
    evt.index = index;
    return index;
  }

  static Edge getEdge(EdgeEvent evt) {
    return evt.edge;
  }

  static byte getType(EdgeEvent evt) {
    return evt.type;
  }
  
  static int getIndex(EdgeEvent evt) {
    return evt.index;
  }  

}
