package fr.lanvatia.masc.ui.widget;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Handler of a {@link SimpleImagePanel}: shows the image of its {@link ImageGenerator} at the
 * zoom factor.
 */
public class SimpleImagePanelHandler extends ImagePanelHandler {

    protected ImageGenerator imageGenerator;

    protected JLabel image = new JLabel((Icon) null);

    public SimpleImagePanelHandler(SimpleImagePanel ui) {
        super(ui);
    }

    public void setImageGenerator(ImageGenerator imageGenerator) {
        this.imageGenerator = imageGenerator;
        updateViewer();
    }

    @Override
    protected JComponent createView() {
        return image;
    }

    @Override
    protected void updateViewer() {
        image.setIcon(imageGenerator == null ? null
                : new ImageIcon(imageGenerator.getImage(getModel().getZoomFactor())));
    }

    /** The image at actual size, whatever the zoom. */
    @Override
    protected void write(File file) throws Exception {
        ImageIO.write(imageGenerator.getImage(1), "png", file);
    }

    /** The largest factor (to the hundredth) that shows the whole image in the viewer. */
    @Override
    public void zoomFit() {
        Dimension size = imageGenerator.getActualDimension();
        Rectangle area = SwingUtilities.calculateInnerArea(viewer, null);
        setZoomFactor(Math.floor(Math.min(area.width / size.getWidth(), area.height / size.getHeight()) * 100) / 100);
    }
}
