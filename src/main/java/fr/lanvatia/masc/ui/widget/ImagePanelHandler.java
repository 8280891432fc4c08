package fr.lanvatia.masc.ui.widget;

import fr.lanvatia.masc.ui.MascUIHelper;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import jaxx.runtime.context.JAXXInitialContext;

import org.nuiton.i18n.I18n;

/**
 * What the image panels share: the viewer (the image in a scroll pane) with its popup menu, the
 * zoom actions of the toolbar and menu, and the export to a PNG file.
 */
public abstract class ImagePanelHandler {

    /** Each zoom in multiplies the factor by this, each zoom out divides it. */
    protected static final double ZOOM_STEP = 1.25;

    protected ImagePanel ui;

    protected JScrollPane viewer;

    protected ImagePanelMenu menu;

    /** The panel's model does not exist yet: the panel creates its handler first. */
    public ImagePanelHandler(ImagePanel ui) {
        this.ui = ui;
    }

    /** The image component put in the viewer. */
    protected abstract JComponent createView();

    /** Shows the image again after a change of the model. */
    protected abstract void updateViewer();

    /** Writes the image to this PNG file. */
    protected abstract void write(File file) throws Exception;

    public abstract void zoomFit();

    /**
     * Called twice (by ImagePanel, then by its subclass): only the first call listens to the model
     * and installs the popup menu on the viewer.
     */
    public void initUI() {
        if (menu != null) {
            return;
        }
        getModel().addPropertyChangeListener(e -> updateViewer());
        updateViewer();
        menu = new ImagePanelMenu(new JAXXInitialContext().add(this).add(getModel()));
        viewer.setComponentPopupMenu(menu);
    }

    public JComponent getViewer() {
        if (viewer == null) {
            JComponent view = createView();
            // a right click on the image shows the viewer's menu
            view.setInheritsPopupMenu(true);
            viewer = new JScrollPane(view);
        }
        return viewer;
    }

    public ImagePanelModel getModel() {
        return ui.getModel();
    }

    public void zoomIn() {
        setZoomFactor(Math.round(getModel().getZoomFactor() * ZOOM_STEP * 100) / 100d);
    }

    public void zoomOut() {
        setZoomFactor(Math.round(getModel().getZoomFactor() / ZOOM_STEP * 100) / 100d);
    }

    public void zoomActual() {
        setZoomFactor(1);
    }

    /** Sets the zoom factor within the bounds of the toolbar's spinner. */
    protected void setZoomFactor(double zoomFactor) {
        getModel().setZoomFactor(Math.max(0.1, Math.min(100, zoomFactor)));
    }

    /** Asks for a file, then writes the image in it as PNG. */
    public void exportAsFile() {
        File file = MascUIHelper.chooseFileToSave(ui, "masc.file.png", "png");
        if (file == null) {
            return;
        }
        try {
            write(file);
        } catch (Exception e) {
            MascUIHelper.showError(ui, I18n.t("masc.error.exportImage", file.getName()), e);
        }
    }
}
