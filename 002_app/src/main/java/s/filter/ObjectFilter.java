package s.filter;

/** Says which objects to take. */
public interface ObjectFilter {
    boolean accept(Object obj);
}
