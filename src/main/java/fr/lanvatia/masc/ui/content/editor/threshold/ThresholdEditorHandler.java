package fr.lanvatia.masc.ui.content.editor.threshold;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.ui.MascHandler;
import fr.lanvatia.masc.ui.MascUIHelper;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.nuiton.i18n.I18n;

/**
 * Handler of the threshold tab. Its table follows the current model; the thresholds are exported
 * to and imported from a threshold file: UTF-8, {@code ;}-separated, a header line
 * {@code criteria;unit;threshold1;...}, then one line per basic criteria, matched by name.
 */
public class ThresholdEditorHandler extends MascHandler {

    protected final ThresholdEditor editor;

    public ThresholdEditorHandler(ThresholdEditor editor) {
        this.editor = editor;
    }

    /** Nothing to set up: the table model reads the current model when the table asks. */
    public void initUI() {
    }

    /** Shows the criteria and thresholds of the current model again. */
    public void refresh() {
        editor.getModel().fireTableStructureChanged();
    }

    public void importValues() {
        if (importFile(editor)) {
            refresh();
        }
    }

    public void exportValues() {
        File file = MascUIHelper.chooseFileToSave(editor, "masc.file.csv", "csv");
        if (file == null) {
            return;
        }
        try {
            write(getCurrentMascModel(), file);
        } catch (IOException e) {
            MascUIHelper.showError(editor, I18n.t("masc.threshold.error.write", file.getName()), e);
        }
    }

    /**
     * Asks for a threshold file and imports it into the current model, reporting in one message
     * the lines it skipped; false when no file was read.
     */
    public static boolean importFile(Component parent) {
        MascUIModel uiModel = MascApplicationContext.getContext().getMascUIModel();
        JFileChooser chooser = MascUIHelper.createChooser("masc.file.csv", "csv");
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        File file = chooser.getSelectedFile();
        List<String> skipped;
        try {
            skipped = read(uiModel.getMascModel(), file);
        } catch (IOException e) {
            MascUIHelper.showError(parent, I18n.t("masc.threshold.error.read", file.getName()), e);
            return false;
        }
        uiModel.setModelChanged(true);
        if (!skipped.isEmpty()) {
            JOptionPane.showMessageDialog(parent, I18n.t("masc.threshold.import.skipped", file.getName(),
                    String.join("\n", skipped)), I18n.t("masc.tab.threshold"), JOptionPane.WARNING_MESSAGE);
        }
        return true;
    }

    /** True when the thresholds are strictly ascending or strictly descending. */
    public static boolean isMonotonic(List<Double> thresholds) {
        double direction = thresholds.size() < 2 ? 0 : Math.signum(thresholds.get(1) - thresholds.get(0));
        for (int i = 1; i < thresholds.size(); i++) {
            if (direction == 0 || Math.signum(thresholds.get(i) - thresholds.get(i - 1)) != direction) {
                return false;
            }
        }
        return true;
    }

    /** Writes the unit and thresholds of every basic criteria of the model. */
    public static void write(MascModel model, File file) throws IOException {
        int count = 0;
        for (EditableCriteria criteria : model.getBasicCriteria()) {
            count = Math.max(count, criteria.getScale().size() - 1);
        }
        StringBuilder header = new StringBuilder("criteria;unit");
        for (int k = 1; k <= count; k++) {
            header.append(";threshold").append(k);
        }
        List<String> lines = new ArrayList<String>();
        lines.add(header.toString());
        for (EditableCriteria criteria : model.getBasicCriteria()) {
            StringBuilder line = new StringBuilder(criteria.getName()).append(';');
            line.append(criteria.getUnit() == null ? "" : criteria.getUnit());
            for (double threshold : criteria.getThresholds()) {
                line.append(';').append(DxiFile.number(threshold));
            }
            lines.add(line.toString());
        }
        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
    }

    /**
     * Gives each basic criteria named by a line of the file that line's unit and thresholds (none
     * when its threshold fields are empty). Returns why each line that does not fit its criteria
     * was skipped.
     */
    public static List<String> read(MascModel model, File file) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        List<String> skipped = new ArrayList<String>();
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i).isBlank()) {
                continue;
            }
            // split drops the empty fields at the end of the line
            String[] fields = lines.get(i).split(";");
            String name = fields[0].trim();
            EditableCriteria criteria = null;
            for (EditableCriteria basic : model.getBasicCriteria()) {
                if (criteria == null && basic.getName().equals(name)) {
                    criteria = basic;
                }
            }
            if (criteria == null) {
                skipped.add(I18n.t("masc.threshold.line.unknown", i + 1, name));
                continue;
            }
            try {
                List<Double> thresholds = new ArrayList<Double>();
                for (int k = 2; k < fields.length; k++) {
                    thresholds.add(Double.valueOf(fields[k].trim().replace(',', '.')));
                }
                int expected = criteria.getScale().size() - 1;
                if (!thresholds.isEmpty() && thresholds.size() != expected) {
                    skipped.add(I18n.t("masc.threshold.line.count", i + 1, name, expected, thresholds.size()));
                } else if (!isMonotonic(thresholds)) {
                    skipped.add(I18n.t("masc.threshold.line.monotonic", i + 1, name));
                } else {
                    criteria.setUnit(fields.length > 1 ? fields[1].trim() : "");
                    criteria.setThresholds(thresholds);
                }
            } catch (NumberFormatException e) {
                skipped.add(I18n.t("masc.threshold.line.number", i + 1, name));
            }
        }
        return skipped;
    }
}
