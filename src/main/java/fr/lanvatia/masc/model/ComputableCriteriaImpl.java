/*
 * Stores a computed criteria's children, weights, function tables and link target in plain fields;
 * the getters hand out the live lists, which the reader fills in place.
 */
package fr.lanvatia.masc.model;

import java.util.ArrayList;
import java.util.List;

public class ComputableCriteriaImpl extends AbstractCriteria implements ComputableCriteria {

    protected List<Criteria> children = new ArrayList<Criteria>();

    protected List<Double> weights = new ArrayList<Double>();

    /**
     * The tables are empty by default, so a rule index is never below their length and an
     * aggregated criteria without a FUNCTION yields no value.
     */
    protected int[] functionLow = new int[0];

    protected int[] functionHigh = new int[0];

    protected Criteria linkedCriteria;

    @Override
    public List<Criteria> getChildren() {
        return children;
    }

    @Override
    public List<Double> getWeights() {
        return weights;
    }

    @Override
    public int[] getFunctionLow() {
        return functionLow;
    }

    /**
     * The array is kept as given, not copied.
     */
    public void setFunctionLow(int[] functionLow) {
        this.functionLow = functionLow;
    }

    @Override
    public int[] getFunctionHigh() {
        return functionHigh;
    }

    public void setFunctionHigh(int[] functionHigh) {
        this.functionHigh = functionHigh;
    }

    @Override
    public Criteria getLinkedCriteria() {
        return linkedCriteria;
    }

    public void setLinkedCriteria(Criteria linkedCriteria) {
        this.linkedCriteria = linkedCriteria;
    }
}
