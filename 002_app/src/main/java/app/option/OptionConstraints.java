package app.option;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Enables option items while a condition on other items holds. */
public class OptionConstraints {
    private final OptionHandler handler;
    private final List<Object[]> rules = new ArrayList<>();

    public OptionConstraints(OptionHandler handler) {
        this.handler = handler;
    }

    /** A condition that holds while the item has the given value. */
    public Condition createValueCondition(OptionItem item, Object value) {
        return new Condition(() -> Objects.equals(item.getValue(), value));
    }

    public void enableOnValue(OptionItem item, Object value, OptionItem target) {
        enableOnCondition(createValueCondition(item, value), target);
    }

    public void enableOnCondition(Condition condition, OptionItem target) {
        rules.add(new Object[]{condition, target});
        update();
    }

    /** Sets each constrained item enabled or not, from its condition. */
    public void update() {
        for (Object[] rule : rules) {
            ((OptionItem) rule[1]).setEnabled(((Condition) rule[0]).holds());
        }
    }

    /** A test of option values. */
    public static class Condition {
        private final java.util.function.BooleanSupplier test;

        Condition(java.util.function.BooleanSupplier test) {
            this.test = test;
        }

        public Condition or(Condition other) {
            return new Condition(() -> holds() || other.holds());
        }

        public boolean holds() {
            return test.getAsBoolean();
        }
    }
}
