/*
 * Checks start-up from the program's entry point and the blocking of the error dialog helper,
 * closing every window after each test so the next one begins with none showing.
 */
package fr.lanvatia.masc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvatia.masc.ui.MascMainUI;
import fr.lanvatia.masc.ui.MascUIHelper;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.jdesktop.swingx.JXErrorPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RunMascTest {

    @AfterEach
    void closeWindows() throws Exception {
        Gui.closeAll();
    }

    @Test
    void startShowsTheMainWindowWithNoFileOpen() throws Exception {
        // Deletes the saved settings first, so the window opens with default settings instead of
        // what an earlier test saved.
        Gui.resetSettings();
        RunMasc.main();
        // main returns no window, so the test polls the open windows for up to ten seconds.
        MascMainUI ui = Gui.waitWindow(MascMainUI.class, w -> true);
        Gui.flush();
        assertEquals("File", ui.getMenuFile().getText());
        assertEquals("Help", ui.getMenuHelp().getText());
        assertEquals(18, ui.getMenuFile().getMenuComponentCount());
        assertTrue(ui.getLblSelectFile().isShowing());
        for (JMenuItem item : new JMenuItem[]{ui.getMenuFileSave(), ui.getMenuFilePrint(), ui.getMenuFileImport(),
                ui.getMenuFileImportThreshold(), ui.getMenuGenerateReport(), ui.getMenuOpenDexi()}) {
            assertFalse(item.isEnabled(), item.getName());
        }
        assertFalse(ui.getToolSave().isEnabled());
        assertFalse(ui.getToolDexi().isEnabled());
        assertTrue(ui.getMenuFileOpen().isEnabled());
    }

    @Test
    void showErrorShowsTheErrorUntilClosed() throws Exception {
        // An array, so the lambda on the event thread can set a flag the test thread reads.
        boolean[] returned = new boolean[1];
        Gui.later(() -> {
            MascUIHelper.showError(null, "Error", new IllegalStateException("boom"));
            returned[0] = true;
        });
        JDialog dialog = Gui.waitDialog(JXErrorPane.class);
        assertEquals("boom", Gui.find(dialog, JXErrorPane.class).getErrorInfo().getBasicErrorMessage());
        // Still false while the dialog shows: showError has not returned yet.
        assertFalse(returned[0]);
        Gui.onEdt(dialog::dispose);
        // The empty task queued by flush runs only after the lambda ends, so returned is set by
        // then.
        Gui.flush();
        assertTrue(returned[0]);
    }
}
