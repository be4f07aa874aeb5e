package app.layout2;

import app.option.OptionHandler;

/** Brings an option set into its final state before it is offered. */
final class Alignment {
    private Alignment() {
    }

    /** Checks that every item holds a value, and returns the set. */
    static OptionHandler align(OptionHandler options) {
        for (app.option.OptionItem item : options.items()) {
            if (item.getValue() == null) {
                throw new IllegalStateException("Option " + item.getName() + " has no value");
            }
        }
        return options;
    }
}
