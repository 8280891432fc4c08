/*
 * Tests both kinds of image panel. SimpleImagePanel draws a bitmap asked from an ImageGenerator at
 * the current zoom scale, and SvgImagePanel renders a Batik SVG document fitted to its area. Each
 * panel is shown in a 400 x 300 frame on the event thread. Tests click zoom and export actions on
 * the toolbar or the popup menu. They then check the model's zoom factor, the scroll pane view's
 * size, which actions are enabled or visible, and the PNG files written to a temporary folder.
 */
package fr.lanvatia.masc.ui.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvatia.masc.Gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.jdesktop.swingx.JXErrorPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.svg.SVGDocument;

class ImagePanelTest {

    @TempDir
    Path dir;

    /** An image of width x height at scale 1. */
    static ImageGenerator generator(int width, int height) {
        return new ImageGenerator() {
            @Override
            public BufferedImage getImage(double scale) {
                // Sizes are truncated after scaling: 200 x 100 at 1.25 gives 250 x 125, and at 3.0
                // gives 600 x 300.
                return new BufferedImage((int) (width * scale), (int) (height * scale), BufferedImage.TYPE_INT_RGB);
            }

            @Override
            public Dimension getActualDimension() {
                // The size at scale 1, which the export tests expect the PNG to have whatever the
                // zoom.
                return new Dimension(width, height);
            }
        };
    }

    /** A 200 x 100 drawing: a rectangle of this colour over all of it, or a blue disc in the middle. */
    static SVGDocument svg(String viewBox, String fill) throws Exception {
        // With no fill, a blue disc of radius 20 is centred at (100, 50); otherwise one rect
        // covers the whole 200 x 100 area.
        String shape = fill == null ? "<circle cx='100' cy='50' r='20' fill='blue'/>"
                : "<rect width='200' height='100' fill='" + fill + "'/>";
        return new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName()).createSVGDocument("file:/t.svg",
                new StringReader("<svg xmlns='http://www.w3.org/2000/svg' width='200' height='100'" + viewBox + ">"
                        + shape + "</svg>"));
    }

    /**
     * This view box equals the width and height, so one user unit is one pixel at actual size.
     */
    static final String VIEW_BOX = " viewBox='0 0 200 100'";

    /** Shows the panel in a 400 x 300 window, as built by the chart and synoptic tabs. */
    static <P extends ImagePanel> P show(P panel) {
        JFrame frame = new JFrame();
        frame.add(panel);
        frame.setSize(400, 300);
        frame.setVisible(true);
        return panel;
    }

    SimpleImagePanel simplePanel() throws Exception {
        // The one-slot array lets the lambda run on the event thread hand the created panel back
        // to this method.
        SimpleImagePanel[] panel = new SimpleImagePanel[1];
        Gui.onEdt(() -> {
            panel[0] = show(new SimpleImagePanel());
            panel[0].setImageGenerator(generator(200, 100));
        });
        Gui.flush();
        return panel[0];
    }

    SvgImagePanel svgPanel(SVGDocument document) throws Exception {
        SvgImagePanel[] panel = new SvgImagePanel[1];
        Gui.onEdt(() -> {
            panel[0] = show(new SvgImagePanel());
            panel[0].setDocument(document);
        });
        Gui.flush();
        return panel[0];
    }

    static JComponent view(ImagePanel panel) {
        // The viewer is a scroll pane; its view is the component whose size follows the zoom.
        return (JComponent) ((JScrollPane) panel.getViewer()).getViewport().getView();
    }

    static ImagePanelMenu menu(ImagePanel panel) {
        return (ImagePanelMenu) panel.getViewer().getComponentPopupMenu();
    }

    static Rectangle area(ImagePanel panel) {
        // The viewer's bounds less its border insets: the area a fitted image must fill.
        return SwingUtilities.calculateInnerArea(panel.getViewer(), null);
    }

    /** Clicks export and chooses this file. */
    static void export(ImagePanel panel, File file) throws Exception {
        // Queued so the modal file chooser it opens does not block the test thread before
        // chooseFile answers it.
        Gui.later(panel.getToolbar().getExportAction()::doClick);
        Gui.chooseFile(file);
        Gui.flush();
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    void zoomChangesTheFactorAndTheImageSize() throws Exception {
        SimpleImagePanel panel = simplePanel();
        ImageToolBar toolbar = panel.getToolbar();
        // At factor 1 there is nothing to go back to, so actual size starts disabled.
        assertFalse(toolbar.getZoomActualAction().isEnabled());
        Gui.onEdt(toolbar.getZoomInAction()::doClick);
        // One zoom-in step takes 1.0 to 1.25, and the spinner shows the same value.
        assertEquals(1.25, panel.getModel().getZoomFactor());
        assertEquals(1.25, toolbar.getSpinnerModel().getValue());
        assertEquals(new Dimension(250, 125), view(panel).getPreferredSize());
        assertTrue(toolbar.getZoomActualAction().isEnabled());
        assertTrue(menu(panel).getZoomActualAction().isEnabled());
        // Zooming out from 1.25 lands back on exactly 1.0, which disables actual size again.
        Gui.onEdt(menu(panel).getZoomOutAction()::doClick);
        assertEquals(1.0, panel.getModel().getZoomFactor());
        assertEquals(new Dimension(200, 100), view(panel).getPreferredSize());
        assertFalse(toolbar.getZoomActualAction().isEnabled());
        // Setting the spinner sets the factor directly: 3.0 turns 200 x 100 into 600 x 300.
        Gui.onEdt(() -> toolbar.getSpinnerModel().setValue(3.0));
        assertEquals(new Dimension(600, 300), view(panel).getPreferredSize());
        // A new generator keeps the factor: 100 x 50 at 3.0 gives 300 x 150.
        Gui.onEdt(() -> panel.setImageGenerator(generator(100, 50)));
        assertEquals(new Dimension(300, 150), view(panel).getPreferredSize());
        Gui.onEdt(() -> toolbar.getSpinnerModel().setValue(0.1));
        // At 0.1, zooming out leaves the factor unchanged, so 0.1 acts as the lower bound.
        Gui.onEdt(toolbar.getZoomOutAction()::doClick);
        assertEquals(0.1, panel.getModel().getZoomFactor());
    }

    @Test
    void fitShowsTheWholeImageAndActualSizeGoesBackToOne() throws Exception {
        SimpleImagePanel panel = simplePanel();
        Gui.onEdt(panel.getToolbar().getZoomFitAction()::doClick);
        Gui.flush();
        Dimension size = view(panel).getPreferredSize();
        Rectangle area = area(panel);
        // The 200 x 100 image fits in the inner area of a 400 x 300 frame with room to spare, so
        // fitting raises the factor above 1.
        assertTrue(panel.getModel().getZoomFactor() > 1);
        assertTrue(size.width <= area.width && size.height <= area.height, size + " in " + area);
        // The image is fitted: it lies inside the area and fills at least 98% of it in one
        // dimension.
        assertTrue(Math.max(size.width / (double) area.width, size.height / (double) area.height) > 0.98);
        assertFalse(((JScrollPane) panel.getViewer()).getHorizontalScrollBar().isVisible());
        Gui.onEdt(menu(panel).getZoomActualAction()::doClick);
        assertEquals(1.0, panel.getModel().getZoomFactor());
        assertEquals(new Dimension(200, 100), view(panel).getPreferredSize());
        assertFalse(panel.getToolbar().getZoomActualAction().isEnabled());
    }

    @Test
    void exportWritesTheImageAtActualSize() throws Exception {
        SimpleImagePanel panel = simplePanel();
        // Zooming first shows that export ignores the zoom and writes the 200 x 100 actual size.
        Gui.onEdt(panel.getToolbar().getZoomInAction()::doClick);
        export(panel, dir.resolve("chart").toFile());
        BufferedImage image = ImageIO.read(dir.resolve("chart.png").toFile());
        assertEquals(200, image.getWidth());
        assertEquals(100, image.getHeight());
    }

    @Test
    void exportCancelledWritesNothingAndAFailureIsShown() throws Exception {
        SimpleImagePanel panel = simplePanel();
        Gui.later(menu(panel).getExportAction()::doClick);
        JFileChooser chooser = Gui.find(Gui.waitDialog(JFileChooser.class), JFileChooser.class);
        Gui.onEdt(chooser::cancelSelection);
        Gui.flush();
        // After a cancel, the temporary folder stays empty.
        assertEquals(0, dir.toFile().list().length);
        Gui.later(panel.getToolbar().getExportAction()::doClick);
        // The parent folder does not exist, so writing fails and an error pane is shown;
        // afterwards the folder is still empty.
        Gui.chooseFile(dir.resolve("missing/chart.png").toFile());
        JDialog error = Gui.waitDialog(JXErrorPane.class);
        Gui.onEdt(error::dispose);
        assertEquals(0, dir.toFile().list().length);
    }

    @Test
    void svgZoomsFromTheFittedDrawingAndFitGoesBackToIt() throws Exception {
        SvgImagePanel panel = svgPanel(svg(VIEW_BOX, null));
        ImageToolBar toolbar = panel.getToolbar();
        // An SVG panel always shows its drawing fitted, so actual size is hidden in both toolbar
        // and menu, and fit starts disabled.
        assertFalse(toolbar.getZoomActualAction().isVisible());
        assertFalse(menu(panel).getZoomActualAction().isVisible());
        assertFalse(toolbar.getZoomFitAction().isEnabled());
        // a right click on the drawing shows the panel's menu
        assertSame(menu(panel), view(panel).getComponentPopupMenu());
        Rectangle area = area(panel);
        // At factor 1 the drawing's view is exactly the viewer's inner area.
        assertEquals(area.getSize(), view(panel).getSize());
        Gui.onEdt(toolbar.getZoomInAction()::doClick);
        Gui.flush();
        assertEquals(1.25, panel.getModel().getZoomFactor());
        // Zoom scales that area and truncates: a 380 x 240 area becomes 475 x 300 at 1.25.
        assertEquals(new Dimension((int) (area.width * 1.25), (int) (area.height * 1.25)), view(panel).getSize());
        assertTrue(menu(panel).getZoomFitAction().isEnabled());
        Gui.onEdt(menu(panel).getZoomFitAction()::doClick);
        Gui.flush();
        assertEquals(1.0, panel.getModel().getZoomFactor());
        assertEquals(area.getSize(), view(panel).getSize());
        assertFalse(toolbar.getZoomFitAction().isEnabled());
    }

    @Test
    void svgShowsTheLastDocumentFittedEvenWithoutViewBox() throws Exception {
        SvgImagePanel panel = svgPanel(svg(VIEW_BOX, "red"));
        // The second document has no view box, and the red rect is replaced by a blue one.
        Gui.onEdt(() -> panel.setDocument(svg("", "blue")));
        JComponent canvas = view(panel);
        BufferedImage image = null;
        // The canvas may not have painted the new document yet. The test polls up to 100 times,
        // 100 ms apart, painting into a fresh image until the pixel 3 columns from the right edge
        // at mid height is blue.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            BufferedImage shown = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
            Gui.onEdt(() -> canvas.paint(shown.getGraphics()));
            image = shown;
            if (image.getRGB(image.getWidth() - 3, image.getHeight() / 2) == Color.BLUE.getRGB()) {
                break;
            }
        }
        // 200 x 100 fitted in a wider area: as wide as the canvas, centred between white bands
        assertEquals(Color.BLUE.getRGB(), image.getRGB(image.getWidth() - 3, image.getHeight() / 2));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(2, image.getHeight() / 2));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(image.getWidth() / 2, 2));
    }

    @Test
    void svgExportWritesTheDrawingOnTheBackgroundColour() throws Exception {
        SvgImagePanel panel = svgPanel(svg(VIEW_BOX, null));
        // The background colour is set on the model only; the export is expected to paint it
        // behind the drawing.
        Gui.onEdt(() -> panel.getModel().setBackgroundColor(Color.YELLOW));
        export(panel, dir.resolve("synoptic").toFile());
        BufferedImage image = ImageIO.read(dir.resolve("synoptic.png").toFile());
        assertEquals(200, image.getWidth());
        assertEquals(100, image.getHeight());
        // (2, 2) lies outside the disc and shows the background, while (100, 50) is the disc's
        // centre.
        assertEquals(Color.YELLOW.getRGB(), image.getRGB(2, 2));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(100, 50));
    }
}
