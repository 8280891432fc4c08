/*
 * Drives the main window through its handler as a user would: open, save, save as, exit with
 * unsaved changes, language switch, configuration, the log, about and site dialogs, opening in
 * DEXi and export. Each test starts the window with default settings and opens fresh copies of
 * test files from a temporary folder, then waits for each dialog, clicks its buttons and checks
 * the shared UI model, the window title, the file on disk and the saved settings. Actions that
 * open a modal dialog start with Gui.later so the test thread stays free to answer them.
 */
package fr.lanvatia.masc.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvatia.masc.Gui;
import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.MascConfig;
import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.MascModel;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.logging.LogFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MascMainUIHandlerTest {

    @TempDir
    Path dir;

    boolean exited;

    /**
     * Exit records the call in exited instead of ending the test JVM.
     */
    MascMainUIHandler handler = new MascMainUIHandler() {
        @Override
        protected void exitJVM() {
            exited = true;
        }
    };

    MascMainUI ui;

    MascUIModel model;

    @BeforeEach
    void start() throws Exception {
        ui = Gui.start(handler);
        // The handler's UI model holds the state the menus update: the open model, its file and
        // the changed flag.
        model = handler.getMascUIModel();
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    File open(String name) throws Exception {
        // Each open copies the test file into the temporary folder, so saving never writes the
        // file under resources.
        return Gui.open(ui, name, dir);
    }

    @Test
    void openShowsTheFileAndEnablesItsMenus() throws Exception {
        open("test.dxi");
        assertEquals("MASC - test.dxi", ui.getTitle());
        assertEquals("Test model", model.getMascModel().getName());
        assertTrue(model.isFileOpen());
        assertTrue(ui.getMenuFileImport().isEnabled());
        assertTrue(ui.getMenuOpenDexi().isEnabled());
        // Save stays disabled after an open until the model is marked changed.
        assertFalse(ui.getMenuFileSave().isEnabled());
    }

    @Test
    void openRefusesAFileThatIsNotAModel() throws Exception {
        open("test.dxi");
        MascModel before = model.getMascModel();
        // later rather than onEdt: the chooser is modal, so invokeAndWait would not return until a
        // file is chosen, and only the test thread can choose it.
        Gui.later(ui.getMenuFileOpen()::doClick);
        Gui.chooseFile(Gui.copy("not-a-model.dxi", dir));
        JDialog error = Gui.waitDialog(JOptionPane.class);
        Gui.click(error, "OK");
        // A failed open keeps the model and title loaded before.
        assertSame(before, model.getMascModel());
        assertEquals("MASC - test.dxi", ui.getTitle());
    }

    @Test
    void saveWritesTheChangesToTheFile() throws Exception {
        File file = open("test.dxi");
        model.getMascModel().setDescription("changed");
        // The flag is set by hand, and it is what enables the Save button checked next.
        model.setModelChanged(true);
        assertTrue(ui.getToolSave().isEnabled());
        // Save shows no dialog here, so onEdt can wait for it to finish before the flag and the
        // file are checked.
        Gui.onEdt(ui.getToolSave()::doClick);
        assertFalse(model.isModelChanged());
        assertEquals("changed", DxiFile.read(file).getDescription());
    }

    @Test
    void saveAsWritesANewFileThatBecomesTheCurrentOne() throws Exception {
        open("test.dxi");
        // The apostrophe and braces would be read as quoting and a placeholder by a message
        // formatter; the title must show the name unchanged.
        File other = dir.resolve("farmer's {0}.dxi").toFile();
        Gui.later(ui.getMenuFileSaveAs()::doClick);
        Gui.chooseFile(other);
        Gui.flush();
        assertEquals(other, model.getFile());
        assertEquals("MASC - farmer's {0}.dxi", ui.getTitle(), "the name as it is");
        assertEquals("Test model", DxiFile.read(other).getName());
    }

    @Test
    void exitWithUnsavedChangesAsksFirst() throws Exception {
        open("test.dxi");
        model.setModelChanged(true);
        Gui.later(ui.getExit()::doClick);
        // Cancel leaves the window showing and does not exit.
        Gui.click(Gui.waitDialog(JOptionPane.class), "Cancel");
        Gui.flush();
        assertFalse(exited);
        assertTrue(ui.isShowing());
        Gui.later(ui.getExit()::doClick);
        // No answers the unsaved-changes question without saving, and the exit goes on.
        Gui.click(Gui.waitDialog(JOptionPane.class), "No");
        Gui.flush();
        assertTrue(exited);
        assertFalse(ui.isShowing());
    }

    @Test
    void frenchSwitchesEveryTextAndKeepsTheModel() throws Exception {
        open("test.dxi");
        MascModel mascModel = model.getMascModel();
        model.setModelChanged(true);
        // The transform option is turned on first so the rebuilt window can be checked to keep it.
        Gui.onEdt(ui.getMenuCanTransformCriteria()::doClick);
        Gui.onEdt(ui.getMenuApplicationLanguageFR()::doClick);
        // The language switch builds a new main window: getUI returns it while the old one no
        // longer shows.
        MascMainUI french = handler.getUI();
        assertFalse(ui.isShowing());
        assertEquals("Fichier", french.getMenuFile().getText());
        assertSame(mascModel, model.getMascModel());
        assertTrue(french.getMenuFileSave().isEnabled());
        assertTrue(french.getMenuCanTransformCriteria().isSelected());
        // The chosen locale is saved in the settings too.
        assertEquals(Locale.FRANCE, MascConfig.load().getLocale());
    }

    @Test
    void configurationIsSavedOnOkOnly() throws Exception {
        Gui.later(ui.getMenuFileConfiguration()::doClick);
        JDialog dialog = Gui.waitDialog(JTextField.class);
        // The field is found by its default text "Rscript", which holds only because start reset
        // the settings.
        Gui.onEdt(() -> Gui.find(dialog, JTextField.class, f -> f.getText().equals("Rscript")).setText("/opt/R"));
        Gui.click(dialog, "Cancel");
        assertEquals("Rscript", MascConfig.load().getRCommand());
        Gui.later(ui.getMenuFileConfiguration()::doClick);
        JDialog again = Gui.waitDialog(JTextField.class);
        Gui.onEdt(() -> Gui.find(again, JTextField.class, f -> f.getText().equals("dexi")).setText("/opt/dexi"));
        Gui.click(again, "OK");
        // Polls the saved settings for up to ten seconds after OK instead of reading them once.
        Gui.waitFor(() -> MascConfig.load().getDexiCommand().equals("/opt/dexi"));
        // The settings in memory match those saved.
        assertEquals("/opt/dexi", MascApplicationContext.getContext().getConfig().getDexiCommand());
    }

    /** The text of the message the dialog shows. */
    static String message(JDialog dialog) {
        Object message = Gui.find(dialog, JOptionPane.class).getMessage();
        // A long text comes in a scroll pane around a text area; any other message is turned into
        // text with String.valueOf.
        return message instanceof JScrollPane
                ? ((JTextArea) ((JScrollPane) message).getViewport().getView()).getText() : String.valueOf(message);
    }

    @Test
    void logsAboutAndSiteShowTheirText() throws Exception {
        // Logs a known line so the log dialog has a text to find.
        LogFactory.getLog(getClass()).error("a line to find in the logs");
        Gui.later(ui.getMenuShowLogs()::doClick);
        JDialog logs = Gui.waitDialog(JTextArea.class);
        assertTrue(message(logs).contains("a line to find in the logs"));
        Gui.click(logs, "OK");
        Gui.later(ui.getMenuHelpAbout()::doClick);
        JDialog about = Gui.waitDialog(JOptionPane.class);
        // The message is also the assertion message, so a failure shows the text the dialog held.
        assertTrue(message(about).contains("1.0-SNAPSHOT"), message(about));
        Gui.click(about, "OK");
        MascApplicationContext.getContext().getConfig().setSiteUrl("http://localhost/site");
        Gui.later(ui.getMenuHelpSite()::doClick);
        JDialog site = Gui.waitDialog(JOptionPane.class);
        assertTrue(message(site).contains("http://localhost/site"), message(site));
        Gui.click(site, "OK");
    }

    @Test
    void openInDexiSavesThenRunsTheCommandOnTheFile() throws Exception {
        File file = open("test.dxi");
        model.getMascModel().setDescription("changed");
        model.setModelChanged(true);
        // The command path is resolved against the working directory into an absolute path.
        MascApplicationContext.getContext().getConfig().setDexiCommand(new File("stubs/bin/dexi").getAbsolutePath());
        Gui.onEdt(ui.getToolDexi()::doClick);
        // Opening in DEXi first saves the changes, so the flag is cleared and the file holds the
        // new description.
        assertFalse(model.isModelChanged());
        assertEquals("changed", DxiFile.read(file).getDescription());
        // The command runs apart from the event thread and writes to the log, so the test polls
        // until the log names both the file path and the model.
        Gui.waitFor(() -> logs().contains("DEXi stand-in: " + file.getPath()) && logs().contains("model: Test model"));
        MascApplicationContext.getContext().getConfig().setDexiCommand("/no/such/dexi");
        Gui.later(ui.getMenuOpenDexi()::doClick);
        JDialog error = Gui.waitDialog(JOptionPane.class);
        // A command that cannot run gives an error dialog naming its path.
        assertTrue(message(error).contains("/no/such/dexi"), message(error));
        Gui.click(error, "OK");
    }

    static String logs() {
        try {
            // Reads the whole log file each call; the IOException is wrapped so the method fits a
            // BooleanSupplier lambda.
            return Files.readString(MascConfig.getLogFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void exportWritesTheEvaluationOrSaysThereIsNothing() throws Exception {
        Gui.later(ui.getMenuFileExport()::doClick);
        JDialog nothing = Gui.waitDialog(JOptionPane.class);
        // With no model open, export only shows a message and asks for no file.
        assertTrue(message(nothing).contains("nothing to export"), message(nothing));
        Gui.click(nothing, "OK");
        open("test.dxi");
        Gui.later(ui.getMenuFileExport()::doClick);
        // The name is given without an extension; export adds ".csv".
        Gui.chooseFile(dir.resolve("evaluation").toFile());
        File csv = dir.resolve("evaluation.csv").toFile();
        Gui.waitFor(csv::exists);
        // One line per criteria in tree order, columns split by ";": each cell holds that option's
        // values joined by "/", empty when it has none.
        assertEquals(List.of("criteria;A;B;C", "Overall;good;bad/fair;", "Quality;high;low/medium;", "Speed;fast;normal;",
                "Comfort;rich;poor/rich;poor/rich", "Cost;cheap;expensive/cheap;expensive", "Check;yes;no/yes;",
                "Speed;fast;normal;", "Quality;high;low/medium;"), Files.readAllLines(csv.toPath()));
    }
}
