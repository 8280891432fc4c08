/*
 * Drives the report dialog: cancel closes it, while generating asks for an HTML file, writes the
 * report into it and closes only once writing succeeds.
 */
package fr.lanvatia.masc.ui.report;

import fr.lanvatia.masc.reports.ReportWriter;
import fr.lanvatia.masc.ui.MascHandler;
import fr.lanvatia.masc.ui.MascUIHelper;

import java.io.File;
import java.io.IOException;

import org.nuiton.i18n.I18n;

/**
 * The report dialog's handler: OK asks for the HTML file and writes the report in it.
 */
public class ReportUIHandler extends MascHandler {

    protected final ReportUI ui;

    public ReportUIHandler(ReportUI ui) {
        this.ui = ui;
    }

    public void cancel() {
        ui.dispose();
    }

    public void generateReport() {
        File file = MascUIHelper.chooseFileToSave(ui, "masc.file.html", "html");
        // No file chosen: the dialog stays open.
        if (file == null) {
            return;
        }
        try {
            new ReportWriter(ui.getModel(), getCurrentMascModel(), getMascUIModel().getScriptModel(), file).write();
            ui.dispose();
        } catch (IOException e) {
            // The dialog stays open after a failed write, and the message names the file.
            MascUIHelper.showError(ui, I18n.t("masc.error.save", file.getName()), e);
        }
    }
}
