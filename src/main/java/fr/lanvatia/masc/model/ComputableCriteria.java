package fr.lanvatia.masc.model;

import java.util.List;

/**
 * A criteria whose value is computed: aggregated from its children by its function, or linked to
 * the aggregated criteria of the same name.
 */
public interface ComputableCriteria extends Criteria {

    List<Criteria> getChildren();

    /** One percentage per child, or empty when the model gives none. */
    List<Double> getWeights();

    /**
     * One scale index per combination of the children's values, the first child varying
     * slowest; the low end of the value.
     */
    int[] getFunctionLow();

    /** Same layout as {@link #getFunctionLow()}: the high end of the value. */
    int[] getFunctionHigh();

    /** The criteria this linked criteria takes its value from, or null for an aggregated one. */
    Criteria getLinkedCriteria();
}
