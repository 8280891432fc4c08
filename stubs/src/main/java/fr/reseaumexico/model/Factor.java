/*
 * Stand-in for the input design editor library (jmexico) that no registry serves: a factor of an
 * input design, which takes one of a list of values or a number.
 */
package fr.reseaumexico.model;

import java.util.List;

public class Factor {

    protected final String name;

    protected final List<String> values;

    /** A factor taking one of these values, or a number when values is null. */
    public Factor(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    /** The values the factor may take, or null for a numeric factor. */
    public List<String> getValues() {
        return values;
    }
}
