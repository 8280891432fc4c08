/*
 * Starts the desktop application. A static block lists translation keys, then main installs a
 * process-wide handler that logs uncaught exceptions and shows them in an error dialog, and
 * schedules building the main window on the Swing event thread. If building the UI throws, the
 * error is logged and shown, and the process exits with status 1.
 */
package fr.lanvatia.masc;

import fr.lanvatia.masc.ui.MascMainUIHandler;
import fr.lanvatia.masc.ui.MascUIHelper;

import javax.swing.SwingUtilities;

import jaxx.runtime.context.JAXXInitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

public class RunMasc {

    /** Logger for this class */
    private static Log log = LogFactory.getLog(RunMasc.class);

    static {
        // n_ marks each key without translating it, so keys that are looked up only at run time
        // are still collected into the translation files.
        I18n.n_("jmexico.action.add.scenario");
        I18n.n_("jmexico.action.clone.scenario");
        I18n.n_("jmexico.action.rename.scenario");
        I18n.n_("jmexico.action.remove.scenario");
        I18n.n_("jmexico.action.import.scenario");
        I18n.n_("jmexico.action.export.scenario");

        I18n.n_("jmexico.error.scenario.name.required");
        I18n.n_("jmexico.error.scenario.name.used");
        I18n.n_("jmexico.error.scenario.not.selected");
        I18n.n_("jmexico.factor.name");

        I18n.n_("jmexico.label.scenario.add.name");
        I18n.n_("jmexico.label.scenario.clone.name");
        I18n.n_("jmexico.label.scenario.clone.selected");
        I18n.n_("jmexico.label.scenario.rename.name");
        I18n.n_("jmexico.label.scenario.rename.selected");
        I18n.n_("jmexico.label.scenario.remove.selected");
        I18n.n_("jmexico.label.scenario.import.name");
        I18n.n_("jmexico.label.scenario.export.selected");
        I18n.n_("jmexico.label.scenario.import.file");

        I18n.n_("jmexico.title.scenario.add");
        I18n.n_("jmexico.title.scenario.clone");
        I18n.n_("jmexico.title.scenario.rename");
        I18n.n_("jmexico.title.scenario.remove");
        I18n.n_("jmexico.title.scenario.import");
        I18n.n_("jmexico.title.scenario.export");
        I18n.n_("jmexico.title.error");

        I18n.n_("jmexico.config.scenario.extension");
        I18n.n_("jmexico.config.scenario.extension.description");
        I18n.n_("jmexico.config.scenario.extension.csv.description");
        I18n.n_("jmexico.info.scenario.export.filename");
        I18n.n_("jmexico.title.importScenario");

        I18n.n_("jmexico.warning.factor.not.imported");

        I18n.n_("masc.report.as");
        I18n.n_("masc.report.description");
        I18n.n_("masc.report.graphic");
        I18n.n_("masc.report.options");
        I18n.n_("masc.report.criteria");
        I18n.n_("masc.report.synoptic");
        I18n.n_("masc.report.threshold");
        I18n.n_("masc.report.unit");
        I18n.n_("masc.report.treeDescription");
        I18n.n_("masc.report.tree");
    }

    public static void main(String ... args) {
        // This handler is installed before any UI work, so exceptions on any thread, the event
        // thread included, reach the log and a dialog. The null parent means the dialog is not
        // anchored to any window.
        Thread.setDefaultUncaughtExceptionHandler( new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                String errorMsg = "Error";
                log.error(errorMsg, e);
                MascUIHelper.showError(null, errorMsg, e);
            }
        });

        // invokeLater makes Swing components be created on the event dispatch thread, and main
        // returns right away.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    JAXXInitialContext jaxxContext = new JAXXInitialContext();
                    MascMainUIHandler mainHandler = new MascMainUIHandler();
                    mainHandler.initUI(jaxxContext);
                } catch (Exception e) {
                    String errorMsg = "Error";
                    log.error(errorMsg, e);
                    MascUIHelper.showError(null, errorMsg, e);
                    System.exit(1);
                }
            }
        });

    }
}
