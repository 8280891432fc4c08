/*
 * Read-only tree-table model for criteria evaluation: each node's id is looked up in a
 * CriteriaDataProvider, column 0 showing the criterion and later columns its option values, with
 * headers built from the provider's option names.
 */
package fr.lanvatia.masc.ui.tree.eval;

import fr.lanvatia.masc.model.OptionValue;
import fr.lanvatia.masc.ui.tree.criteria.CriteriaDataProvider;

import java.util.Collection;
import java.util.List;

import jaxx.runtime.swing.nav.treetable.NavTreeTableModel;

import org.nuiton.i18n.I18n;

public class EvalCriteriaTreeTableModel extends NavTreeTableModel.MyDefaultTreeTableModel {

    protected CriteriaDataProvider dataProvider;

    public EvalCriteriaTreeTableModel(CriteriaDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public Object getValueAt(Object node, int column) {
        String id = ((EvalCriteriaNode)node).getId();
        // Column 0 holds the criterion itself; other column indexes go unchanged to getValues.
        if (column == 0) {
            return dataProvider.getCriteria(id);
        }
        Collection<OptionValue> values = dataProvider.getValues(id, column);
        // An empty collection is returned as null, like a missing one.
        if (values != null && !values.isEmpty()) {
            return values;
        }
        return null;
    }

    public void setValueAt(Object value, Object node, int column) {

    }

    public String[] getColumnsNames() {
        List<String> optionNames = dataProvider.getOptionNames();
        optionNames.add(0, I18n.t("masc.eval.criteria"));

        return optionNames.toArray(new String[optionNames.size()]);
    }

    public boolean isCellEditable(Object node, int column) {
        return false;
    }
}
