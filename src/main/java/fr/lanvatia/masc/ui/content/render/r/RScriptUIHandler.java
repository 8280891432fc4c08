package fr.lanvatia.masc.ui.content.render.r;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.R_SCRIPT;
import fr.lanvatia.masc.model.ComputableCriteria;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.model.RScriptModel;
import fr.lanvatia.masc.model.ScaleValue;
import fr.lanvatia.masc.ui.MascHandler;
import fr.lanvatia.masc.ui.MascUIHelper;
import fr.lanvatia.masc.ui.content.render.RootCriteriaListModel;
import fr.lanvatia.masc.ui.widget.ImageGenerator;
import fr.lanvatia.masc.ui.widget.SimpleImagePanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ExecutionException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * Handler of the R tab: shows the chosen analysis's arguments, writes its inputs (computed with
 * the model's evaluation) to a new working folder, runs R on the analysis's script there in the
 * background, then offers R's log and shows the files R wrote. The last run's folder, files and
 * log are kept in the {@link RScriptModel}.
 */
public class RScriptUIHandler extends MascHandler {

    private static final Log log = LogFactory.getLog(RScriptUIHandler.class);

    /** SI evaluates every combination of the basic criteria's values up to this many, else as many random ones. */
    protected static final int MAX_COMBINATIONS = 10000;

    protected final Random random = new Random();

    protected RScriptUI ui;

    public RScriptUIHandler(RScriptUI ui) {
        this.ui = ui;
    }

    public void initUI() {
        final RScriptModel scriptModel = ui.getScriptModel();
        // nothing in the view switches the argument card, nor drops the results of another analysis
        showArguments();
        scriptModel.addPropertyChangeListener("script", e -> {
            showArguments();
            ui.getOutputScriptFilesSelectionModel().clearSelection();
        });
        // nor writes the number typed back; text that is no count gives none (0), which Launch refuses
        ui.getNbRuns().addPropertyChangeListener("model",
                e -> scriptModel.setNbRuns(e.getNewValue() == null ? 0 : ((Number) e.getNewValue()).intValue()));
        takeChoices();
    }

    protected void showArguments() {
        ui.getArgsLayout().show(ui.getArgsPanel(), ui.getScriptModel().getScript().name());
    }

    /** The criteria and option the combos show: their bindings ran before the combos had models. */
    protected void takeChoices() {
        ui.getScriptModel().setNode(ui.getCriteriaSelection().getSelectedIndex());
        ui.getScriptModel().setOption((Option) ui.getOptionsSelection().getSelectedItem());
    }

    /** Takes the model's criteria and options again (another tab may have changed them), keeping the choices still there. */
    public void refresh() {
        Object node = ui.getCriteriaSelection().getSelectedItem();
        ui.getCriteriaSelection().setModel(new RootCriteriaListModel());
        ui.getCriteriaSelection().setSelectedItem(node);
        ui.getOptionModel().refresh();
        takeChoices();
    }

    /**
     * Refuses wrong arguments; otherwise writes the analysis's inputs and script to a new working
     * folder and runs R there.
     */
    public void submit(RScriptModel scriptModel) {
        R_SCRIPT script = scriptModel.getScript();
        MascModel model = getCurrentMascModel();
        // MC studies the chosen criteria, SI and OAT the model's (first) root
        Criteria criteria = script == R_SCRIPT.MC ? scriptModel.getNode() < 0 ? null : model.getCriteria(scriptModel.getNode())
                : model.getRootCriteria().isEmpty() ? null : model.getRootCriteria().get(0);
        String refused = criteria == null ? "masc.rScript.error.criteria"
                : script == R_SCRIPT.MC && scriptModel.getNbRuns() < 1 ? "masc.rScript.error.nbRuns"
                : script == R_SCRIPT.OAT && scriptModel.getOption() == null ? "masc.rScript.error.option" : null;
        if (refused != null) {
            JOptionPane.showMessageDialog(ui, I18n.t(refused), I18n.t("masc.error.title"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        File directory = null;
        try {
            directory = Files.createTempDirectory("masc-r-").toFile();
            writeInputs(scriptModel, criteria, directory);
            // the script and the start every script sources
            for (String name : new String[]{script.getScriptName(), "common.R"}) {
                try (InputStream in = RScriptUIHandler.class.getResourceAsStream("/r/" + name)) {
                    Files.copy(in, new File(directory, name).toPath());
                }
            }
        } catch (IOException e) {
            MascUIHelper.showError(ui, I18n.t("masc.rScript.error.input", directory), e);
            return;
        }
        run(scriptModel, directory);
    }

    /**
     * Writes {@code params.csv} (name;value: title, axis, the criteria's scale value names, OAT's
     * baseline) and the analysis's input, {@code si-input.csv}, {@code mc-input.csv} (a column per
     * basic criteria, then the criteria's scale position and value; a row per combination) or
     * {@code oat-input.csv} (basic criteria, its value, the criteria's scale position and value).
     */
    protected void writeInputs(RScriptModel scriptModel, Criteria criteria, File directory) throws IOException {
        R_SCRIPT script = scriptModel.getScript();
        Option option = scriptModel.getOption();
        Object[] args = {criteria.getName(), scriptModel.getNbRuns(), option == null ? "" : option.getName()};
        StringBuilder params = new StringBuilder("name;value\ntitle;")
                .append(I18n.t("masc.rScript." + script.name() + ".title", args))
                .append("\naxis;").append(I18n.t("masc.rScript." + script.name() + ".axis", args));
        for (ScaleValue value : criteria.getScale()) {
            params.append("\nscale;").append(value.getName());
        }
        List<EditableCriteria> basics = new ArrayList<EditableCriteria>(
                addBasicCriteria(criteria, new LinkedHashSet<EditableCriteria>()));
        StringBuilder input = new StringBuilder();
        if (script == R_SCRIPT.OAT) {
            params.append("\nbaseline;").append(position(criteria, option));
            input.append("criteria;value;").append(criteria.getName()).append(";label");
            for (EditableCriteria basic : basics) {
                Option changed = option.copy(option.getName());
                // its value, not its input, is changed
                changed.setInput(basic, null);
                for (ScaleValue level : basic.getScale()) {
                    changed.setValue(basic, String.valueOf(level.getIndex()));
                    input.append('\n').append(basic.getName()).append(';').append(level.getName()).append(';')
                            .append(value(criteria, changed));
                }
            }
        } else {
            double combinations = 1;
            for (EditableCriteria basic : basics) {
                input.append(basic.getName()).append(';');
                combinations *= basic.getScale().size();
            }
            input.append(criteria.getName()).append(";label");
            // SI: every combination when there are not too many; MC: random draws
            boolean every = script == R_SCRIPT.SI && combinations <= MAX_COMBINATIONS;
            int rows = script == R_SCRIPT.MC ? scriptModel.getNbRuns() : every ? (int) combinations : MAX_COMBINATIONS;
            Option draw = new Option("");
            for (int row = 0; row < rows; row++) {
                int rest = row;
                for (int i = basics.size() - 1; i >= 0; i--) {
                    int size = basics.get(i).getScale().size();
                    draw.setValue(basics.get(i), String.valueOf(every ? rest % size : random.nextInt(size)));
                    rest /= size;
                }
                input.append('\n');
                for (EditableCriteria basic : basics) {
                    input.append(draw.getValue(basic)).append(';');
                }
                input.append(value(criteria, draw));
            }
        }
        Files.write(new File(directory, "params.csv").toPath(), (params + "\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(directory, script.name().toLowerCase(Locale.ROOT) + "-input.csv").toPath(),
                (input + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Adds the basic criteria whose values make the criteria's value, in tree order. */
    protected static Set<EditableCriteria> addBasicCriteria(Criteria criteria, Set<EditableCriteria> result) {
        if (criteria instanceof EditableCriteria) {
            EditableCriteria editable = (EditableCriteria) criteria;
            if (editable.getReference() == null) {
                result.add(editable);
            } else {
                addBasicCriteria(editable.getReference(), result);
            }
        } else {
            ComputableCriteria computable = (ComputableCriteria) criteria;
            if (computable.getLinkedCriteria() != null) {
                addBasicCriteria(computable.getLinkedCriteria(), result);
            }
            for (Criteria child : computable.getChildren()) {
                addBasicCriteria(child, result);
            }
        }
        return result;
    }

    /** The criteria's value for the option: its scale position, then its names. */
    protected static String value(Criteria criteria, Option option) {
        return position(criteria, option) + ";" + Evaluator.names(Evaluator.evaluate(criteria, option));
    }

    /** The mean scale position of the criteria's values for the option; empty when not evaluated. */
    protected static String position(Criteria criteria, Option option) {
        SortedSet<Integer> indexes = Evaluator.indexes(criteria, option);
        double sum = 0;
        for (int index : indexes) {
            sum += index;
        }
        return indexes.isEmpty() ? "" : DxiFile.number(sum / indexes.size());
    }

    /**
     * Runs the configured R command on the script in the background; then keeps the folder, the
     * files written and the log in the model, enables Logs, shows the ticked files again, and on
     * a failure offers the log.
     */
    protected void run(final RScriptModel scriptModel, final File directory) {
        final R_SCRIPT script = scriptModel.getScript();
        final List<String> command = Arrays.asList(MascApplicationContext.getContext().getConfig().getRCommand(),
                "--vanilla", new File(directory, script.getScriptName()).getPath(), directory.getPath());
        final StringBuilder text = new StringBuilder(String.join(" ", command)).append('\n');
        ui.getSubmitButton().setEnabled(false);
        ui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new SwingWorker<Integer, Void>() {
            @Override
            protected Integer doInBackground() throws Exception {
                Process process = new ProcessBuilder(command).directory(directory).redirectErrorStream(true).start();
                process.getOutputStream().close();
                text.append(new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                return process.waitFor();
            }

            @Override
            protected void done() {
                ui.getSubmitButton().setEnabled(true);
                ui.setCursor(null);
                String message;
                try {
                    int exit = get();
                    text.append(I18n.t("masc.rScript.log.exit", exit));
                    message = exit == 0 ? null : I18n.t("masc.rScript.error.run", exit);
                } catch (InterruptedException | ExecutionException e) {
                    log.error("Cannot run " + command, e);
                    text.append(e.getCause().getMessage());
                    message = I18n.t("masc.rScript.error.command", command.get(0), e.getCause().getMessage());
                }
                List<String> written = new ArrayList<String>();
                for (String name : script.getOutputFiles()) {
                    if (new File(directory, name).exists()) {
                        written.add(name);
                    }
                }
                scriptModel.setOutputDirectory(directory);
                scriptModel.setOutputFiles(written);
                scriptModel.setLog(text.toString());
                ui.getShowLogButton().setEnabled(true);
                ui.getOutputScriptFiles().repaint();
                showResults(scriptModel);
                if (message != null && JOptionPane.showConfirmDialog(ui, message, I18n.t("masc.error.title"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION) {
                    showLogs(scriptModel);
                }
            }
        }.execute();
    }

    /** Shows the last run's command line, what R printed and its exit code. */
    public void showLogs(RScriptModel scriptModel) {
        MascUIHelper.showText(ui, I18n.t("masc.rScript.log.title"), scriptModel.getLog());
    }

    /** Shows, one under the other, the ticked files the last run wrote: a PNG as an image, a CSV as a table. */
    public void showResults(RScriptModel scriptModel) {
        JPanel content = ui.getResultContent();
        content.removeAll();
        for (Object name : ui.getOutputScriptFiles().getSelectedValuesList()) {
            if (!scriptModel.getOutputFiles().contains(name)) {
                continue;
            }
            File file = new File(scriptModel.getOutputDirectory(), (String) name);
            JComponent view;
            try {
                view = file.getName().endsWith(".png") ? newImageView(file) : newTableView(file);
            } catch (IOException e) {
                log.error("Cannot read " + file, e);
                view = new JLabel(e.getMessage());
            }
            view.setBorder(BorderFactory.createTitledBorder(file.getName()));
            view.setAlignmentX(0);
            // a table no taller than needed: the space left goes to the image, for its fit to fill
            if (!(view instanceof SimpleImagePanel)) {
                view.setMaximumSize(new Dimension(Integer.MAX_VALUE, view.getPreferredSize().height));
            }
            content.add(view);
        }
        content.revalidate();
        content.repaint();
    }

    protected JComponent newImageView(File file) throws IOException {
        final BufferedImage image = ImageIO.read(file);
        SimpleImagePanel panel = new SimpleImagePanel();
        panel.setImageGenerator(new ImageGenerator() {
            @Override
            public BufferedImage getImage(double scaleFactor) {
                BufferedImage scaled = new BufferedImage(Math.max(1, (int) (image.getWidth() * scaleFactor)),
                        Math.max(1, (int) (image.getHeight() * scaleFactor)), BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = scaled.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
                g.dispose();
                return scaled;
            }

            @Override
            public Dimension getActualDimension() {
                return new Dimension(image.getWidth(), image.getHeight());
            }
        });
        return panel;
    }

    /** The CSV file (a header line, then rows, {@code ;}-separated) as a read-only table. */
    protected JComponent newTableView(File file) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        Object[][] rows = new Object[lines.size() - 1][];
        for (int i = 1; i < lines.size(); i++) {
            rows[i - 1] = lines.get(i).split(";", -1);
        }
        JTable table = new JTable(rows, lines.get(0).split(";", -1));
        table.setDefaultEditor(Object.class, null);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(table.getTableHeader(), BorderLayout.NORTH);
        panel.add(table, BorderLayout.CENTER);
        return panel;
    }
}
