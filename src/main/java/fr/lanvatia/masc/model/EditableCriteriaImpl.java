/*
 * Stores a leaf's reference, thresholds and unit in plain fields for the reader and the evaluator.
 */
package fr.lanvatia.masc.model;

import java.util.ArrayList;
import java.util.List;

public class EditableCriteriaImpl extends AbstractCriteria implements EditableCriteria {

    protected EditableCriteria reference;

    protected List<Double> thresholds = new ArrayList<Double>();

    protected String unit;

    @Override
    public EditableCriteria getReference() {
        return reference;
    }

    public void setReference(EditableCriteria reference) {
        this.reference = reference;
    }

    @Override
    public List<Double> getThresholds() {
        return thresholds;
    }

    @Override
    public void setThresholds(List<Double> thresholds) {
        // The list is copied, so later changes to the caller's list leave these thresholds alone;
        // getThresholds still returns this copy itself, which is open to change.
        this.thresholds = new ArrayList<Double>(thresholds);
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
