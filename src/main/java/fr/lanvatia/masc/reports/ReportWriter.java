/*
 * Builds one HTML page for a model in a StringBuilder and writes it as UTF-8 in one step at the
 * end of write. write opens the page with the escaped model name, then adds each section whose
 * flag is set in the ReportModel, in a fixed order: description, tree, thresholds, options, chart,
 * synoptic, R outputs. The chart, the synoptic and each PNG of the last R run become image files
 * named after the report and placed in its folder, and the page refers to them by bare file name;
 * other R outputs become tables split on semicolons. Names, descriptions and cells go through
 * escape before they enter the page.
 */
package fr.lanvatia.masc.reports;

import fr.lanvatia.masc.model.ComputableCriteria;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.model.RScriptModel;
import fr.lanvatia.masc.model.ScaleValue;
import fr.lanvatia.masc.ui.widget.SvgImagePanelHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import org.nuiton.i18n.I18n;

/**
 * Writes the report of a model as an HTML file, the images it shows beside it: the sections
 * ticked in the report's model, in the dialog's order.
 */
public class ReportWriter {

    protected final ReportModel report;

    protected final MascModel model;

    /** The R tab's choices, with what its last run wrote. */
    protected final RScriptModel scriptModel;

    /**
     * The HTML file; its folder and its name without extension also place and name every image
     * written.
     */
    protected final File file;

    /**
     * Never cleared, so each writer serves one call of write; the page reaches disk only in the
     * last step.
     */
    protected final StringBuilder html = new StringBuilder();

    public ReportWriter(ReportModel report, MascModel model, RScriptModel scriptModel, File file) {
        this.report = report;
        this.model = model;
        this.scriptModel = scriptModel;
        this.file = file;
    }

    public void write() throws IOException {
        // The model name is used twice, as the window title and as the top heading, and a null
        // name gives empty ones.
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>").append(escape(model.getName()))
                .append("</title></head><body>\n<h1>").append(escape(model.getName())).append("</h1>\n");
        if (report.isShowDescription()) {
            writeDescription();
        }
        if (report.isShowTree()) {
            heading("masc.report.tree");
            html.append("<ul>\n");
            for (Criteria criteria : model.getRootCriteria()) {
                writeTree(criteria, null);
            }
            html.append("</ul>\n");
        }
        if (report.isShowThresholds()) {
            writeThresholds();
        }
        if (report.isShowOptions()) {
            writeOptions();
        }
        // Both the tick and an image are needed; a ticked section with no chart adds no heading.
        if (report.isShowGraphic() && report.getGraphic() != null) {
            heading("masc.report.graphic");
            File image = imageFile("graphic");
            // The image file is written before the tag pointing at it, so an IOException here
            // stops write before the HTML file is written.
            ImageIO.write(report.getGraphic(), "png", image);
            writeImage(image);
        }
        if (report.isShowSynoptic() && report.getSynoptic() != null) {
            heading("masc.report.synoptic");
            File image = imageFile("synoptic");
            SvgImagePanelHandler.writePng(report.getSynoptic(), null, image);
            writeImage(image);
        }
        // A null output folder means no R run yet, so the section is left out even when ticked.
        if (report.isShowAs() && scriptModel.getOutputDirectory() != null) {
            writeAs();
        }
        html.append("</body></html>\n");
        // The bytes are UTF-8 to match the meta charset declared in the head.
        Files.write(file.toPath(), html.toString().getBytes(StandardCharsets.UTF_8));
    }

    protected void heading(String key) {
        html.append("<h2>").append(escape(I18n.t(key))).append("</h2>\n");
    }

    protected void writeDescription() {
        heading("masc.report.description");
        html.append("<p>").append(escape(model.getDescription())).append("</p>\n<h3>")
                .append(escape(I18n.t("masc.report.treeDescription"))).append("</h3>\n<dl>\n");
        for (Criteria criteria : model.getCriteria()) {
            html.append("<dt>").append(escape(criteria.getName())).append("</dt><dd>")
                    .append(escape(criteria.getDescription())).append("</dd>\n");
        }
        html.append("</dl>\n");
    }

    /** A criteria with its weight in its parent and its scale, then its children. */
    protected void writeTree(Criteria criteria, String weight) {
        html.append("<li><b>").append(escape(criteria.getName())).append("</b>");
        // Roots are passed a null weight, as is any child past the end of its parent's weights, so
        // they show no percentage.
        if (weight != null) {
            html.append(" (").append(weight).append(" %)");
        }
        html.append(": ");
        for (ScaleValue value : criteria.getScale()) {
            // A comma goes before every value but the one of index 0: a scale low, medium, high
            // prints "low, medium, high".
            html.append(value.getIndex() > 0 ? ", " : "").append(escape(value.getName()));
        }
        // A nested list is opened only when there are children, so leaves and childless aggregates
        // end their item directly.
        if (criteria instanceof ComputableCriteria && !((ComputableCriteria) criteria).getChildren().isEmpty()) {
            ComputableCriteria computable = (ComputableCriteria) criteria;
            html.append("\n<ul>\n");
            for (int i = 0; i < computable.getChildren().size(); i++) {
                // Weights pair with children by position: with three children and two weights, the
                // third child gets none.
                writeTree(computable.getChildren().get(i), i < computable.getWeights().size()
                        ? DxiFile.number(computable.getWeights().get(i)) : null);
            }
            html.append("</ul>");
        }
        html.append("</li>\n");
    }

    protected void writeThresholds() {
        heading("masc.report.threshold");
        // The header has only two columns; the thresholds follow in unheaded cells, as many per
        // row as the criteria has.
        html.append("<table border=\"1\">\n<tr><th>").append(escape(I18n.t("masc.report.criteria")))
                .append("</th><th>").append(escape(I18n.t("masc.report.unit"))).append("</th></tr>\n");
        // Only basic criteria are listed, so reference leaves do not repeat their source's
        // thresholds.
        for (EditableCriteria criteria : model.getBasicCriteria()) {
            html.append("<tr><td>").append(escape(criteria.getName())).append("</td><td>")
                    .append(escape(criteria.getUnit())).append("</td>");
            for (double threshold : criteria.getThresholds()) {
                html.append("<td>").append(DxiFile.number(threshold)).append("</td>");
            }
            html.append("</tr>\n");
        }
        html.append("</table>\n");
    }

    /** A line per criteria, a column per option: the numeric input, if any, then the value. */
    protected void writeOptions() {
        heading("masc.report.options");
        html.append("<table border=\"1\">\n<tr><th>").append(escape(I18n.t("masc.report.criteria"))).append("</th>");
        for (Option option : model.getOptions()) {
            html.append("<th>").append(escape(option.getName())).append("</th>");
        }
        html.append("</tr>\n");
        for (Criteria criteria : model.getCriteria()) {
            html.append("<tr><td>").append(escape(criteria.getName())).append("</td>");
            for (Option option : model.getOptions()) {
                // The input is shown only for an EditableCriteria, as number and unit before the
                // evaluated value, for example "12.5 kg: high".
                Double input = option.getInput(criteria);
                html.append("<td>");
                if (input != null && criteria instanceof EditableCriteria) {
                    html.append(DxiFile.number(input)).append(' ')
                            .append(escape(((EditableCriteria) criteria).getUnit())).append(": ");
                }
                // The cell's value is evaluated for every criteria, so aggregated ones show their
                // computed values, not stored text.
                html.append(escape(Evaluator.names(Evaluator.evaluate(criteria, option)))).append("</td>");
            }
            html.append("</tr>\n");
        }
        html.append("</table>\n");
    }

    /** The files the R tab's last run wrote: a PNG image copied beside the report, a CSV table. */
    protected void writeAs() throws IOException {
        heading("masc.report.as");
        for (String name : scriptModel.getOutputFiles()) {
            File output = new File(scriptModel.getOutputDirectory(), name);
            html.append("<h3>").append(escape(name)).append("</h3>\n");
            // Only the ".png" suffix picks the image path; every other file is read as
            // semicolon-separated text.
            if (name.endsWith(".png")) {
                // "plot.png" beside a report "report.html" becomes "report-plot.png"; the copy
                // replaces any file left by an earlier report.
                File image = imageFile(name.substring(0, name.length() - 4));
                Files.copy(output.toPath(), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
                writeImage(image);
            } else {
                html.append("<table border=\"1\">\n");
                for (String line : Files.readAllLines(output.toPath(), StandardCharsets.UTF_8)) {
                    html.append("<tr>");
                    // The -1 limit keeps trailing empty cells: "a;;" gives three cells, "a", ""
                    // and "".
                    for (String cell : line.split(";", -1)) {
                        html.append("<td>").append(escape(cell)).append("</td>");
                    }
                    html.append("</tr>\n");
                }
                html.append("</table>\n");
            }
        }
    }

    /** The file of an image beside the report. */
    protected File imageFile(String name) {
        // The text after the last dot is dropped: "my.report.html" gives "my.report", and a name
        // without a dot is kept whole.
        String base = file.getName().contains(".") ? file.getName().substring(0, file.getName().lastIndexOf('.'))
                : file.getName();
        return new File(file.getParentFile(), base + "-" + name + ".png");
    }

    /** Shows the image of this file. */
    protected void writeImage(File image) {
        // A bare file name makes the browser resolve the image in the HTML file's own folder.
        html.append("<p><img src=\"").append(escape(image.getName())).append("\"></p>\n");
    }

    /**
     * Null becomes empty text; "&" is replaced first so the entities added next are not escaped
     * twice: "a<b" gives "a&amp;lt;" never, only "a&lt;b".
     */
    protected static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
