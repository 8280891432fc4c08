package fr.lanvatia.masc.ui.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Handler of a {@link SvgImagePanel}: shows its SVG document with batik, fitted to the viewer at
 * zoom factor 1, on the model's background colour.
 */
public class SvgImagePanelHandler extends ImagePanelHandler {

    protected SVGDocument document;

    /** The canvas is the viewer's size times the zoom factor, and the drawing is fitted to it. */
    protected JSVGCanvas canvas = new JSVGCanvas() {

        @Override
        public Dimension getPreferredSize() {
            Rectangle area = SwingUtilities.calculateInnerArea(viewer, null);
            double zoom = getModel().getZoomFactor();
            return new Dimension((int) (area.width * zoom), (int) (area.height * zoom));
        }

        /** Batik fits a drawing with a viewBox; this fits one without, centred, the same way. */
        @Override
        protected AffineTransform calculateViewingTransform(String fragIdent, SVGSVGElement svgElt) {
            if (svgElt.hasAttributeNS(null, "viewBox")) {
                return super.calculateViewingTransform(fragIdent, svgElt);
            }
            Dimension2D size = getSVGDocumentSize();
            double scale = Math.min(getWidth() / size.getWidth(), getHeight() / size.getHeight());
            AffineTransform transform = AffineTransform.getTranslateInstance(
                    (getWidth() - size.getWidth() * scale) / 2, (getHeight() - size.getHeight() * scale) / 2);
            transform.scale(scale, scale);
            return transform;
        }
    };

    public SvgImagePanelHandler(SvgImagePanel ui) {
        super(ui);
    }

    public void setSVGDocument(SVGDocument document) {
        this.document = document;
        canvas.setSVGDocument(document);
    }

    @Override
    public void initUI() {
        getModel().setSvg(true);
        super.initUI();
    }

    /** Without its mouse zoom, pan and rotate, which would change the view behind the zoom factor. */
    @Override
    protected JComponent createView() {
        canvas.getInteractors().clear();
        return canvas;
    }

    @Override
    protected void updateViewer() {
        canvas.setBackground(getModel().getBackgroundColor());
        canvas.revalidate();
    }

    /** Factor 1 is the fitted drawing. */
    @Override
    public void zoomFit() {
        setZoomFactor(1);
    }

    /** The drawing at its own size, on the background colour. */
    @Override
    protected void write(File file) throws Exception {
        writePng(document, getModel().getBackgroundColor(), file);
    }

    /** Writes the drawing as a PNG image at its own size, on the background colour (none for null). */
    public static void writePng(SVGDocument document, Color background, File file) throws IOException {
        PNGTranscoder transcoder = new PNGTranscoder();
        if (background != null) {
            transcoder.addTranscodingHint(ImageTranscoder.KEY_BACKGROUND_COLOR, background);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            transcoder.transcode(new TranscoderInput(document), new TranscoderOutput(out));
        } catch (TranscoderException e) {
            throw new IOException(e);
        }
    }
}
