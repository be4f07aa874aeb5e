package app.graph.ui;

import java.awt.geom.GeneralPath;

/** Computes the line an edge is drawn along (the session's path calculator). */
public interface wo {
    GeneralPath calculatePath(EdgeShape edge);
}
