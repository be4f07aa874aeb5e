package app.option;

import java.util.Arrays;

/** An option whose value is one of a list of names. */
public class EnumOptionItem extends OptionItem {
    private final String[] values;

    public EnumOptionItem(String name, String[] values, int index) {
        super(name, values[index]);
        this.values = values.clone();
    }

    /** Sets the value; a name not in the list is refused. */
    public void setValue(Object value) {
        if (!Arrays.asList(values).contains(value)) {
            throw new IllegalArgumentException(getName() + " has no value " + value);
        }
        super.setValue(value);
    }
}
