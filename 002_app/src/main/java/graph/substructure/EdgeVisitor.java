package graph.substructure;

import graph.base.Edge;

/** Something done with each edge reached. */
interface EdgeVisitor {
  void visit(Edge edge);
}
