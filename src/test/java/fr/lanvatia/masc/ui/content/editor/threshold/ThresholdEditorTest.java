/*
 * Shows ThresholdEditor over a copy of test.dxi in the temporary directory and checks its table of
 * basic criteria: a name, a unit, then threshold columns. The tests cover typed edits, refusal of
 * thresholds out of order, CSV export and import with a report of rejected lines, the help toggle,
 * and the threshold import of the main window's file menu. Copying the file keeps the resource
 * unchanged when a test writes. A click that opens a modal dialog is sent with Gui.later and the
 * dialog found with Gui.waitDialog, since a modal dialog holds the call that opened it until it
 * closes.
 */
package fr.lanvatia.masc.ui.content.editor.threshold;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvatia.masc.Gui;
import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.ui.MascMainUI;
import fr.lanvatia.masc.ui.MascMainUIHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.nuiton.i18n.I18n;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThresholdEditorTest {

    @TempDir
    Path dir;

    MascUIModel uiModel;

    ThresholdEditor editor;

    ThresholdTable table;

    @BeforeEach
    void open() throws Exception {
        File file = Gui.copy("test.dxi", dir);
        uiModel = MascApplicationContext.init().getMascUIModel();
        uiModel.setMascModel(DxiFile.read(file), file);
        Gui.onEdt(() -> editor = new ThresholdEditor());
        table = editor.getThresholdTable();
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    EditableCriteria criteria(String name) {
        // Searches only the basic criteria; get() throws when no criteria has this name.
        return uiModel.getMascModel().getBasicCriteria().stream().filter(c -> c.getName().equals(name)).findFirst().get();
    }

    /** Types the text in the cell and ends the edit, as the user does. */
    void type(int row, int column, String text) {
        table.editCellAt(row, column);
        ((JTextField) table.getEditorComponent()).setText(text);
        // Stopping the edit commits the typed text through the cell editor, so the table's parsing
        // and checks run just as after a user edit.
        table.getCellEditor().stopCellEditing();
    }

    @Test
    void listsTheBasicCriteriaAndEditsChangeTheEvaluation() throws Exception {
        // Four columns: name, unit and two threshold columns, which Speed's two thresholds fill.
        assertEquals(4, table.getColumnCount());
        assertEquals(Arrays.asList("Speed", "Comfort", "Cost"), Arrays.asList(table.getValueAt(0, 0),
                table.getValueAt(1, 0), table.getValueAt(2, 0)));
        assertEquals(Arrays.asList("km/h", 50.0, 100.0), Arrays.asList(table.getValueAt(0, 1),
                table.getValueAt(0, 2), table.getValueAt(0, 3)));
        // Comfort takes a single threshold, so its second threshold cell cannot be edited.
        assertFalse(table.isCellEditable(1, 3), "Comfort has one threshold");
        EditableCriteria speed = criteria("Speed");
        Option a = uiModel.getMascModel().getOptions().get(0);
        // With thresholds 50 and 100 option A's Speed is fast; raising the upper threshold to 130
        // makes it normal, so A's speed lies between 100 and 130.
        assertEquals("fast", Evaluator.evaluate(speed, a).get(0).getName());

        Gui.onEdt(() -> type(0, 3, "130"));
        assertEquals(Arrays.asList(50.0, 130.0), speed.getThresholds());
        assertEquals("normal", Evaluator.evaluate(speed, a).get(0).getName());
        assertTrue(uiModel.isModelChanged());

        // a row is stored once complete: until then the criteria has no threshold
        EditableCriteria comfort = criteria("Comfort");
        Gui.onEdt(() -> type(0, 2, ""));
        assertTrue(speed.getThresholds().isEmpty());
        assertNull(table.getValueAt(0, 2));
        assertEquals(130.0, table.getValueAt(0, 3));
        Gui.onEdt(() -> type(0, 2, "200"));
        // 200 before 130 is kept as typed: a decreasing row is accepted as well as an increasing
        // one.
        assertEquals(Arrays.asList(200.0, 130.0), speed.getThresholds(), "descending");
        // Comfort's single threshold cell is complete on its own, so one typed value is stored at
        // once.
        Gui.onEdt(() -> type(1, 2, "3"));
        assertEquals(List.of(3.0), comfort.getThresholds());
    }

    @Test
    void refusesThresholdsThatAreNotMonotonic() throws Exception {
        // Typing 100 in the first cell gives 100 and 100, which is not monotonic; after the
        // message is closed the old 50 stays in the criteria and the table, and the model is not
        // marked changed.
        Gui.later(() -> type(0, 2, "100"));
        JDialog message = Gui.waitDialog(JOptionPane.class);
        Gui.click(message, "OK");
        Gui.flush();
        assertEquals(Arrays.asList(50.0, 100.0), criteria("Speed").getThresholds());
        assertEquals(50.0, table.getValueAt(0, 2));
        assertFalse(uiModel.isModelChanged());
    }

    @Test
    void exportThenImportGivesTheThresholdsBack() throws Exception {
        File file = dir.resolve("thresholds.csv").toFile();
        Gui.later(editor.getExportThresholdButton()::doClick);
        // The file name is chosen without extension; export writes thresholds.csv, as the file
        // checked below shows.
        Gui.chooseFile(dir.resolve("thresholds").toFile());
        Gui.flush();
        // Semicolon-separated lines: a header, then one line per basic criteria; thresholds print
        // as 50 rather than 50.0, and a criteria without thresholds or unit ends after its name.
        assertEquals(Arrays.asList("criteria;unit;threshold1;threshold2", "Speed;km/h;50;100", "Comfort;", "Cost;"),
                Files.readAllLines(file.toPath()));

        EditableCriteria speed = criteria("Speed");
        // Speed is changed after the export, so the import must bring back both the thresholds 50
        // and 100 and the unit km/h.
        speed.setThresholds(Arrays.asList(1.0, 2.0));
        speed.setUnit("m/s");
        Gui.later(editor.getImportThresholdButton()::doClick);
        Gui.chooseFile(file);
        Gui.flush();
        assertEquals(Arrays.asList(50.0, 100.0), speed.getThresholds());
        assertEquals("km/h", table.getValueAt(0, 1));
        assertTrue(uiModel.isModelChanged());
    }

    @Test
    void importReportsAndSkipsTheLinesThatDoNotFit() throws Exception {
        File file = dir.resolve("bad.csv").toFile();
        Files.write(file.toPath(), Arrays.asList("criteria;unit;threshold1;threshold2", "Comfort;pts;5;",
                "Speed;;50;50", "Speed;;50", "Cost;€;abc", "Nobody;;1"));
        Gui.later(editor.getImportThresholdButton()::doClick);
        Gui.chooseFile(file);
        JDialog report = Gui.waitDialog(JOptionPane.class);
        String text = (String) Gui.find(report, JOptionPane.class).getMessage();
        Gui.click(report, "OK");
        Gui.flush();
        assertEquals(Arrays.asList(I18n.t("masc.threshold.line.monotonic", 3, "Speed"),
                I18n.t("masc.threshold.line.count", 4, "Speed", 2, 1), I18n.t("masc.threshold.line.number", 5, "Cost"),
                I18n.t("masc.threshold.line.unknown", 6, "Nobody")), Arrays.asList(text.split("\n")).subList(1, 5));
        assertEquals(List.of(5.0), criteria("Comfort").getThresholds());
        assertEquals("pts", table.getValueAt(1, 1));
        assertEquals(Arrays.asList(50.0, 100.0), criteria("Speed").getThresholds());
        // Rejected lines change nothing: Speed keeps 50 and 100 and Cost stays without thresholds.
        assertTrue(criteria("Cost").getThresholds().isEmpty());
    }

    @Test
    void helpShowsAndHidesWithItsButton() throws Exception {
        Gui.onEdt(editor.getHelpHidor()::doClick);
        // Hiding the help also clears the help flag in the UI model; the second click shows the
        // panel again.
        assertFalse(uiModel.isShowThresholdHelp());
        assertFalse(editor.getHelpPanel().isVisible());
        Gui.onEdt(editor.getHelpHidor()::doClick);
        assertTrue(editor.getHelpPanel().isVisible());
    }

    @Test
    void fileMenuImportsAThresholdFile() throws Exception {
        File file = dir.resolve("menu.csv").toFile();
        Files.write(file.toPath(), Arrays.asList("criteria;unit;threshold1;threshold2", "Speed;mph;30;60"));
        MascMainUIHandler handler = new MascMainUIHandler();
        // Uses the full main window: test.dxi is opened through the open tool and the file chooser
        // before the menu import.
        MascMainUI ui = Gui.start(handler);
        Gui.later(ui.getToolOpen()::doClick);
        Gui.chooseFile(dir.resolve("test.dxi").toFile());
        Gui.flush();
        Gui.later(ui.getMenuFileImportThreshold()::doClick);
        Gui.chooseFile(file);
        Gui.flush();
        MascModel model = handler.getCurrentMascModel();
        // The first basic criteria is Speed, which takes the imported 30 and 60 and the unit mph.
        assertEquals(Arrays.asList(30.0, 60.0), model.getBasicCriteria().get(0).getThresholds());
        assertEquals("mph", model.getBasicCriteria().get(0).getUnit());
        assertTrue(handler.getMascUIModel().isModelChanged());
    }
}
