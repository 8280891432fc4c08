package fr.lanvatia.masc.ui.content.editor.evalutedCriteria;

import fr.lanvatia.masc.model.Criteria;

import org.jdesktop.swingx.JXTreeTable;

public class EvaluatedCriteriaTreeTable extends JXTreeTable {

    private static final long serialVersionUID = 2933914927816628485L;
    
    @Override
    public String getStringAt(int row, int column) {
        // The hierarchical column, wherever the user moved it, holds Criteria values; its text is the criteria name.
        String result = null;
        if (isHierarchical(column)) {
            Criteria criteria = (Criteria) getValueAt(row, column);
            result = criteria.getName();
        } else {
            result = super.getStringAt(row, column);
        }
        return result;
    }

}
