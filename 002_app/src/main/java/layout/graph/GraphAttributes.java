package layout.graph;

import java.util.Iterator;

/** What a layout reads from a graph: its nodes and its data maps. */
public interface GraphAttributes {
    BooleanNodeMap getDataProvider(Object key);

    Iterator nodes();
}
