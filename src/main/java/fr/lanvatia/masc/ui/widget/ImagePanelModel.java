package fr.lanvatia.masc.ui.widget;

import java.awt.Color;

import org.jdesktop.beans.AbstractBean;

/**
 * The state of an image panel that its toolbar and menu bind to: the zoom factor, whether the
 * image is an SVG drawing, and the background colour of that drawing.
 */
public class ImagePanelModel extends AbstractBean {

    protected double zoomFactor = 1.0;

    protected boolean svg;

    protected Color backgroundColor = Color.WHITE;

    public double getZoomFactor() {
        return zoomFactor;
    }

    public void setZoomFactor(double zoomFactor) {
        double old = this.zoomFactor;
        this.zoomFactor = zoomFactor;
        firePropertyChange("zoomFactor", old, zoomFactor);
    }

    public boolean isSvg() {
        return svg;
    }

    public void setSvg(boolean svg) {
        boolean old = this.svg;
        this.svg = svg;
        firePropertyChange("svg", old, svg);
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        Color old = this.backgroundColor;
        this.backgroundColor = backgroundColor;
        firePropertyChange("backgroundColor", old, backgroundColor);
    }
}
