package graph.substructure;

/**
 * Accumulates the count, sum and maximum of added values; accumulators can be linked to a parent.
 */
public class Accumulator {
  private Accumulator parent;
  boolean root;
  private int count;
  private double sum;
  /**
   * max starts at 0, so when only negative values are added getMax returns 0; with no values,
   * every getter returns 0.
   */
  private double max;

  Accumulator(final Accumulator parent) {
    this(parent, false);
  }

  Accumulator(final Accumulator parent, final boolean root) {
    this.root = root;
    this.parent = parent;
  }

  public Accumulator getParent() {
    return parent;
  }

  void setParent(final Accumulator parent) {
    this.parent = parent;
  }

  void add(final double d) {
    ++this.count;
    this.sum += d;
    this.max = Math.max(max, d);
  }

  /**
   * Reads a's totals without changing a, and leaves both parent links as they are.
   */
  void merge(final Accumulator a) {
    this.count += a.count;
    this.sum += a.sum;
    this.max = Math.max(max, a.max);
  }

  /**
   * The number of accumulated values.
   */
  public int getCount() {
    return count;
  }

  /**
   * The sum of the accumulated values.
   */
  public double getSum() {
    return sum;
  }

  /**
   * The maximum of the accumulated values.
   */
  public double getMax() {
    return max;
  }
}
