/*
 * An immutable scale entry, holding a name, a description and its position on the scale; reports
 * and drawings read its index and name.
 */
package fr.lanvatia.masc.model;

public class ScaleValue implements OptionValue {

    protected final String name;

    protected final String description;

    protected final int index;

    /**
     * The index is stored as given; the report's tree listing treats index 0 as the first value of
     * the scale.
     */
    public ScaleValue(String name, String description, int index) {
        this.name = name;
        this.description = description;
        this.index = index;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return name;
    }
}
