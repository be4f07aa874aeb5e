package graph.util;

import graph.base.Node;
import graph.base.NodeIntMap;

/** Views of int arrays. */
public final class IntArrays {
    private IntArrays() {
    }

    /** The array as a map from a node (its index) to an int. */
    public static NodeIntMap wrap(int[] values) {
        return new NodeIntMap() {
            public void set(Object node, int value) {
                values[((Node) node).index()] = value;
            }

            public int getInt(Object node) {
                return values[((Node) node).index()];
            }

            public int getInt(int nodeIndex) {
                return values[nodeIndex];
            }
        };
    }
}
