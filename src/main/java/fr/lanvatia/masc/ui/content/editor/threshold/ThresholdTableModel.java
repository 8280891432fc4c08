package fr.lanvatia.masc.ui.content.editor.threshold;

import fr.lanvatia.masc.model.EditableCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.nuiton.i18n.I18n;

/**
 * The basic criteria of the current model, one a row: name, unit, then its thresholds (a criteria
 * with n scale values has n-1). Thresholds are stored in the criteria once the row has them all;
 * until then the values typed are kept here and the criteria has none.
 */
public class ThresholdTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    protected final ThresholdEditor editor;

    /** The thresholds typed in rows not yet complete, blank cells null. */
    protected final Map<EditableCriteria, Double[]> partialRows = new HashMap<EditableCriteria, Double[]>();

    public ThresholdTableModel(ThresholdEditor editor) {
        this.editor = editor;
    }

    protected List<EditableCriteria> getRows() {
        return editor.getHandler().getCurrentMascModel().getBasicCriteria();
    }

    /** The threshold cells of the row: the criteria's thresholds, or the values typed so far. */
    protected Double[] getThresholds(EditableCriteria criteria) {
        Double[] values = partialRows.get(criteria);
        if (values == null || !criteria.getThresholds().isEmpty()) {
            values = new Double[Math.max(0, criteria.getScale().size() - 1)];
            for (int i = 0; i < values.length && i < criteria.getThresholds().size(); i++) {
                values[i] = criteria.getThresholds().get(i);
            }
        }
        return values;
    }

    @Override
    public int getRowCount() {
        return getRows().size();
    }

    @Override
    public int getColumnCount() {
        int count = 0;
        for (EditableCriteria criteria : getRows()) {
            count = Math.max(count, criteria.getScale().size() - 1);
        }
        return 2 + count;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? I18n.t("masc.report.criteria") : column == 1 ? I18n.t("masc.report.unit")
                : I18n.t("masc.threshold.column", column - 1);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column < 2 ? String.class : Double.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 1 || column > 1 && column - 2 < getThresholds(getRows().get(row)).length;
    }

    @Override
    public Object getValueAt(int row, int column) {
        EditableCriteria criteria = getRows().get(row);
        if (column < 2) {
            return column == 0 ? criteria.getName() : criteria.getUnit();
        }
        Double[] values = getThresholds(criteria);
        return column - 2 < values.length ? values[column - 2] : null;
    }

    /**
     * Stores the unit, or the threshold when the row's thresholds stay strictly monotonic; the
     * criteria has no threshold while a cell of its row is blank.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        EditableCriteria criteria = getRows().get(row);
        if (column == 1) {
            criteria.setUnit((String) value);
        } else {
            Double[] values = getThresholds(criteria).clone();
            values[column - 2] = (Double) value;
            List<Double> thresholds = new ArrayList<Double>(Arrays.asList(values));
            thresholds.removeIf(v -> v == null);
            if (!ThresholdEditorHandler.isMonotonic(thresholds)) {
                JOptionPane.showMessageDialog(editor, I18n.t("masc.threshold.error.monotonic", criteria.getName()),
                        I18n.t("masc.error.title"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (thresholds.size() == values.length) {
                criteria.setThresholds(thresholds);
                partialRows.remove(criteria);
            } else {
                criteria.setThresholds(new ArrayList<Double>());
                partialRows.put(criteria, values);
            }
        }
        editor.getHandler().getMascUIModel().setModelChanged(true);
        fireTableRowsUpdated(row, row);
    }
}
