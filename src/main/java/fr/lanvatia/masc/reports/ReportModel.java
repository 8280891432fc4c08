/*
 * Holds the report dialog's choices as bound bean properties: seven flags that pick the sections
 * ReportWriter writes, plus the chart image and the synoptic SVG that it turns into PNG files.
 * Each setter stores the new value and then fires a property change under the property's own name,
 * with the old and new values, so listeners can follow the dialog. Nothing here ties a flag to its
 * content: a section whose image is null is skipped by the writer.
 */
package fr.lanvatia.masc.reports;

import java.awt.image.BufferedImage;

import org.jdesktop.beans.AbstractBean;
import org.w3c.dom.svg.SVGDocument;

/**
 * The report's choices: which sections it holds, the image of the chart and the synoptic drawing
 * (null when there is none).
 */
public class ReportModel extends AbstractBean {

    /**
     * Description section: the model's text, then each criteria's name and description in tree
     * order.
     */
    protected boolean showDescription;

    protected boolean showTree;

    protected boolean showThresholds;

    protected boolean showOptions;

    protected boolean showGraphic;

    protected boolean showSynoptic;

    /**
     * The R section, which ReportWriter writes only once the R tab's last run has left an output
     * folder.
     */
    protected boolean showAs;

    /**
     * The chart as a bitmap, saved as a PNG beside the report; the graphic section is skipped
     * while this is null.
     */
    protected BufferedImage graphic;

    /**
     * Turned into a PNG beside the report when the synoptic section is ticked and this is not
     * null.
     */
    protected SVGDocument synoptic;

    public boolean isShowDescription() {
        return showDescription;
    }

    public void setShowDescription(boolean showDescription) {
        // The old value is kept so the event can carry both; the field is set before firing, so a
        // listener that calls the getter sees the new value.
        boolean old = this.showDescription;
        this.showDescription = showDescription;
        firePropertyChange("showDescription", old, showDescription);
    }

    public boolean isShowTree() {
        return showTree;
    }

    public void setShowTree(boolean showTree) {
        boolean old = this.showTree;
        this.showTree = showTree;
        firePropertyChange("showTree", old, showTree);
    }

    public boolean isShowThresholds() {
        return showThresholds;
    }

    public void setShowThresholds(boolean showThresholds) {
        boolean old = this.showThresholds;
        this.showThresholds = showThresholds;
        firePropertyChange("showThresholds", old, showThresholds);
    }

    public boolean isShowOptions() {
        return showOptions;
    }

    public void setShowOptions(boolean showOptions) {
        boolean old = this.showOptions;
        this.showOptions = showOptions;
        firePropertyChange("showOptions", old, showOptions);
    }

    public boolean isShowGraphic() {
        return showGraphic;
    }

    public void setShowGraphic(boolean showGraphic) {
        boolean old = this.showGraphic;
        this.showGraphic = showGraphic;
        firePropertyChange("showGraphic", old, showGraphic);
    }

    public boolean isShowSynoptic() {
        return showSynoptic;
    }

    public void setShowSynoptic(boolean showSynoptic) {
        boolean old = this.showSynoptic;
        this.showSynoptic = showSynoptic;
        firePropertyChange("showSynoptic", old, showSynoptic);
    }

    public boolean isShowAs() {
        return showAs;
    }

    public void setShowAs(boolean showAs) {
        boolean old = this.showAs;
        this.showAs = showAs;
        firePropertyChange("showAs", old, showAs);
    }

    public BufferedImage getGraphic() {
        return graphic;
    }

    public void setGraphic(BufferedImage graphic) {
        BufferedImage old = this.graphic;
        this.graphic = graphic;
        firePropertyChange("graphic", old, graphic);
    }

    public SVGDocument getSynoptic() {
        return synoptic;
    }

    public void setSynoptic(SVGDocument synoptic) {
        SVGDocument old = this.synoptic;
        this.synoptic = synoptic;
        firePropertyChange("synoptic", old, synoptic);
    }
}
