/*
 * Stand-in for the input design editor library (jmexico) that no registry serves: a scenario of an
 * input design, a value (a String, or a Double for a numeric factor) for each factor.
 */
package fr.reseaumexico.model;

import java.util.HashMap;
import java.util.Map;

public class Scenario {

    protected String name;

    protected final Map<Factor, Object> values = new HashMap<Factor, Object>();

    public Scenario(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The value of the factor, or null. */
    public Object getValue(Factor factor) {
        return values.get(factor);
    }

    /** Sets a value without notice: the design's own setValue notifies its listeners. */
    public void setValue(Factor factor, Object value) {
        values.put(factor, value);
    }

    @Override
    public String toString() {
        return name;
    }
}
