/*
 * Orders edges by a chain of keys read from the shared ChainData arrays, each indexed by edge
 * index: edge rank, then primary group, then target node rank, then secondary rank, then secondary
 * group. Each later key is consulted only on a tie.
 */
package app.layout.ortho;

import java.util.Comparator;

import app.graph.Edge;
import app.util.Sorting;

class ChainOrderComparator implements Comparator {

    private final ChainData outer;

    ChainOrderComparator(ChainData outer) {
        this.outer = outer;
    }

    public int compare(Object o1, Object o2) {
        int i1, i2;

        Edge e1 = (Edge) o1;
        Edge e2 = (Edge) o2;

        int t = Sorting.compare(outer.edgeRank[(i1 = e1.index())], outer.edgeRank[(i2 = e2.index())]);

        if (t != 0)
            return t;

        // Edges with a positive group id sort before edges without one. Two positive ids are
        // compared with each other. For example, groups 3 and 0 give -1 at once.
        int u1 = outer.groupId[i1];
        int u2 = outer.groupId[i2];

        if (u1 > 0) {
            if (u2 > 0) {
                int cg = Sorting.compare(u1, u2);

                if (cg != 0)
                    return cg;
            }
            else
                return -1;
        }
        else {
            if (u2 > 0)
                return 1;
            else {

                // Neither edge has a group, so the ranks of their target nodes decide.
                int cp = Sorting.compare(outer.nodeRank[e1.target().index()],
                        outer.nodeRank[e2.target().index()]);

                if (cp != 0)
                    return cp;
            }
        }

        t = Sorting.compare(outer.secondaryRank[i1],
                outer.secondaryRank[i2]);

        if (t != 0)
            return t;

        int r1 = outer.secondaryGroupId[i1];
        int r2 = outer.secondaryGroupId[i2];

        // This uses the same rule as the primary group: positive ids come first. Equal or absent
        // ids end the comparison at 0.
        if (r1 > 0) {
            if (r2 > 0)
                return Sorting.compare(r1, r2);
            else
                return -1;
        }
        else {
            if (r2 > 0)
                return 1;
            else
                return 0;
        }
    }
}
