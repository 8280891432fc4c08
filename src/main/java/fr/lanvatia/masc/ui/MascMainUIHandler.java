/*
 * Starts the program and carries out the main window's menu and toolbar actions. initUI prepares
 * the context, file logging, locale and translations, then builds the window. Opening, saving,
 * exporting, importing, reports and the external DEXi command all work on the current model held
 * in the shared UI model. askToSave guards any action that would drop unsaved changes. The tabs
 * field is filled only when the tabs call initTabUI after a file opens, so methods that use it
 * need a file open.
 */
package fr.lanvatia.masc.ui;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.MascConfig;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.model.ScaleValue;
import fr.lanvatia.masc.reports.ReportModel;
import fr.lanvatia.masc.reports.ReportWriter;
import fr.lanvatia.masc.ui.content.MascTabs;
import fr.lanvatia.masc.ui.report.ReportUI;
import fr.reseaumexico.editor.InputDesignEditor;
import fr.reseaumexico.model.Factor;
import fr.reseaumexico.model.InputDesign;
import fr.reseaumexico.model.Scenario;
import fr.lanvatia.masc.ui.content.editor.threshold.ThresholdEditorHandler;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jaxx.runtime.context.JAXXInitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;
import org.nuiton.i18n.format.MessageFormatI18nMessageFormatter;
import org.nuiton.i18n.init.ClassPathI18nInitializer;

/**
 * The main window's handler: it starts the program and does the jobs of its menus and toolbar.
 */
public class MascMainUIHandler extends MascHandler {

    private static final Log log = LogFactory.getLog(MascMainUIHandler.class);

    /**
     * Order matches the language combo in showConfig: index 0 is the UK entry, index 1 the French
     * one.
     */
    protected static final Locale[] LOCALES = {Locale.UK, Locale.FRANCE};

    /**
     * Kept so that createUI can build a new window from the same context, as changeLanguage does.
     */
    protected JAXXInitialContext jaxxContext;

    protected MascMainUI ui;

    /** The tabs of the open model; null while no file is open. */
    protected MascTabs tabs;

    /** Starts the program: language, settings, logs, then the main window. */
    public void initUI(JAXXInitialContext jaxxContext) {
        // The context is set up first because the locale below is read from its config.
        MascApplicationContext context = MascApplicationContext.init();
        initLogs();
        Locale locale = context.getConfig().getLocale();
        Locale.setDefault(locale);
        JComponent.setDefaultLocale(locale);
        // Translations are initialised with the configured locale before createUI, so the window
        // is built with that locale already in place.
        ClassPathI18nInitializer initializer = new ClassPathI18nInitializer();
        initializer.setMessageFormatter(new MessageFormatI18nMessageFormatter());
        I18n.init(initializer, locale);
        this.jaxxContext = jaxxContext;
        // The handler is put into the context before createUI builds the window from that same
        // context.
        jaxxContext.add(this);
        createUI();
    }

    protected void initLogs() {
        Logger root = Logger.getLogger("");
        // Any FileHandler already on the root logger ends the method, so repeated calls never add
        // a second log file handler.
        for (Handler handler : root.getHandlers()) {
            if (handler instanceof FileHandler) {
                return;
            }
        }
        try {
            // The folder is made first, because FileHandler cannot create the log file in a
            // missing folder.
            MascConfig.getDirectory().mkdirs();
            // The second argument makes the handler append, so earlier runs' logs are kept.
            FileHandler handler = new FileHandler(MascConfig.getLogFile().getPath(), true);
            handler.setFormatter(new SimpleFormatter());
            root.addHandler(handler);
        } catch (IOException e) {
            // A log file that cannot be opened is only logged; startup goes on without it.
            log.error("Cannot write the log file", e);
        }
    }

    protected void createUI() {
        ui = new MascMainUI(jaxxContext);
        // The menu check box is set from the UI model's stored flag, so a rebuilt window shows the
        // same choice.
        ui.getMenuCanTransformCriteria().setSelected(getMascUIModel().isTransformCriteriaToBasic());
        updateTitle();
        // A null parent centres the window on the screen.
        ui.setLocationRelativeTo(null);
        ui.setVisible(true);
    }

    public MascMainUI getUI() {
        return ui;
    }

    protected MascConfig getConfig() {
        return MascApplicationContext.getContext().getConfig();
    }

    protected void updateTitle() {
        File file = getMascUIModel().getFile();
        // the view translates the title as a pattern: quoted, the file's name shows as it is
        getMascUIModel().setMascUITitle(file == null ? "masc.title"
                : "'" + I18n.t("masc.title.file", file.getName()).replace("'", "''") + "'");
    }

    /**
     * With unsaved changes, asks whether to save them: true when the caller may go on (saved, or
     * not to be saved), false on cancel.
     */
    protected boolean askToSave() {
        if (!getMascUIModel().isModelChanged()) {
            return true;
        }
        int answer = JOptionPane.showConfirmDialog(ui, I18n.t("masc.question.save"),
                I18n.t("masc.question.save.title"), JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            // saveFile may turn into Save As; a cancelled chooser or a failed write leaves the
            // changed flag set, so the caller is told to stop.
            saveFile();
            return !getMascUIModel().isModelChanged();
        }
        // Cancel and closing the dialog both give false.
        return answer == JOptionPane.NO_OPTION;
    }

    public void closeApplication(boolean exit) {
        if (!askToSave()) {
            return;
        }
        ui.dispose();
        // With exit false, only the window is closed and the JVM keeps running.
        if (exit) {
            exitJVM();
        }
    }

    protected void exitJVM() {
        System.exit(0);
    }

    public void openFile() {
        if (!askToSave()) {
            return;
        }
        JFileChooser chooser = MascUIHelper.createChooser("masc.file.dxi", "dxi");
        if (chooser.showOpenDialog(ui) == JFileChooser.APPROVE_OPTION) {
            openFile(chooser.getSelectedFile());
        }
    }

    /** Makes the model of this file the current one; an unreadable file changes nothing. */
    protected void openFile(File file) {
        MascModel model = readFile(file);
        if (model != null) {
            // The model and file are set first, then the title is taken from the new file and the
            // tabs are rebuilt.
            getMascUIModel().setMascModel(model, file);
            updateTitle();
            showTabs();
        }
    }

    /** Shows the tabs of the open model in the main window, in place of what it showed. */
    protected void showTabs() {
        // Old content is dropped; revalidate and repaint are needed because children changed on a
        // window that is already shown.
        ui.getContent().removeAll();
        ui.getContent().add(new MascTabs(ui), BorderLayout.CENTER);
        ui.getContent().revalidate();
        ui.getContent().repaint();
    }

    /** Called by the tabs once built: the first tab shows. */
    public void initTabUI(MascTabs tabs) {
        // Until this runs, tabs is null, so refreshTab, importThresholdFile and createReport need
        // a file to be open.
        this.tabs = tabs;
        tabs.setSelectedIndex(0);
    }

    /** Has the tab shown take the model's changes made elsewhere. */
    protected void refreshTab() {
        tabs.getSelectionModel().setSelectedIndex(tabs.getSelectedIndex());
    }

    /** The model of the file, or null when it cannot be read, after telling so. */
    protected MascModel readFile(File file) {
        try {
            return DxiFile.read(file);
        } catch (IOException e) {
            log.error("Cannot open " + file, e);
            JOptionPane.showMessageDialog(ui, I18n.t("masc.error.open", file.getName(), e.getMessage()),
                    I18n.t("masc.error.title"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    public void saveFile() {
        File file = getMascUIModel().getFile();
        if (file == null) {
            saveAsFile();
        } else {
            saveFile(file);
        }
    }

    public void saveAsFile() {
        if (!getMascUIModel().isFileOpen()) {
            JOptionPane.showMessageDialog(ui, I18n.t("masc.info.noFile"));
            return;
        }
        // A null file means the user cancelled the chooser.
        File file = MascUIHelper.chooseFileToSave(ui, "masc.file.dxi", "dxi");
        if (file != null) {
            saveFile(file);
        }
    }

    protected void saveFile(File file) {
        try {
            DxiFile.write(getCurrentMascModel(), file);
            // The file and title change only after a successful write; on failure the previous
            // file and title stay.
            getMascUIModel().setFile(file);
            updateTitle();
        } catch (IOException e) {
            MascUIHelper.showError(ui, I18n.t("masc.error.save", file.getName()), e);
        }
    }

    public void changeLanguage(Locale locale) {
        // The config is saved and the defaults are set before the window is rebuilt, so every
        // label of the new window uses the new language.
        getConfig().setLocale(locale);
        saveConfig();
        Locale.setDefault(locale);
        JComponent.setDefaultLocale(locale);
        I18n.setDefaultLocale(locale);
        ui.dispose();
        createUI();
        // The open model stays in the UI model, so only its tabs need rebuilding in the new
        // window; unsaved changes are kept and not asked about.
        if (getMascUIModel().isFileOpen()) {
            showTabs();
        }
    }

    protected void saveConfig() {
        try {
            getConfig().save();
        } catch (IOException e) {
            // A failed save is only reported; the new values stay in the config in memory.
            MascUIHelper.showError(ui, I18n.t("masc.error.config"), e);
        }
    }

    public void showConfig() {
        MascConfig config = getConfig();
        JTextField rCommand = new JTextField(config.getRCommand(), 30);
        JTextField dexiCommand = new JTextField(config.getDexiCommand(), 30);
        JTextField siteUrl = new JTextField(config.getSiteUrl(), 30);
        JTextField helpUrl = new JTextField(config.getHelpUrl(), 30);
        JComboBox<String> language = new JComboBox<String>(new String[]{
                I18n.t("masc.action.locale.uk"), I18n.t("masc.action.locale.fr")});
        // Any locale other than France selects the UK entry.
        language.setSelectedIndex(config.getLocale().equals(Locale.FRANCE) ? 1 : 0);
        // Zero rows with two columns lets the grid grow one label and field pair per row.
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        panel.add(new JLabel(I18n.t("masc.config.rCommand")));
        panel.add(rCommand);
        panel.add(new JLabel(I18n.t("masc.config.dexiCommand")));
        panel.add(dexiCommand);
        panel.add(new JLabel(I18n.t("masc.config.siteUrl")));
        panel.add(siteUrl);
        panel.add(new JLabel(I18n.t("masc.config.helpUrl")));
        panel.add(helpUrl);
        panel.add(new JLabel(I18n.t("masc.config.language")));
        panel.add(language);
        if (JOptionPane.showConfirmDialog(ui, panel, I18n.t("masc.config.title"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            // Cancel or a closed dialog stores nothing.
            return;
        }
        // Values are trimmed, so a field holding only spaces is stored empty and browse then
        // reports that no address is set.
        config.setRCommand(rCommand.getText().trim());
        config.setDexiCommand(dexiCommand.getText().trim());
        config.setSiteUrl(siteUrl.getText().trim());
        config.setHelpUrl(helpUrl.getText().trim());
        Locale locale = LOCALES[language.getSelectedIndex()];
        // The same language is just saved; a different one goes through changeLanguage, which
        // saves as well and rebuilds the window.
        if (locale.equals(I18n.getDefaultLocale())) {
            saveConfig();
        } else {
            changeLanguage(locale);
        }
    }

    public void showLogs() {
        String text;
        try {
            // The whole log file is read as UTF-8; if it cannot be read, the error message is
            // shown in its place.
            text = new String(Files.readAllBytes(MascConfig.getLogFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            text = e.getMessage();
        }
        MascUIHelper.showText(ui, I18n.t("masc.logs.title"), text);
    }

    public void showAbout() {
        Properties version = new Properties();
        try (InputStream in = MascMainUIHandler.class.getResourceAsStream("/masc-version.properties")) {
            version.load(in);
        } catch (IOException e) {
            // After a read error the dialog is still shown, with a null version.
            log.error("Cannot read the version", e);
        }
        JOptionPane.showMessageDialog(ui, I18n.t("masc.about.text", version.getProperty("version")),
                I18n.t("masc.about.title"), JOptionPane.INFORMATION_MESSAGE);
    }

    public void gotoSite() {
        browse(getConfig().getSiteUrl());
    }

    public void showHelpSite() {
        browse(getConfig().getHelpUrl());
    }

    /** Opens the address in the browser; where that cannot be done, or none is set, says so. */
    protected void browse(String address) {
        if (address.isEmpty()) {
            JOptionPane.showMessageDialog(ui, I18n.t("masc.info.noAddress"));
        } else {
            MascUIHelper.browse(ui, address);
        }
    }

    /** Writes the evaluation: a line per criteria in tree order, a column per option. */
    public void exportFile() {
        if (!getMascUIModel().isFileOpen()) {
            JOptionPane.showMessageDialog(ui, I18n.t("masc.info.nothingToExport"));
            return;
        }
        File file = MascUIHelper.chooseFileToSave(ui, "masc.file.csv", "csv");
        if (file == null) {
            return;
        }
        MascModel model = getCurrentMascModel();
        // Semicolon-separated: a header row "criteria;A;B" for options A and B, then one row per
        // criteria such as "X;names;names", each cell holding the names of the values that
        // evaluate gives.
        StringBuilder text = new StringBuilder("criteria");
        for (Option option : model.getOptions()) {
            text.append(';').append(option.getName());
        }
        for (Criteria criteria : model.getCriteria()) {
            text.append('\n').append(criteria.getName());
            for (Option option : model.getOptions()) {
                text.append(';').append(Evaluator.names(Evaluator.evaluate(criteria, option)));
            }
        }
        try {
            // A final line break is added; Files.write creates the file or replaces what it held.
            Files.write(file.toPath(), (text + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            MascUIHelper.showError(ui, I18n.t("masc.error.save", file.getName()), e);
        }
    }

    /** Adds the options of another model file to the open model, values matched by criteria name. */
    public void importFile() {
        JFileChooser chooser = MascUIHelper.createChooser("masc.file.dxi", "dxi");
        if (chooser.showOpenDialog(ui) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        MascModel other = readFile(chooser.getSelectedFile());
        if (other == null) {
            return;
        }
        for (Option otherOption : other.getOptions()) {
            // Each imported option becomes a new option with the same name; names are not checked
            // against the options already there.
            Option option = new Option(otherOption.getName());
            for (EditableCriteria otherCriteria : other.getBasicCriteria()) {
                for (EditableCriteria criteria : getCurrentMascModel().getBasicCriteria()) {
                    // Values are copied for each pair of basic criteria with equal names; a
                    // criteria with no match keeps no value in the new option.
                    if (criteria.getName().equals(otherCriteria.getName())) {
                        option.setValue(criteria, otherOption.getValue(otherCriteria));
                        option.setInput(criteria, otherOption.getInput(otherCriteria));
                    }
                }
            }
            getCurrentMascModel().getOptions().add(option);
        }
        // The tabs are refreshed after the options are added so the current tab shows them.
        setModelChanged();
        refreshTab();
    }

    public void importThresholdFile() {
        if (ThresholdEditorHandler.importFile(ui)) {
            // Index 1 is shown only when the import reports success.
            tabs.setSelectedIndex(1);
        }
    }

    /** Writes the report with every section that has something to show, and opens it. */
    public void print() {
        ReportModel report = createReport();
        // These three sections are forced on here, whatever createReport chose for them.
        report.setShowGraphic(true);
        report.setShowSynoptic(true);
        report.setShowAs(true);
        try {
            // Each call makes a new temporary folder, so earlier reports are not overwritten; the
            // file is then opened with the desktop's default application.
            File file = new File(Files.createTempDirectory("masc-report").toFile(), "report.html");
            new ReportWriter(report, getCurrentMascModel(), getMascUIModel().getScriptModel(), file).write();
            Desktop.getDesktop().open(file);
        } catch (IOException e) {
            MascUIHelper.showError(ui, I18n.t("masc.error.print"), e);
        }
    }

    /** The report dialog, every section ticked that has something to show. */
    public void generateReport() {
        ReportUI dialog = new ReportUI(ui, ui);
        dialog.setModel(createReport());
        dialog.pack();
        dialog.setLocationRelativeTo(ui);
        dialog.setVisible(true);
    }

    /** The report of the open model, with the chart and the synoptic drawing the tabs show. */
    protected ReportModel createReport() {
        MascModel model = getCurrentMascModel();
        ReportModel report = new ReportModel();
        // The chart image and synoptic document come from the tabs, so a file must be open.
        report.setGraphic(tabs.getChartUI().getHandler().getChartImage());
        report.setSynoptic(tabs.getSynopticUI().getHandler().getDocument());
        // Sections with nothing to show start off: a null or empty description, no criteria with
        // thresholds, no options, no chart or drawing, or no script output folder.
        report.setShowDescription(model.getDescription() != null && !model.getDescription().isEmpty());
        report.setShowTree(true);
        report.setShowThresholds(model.getBasicCriteria().stream().anyMatch(MascUIHelper::isCriteriaWithThreshold));
        report.setShowOptions(!model.getOptions().isEmpty());
        report.setShowGraphic(report.getGraphic() != null);
        report.setShowSynoptic(report.getSynoptic() != null);
        report.setShowAs(getMascUIModel().getScriptModel().getOutputDirectory() != null);
        return report;
    }

    /** Saves unsaved changes, then runs the configured DEXi command on the file, logging its output. */
    public void openDexi() {
        // The command works on the file on disk, so unsaved changes are saved first; if the flag
        // is still set after saving (cancelled or failed), nothing runs.
        if (getMascUIModel().isModelChanged()) {
            saveFile();
            if (getMascUIModel().isModelChanged()) {
                return;
            }
        }
        final String command = getConfig().getDexiCommand();
        try {
            // The command is passed as one program path, with the model file as its only argument;
            // error output is merged so that one reader drains both streams.
            final Process process = new ProcessBuilder(command, getMascUIModel().getFile().getPath())
                    .redirectErrorStream(true).start();
            // The reader thread logs each output line until the process closes its output; the
            // handler does not wait for the process.
            new Thread(() -> {
                try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line = output.readLine(); line != null; line = output.readLine()) {
                        log.info(command + ": " + line);
                    }
                } catch (IOException e) {
                    log.error(command, e);
                }
            }).start();
        } catch (IOException e) {
            log.error("Cannot start " + command, e);
            JOptionPane.showMessageDialog(ui, I18n.t("masc.error.dexi", command, e.getMessage()),
                    I18n.t("masc.error.title"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Gives the options editor the design of the current model: a factor per basic criteria (its
     * scale value names, or a number when it has thresholds), a scenario per option. Every change
     * made in the editor is copied back into the model's options.
     */
    public void initInputDesignEditor(InputDesignEditor editor) {
        final MascModel model = getCurrentMascModel();
        final List<EditableCriteria> criteria = model.getBasicCriteria();
        final InputDesign design = new InputDesign();
        // Factors are added in the order of the basic criteria, so factor i matches
        // criteria.get(i); the listener below depends on that to map a value event's index. A
        // criteria with thresholds gets a null value list and is entered as a number.
        for (EditableCriteria basic : criteria) {
            List<String> values = new ArrayList<String>();
            for (ScaleValue value : basic.getScale()) {
                values.add(value.getName());
            }
            design.getFactors().add(new Factor(basic.getName(),
                    MascUIHelper.isCriteriaWithThreshold(basic) ? null : values));
        }
        // Scenarios are keyed by identity, so two scenarios with the same name stay apart and a
        // renamed scenario is still found without relying on Scenario's equals.
        final Map<Scenario, Option> options = new IdentityHashMap<Scenario, Option>();
        for (Option option : model.getOptions()) {
            Scenario scenario = new Scenario(option.getName());
            for (int i = 0; i < criteria.size(); i++) {
                scenario.setValue(design.getFactors().get(i), getDesignValue(criteria.get(i), option));
            }
            design.getScenarios().add(scenario);
            options.put(scenario, option);
        }
        design.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                String property = event.getPropertyName();
                if (InputDesign.PROPERTY_VALUE.equals(property)) {
                    int index = ((IndexedPropertyChangeEvent) event).getIndex();
                    // The event source is taken as the changed scenario, and its option gets the
                    // new value for the criteria at that factor index.
                    setDesignValue(criteria.get(index), event.getNewValue(), options.get(event.getSource()));
                } else if (InputDesign.PROPERTY_SCENARIO_ADDED.equals(property)) {
                    Scenario scenario = (Scenario) event.getNewValue();
                    Option option = new Option(scenario.getName());
                    for (int i = 0; i < criteria.size(); i++) {
                        setDesignValue(criteria.get(i), scenario.getValue(design.getFactors().get(i)), option);
                    }
                    model.getOptions().add(option);
                    options.put(scenario, option);
                } else if (InputDesign.PROPERTY_SCENARIO_CLONED.equals(property)) {
                    Scenario scenario = (Scenario) event.getNewValue();
                    // The old value is the scenario that was cloned; its option is copied under
                    // the new name.
                    Option option = options.get(event.getOldValue()).copy(scenario.getName());
                    model.getOptions().add(option);
                    options.put(scenario, option);
                } else if (InputDesign.PROPERTY_SCENARIO_RENAMED.equals(property)) {
                    Scenario scenario = (Scenario) event.getNewValue();
                    options.get(scenario).setName(scenario.getName());
                } else if (InputDesign.PROPERTY_SCENARIO_REMOVED.equals(property)) {
                    // The option is removed from the map and from the model in one step.
                    model.getOptions().remove(options.remove(event.getOldValue()));
                }
                // Any event from the design, whatever its name, marks the model changed.
                setModelChanged();
            }
        });
        // The listener is attached before the editor gets the design, so every change made in the
        // editor is seen.
        editor.setInputDesign(design);
    }

    /**
     * The value of a basic criteria for an option as the design shows it: the numeric input of a
     * criteria with thresholds, else the names of its values joined by "/" (null for none).
     */
    protected Object getDesignValue(EditableCriteria criteria, Option option) {
        if (MascUIHelper.isCriteriaWithThreshold(criteria)) {
            return option.getInput(criteria);
        }
        String names = Evaluator.names(Evaluator.evaluate(criteria, option));
        // An empty string of names becomes null, so the design shows no value.
        return names.isEmpty() ? null : names;
    }

    /**
     * Sets a design value (as {@link #getDesignValue} gives it) into the option: a number also sets
     * the value to its class, and no number leaves no value.
     */
    protected void setDesignValue(EditableCriteria criteria, Object value, Option option) {
        if (MascUIHelper.isCriteriaWithThreshold(criteria)) {
            // The input is set before the value is computed, because Evaluator.indexes reads the
            // option's new input; a null input clears the value to "".
            option.setInput(criteria, (Double) value);
            option.setValue(criteria, value == null ? "" : Evaluator.formatValue(Evaluator.indexes(criteria, option)));
            return;
        }
        // A sorted set drops duplicates: "low/high/low" with low at index 0 and high at index 2
        // gives {0, 2}. Unknown names are skipped, and a null value gives an empty set.
        SortedSet<Integer> indexes = new TreeSet<Integer>();
        for (String name : value == null ? new String[0] : ((String) value).split("/")) {
            for (ScaleValue scaleValue : criteria.getScale()) {
                if (scaleValue.getName().equals(name)) {
                    indexes.add(scaleValue.getIndex());
                }
            }
        }
        option.setValue(criteria, Evaluator.formatValue(indexes));
    }
}
