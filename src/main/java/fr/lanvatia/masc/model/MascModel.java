package fr.lanvatia.masc.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model: its criteria trees, its options and its description.
 */
public class MascModel {

    protected String name;

    protected String description;

    protected final List<Criteria> rootCriteria = new ArrayList<Criteria>();

    protected final List<Option> options = new ArrayList<Option>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Criteria> getRootCriteria() {
        return rootCriteria;
    }

    public List<Option> getOptions() {
        return options;
    }

    /** Every criteria, in depth-first tree order. */
    public List<Criteria> getCriteria() {
        List<Criteria> result = new ArrayList<Criteria>();
        for (Criteria root : rootCriteria) {
            addTree(root, result);
        }
        return result;
    }

    /** The criteria at this index of {@link #getCriteria()}. */
    public Criteria getCriteria(int index) {
        return getCriteria().get(index);
    }

    /** The criteria with this id, or null. */
    public Criteria getCriteria(String id) {
        for (Criteria criteria : getCriteria()) {
            if (criteria.getId().equals(id)) {
                return criteria;
            }
        }
        return null;
    }

    /** The basic criteria (leaves that are not references), in tree order. */
    public List<EditableCriteria> getBasicCriteria() {
        List<EditableCriteria> result = new ArrayList<EditableCriteria>();
        for (Criteria criteria : getCriteria()) {
            if (criteria instanceof EditableCriteria && ((EditableCriteria) criteria).getReference() == null) {
                result.add((EditableCriteria) criteria);
            }
        }
        return result;
    }

    protected void addTree(Criteria criteria, List<Criteria> result) {
        result.add(criteria);
        if (criteria instanceof ComputableCriteria) {
            for (Criteria child : ((ComputableCriteria) criteria).getChildren()) {
                addTree(child, result);
            }
        }
    }

    /**
     * Replaces an aggregated or linked criteria by a basic one of the same id, name, description
     * and scale, whose value for each option is the value the replaced criteria had. Linked
     * criteria that took their value from it take it from the new one; a reference to a basic
     * criteria of the removed subtree becomes that basic criteria.
     */
    public EditableCriteria transformToBasic(ComputableCriteria criteria) {
        EditableCriteriaImpl basic = new EditableCriteriaImpl();
        basic.id = criteria.getId();
        basic.setName(criteria.getName());
        basic.setDescription(criteria.getDescription());
        basic.getScale().addAll(criteria.getScale());
        for (Option option : options) {
            option.setValue(basic, Evaluator.formatValue(Evaluator.indexes(criteria, option)));
        }
        List<Criteria> all = getCriteria();
        for (Criteria other : all) {
            if (other instanceof ComputableCriteriaImpl && ((ComputableCriteria) other).getLinkedCriteria() == criteria) {
                ((ComputableCriteriaImpl) other).setLinkedCriteria(basic);
            }
            if (other instanceof ComputableCriteria) {
                List<Criteria> children = ((ComputableCriteria) other).getChildren();
                if (children.contains(criteria)) {
                    children.set(children.indexOf(criteria), basic);
                }
            }
        }
        if (rootCriteria.contains(criteria)) {
            rootCriteria.set(rootCriteria.indexOf(criteria), basic);
        }
        // a reference to a basic criteria that left the tree: the first one becomes that basic criteria
        all = getCriteria();
        Map<EditableCriteria, EditableCriteriaImpl> replacements = new HashMap<EditableCriteria, EditableCriteriaImpl>();
        for (Criteria other : all) {
            EditableCriteria reference = other instanceof EditableCriteriaImpl
                    ? ((EditableCriteriaImpl) other).getReference() : null;
            if (reference != null && !all.contains(reference)) {
                EditableCriteriaImpl editable = (EditableCriteriaImpl) other;
                editable.setReference(replacements.get(reference));
                if (editable.getReference() == null) {
                    editable.setThresholds(reference.getThresholds());
                    editable.setUnit(reference.getUnit());
                    for (Option option : options) {
                        option.setValue(editable, option.getValue(reference));
                        option.setInput(editable, option.getInput(reference));
                    }
                    replacements.put(reference, editable);
                }
            }
        }
        return basic;
    }
}
