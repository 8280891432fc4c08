package fr.lanvatia.masc.ui.content.editor.criteria.editor;

import fr.lanvatia.masc.model.ComputableCriteria;
import fr.lanvatia.masc.model.DxiFile;

import javax.swing.table.AbstractTableModel;

import org.nuiton.i18n.I18n;

/**
 * The children of a computable criteria, one a row, with their weight (read-only).
 */
public class WeightTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    protected ComputableCriteria criteria;

    public void setCriteria(ComputableCriteria criteria) {
        this.criteria = criteria;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return criteria == null ? 0 : criteria.getChildren().size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return I18n.t(column == 0 ? "masc.weight.criteria" : "masc.weight.value");
    }

    /** The child's name, then its weight in percent (blank when the model gives no weights). */
    @Override
    public Object getValueAt(int row, int column) {
        if (column == 0) {
            return criteria.getChildren().get(row).getName();
        }
        return criteria.getWeights().isEmpty() ? "" : DxiFile.number(criteria.getWeights().get(row)) + " %";
    }
}
