/*
 * Runs the main window end to end. The handler starts the UI, test.dxi is opened into a temporary
 * folder, the R script tab is run until it logs, and the report dialog is then confirmed with the
 * description and options sections unticked. The test reads the report.html written next to its
 * images and checks its sections, their order, and the tables and pictures it holds.
 */
package fr.lanvatia.masc.ui.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvatia.masc.Gui;
import fr.lanvatia.masc.model.RScriptModel;
import fr.lanvatia.masc.ui.MascMainUI;
import fr.lanvatia.masc.ui.MascMainUIHandler;
import fr.lanvatia.masc.ui.content.MascTabs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportTest {

    @TempDir
    Path dir;

    MascMainUIHandler handler = new MascMainUIHandler();

    MascMainUI ui;

    @BeforeEach
    void start() throws Exception {
        ui = Gui.start(handler);
        Gui.open(ui, "test.dxi", dir);
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    void theReportHoldsTheSectionsTickedAndTheirImages() throws Exception {
        MascTabs tabs = Gui.find(ui, MascTabs.class);
        RScriptModel scriptModel = handler.getMascUIModel().getScriptModel();
        // Renaming a criteria with an ampersand checks that the indices table escapes it as &amp;
        // in the HTML.
        handler.getCurrentMascModel().getCriteria(3).setName("Soil & water");
        Gui.onEdt(() -> tabs.setSelectedIndex(6));
        // Tab 6 is the R script tab. Submitting there is queued, and a non-null log is taken as
        // the run having finished with sensitivity indices for the report.
        Gui.later(tabs.getRScriptUI().getSubmitButton()::doClick);
        Gui.waitFor(() -> scriptModel.getLog() != null);
        Gui.later(ui.getToolReport()::doClick);
        ReportUI dialog = Gui.waitWindow(ReportUI.class, d -> true);
        // No chart was drawn in this session, so the dialog disables the graphic section.
        assertFalse(dialog.getShowGraphic().isEnabled(), "no chart drawn");
        assertTrue(dialog.getShowSynoptic().isSelected());
        Gui.onEdt(() -> {
            dialog.getShowDescription().doClick();
            dialog.getShowOptions().doClick();
        });
        Gui.later(dialog.getConfirmAction()::doClick);
        // The chosen name has no extension: the report is written as report.html, and each image
        // name starts with report- followed by its section.
        Gui.chooseFile(dir.resolve("report").toFile());
        File html = dir.resolve("report.html").toFile();
        // The dialog closes once writing is done, and only then is the file read.
        Gui.waitFor(() -> !dialog.isShowing());
        String text = Files.readString(html.toPath());
        assertFalse(text.contains("<h2>Description"), text);
        assertTrue(text.indexOf("<h2>Tree of criteria") < text.indexOf("<h2>Thresholds"), text);
        assertFalse(text.contains("<h2>Options"));
        assertTrue(text.contains("<img src=\"report-synoptic.png\">"));
        assertTrue(ImageIO.read(dir.resolve("report-synoptic.png").toFile()).getWidth() > 0);
        assertFalse(text.contains("graphic"));
        assertTrue(text.contains("<td>Speed</td><td>km/h</td><td>50</td><td>100</td>"), text);
        assertTrue(text.indexOf("<h2>Synoptic") < text.indexOf("<h2>Sensitivity"));
        assertTrue(text.contains("<img src=\"report-si-indices.png\">"));
        assertTrue(Files.exists(dir.resolve("report-si-indices.png")));
        assertTrue(text.contains("<tr><td>criteria</td><td>index</td></tr>"), "the indices table");
        assertTrue(text.contains("<tr><td>Soil &amp; water</td><td>0.1101</td></tr>"), text);
    }
}
