/*
 * Checks that the synoptic view draws the loaded model as expected. Before each test, test.dxi is
 * loaded into the shared context's UI model and a SynopticUI is built on the event thread. Each
 * test then drives the view's Swing controls and reads back the SVG document held by its handler.
 * boxes() reduces that DOM to text labels and the fills drawn around them. svg() converts a Color
 * into the paint text Batik writes into fill attributes, so expected colours come from the legend
 * model rather than from literal strings. Gui.closeAll runs after every test to close the windows
 * that test opened.
 */
package fr.lanvatia.masc.ui.content.render.synoptic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import fr.lanvatia.masc.Gui;
import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.synoptic.LegendItem;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;

import org.apache.batik.svggen.SVGColor;
import org.apache.batik.svggen.SVGGeneratorContext;
import org.nuiton.i18n.I18n;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

class SynopticUITest {

    static final File TEST_FILE = new File("src/test/resources/test.dxi");

    SynopticUI ui;

    @BeforeEach
    void open() throws Exception {
        // The model and its file are placed in the context before the view is created on the event
        // thread, so the view is built over test.dxi.
        MascApplicationContext.init().getMascUIModel().setMascModel(DxiFile.read(TEST_FILE), TEST_FILE);
        Gui.onEdt(() -> ui = new SynopticUI());
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    SVGDocument document() {
        return ui.getHandler().getDocument();
    }

    /** The colour as the drawing writes it. */
    String svg(Color color) {
        // This builds a default generator context over the current document and asks Batik for the
        // paint value, which is the same text a fill attribute of the drawing holds. Comparisons
        // with fill() are therefore plain string equality.
        return SVGColor.toSVG(color, SVGGeneratorContext.createDefault(document())).getPaintValue();
    }

    String legendColour(int item) {
        // The index is a position in the model's legend list: in the first option's scale, 0, 1
        // and 2 are the classes titled bad, fair and good.
        return svg(ui.getModel().getLegendItems().get(item).getColor());
    }

    static List<Element> elements(SVGDocument doc, String tag) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            result.add((Element) nodes.item(i));
        }
        return result;
    }

    /** The fill of the element, written on it or on a group around it. */
    static String fill(Node node) {
        // This climbs parent nodes until an Element carries a fill. If no ancestor has one, the
        // walk reaches the document, whose parent is null, and then getParentNode on null throws a
        // NullPointerException. So every rect read here needs a fill on itself or on a group
        // around it.
        return node instanceof Element && ((Element) node).hasAttribute("fill") ? ((Element) node).getAttribute("fill") : fill(node.getParentNode());
    }

    static Rectangle bounds(Element rect) {
        // Each coordinate is parsed as a double and truncated to int, so x = 10.7 becomes 10; all
        // containment checks below work on these whole-pixel rectangles.
        return new Rectangle((int) Double.parseDouble(rect.getAttribute("x")), (int) Double.parseDouble(rect.getAttribute("y")),
                (int) Double.parseDouble(rect.getAttribute("width")), (int) Double.parseDouble(rect.getAttribute("height")));
    }

    /** For each text drawn in a box (name or value), the fills of that box from left to right. */
    Map<String, List<String>> boxes() {
        Map<String, List<String>> result = new LinkedHashMap<>();
        List<Element> rects = elements(document(), "rect");
        for (Element text : elements(document(), "text")) {
            for (Element border : rects) {
                Rectangle box = bounds(border);
                // A border is an unfilled rect whose area contains the text's anchor point (x, y);
                // the bands are the filled rects lying wholly inside that border.
                if ("none".equals(fill(border)) && box.contains(Double.parseDouble(text.getAttribute("x")), Double.parseDouble(text.getAttribute("y")))) {
                    List<String> fills = new ArrayList<>();
                    for (Element band : rects) {
                        // Fills are collected in document order of the rect elements, so the
                        // expected lists assume bands are drawn in the order the tests name them.
                        if (!"none".equals(fill(band)) && box.contains(bounds(band))) {
                            fills.add(fill(band));
                        }
                    }
                    // Results are keyed by text content, so two texts with equal content keep only
                    // the last one. A text inside several borders keeps the fills of the last
                    // border in document order.
                    result.put(text.getTextContent(), fills);
                }
            }
        }
        return result;
    }

    @Test
    void drawsABoxPerCriteriaOfTheFirstRootColouredByTheOptionsClass() throws Exception {
        assertEquals("A", ui.getModel().getOption().getName());
        Map<String, List<String>> boxes = boxes();
        // Ten labels in all: the five criteria names plus the five values of option A.
        assertEquals(Set.of("Overall", "Quality", "Speed", "Comfort", "Cost", "good", "high", "fast", "rich", "cheap"), boxes.keySet());
        // every value of A is the best of its scale: the last of the three classes
        for (List<String> fills : boxes.values()) {
            // Names and values alike: each box holds exactly one band, in the colour of legend
            // item 2.
            assertEquals(List.of(legendColour(2)), fills);
        }
        assertEquals(List.of("bad", "fair", "good"), ui.getModel().getLegendItems().stream().map(LegendItem::getTitle).toList());
        // The legend panel holds one row component per legend item.
        assertEquals(3, ui.getLegendPanel().getComponentCount());
    }

    @Test
    void anotherOptionRecoloursAndAnotherRootRedraws() throws Exception {
        Gui.onEdt(() -> ui.getOptionChooser().setSelectedIndex(1));
        Map<String, List<String>> boxes = boxes();
        // A value spanning two classes is drawn as one band per class in its box. For example,
        // bad/fair gives the colours of items 0 and 1.
        assertEquals(List.of(legendColour(0), legendColour(1)), boxes.get("Overall"), "bad/fair: a band per value");
        assertEquals(List.of(legendColour(0), legendColour(2)), boxes.get("Comfort"), "poor/rich: the ends of a two-value scale");
        assertEquals(List.of(legendColour(1)), boxes.get("Speed"));

        Gui.onEdt(() -> {
            // The click lands 20 pixels into row 5 at half its height and is dispatched straight
            // to the navigation tree, with a click count of 1 and no popup.
            Rectangle row = ui.getNavigation().getRowBounds(5);
            ui.getNavigation().dispatchEvent(new MouseEvent(ui.getNavigation(), MouseEvent.MOUSE_CLICKED, 0, 0,
                    row.x + 20, row.y + row.height / 2, 1, false));
        });
        // Selecting that row makes Check the criteria drawn, so only its subtree is laid out.
        assertEquals("Check", ui.getModel().getCriteria().getName());
        // the reference Speed, and the linked Quality with the subtree it names
        assertEquals(Set.of("Check", "no/yes", "Speed", "normal", "Quality", "low/medium", "Comfort", "poor/rich"),
                boxes().keySet());
    }

    @Test
    void theValuesCheckBoxAndTheBoxWidthSliderChangeTheDrawing() throws Exception {
        assertTrue(boxes().containsKey("good"));
        // Unticking the values check box drops the value texts but keeps the criteria names.
        Gui.onEdt(() -> ui.getDisplayValues().doClick());
        assertFalse(boxes().containsKey("good"));
        assertTrue(boxes().containsKey("Overall"));

        // Rect 0 carries the background fill (see the background test), so rect 1 is the first box
        // drawn.
        int width = bounds(elements(document(), "rect").get(1)).width;
        Gui.onEdt(() -> ui.getBoxXSize().setValue(ui.getBoxXSize().getValue() + 10));
        // Example: a box 80 wide becomes 100 when the slider rises by 10.
        assertEquals(width + 20, bounds(elements(document(), "rect").get(1)).width, "a margin more on each side");
    }

    /** Opens the colour chooser with this button, picks the colour or cancels. */
    void chooseColour(AbstractButton button, Color color) throws Exception {
        // The click is queued rather than run and waited for, because the modal chooser it opens
        // would otherwise block this thread; the test then waits for that dialog.
        Gui.later(button::doClick);
        JDialog dialog = Gui.waitDialog(JColorChooser.class);
        if (color == null) {
            // Buttons are found by the look and feel's own labels from UIManager, so the test does
            // not depend on the locale.
            Gui.click(dialog, UIManager.getString("ColorChooser.cancelText"));
        } else {
            Gui.onEdt(() -> Gui.find(dialog, JColorChooser.class).setColor(color));
            Gui.click(dialog, UIManager.getString("ColorChooser.okText"));
        }
        Gui.flush();
    }

    @Test
    void aLegendRowsColourAndTitleChangeTheDrawing() throws Exception {
        // Component 2 is the legend row of item 2, the class titled good.
        LegendColorChooser good = (LegendColorChooser) ui.getLegendPanel().getComponent(2);
        Color blue = new Color(10, 20, 200);
        chooseColour(good.getLegendColor(), blue);
        assertEquals(blue, ui.getModel().getLegendItems().get(2).getColor());
        // Every value of option A is in class good, so the Overall box now has a single blue band.
        assertEquals(List.of(svg(blue)), boxes().get("Overall"));
        chooseColour(good.getLegendColor(), null);
        assertEquals(blue, ui.getModel().getLegendItems().get(2).getColor(), "cancel changes nothing");

        Gui.onEdt(() -> {
            good.getLegendLbl().setText("best");
            // setText fires no key events, so each key listener's keyReleased is called directly,
            // as typing in the field would do.
            for (KeyListener listener : good.getLegendLbl().getKeyListeners()) {
                listener.keyReleased(new KeyEvent(good.getLegendLbl(), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_T, 't'));
            }
        });
        // The new title is drawn as a text element of the SVG.
        assertTrue(elements(document(), "text").stream().anyMatch(t -> t.getTextContent().equals("best")));
    }

    @Test
    void theBackgroundColourFillsTheDrawingAndCancelKeepsIt() throws Exception {
        Color sky = new Color(200, 220, 250);
        chooseColour(ui.getBackgroundColor(), sky);
        // The first rect of the drawing carries the background fill.
        assertEquals(svg(sky), fill(elements(document(), "rect").get(0)));
        assertEquals(sky, ui.getImagePanelModel().getBackgroundColor());
        chooseColour(ui.getBackgroundColor(), null);
        assertEquals(sky, ui.getModel().getBackgroundColor(), "cancel kept the colour");
        // After the cancel, the image panel's model, the view's model and the button's own
        // background all still hold the chosen colour.
        assertEquals(sky, ui.getBackgroundColor().getBackground());
    }

    @Test
    void anActivatedHelpLinkOnlyIsOpenedOrShown() throws Exception {
        // The test is skipped where a browser can be opened, since the link would then be browsed
        // instead of shown in a message.
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        URL url = new URL("https://www.w3.org/Graphics/PNG/");
        Gui.later(() -> ui.getHelpPngLbl().fireHyperlinkUpdate(new HyperlinkEvent(ui, HyperlinkEvent.EventType.ENTERED, url)));
        // Both events are queued in order: ENTERED first, then ACTIVATED. Only the ACTIVATED one
        // is expected to show a message.
        Gui.later(() -> ui.getHelpPngLbl().fireHyperlinkUpdate(new HyperlinkEvent(ui, HyperlinkEvent.EventType.ACTIVATED, url)));
        JDialog dialog = Gui.waitDialog(JOptionPane.class);
        assertEquals(I18n.t("masc.info.browse", url), Gui.find(dialog, JOptionPane.class).getMessage());
        Gui.click(dialog, UIManager.getString("OptionPane.okButtonText"));
        Gui.flush();
        // Once the one message is closed, finding no other visible option pane shows that the
        // ENTERED event raised nothing.
        assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && Gui.find(w, JOptionPane.class) != null),
                "no second message");
    }
}
