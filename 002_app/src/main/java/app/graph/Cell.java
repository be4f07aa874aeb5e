package app.graph;

/** A name for a cell of a cell list (the real class is layout.graph.ListCell). */
public class Cell extends layout.graph.ListCell {
    public Cell(Object value) {
        super(value);
    }
}
