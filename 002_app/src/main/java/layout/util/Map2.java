package layout.util;

/** A name for graph.util.Map2. */
public abstract class Map2 extends graph.util.Map2 {
}
