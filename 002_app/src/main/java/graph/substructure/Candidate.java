package graph.substructure;

/** A group nodes can join in the solver, with the weight summed for it while a node chooses. */
class Candidate {
  private final int root;
  private int group;
  private double weight;

  Candidate(final int id) {
    this.root = id;
    this.group = id;
  }

  static int group(final Candidate c) {
    return c.group;
  }

  static void setGroup(final Candidate c, final int group) {
    c.group = group;
  }

  static int root(final Candidate c) {
    return c.root;
  }

  static double weight(final Candidate c) {
    return c.weight;
  }

  static void addWeight(final Candidate c, final double w) {
    c.weight += w;
  }

  static void setWeight(final Candidate c, final double w) {
    c.weight = w;
  }
}
