package fr.lanvatia.masc.model;

import java.util.List;

/**
 * A leaf whose value comes from the options: a basic criteria, or a reference to an earlier basic
 * criteria of the same name.
 */
public interface EditableCriteria extends Criteria {

    /** The basic criteria this one refers to, or null for a basic criteria. */
    EditableCriteria getReference();

    /** Strictly ascending or descending thresholds between the scale values; empty for none. */
    List<Double> getThresholds();

    void setThresholds(List<Double> thresholds);

    String getUnit();

    void setUnit(String unit);
}
