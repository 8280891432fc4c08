/*
 * Stand-in for the input design editor library (jmexico) that no registry serves: a table of an
 * input design, a row per factor and a column per scenario, with a toolbar to add, clone, rename,
 * remove, import and export (CSV) scenarios.
 */
package fr.reseaumexico.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

import fr.reseaumexico.model.Factor;
import fr.reseaumexico.model.InputDesign;
import fr.reseaumexico.model.Scenario;
import jaxx.runtime.JAXXContext;

import org.nuiton.i18n.I18n;

public class InputDesignEditor extends JPanel {

    private static final long serialVersionUID = 1L;

    protected InputDesign inputDesign = new InputDesign();

    protected final AbstractTableModel tableModel = new AbstractTableModel() {

        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount() {
            return inputDesign.getFactors().size();
        }

        @Override
        public int getColumnCount() {
            return inputDesign.getScenarios().size() + 1;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? I18n.t("jmexico.factor.name")
                    : inputDesign.getScenarios().get(column - 1).getName();
        }

        @Override
        public Object getValueAt(int row, int column) {
            Factor factor = inputDesign.getFactors().get(row);
            return column == 0 ? factor.getName() : inputDesign.getScenarios().get(column - 1).getValue(factor);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column > 0;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            inputDesign.setValue(inputDesign.getScenarios().get(column - 1), inputDesign.getFactors().get(row),
                    value);
        }
    };

    protected final JTable table = new JTable(tableModel) {

        private static final long serialVersionUID = 1L;

        /** A combo of the factor's values (and of the cell's value when it is none of them), or a number field. */
        @Override
        public TableCellEditor getCellEditor(int row, int column) {
            List<String> values = inputDesign.getFactors().get(row).getValues();
            if (values == null) {
                return new NumberCellEditor();
            }
            Vector<Object> items = new Vector<Object>(values);
            Object value = getValueAt(row, column);
            if (value != null && !items.contains(value)) {
                items.add(0, value);
            }
            return new DefaultCellEditor(new JComboBox<Object>(items));
        }
    };

    /** The context of the view holding the editor; the editor needs nothing from it. */
    public InputDesignEditor(JAXXContext context) {
        super(new BorderLayout());
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(button("jmexico.action.add.scenario", this::addScenario));
        toolBar.add(button("jmexico.action.clone.scenario", this::cloneScenario));
        toolBar.add(button("jmexico.action.rename.scenario", this::renameScenario));
        toolBar.add(button("jmexico.action.remove.scenario", this::removeScenario));
        toolBar.add(button("jmexico.action.import.scenario", this::importScenarios));
        toolBar.add(button("jmexico.action.export.scenario", this::exportScenarios));
        add(toolBar, BorderLayout.NORTH);
        table.getTableHeader().setReorderingAllowed(false);
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            private static final long serialVersionUID = 1L;

            @Override
            protected void setValue(Object value) {
                setText(format(value));
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** Shows this design; its changes are told to its listeners. */
    public void setInputDesign(InputDesign inputDesign) {
        this.inputDesign = inputDesign;
        tableModel.fireTableStructureChanged();
    }

    protected JButton button(String textKey, Runnable action) {
        JButton button = new JButton(I18n.t(textKey));
        button.addActionListener(e -> action.run());
        return button;
    }

    protected void addScenario() {
        JTextField name = new JTextField(20);
        if (showDialog("jmexico.title.scenario.add", "jmexico.label.scenario.add.name", name)
                && checkName(name.getText())) {
            inputDesign.addScenario(new Scenario(name.getText().trim()));
            tableModel.fireTableStructureChanged();
        }
    }

    protected void cloneScenario() {
        JComboBox<Scenario> selected = scenarioChoice();
        JTextField name = new JTextField(20);
        if (showDialog("jmexico.title.scenario.clone", "jmexico.label.scenario.clone.selected", selected,
                "jmexico.label.scenario.clone.name", name)
                && checkSelected(selected.getSelectedItem()) && checkName(name.getText())) {
            inputDesign.cloneScenario((Scenario) selected.getSelectedItem(), name.getText().trim());
            tableModel.fireTableStructureChanged();
        }
    }

    protected void renameScenario() {
        JComboBox<Scenario> selected = scenarioChoice();
        JTextField name = new JTextField(20);
        if (showDialog("jmexico.title.scenario.rename", "jmexico.label.scenario.rename.selected", selected,
                "jmexico.label.scenario.rename.name", name)
                && checkSelected(selected.getSelectedItem()) && checkName(name.getText())) {
            inputDesign.renameScenario((Scenario) selected.getSelectedItem(), name.getText().trim());
            tableModel.fireTableStructureChanged();
        }
    }

    protected void removeScenario() {
        JComboBox<Scenario> selected = scenarioChoice();
        if (showDialog("jmexico.title.scenario.remove", "jmexico.label.scenario.remove.selected", selected)
                && checkSelected(selected.getSelectedItem())) {
            inputDesign.removeScenario((Scenario) selected.getSelectedItem());
            tableModel.fireTableStructureChanged();
        }
    }

    /** Writes the chosen scenarios to a CSV file: a header factor;scenario..., then a line per factor. */
    protected void exportScenarios() {
        JList<Scenario> list = new JList<Scenario>(inputDesign.getScenarios().toArray(new Scenario[0]));
        list.setSelectionInterval(0, inputDesign.getScenarios().size() - 1);
        if (!showDialog("jmexico.title.scenario.export", "jmexico.label.scenario.export.selected",
                new JScrollPane(list)) || !checkSelected(list.getSelectedValue())) {
            return;
        }
        JFileChooser chooser = createChooser("jmexico.title.scenario.export",
                "jmexico.config.scenario.extension.description");
        chooser.setSelectedFile(new File(chooser.getCurrentDirectory(),
                I18n.t("jmexico.info.scenario.export.filename")));
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        if (!file.getName().contains(".")) {
            file = new File(file.getPath() + "." + I18n.t("jmexico.config.scenario.extension"));
        }
        StringBuilder csv = new StringBuilder("factor");
        for (Scenario scenario : list.getSelectedValuesList()) {
            csv.append(';').append(scenario.getName());
        }
        for (Factor factor : inputDesign.getFactors()) {
            csv.append('\n').append(factor.getName());
            for (Scenario scenario : list.getSelectedValuesList()) {
                csv.append(';').append(format(scenario.getValue(factor)));
            }
        }
        try {
            Files.writeString(file.toPath(), csv.append('\n'), StandardCharsets.UTF_8);
        } catch (IOException e) {
            showError(e.toString());
        }
    }

    /**
     * Adds the chosen scenarios of a CSV file as the export writes it; the lines of factors the
     * design lacks, and those holding a value that does not fit their factor, are skipped.
     */
    protected void importScenarios() {
        JFileChooser chooser = createChooser("jmexico.title.scenario.import",
                "jmexico.config.scenario.extension.csv.description");
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            showError(e.toString());
            return;
        }
        String[] names = lines.get(0).split(";", -1);
        List<Scenario> scenarios = new ArrayList<Scenario>();
        for (int i = 1; i < names.length; i++) {
            scenarios.add(new Scenario(names[i]));
        }
        List<String> warnings = new ArrayList<String>();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(";", -1);
            Factor factor = inputDesign.getFactor(cells[0]);
            if (factor == null) {
                warnings.add(I18n.t("jmexico.warning.factor.not.imported", cells[0]));
                continue;
            }
            String unfit = Arrays.stream(cells, 1, Math.min(cells.length, names.length)).map(String::trim)
                    .filter(text -> !fits(factor, text)).findFirst().orElse(null);
            if (unfit != null) {
                warnings.add(I18n.t("jmexico.warning.value.not.imported", cells[0], unfit));
                continue;
            }
            for (int i = 1; i < cells.length && i < names.length; i++) {
                String text = cells[i].trim();
                scenarios.get(i - 1).setValue(factor,
                        text.isEmpty() ? null : factor.getValues() == null ? Double.valueOf(text) : text);
            }
        }
        JList<Scenario> list = new JList<Scenario>(scenarios.toArray(new Scenario[0]));
        list.setSelectionInterval(0, scenarios.size() - 1);
        if (!showDialog("jmexico.title.importScenario", "jmexico.label.scenario.import.file",
                new JLabel(file.getName()), "jmexico.label.scenario.import.name", new JScrollPane(list))
                || !checkSelected(list.getSelectedValue())) {
            return;
        }
        for (Scenario scenario : list.getSelectedValuesList()) {
            if (!checkName(scenario.getName())) {
                return;
            }
        }
        for (Scenario scenario : list.getSelectedValuesList()) {
            inputDesign.addScenario(scenario);
        }
        tableModel.fireTableStructureChanged();
        if (!warnings.isEmpty()) {
            JOptionPane.showMessageDialog(this, String.join("\n", warnings),
                    I18n.t("jmexico.title.scenario.import"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /** True when the text is empty, a number for a numeric factor, or else its values joined by "/". */
    protected static boolean fits(Factor factor, String text) {
        if (text.isEmpty()) {
            return true;
        }
        if (factor.getValues() != null) {
            return factor.getValues().containsAll(Arrays.asList(text.split("/")));
        }
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    protected JFileChooser createChooser(String titleKey, String descriptionKey) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(I18n.t(titleKey));
        chooser.setFileFilter(new FileNameExtensionFilter(I18n.t(descriptionKey),
                I18n.t("jmexico.config.scenario.extension")));
        return chooser;
    }

    /** The scenarios to choose from, the one of the selected column chosen. */
    protected JComboBox<Scenario> scenarioChoice() {
        JComboBox<Scenario> choice = new JComboBox<Scenario>(inputDesign.getScenarios().toArray(new Scenario[0]));
        int column = table.getSelectedColumn();
        choice.setSelectedItem(column > 0 ? inputDesign.getScenarios().get(column - 1) : null);
        return choice;
    }

    /** Shows the components, each under its label; true on OK. */
    protected boolean showDialog(String titleKey, Object... labelKeysAndComponents) {
        Box box = Box.createVerticalBox();
        for (int i = 0; i < labelKeysAndComponents.length; i += 2) {
            JLabel label = new JLabel(I18n.t((String) labelKeysAndComponents[i]));
            JComponent component = (JComponent) labelKeysAndComponents[i + 1];
            label.setAlignmentX(LEFT_ALIGNMENT);
            component.setAlignmentX(LEFT_ALIGNMENT);
            box.add(label);
            box.add(component);
        }
        return JOptionPane.showConfirmDialog(this, box, I18n.t(titleKey), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
    }

    protected boolean checkSelected(Object selected) {
        if (selected == null) {
            showError(I18n.t("jmexico.error.scenario.not.selected"));
        }
        return selected != null;
    }

    /** True when the name is given and no scenario has it yet. */
    protected boolean checkName(String name) {
        String text = name.trim();
        if (text.isEmpty()) {
            showError(I18n.t("jmexico.error.scenario.name.required"));
        } else if (inputDesign.getScenario(text) != null) {
            showError(I18n.t("jmexico.error.scenario.name.used"));
        } else {
            return true;
        }
        return false;
    }

    protected void showError(String message) {
        JOptionPane.showMessageDialog(this, message, I18n.t("jmexico.title.error"), JOptionPane.ERROR_MESSAGE);
    }

    /** A value as shown and exported: a number without useless zeros, empty for none. */
    protected static String format(Object value) {
        if (value instanceof Double) {
            return BigDecimal.valueOf((Double) value).stripTrailingZeros().toPlainString();
        }
        return value == null ? "" : value.toString();
    }

    /** Edits a number; empty text gives no value, and text that is no number is refused. */
    protected static class NumberCellEditor extends DefaultCellEditor {

        private static final long serialVersionUID = 1L;

        public NumberCellEditor() {
            super(new JTextField());
            editorComponent.setBorder(new LineBorder(Color.BLACK));
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            return super.getTableCellEditorComponent(table, format(value), isSelected, row, column);
        }

        @Override
        public Object getCellEditorValue() {
            String text = ((String) super.getCellEditorValue()).trim();
            return text.isEmpty() ? null : Double.valueOf(text);
        }

        @Override
        public boolean stopCellEditing() {
            try {
                getCellEditorValue();
            } catch (NumberFormatException e) {
                editorComponent.setBorder(new LineBorder(Color.RED));
                return false;
            }
            return super.stopCellEditing();
        }
    }
}
