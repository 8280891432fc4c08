/*
 * Runs the three R analyses from RScriptUI over test.dxi with the Rscript command of the
 * configuration and checks what the tab shows. It checks the argument card of the chosen script,
 * the files written to the output directory, the image and table shown for ticked output files,
 * the error dialogs and log when the command is missing or fails, and the refusal of bad arguments
 * before any run. open resets the settings and loads the model before show builds the tab. A run
 * is awaited by waiting for the script model's log to be set.
 */
package fr.lanvatia.masc.ui.content.render.r;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvatia.masc.Gui;
import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.R_SCRIPT;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.model.RScriptModel;
import fr.lanvatia.masc.ui.widget.SimpleImagePanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.nuiton.i18n.I18n;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** Runs the analyses with the R installed (Rscript). */
class RScriptUITest {

    /**
     * A relative path, so it resolves against the working directory the tests run in.
     */
    static final File TEST_FILE = new File("src/test/resources/test.dxi");

    MascUIModel uiModel;

    RScriptUI ui;

    RScriptModel scriptModel;

    @BeforeEach
    void open() throws Exception {
        Gui.resetSettings();
        uiModel = MascApplicationContext.init().getMascUIModel();
        uiModel.setMascModel(DxiFile.read(TEST_FILE), TEST_FILE);
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    /** Shows the tab in a window, as MascTabs builds it. */
    void show() throws Exception {
        Gui.onEdt(() -> {
            ui = new RScriptUI();
            JFrame frame = new JFrame();
            frame.add(ui);
            frame.setSize(1000, 700);
            frame.setVisible(true);
        });
        // The script model is taken from the built tab; the tests read output files, directory,
        // log and option from it.
        scriptModel = ui.getScriptModel();
    }

    void typeRuns(String text) throws Exception {
        // The runs component is not itself a text field, so the field inside it is found and set.
        Gui.onEdt(() -> Gui.find(ui.getNbRuns(), JTextField.class).setText(text));
    }

    /** Clicks Launch: the message of the dialog that shows. */
    String launchRefused() throws Exception {
        Gui.later(ui.getSubmitButton()::doClick);
        JDialog dialog = Gui.waitDialog(JOptionPane.class);
        // The dialog's message is cast to String; the dialog is disposed, not confirmed.
        String message = (String) Gui.find(dialog, JOptionPane.class).getMessage();
        Gui.onEdt(dialog::dispose);
        return message;
    }

    /** The rows of the table shown, its header first. */
    static List<List<Object>> rows(JTable table) {
        // The header comes first as its own row, so the expected lists begin with the column
        // names; cell values stay as the table returns them.
        List<List<Object>> rows = new ArrayList<>();
        List<Object> row = new ArrayList<>();
        for (int column = 0; column < table.getColumnCount(); column++) {
            row.add(table.getColumnName(column));
        }
        rows.add(row);
        for (int r = 0; r < table.getRowCount(); r++) {
            row = new ArrayList<>();
            for (int column = 0; column < table.getColumnCount(); column++) {
                row.add(table.getValueAt(r, column));
            }
            rows.add(row);
        }
        return rows;
    }

    @ParameterizedTest
    @EnumSource(R_SCRIPT.class)
    void eachAnalysisWritesItsFilesAndTheyShow(R_SCRIPT script) throws Exception {
        show();
        Gui.onEdt(() -> ui.getScriptChooser().setSelectedItem(script));
        typeRuns("20");
        // MC on Quality; OAT on the option shown first, A
        Gui.onEdt(() -> ui.getCriteriaSelection().setSelectedItem(uiModel.getMascModel().getCriteria(1)));
        // the analysis's argument card shows
        List<JComponent> cards = Arrays.asList(ui.getSiArgsPanel(), ui.getMcArgsPanel(), ui.getOatArgsPanel());
        // Relies on the R_SCRIPT order matching the card list: SI, MC, then OAT.
        assertTrue(cards.get(script.ordinal()).isVisible());
        // The log button stays disabled until a run has made a log.
        assertFalse(ui.getShowLogButton().isEnabled());

        Gui.later(ui.getSubmitButton()::doClick);
        Gui.waitFor(() -> scriptModel.getLog() != null);
        // The files the script model lists must equal those the script declares, and each must
        // exist in the output directory.
        assertEquals(script.getOutputFiles(), scriptModel.getOutputFiles());
        for (String name : script.getOutputFiles()) {
            assertTrue(new File(scriptModel.getOutputDirectory(), name).isFile(), name);
        }
        assertTrue(ui.getShowLogButton().isEnabled());
        // The log ends a good run with the exit line for code 0; the full log is the failure
        // message.
        assertTrue(scriptModel.getLog().contains(I18n.t("masc.rScript.log.exit", 0)), scriptModel.getLog());

        // ticking both files shows the image and the table
        Gui.onEdt(() -> ui.getOutputScriptFiles().setSelectionInterval(0, 1));
        SimpleImagePanel image = Gui.find(ui.getResultContent(), SimpleImagePanel.class);
        JLabel view = Gui.find(image, JLabel.class, l -> l.getIcon() instanceof ImageIcon);
        // The image shows at 640 pixels wide.
        assertEquals(640, view.getIcon().getIconWidth());
        List<List<Object>> rows = rows(Gui.find(ui.getResultContent(), JTable.class));
        if (script == R_SCRIPT.SI) {
            // every combination of Speed, Comfort and Cost evaluated on Overall
            assertEquals(Arrays.asList(Arrays.asList("criteria", "index"), Arrays.asList("Speed", "0.4317"),
                    Arrays.asList("Comfort", "0.1101"), Arrays.asList("Cost", "0.2159")), rows);
        } else if (script == R_SCRIPT.MC) {
            // Quality over 20 draws of Speed and Comfort
            int runs = 0;
            for (List<Object> row : rows.subList(1, rows.size())) {
                assertTrue(Arrays.asList("low", "medium", "high", "low/medium").contains(row.get(0)), row.toString());
                // Each MC row names a value or a pair of values of Quality and how many draws gave
                // it; the counts add up to the 20 runs typed.
                runs += Integer.parseInt((String) row.get(1));
            }
            assertEquals(20, runs);
        } else {
            // Overall around option A (good; Speed fast by its input, which a change of Speed's value overrides)
            assertEquals(Arrays.asList(Arrays.asList("criteria", "min", "max", "effect"),
                    Arrays.asList("Speed", "0", "2", "2"), Arrays.asList("Comfort", "1", "2", "1"),
                    Arrays.asList("Cost", "1", "2", "1")), rows);
        }
        // unticking hides them
        Gui.onEdt(() -> ui.getOutputScriptFiles().setSelectionInterval(0, 1));
        assertEquals(0, ui.getResultContent().getComponentCount());
    }

    @Test
    void aFailingRunShowsTheErrorAndOffersTheLog() throws Exception {
        // The configured command is set before show, to a path that does not exist, so the launch
        // fails.
        MascApplicationContext.getContext().getConfig().setRCommand("/no/such/Rscript");
        show();
        Gui.later(ui.getSubmitButton()::doClick);
        JDialog error = Gui.waitDialog(JOptionPane.class);
        String message = (String) Gui.find(error, JOptionPane.class).getMessage();
        // Only the first line of the command error text, built with an empty second argument, is
        // compared, as a prefix of the message.
        assertTrue(message.startsWith(I18n.t("masc.rScript.error.command", "/no/such/Rscript", "").split("\n")[0]), message);
        // the first button shows the log
        Gui.onEdt(Gui.find(error, JButton.class)::doClick);
        JDialog logs = Gui.waitDialog(JTextArea.class);
        String log = Gui.find(logs, JTextArea.class).getText();
        // The log starts with the command and --vanilla and names si.R, the script run when none
        // is chosen.
        assertTrue(log.startsWith("/no/such/Rscript --vanilla ") && log.contains("si.R"), log);
        Gui.onEdt(logs::dispose);
        assertTrue(ui.getShowLogButton().isEnabled());
        // A failed launch leaves an empty list of output files, while the log button is enabled.
        assertEquals(List.of(), scriptModel.getOutputFiles());

        // R that stops on an error
        MascApplicationContext.getContext().getConfig().setRCommand("false");
        Gui.later(ui.getSubmitButton()::doClick);
        error = Gui.waitWindow(JDialog.class, d -> Gui.find(d, JOptionPane.class) != null
                && Gui.find(d, JOptionPane.class).getMessage().equals(I18n.t("masc.rScript.error.run", 1)));
        Gui.onEdt(error::dispose);
        assertTrue(scriptModel.getLog().startsWith("false --vanilla "), scriptModel.getLog());
    }

    @Test
    void wrongArgumentsAreRefusedBeforeRRuns() throws Exception {
        // With no options, MC can still check its run count, while OAT has no option to work on.
        uiModel.getMascModel().getOptions().clear();
        show();
        Gui.onEdt(() -> ui.getScriptChooser().setSelectedItem(R_SCRIPT.MC));
        typeRuns("0");
        assertEquals(I18n.t("masc.rScript.error.nbRuns"), launchRefused());
        // no count is taken from a text that is none, as the field shows it
        for (String text : Arrays.asList("-5", "abc")) {
            // The field is set to a valid 20 first, so the refusal shows the bad text is not read
            // as a count and the earlier value is not kept either.
            typeRuns("20");
            typeRuns(text);
            assertEquals(I18n.t("masc.rScript.error.nbRuns"), launchRefused(), text);
        }
        Gui.onEdt(() -> ui.getScriptChooser().setSelectedItem(R_SCRIPT.OAT));
        assertEquals(I18n.t("masc.rScript.error.option"), launchRefused());
        // Nothing ran: no output directory was set and the log button stays disabled.
        assertNull(scriptModel.getOutputDirectory());
        assertFalse(ui.getShowLogButton().isEnabled());

        // an option added in another tab is offered when the tab shows again
        Option option = new Option("D");
        uiModel.getMascModel().getOptions().add(option);
        Gui.onEdt(ui.getHandler()::refresh);
        // After refresh the new option, the only one in the model, becomes the script model's
        // option.
        assertEquals(option, scriptModel.getOption());
    }
}
