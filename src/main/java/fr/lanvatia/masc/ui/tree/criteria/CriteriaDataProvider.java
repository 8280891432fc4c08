package fr.lanvatia.masc.ui.tree.criteria;

import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.model.OptionValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The data of a model for a criteria tree table: its criteria by id, and their evaluated values
 * for each option, table column 1 being the first option.
 */
public class CriteriaDataProvider {

    protected MascModel mascModel;

    public CriteriaDataProvider(MascModel mascModel) {
        this.mascModel = mascModel;
    }

    public Criteria getCriteria(String id) {
        return mascModel.getCriteria(id);
    }

    /** The values of the criteria for the option of this table column; empty when not evaluated. */
    public Collection<OptionValue> getValues(String id, int column) {
        return Evaluator.evaluate(getCriteria(id), mascModel.getOptions().get(column - 1));
    }

    /** The option names, in a new list on each call. */
    public List<String> getOptionNames() {
        List<String> names = new ArrayList<String>();
        for (Option option : mascModel.getOptions()) {
            names.add(option.getName());
        }
        return names;
    }
}
