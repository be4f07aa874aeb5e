/*
 * Gives the source and target model endpoints of a connection.
 */
package app.graph.ui;

public interface EdgeEndpoints {
    s.model.ModelEndpoint getSource();
    s.model.ModelEndpoint getTarget();
}
