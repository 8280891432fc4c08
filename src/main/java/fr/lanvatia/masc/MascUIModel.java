/*
 * Holds the state the views bind to as bean properties, and each setter fires a property change so
 * bound views refresh. Opening a file goes through setMascModel, which swaps in the model and
 * fresh R and synoptic settings, then clears the changed flag and marks a file open. Saving under
 * a new name goes through setFile. The file, script and synoptic settings fire no change events of
 * their own, so a listener learns of them through the mascModel or modelChanged events.
 */
package fr.lanvatia.masc;

import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.RScriptModel;
import fr.lanvatia.masc.synoptic.SynopticModel;

import java.io.File;

import org.jdesktop.beans.AbstractBean;

/**
 * The state of the running program that its views bind to: the open file and its model, whether
 * it changed, and the user's display choices.
 */
public class MascUIModel extends AbstractBean {

    protected String mascUITitle = "masc.title";

    protected boolean modelChanged;

    protected boolean fileOpen;

    protected boolean transformCriteriaToBasic;

    protected boolean showThresholdHelp = true;

    protected boolean showSynopticHelp = true;

    protected File file;

    /**
     * Before any file is opened, getMascModel returns this empty model rather than null, while
     * fileOpen stays false until setMascModel.
     */
    protected MascModel mascModel = new MascModel();

    protected RScriptModel scriptModel = new RScriptModel();

    protected SynopticModel synopticModel = new SynopticModel();

    public String getMascUITitle() {
        return mascUITitle;
    }

    public void setMascUITitle(String mascUITitle) {
        String old = this.mascUITitle;
        this.mascUITitle = mascUITitle;
        firePropertyChange("mascUITitle", old, mascUITitle);
    }

    public boolean isModelChanged() {
        return modelChanged;
    }

    public void setModelChanged(boolean modelChanged) {
        boolean old = this.modelChanged;
        this.modelChanged = modelChanged;
        firePropertyChange("modelChanged", old, modelChanged);
    }

    public boolean isFileOpen() {
        return fileOpen;
    }

    public void setFileOpen(boolean fileOpen) {
        boolean old = this.fileOpen;
        this.fileOpen = fileOpen;
        firePropertyChange("fileOpen", old, fileOpen);
    }

    public boolean isTransformCriteriaToBasic() {
        return transformCriteriaToBasic;
    }

    public void setTransformCriteriaToBasic(boolean transformCriteriaToBasic) {
        boolean old = this.transformCriteriaToBasic;
        this.transformCriteriaToBasic = transformCriteriaToBasic;
        firePropertyChange("transformCriteriaToBasic", old, transformCriteriaToBasic);
    }

    public boolean isShowThresholdHelp() {
        return showThresholdHelp;
    }

    public void setShowThresholdHelp(boolean showThresholdHelp) {
        boolean old = this.showThresholdHelp;
        this.showThresholdHelp = showThresholdHelp;
        firePropertyChange("showThresholdHelp", old, showThresholdHelp);
    }

    public boolean isShowSynopticHelp() {
        return showSynopticHelp;
    }

    public void setShowSynopticHelp(boolean showSynopticHelp) {
        boolean old = this.showSynopticHelp;
        this.showSynopticHelp = showSynopticHelp;
        firePropertyChange("showSynopticHelp", old, showSynopticHelp);
    }

    public File getFile() {
        return file;
    }

    public MascModel getMascModel() {
        return mascModel;
    }

    public RScriptModel getScriptModel() {
        return scriptModel;
    }

    public SynopticModel getSynopticModel() {
        return synopticModel;
    }

    /**
     * Makes the model read from this file the current one, with new R and synoptic settings for
     * it; it is unchanged.
     */
    public void setMascModel(MascModel mascModel, File file) {
        // The R and synoptic settings are replaced before the mascModel event fires, so a listener
        // reacting to it already sees the settings that belong to the new model.
        this.file = file;
        this.scriptModel = new RScriptModel();
        this.synopticModel = new SynopticModel();
        MascModel old = this.mascModel;
        this.mascModel = mascModel;
        firePropertyChange("mascModel", old, mascModel);
        // These two events fire after mascModel, so their listeners see the new model already in
        // place.
        setModelChanged(false);
        setFileOpen(true);
    }

    /** The file is now saved under this name. */
    public void setFile(File file) {
        // Only modelChanged fires here, so a listener that shows the file must react to that
        // event.
        this.file = file;
        setModelChanged(false);
    }
}
