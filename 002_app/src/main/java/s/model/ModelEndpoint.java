package s.model;

/** One end of an edge of an outside model that a graph view shows. */
public interface ModelEndpoint {
}
