/*
 * Each test opens a fresh copy of the test model through the handler and works on the options
 * editor of the third tab. Helpers edit a table cell and commit it, click a toolbar button found
 * by its translated text, fill the dialog that follows with a chooser index and a name, and check
 * the text of a message before closing it. Tests then read the options, their inputs and values
 * and their evaluation from the handler's current model, and some save and read the file back.
 */
package fr.lanvatia.masc.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvatia.masc.Gui;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.ui.content.MascTabs;
import fr.reseaumexico.editor.InputDesignEditor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.nuiton.i18n.I18n;

/** The options tab's editor as the handler joins it to the open model, and File > Import. */
class OptionsTest {

    @TempDir
    Path dir;

    MascMainUIHandler handler = new MascMainUIHandler();

    MascMainUI ui;

    File file;

    InputDesignEditor editor;

    MascModel model;

    @BeforeEach
    void start() throws Exception {
        ui = Gui.start(handler);
        file = Gui.copy("test.dxi", dir);
        // Opening, choosing the tab and fetching the editor touch Swing components, so they run on
        // the event thread; index 2 is the tab holding the options editor.
        Gui.onEdt(() -> {
            handler.openFile(file);
            MascTabs tabs = Gui.find(ui, MascTabs.class);
            tabs.setSelectedIndex(2);
            editor = tabs.getInputDesignEditor();
        });
        // Fetched after the open, so it is the model the editor was joined to.
        model = handler.getCurrentMascModel();
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    Option option(String name) {
        // get() throws when no option has the name, as after a rename or removal.
        return model.getOptions().stream().filter(o -> o.getName().equals(name)).findFirst().get();
    }

    Criteria criteria(String name) {
        return model.getCriteria().stream().filter(c -> c.getName().equals(name)).findFirst().get();
    }

    List<String> optionNames() {
        return model.getOptions().stream().map(Option::getName).toList();
    }

    /** Types or chooses the text in the cell's editor, then ends the edit. */
    void edit(int row, int column, String text) throws Exception {
        Gui.onEdt(() -> {
            JTable table = Gui.find(editor, JTable.class);
            // editCellAt opens the cell's editor: a combo box for a class, a text field for a
            // number.
            table.editCellAt(row, column);
            if (table.getEditorComponent() instanceof JComboBox) {
                ((JComboBox<?>) table.getEditorComponent()).setSelectedItem(text);
            } else {
                ((JTextField) table.getEditorComponent()).setText(text);
            }
            if (table.isEditing()) {
                // Ending the edit commits the text to the option; without it the value would stay
                // in the editor only.
                table.getCellEditor().stopCellEditing();
            }
        });
    }

    /** Clicks the toolbar button and returns the dialog that shows. */
    JDialog action(String key) throws Exception {
        // Matching the translated text lets the test follow the current language; later keeps the
        // test thread free for the dialog the button opens.
        Gui.later(Gui.find(editor, JButton.class, b -> b.getText().equals(I18n.t(key)))::doClick);
        return Gui.waitDialog(JOptionPane.class);
    }

    /** Clicks the toolbar button, chooses the scenario (by index) and types the name, then OK. */
    void scenario(String key, int scenario, String name) throws Exception {
        JDialog dialog = action(key);
        Gui.onEdt(() -> {
            JComboBox<?> choice = Gui.find(dialog, JComboBox.class);
            // Not every dialog has both: add is called with index -1 and remove with no name, so
            // each part is filled only when present.
            if (choice != null) {
                choice.setSelectedIndex(scenario);
            }
            JTextField field = Gui.find(dialog, JTextField.class);
            if (field != null) {
                field.setText(name);
            }
        });
        Gui.click(dialog, "OK");
        // Lets whatever the OK started finish before the test checks the model.
        Gui.flush();
    }

    /** Checks the message of the dialog that shows, and closes it. */
    void expectMessage(String message) throws Exception {
        JDialog dialog = Gui.waitDialog(JOptionPane.class);
        // Compared exactly, so the message must be a plain string.
        assertEquals(message, Gui.find(dialog, JOptionPane.class).getMessage());
        Gui.click(dialog, "OK");
    }

    @Test
    void anEditChangesTheOptionAndItsEvaluation() throws Exception {
        Criteria speed = criteria("Speed");
        Criteria comfort = criteria("Comfort");
        // Rows are basic criteria and columns after the first are options: row 0, column 2 is B's
        // Speed; row 1, column 1 is A's Comfort.
        edit(0, 2, "40");
        edit(1, 1, "poor");
        assertEquals(40.0, option("B").getInput(speed));
        // 40 is below the threshold 50, giving class 0, "slow".
        assertEquals("slow", Evaluator.evaluate(speed, option("B")).get(0).getName());
        assertEquals("0", option("A").getValue(comfort));
        // A's Quality drops to "medium" once its Comfort is "poor".
        assertEquals("medium", Evaluator.evaluate(criteria("Quality"), option("A")).get(0).getName());
        assertTrue(handler.getMascUIModel().isModelChanged());
        // an emptied number leaves no value; the file holds the class of a number
        edit(0, 1, "");
        assertEquals(List.of(), Evaluator.evaluate(speed, option("A")));
        assertEquals(List.of(), Evaluator.evaluate(criteria("Quality"), option("A")));
        Gui.onEdt(ui.getToolSave()::doClick);
        // Criteria 2 of the saved file is Speed: A's emptied input saves as "", B's 40 as "0".
        MascModel saved = DxiFile.read(file);
        assertEquals(Arrays.asList("", "0"), saved.getOptions().subList(0, 2).stream()
                .map(o -> o.getValue(saved.getCriteria(2))).toList());
    }

    @Test
    void scenariosAreAddedClonedRenamedAndRemovedAsOptions() throws Exception {
        scenario("jmexico.action.add.scenario", -1, "D");
        // Add appends D at the end; cloning index 0 appends A2 carrying A's inputs.
        scenario("jmexico.action.clone.scenario", 0, "A2");
        assertEquals(Arrays.asList("A", "B", "C", "D", "A2"), optionNames());
        assertEquals(120.0, option("A2").getInput(criteria("Speed")));
        scenario("jmexico.action.rename.scenario", 3, "B");
        // Renaming D, at index 3, to a name in use or a blank one is refused with a message and
        // leaves the name as it was.
        expectMessage(I18n.t("jmexico.error.scenario.name.used"));
        scenario("jmexico.action.rename.scenario", 3, " ");
        expectMessage(I18n.t("jmexico.error.scenario.name.required"));
        scenario("jmexico.action.rename.scenario", 3, "E");
        // D is now E, and removing index 0 removes A.
        scenario("jmexico.action.remove.scenario", 0, null);
        assertEquals(Arrays.asList("B", "C", "E", "A2"), optionNames());
        // A new option has no value for Cost.
        assertEquals("", option("E").getValue(criteria("Cost")));
        assertTrue(handler.getMascUIModel().isModelChanged());
    }

    @Test
    void exportedScenariosImportBack() throws Exception {
        File csv = dir.resolve("c.csv").toFile();
        JDialog export = action("jmexico.action.export.scenario");
        // Only index 2, option C, is picked for export.
        Gui.onEdt(() -> Gui.find(export, JList.class).setSelectedIndex(2));
        Gui.click(export, "OK");
        Gui.chooseFile(csv);
        Gui.flush();
        // A header line, then one line per basic criteria with C's values: none for Speed, the set
        // "poor/rich" for Comfort.
        assertEquals(Arrays.asList("factor;C", "Speed;", "Comfort;poor/rich", "Cost;expensive"),
                Files.readAllLines(csv.toPath()));
        Option before = option("C");
        scenario("jmexico.action.remove.scenario", 2, null);
        // Appends an unknown criteria and a Speed and a Comfort value the import refuses.
        Files.writeString(csv.toPath(), "Colour;red\nSpeed;8,5\nComfort;poor/fine\n", StandardOpenOption.APPEND);
        Gui.later(Gui.find(editor, JButton.class,
                b -> b.getText().equals(I18n.t("jmexico.action.import.scenario")))::doClick);
        Gui.chooseFile(csv);
        // The import lists the file's scenarios in a dialog; OK imports them.
        Gui.click(Gui.waitDialog(JList.class), "OK");
        // All warnings come in one message, a line each in the file's order.
        expectMessage(String.join("\n", I18n.t("jmexico.warning.factor.not.imported", "Colour"),
                I18n.t("jmexico.warning.value.not.imported", "Speed", "8,5"),
                I18n.t("jmexico.warning.value.not.imported", "Comfort", "poor/fine")));
        assertEquals(Arrays.asList("A", "B", "C"), optionNames());
        for (Criteria criteria : model.getCriteria()) {
            // Every criteria evaluates as it did before the removal, so the refused lines left the
            // exported values as they were.
            assertEquals(Evaluator.indexes(criteria, before), Evaluator.indexes(criteria, option("C")));
        }
    }

    @Test
    void fileImportAddsTheOptionsOfAnotherModel() throws Exception {
        Gui.later(ui.getMenuFileImport()::doClick);
        Gui.chooseFile(Gui.copy("not-a-model.dxi", dir));
        // A file that is not a model gives an error and adds nothing.
        Gui.click(Gui.waitDialog(JOptionPane.class), "OK");
        Gui.later(ui.getMenuFileImport()::doClick);
        Gui.chooseFile(Gui.copy("import.dxi", dir));
        Gui.flush();
        // The imported file's options follow the three already there.
        assertEquals(Arrays.asList("A", "B", "C", "D", "E"), optionNames());
        assertEquals("1", option("E").getValue(criteria("Cost")));
        assertEquals(80.0, option("E").getInput(criteria("Speed")));
        // 80 lies between the thresholds 50 and 100, giving class 1, "normal".
        assertEquals("normal", Evaluator.evaluate(criteria("Speed"), option("E")).get(0).getName());
        Gui.onEdt(ui.getToolSave()::doClick);
        // The saved file holds all five options.
        assertEquals(5, DxiFile.read(file).getOptions().size());
    }
}
