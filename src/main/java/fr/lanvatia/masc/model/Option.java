package fr.lanvatia.masc.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An option (a scenario) of the model: for each leaf criteria, its value as the model file writes
 * it (an index, a set {@code 0;2}, a range {@code 0:2}, {@code *} or empty), and for a criteria
 * with thresholds its numeric input.
 */
public class Option {

    protected String name;

    protected final Map<Criteria, String> values = new HashMap<Criteria, String>();

    protected final Map<Criteria, Double> inputs = new HashMap<Criteria, Double>();

    public Option(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The value given for the criteria, never null: empty when none. */
    public String getValue(Criteria criteria) {
        String value = values.get(criteria);
        return value == null ? "" : value;
    }

    public void setValue(Criteria criteria, String value) {
        values.put(criteria, value);
    }

    /** The numeric input given for the criteria, or null. */
    public Double getInput(Criteria criteria) {
        return inputs.get(criteria);
    }

    public void setInput(Criteria criteria, Double input) {
        inputs.put(criteria, input);
    }

    /** A copy of this option under another name. */
    public Option copy(String newName) {
        Option copy = new Option(newName);
        copy.values.putAll(values);
        copy.inputs.putAll(inputs);
        return copy;
    }

    @Override
    public String toString() {
        return name;
    }
}
