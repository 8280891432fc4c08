/*
 * Stand-in for the input design editor library (jmexico) that no registry serves: an input design,
 * its factors and its scenarios. Each change made through it is told to its listeners.
 */
package fr.reseaumexico.model;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class InputDesign {

    /** A scenario was added: the new value is the scenario. */
    public static final String PROPERTY_SCENARIO_ADDED = "scenarioAdded";

    /** A scenario was cloned: the old value is the scenario cloned, the new value the clone. */
    public static final String PROPERTY_SCENARIO_CLONED = "scenarioCloned";

    /** A scenario was renamed: the old value is its old name, the new value the scenario. */
    public static final String PROPERTY_SCENARIO_RENAMED = "scenarioRenamed";

    /** A scenario was removed: the old value is the scenario. */
    public static final String PROPERTY_SCENARIO_REMOVED = "scenarioRemoved";

    /**
     * A value changed: an {@link IndexedPropertyChangeEvent} whose source is the scenario and whose
     * index is that of the factor.
     */
    public static final String PROPERTY_VALUE = "value";

    protected final List<Factor> factors = new ArrayList<Factor>();

    protected final List<Scenario> scenarios = new ArrayList<Scenario>();

    protected final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public List<Factor> getFactors() {
        return factors;
    }

    public List<Scenario> getScenarios() {
        return scenarios;
    }

    /** The factor of this name, or null. */
    public Factor getFactor(String name) {
        for (Factor factor : factors) {
            if (factor.getName().equals(name)) {
                return factor;
            }
        }
        return null;
    }

    /** The scenario of this name, or null. */
    public Scenario getScenario(String name) {
        for (Scenario scenario : scenarios) {
            if (scenario.getName().equals(name)) {
                return scenario;
            }
        }
        return null;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void addScenario(Scenario scenario) {
        scenarios.add(scenario);
        changes.firePropertyChange(PROPERTY_SCENARIO_ADDED, null, scenario);
    }

    public void cloneScenario(Scenario scenario, String name) {
        Scenario clone = new Scenario(name);
        clone.values.putAll(scenario.values);
        scenarios.add(clone);
        changes.firePropertyChange(PROPERTY_SCENARIO_CLONED, scenario, clone);
    }

    public void renameScenario(Scenario scenario, String name) {
        String old = scenario.name;
        scenario.name = name;
        changes.firePropertyChange(PROPERTY_SCENARIO_RENAMED, old, scenario);
    }

    public void removeScenario(Scenario scenario) {
        scenarios.remove(scenario);
        changes.firePropertyChange(PROPERTY_SCENARIO_REMOVED, scenario, null);
    }

    public void setValue(Scenario scenario, Factor factor, Object value) {
        Object old = scenario.getValue(factor);
        scenario.setValue(factor, value);
        changes.firePropertyChange(new IndexedPropertyChangeEvent(scenario, PROPERTY_VALUE, old, value,
                factors.indexOf(factor)));
    }
}
