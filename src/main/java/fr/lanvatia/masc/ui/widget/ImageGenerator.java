package fr.lanvatia.masc.ui.widget;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * A way to generate an image in an {@link ImagePanel} component.
 */
public interface ImageGenerator {

    /**
     * @return the image to draw for the given scaleFactor
     */
    BufferedImage getImage(double scaleFactor);
    
    /**
     * 
     * @return the actual dimension of image drawn (assuming scale factor = 1)
     */
    Dimension getActualDimension();
    
}
