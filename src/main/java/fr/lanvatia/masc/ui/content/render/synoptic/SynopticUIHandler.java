package fr.lanvatia.masc.ui.content.render.synoptic;

import fr.lanvatia.masc.synoptic.LegendItem;
import fr.lanvatia.masc.synoptic.SynopticDrawing;
import fr.lanvatia.masc.synoptic.SynopticModel;
import fr.lanvatia.masc.ui.MascHandler;
import fr.lanvatia.masc.ui.MascUIHelper;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.tree.TreePath;

import org.nuiton.i18n.I18n;
import org.w3c.dom.svg.SVGDocument;

/**
 * Handler of the synoptic tab: chooses the drawn criteria and option, fills the legend, and draws
 * the synoptic again at each change of its settings or of a legend item.
 */
public class SynopticUIHandler extends MascHandler {

    protected SynopticUI ui;

    /** The drawing shown. */
    protected SVGDocument document;

    /** The view is not built yet: it creates its handler first. */
    public SynopticUIHandler(SynopticUI ui) {
        this.ui = ui;
    }

    public void initUI() {
        // the drawing makes new legend items when the number of classes changes, then goes on
        ui.getModel().addPropertyChangeListener(e -> {
            if ("legendItems".equals(e.getPropertyName())) {
                fillLegend();
            } else {
                draw();
            }
        });
        fillLegend();
        refresh();
    }

    /**
     * Takes the current model's options and criteria again (the first of each when the chosen one
     * is gone), then draws.
     */
    public void refresh() {
        SynopticModel model = ui.getModel();
        ui.getOptionsModel().refresh();
        model.setOption(ui.getOptionsModel().getSelectedItem());
        JTree tree = ui.getNavigation();
        tree.setModel(ui.getTreeHelper().createModel());
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        TreePath path = model.getCriteria() == null ? null : ui.getTreeHelper().getPath(tree.getModel(), model.getCriteria());
        tree.setSelectionPath(path == null ? tree.getPathForRow(0) : path);
        draw();
    }

    protected void draw() {
        document = new SynopticDrawing(ui.getModel()).draw(getCurrentMascModel());
        ui.getImagePanel().setDocument(document);
    }

    public SVGDocument getDocument() {
        return document;
    }

    /** A row per legend item, to edit its title and colour; the drawing follows them. */
    protected void fillLegend() {
        JPanel panel = ui.getLegendPanel();
        panel.removeAll();
        for (LegendItem item : ui.getModel().getLegendItems()) {
            LegendColorChooser chooser = new LegendColorChooser();
            chooser.setModel(item);
            item.addPropertyChangeListener(e -> draw());
            panel.add(chooser);
        }
        panel.revalidate();
        panel.repaint();
    }

    /** Opens an activated link of the help in the browser; where that cannot be done, shows it. */
    public void openLink(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            MascUIHelper.browse(ui, e.getURL().toString());
        }
    }

    /** The clicked criteria becomes the top of the drawing. */
    public void navigationTreeMouseClicked(MouseEvent e) {
        TreePath path = ui.getNavigation().getPathForLocation(e.getX(), e.getY());
        if (path != null) {
            ui.getNavigation().setSelectionPath(path);
        }
    }

    /** Asks for the colour of the chooser's legend item; cancel leaves it. */
    public static void openColorChooser(LegendColorChooser chooser) {
        Color color = JColorChooser.showDialog(chooser, I18n.t("masc.synoptic.legend"), chooser.getModel().getColor());
        if (color != null) {
            chooser.getModel().setColor(color);
        }
    }
}
