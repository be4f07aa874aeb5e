package layout.util;

/** A name for app.data.BooleanWrapper. */
public class BooleanWrapper extends app.data.BooleanWrapper {
    protected BooleanWrapper(Object value) {
        super(value);
    }
}
