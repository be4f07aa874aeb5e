package app.graph;

/** Scratch space a port frame carries for the router that fills it; holds nothing yet. */
public class LayoutHelper {
}
