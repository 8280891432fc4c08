/*
 * Drives the main window through MascMainUIHandler and checks the tab pane that appears once a
 * model file is opened: its eight tabs, the comment tab bound to the model description, and the
 * rebuilt tabs after a language switch. Each test starts the window in start, opens a file by name
 * against the temporary directory with Gui.open, and closes every window in close. The tab pane is
 * looked up again with tabs() after each step, because opening another file or switching language
 * replaces the component.
 */
package fr.lanvatia.masc.ui.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvatia.masc.Gui;
import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.ui.MascMainUI;
import fr.lanvatia.masc.ui.MascMainUIHandler;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MascTabsTest {

    @TempDir
    Path dir;

    /**
     * JUnit creates a new test instance for each test method by default, so each test gets its own
     * handler.
     */
    MascMainUIHandler handler = new MascMainUIHandler();

    MascMainUI ui;

    MascUIModel model;

    @BeforeEach
    void start() throws Exception {
        ui = Gui.start(handler);
        // The UI model is taken from the handler after start; the assertions on descriptions,
        // changes and the model instance all read this object.
        model = handler.getMascUIModel();
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    MascTabs tabs() {
        // Searches from handler.getUI() rather than the ui field, so the pane is still found after
        // a language switch has replaced the main window.
        return Gui.find(handler.getUI(), MascTabs.class);
    }

    @Test
    void openShowsTheEightTabsOfTheModel() throws Exception {
        Gui.open(ui, "test.dxi", dir);
        MascTabs tabs = tabs();
        assertFalse(ui.getLblSelectFile().isShowing());
        assertEquals(8, tabs.getTabCount());
        assertEquals("Model", tabs.getTitleAt(0));
        assertEquals("Comment", tabs.getTitleAt(7));
        assertEquals(0, tabs.getSelectedIndex());
        assertTrue(tabs.getMascModelEditor().isShowing());
        assertEquals("A small model for the tests", tabs.getTabCommentUI().getComment().getText());
        Gui.open(ui, "import.dxi", dir);
        // Opening a second file builds a new MascTabs, so the reference taken after the first open
        // no longer points at the shown pane.
        assertNotSame(tabs, tabs());
        assertEquals(model.getMascModel().getDescription(), tabs().getTabCommentUI().getComment().getText());
    }

    @Test
    void theCommentEditsTheDescriptionThatSaveWrites() throws Exception {
        File file = Gui.open(ui, "test.dxi", dir);
        Gui.onEdt(() -> {
            tabs().setSelectedIndex(7);
            tabs().getTabCommentUI().getComment().setText("new comment");
        });
        // Setting the comment text is enough to mark the model changed; the save button then
        // writes it, and reading the file back with DxiFile.read shows it as the description.
        assertTrue(model.isModelChanged());
        Gui.onEdt(ui.getToolSave()::doClick);
        assertEquals("new comment", DxiFile.read(file).getDescription());
    }

    @Test
    void aLanguageSwitchShowsTheTabsAgain() throws Exception {
        Gui.open(ui, "test.dxi", dir);
        Object mascModel = model.getMascModel();
        Gui.onEdt(ui.getMenuApplicationLanguageFR()::doClick);
        // The switch rebuilds the main window, yet the assertion on mascModel below shows the
        // loaded MascModel instance is kept across it.
        assertNotSame(ui, handler.getUI());
        assertEquals(8, tabs().getTabCount());
        assertEquals("Modèle", tabs().getTitleAt(0));
        assertSame(mascModel, model.getMascModel());
    }
}
