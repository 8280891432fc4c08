package fr.lanvatia.masc.synoptic;

import fr.lanvatia.masc.model.ComputableCriteria;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.OptionValue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.batik.anim.dom.SVGDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.svg.SVGDocument;

/**
 * The synoptic drawing of a {@link SynopticModel}, as an SVG document: from left to right (right to
 * left when mirrored), a box per criteria of the subtree of the model's criteria (the first root by
 * default), filled with the legend colour of the class of each of its values for the model's
 * option, edges from each criteria to its children with their weights, and the legend. A reference
 * is drawn as the criteria it names when references are resolved, a linked criteria as the subtree
 * it names when linked criteria are duplicated; when they are not, a criteria named that is drawn
 * elsewhere in the subtree only gets an edge from their parent.
 */
public class SynopticDrawing {

    /** Space around the drawing, and between the tree and the legend. */
    protected static final int MARGIN = 10;

    /** The fill of a criteria that is not evaluated. */
    protected static final Color NOT_EVALUATED = new Color(235, 235, 235);

    /** A box of the drawing, or an edge to the box of its criteria drawn elsewhere. */
    protected static class Box {

        protected Criteria criteria;

        protected Box parent;

        /** The weight in the parent, shown on the edge, or null. */
        protected String weight;

        protected List<Box> children = new ArrayList<Box>();

        protected List<String> lines;

        /** How many of the lines are the name's. */
        protected int nameLines;

        protected int column;

        protected double row;

        protected Box(Criteria criteria, Box parent, String weight, int column) {
            this.criteria = criteria;
            this.parent = parent;
            this.weight = weight;
            this.column = column;
        }
    }

    protected final SynopticModel model;

    /** The criteria of the subtree, references and linked criteria not followed. */
    protected final Set<Criteria> subtree = new HashSet<Criteria>();

    /** The boxes in tree order. */
    protected final List<Box> boxes = new ArrayList<Box>();

    /** The edges to a criteria drawn elsewhere. */
    protected final List<Box> links = new ArrayList<Box>();

    protected int columns;

    protected int rows;

    /** The tree's width, a box's width and the width of a column. */
    protected double treeWidth, boxWidth, columnWidth;

    public SynopticDrawing(SynopticModel model) {
        this.model = model;
    }

    /** Draws the subtree of the model's criteria, or of the first root of the MascModel. */
    public SVGDocument draw(MascModel mascModel) {
        List<Criteria> roots = mascModel.getRootCriteria();
        Criteria root = model.getCriteria() != null || roots.isEmpty() ? model.getCriteria() : roots.get(0);
        Box rootBox = root == null ? null : build(collect(root), null, null, 0);
        if (rootBox != null) {
            place(rootBox);
        }
        for (Box box : boxes) {
            box.column = model.isAlignLeafToRight() && box.children.isEmpty() ? columns : box.column;
        }
        updateLegend(root);

        SVGDocument doc = (SVGDocument) SVGDOMImplementation.getDOMImplementation().createDocument(
                SVGDOMImplementation.SVG_NAMESPACE_URI, "svg", null);
        SVGGraphics2D g = new SVGGraphics2D(doc);
        Font nameFont = new Font(Font.SANS_SERIF, Font.BOLD, model.getCriteriaNameFontSize());
        Font textFont = nameFont.deriveFont(Font.PLAIN);
        Font weightFont = new Font(Font.SANS_SERIF, Font.PLAIN, model.getWeightFontSize());
        FontMetrics metrics = g.getFontMetrics(nameFont);
        int lineCount = 0;
        for (Box box : boxes) {
            lines(box);
            lineCount = Math.max(lineCount, box.lines.size());
            for (String line : box.lines) {
                boxWidth = Math.max(boxWidth, metrics.stringWidth(line));
            }
        }
        boxWidth += 2 * model.getBoxXSize();
        double boxHeight = lineCount * metrics.getHeight() + 2 * model.getBoxYSize();
        columnWidth = boxWidth + model.getXGap();
        double rowHeight = boxHeight + model.getYGap();
        treeWidth = boxes.isEmpty() ? 0 : columns * columnWidth + boxWidth;
        double treeHeight = rows * rowHeight - model.getYGap();

        List<LegendItem> items = model.getLegendItems();
        double legendWidth = 0;
        double legendHeight = items.size() * (metrics.getHeight() + 4);
        for (LegendItem item : items) {
            legendWidth = Math.max(legendWidth, metrics.getHeight() + 4 + g.getFontMetrics(textFont).stringWidth(item.getTitle()));
        }
        double width = treeWidth + (boxes.isEmpty() ? 0 : MARGIN) + legendWidth;
        double height = Math.max(treeHeight, legendHeight);
        g.setSVGCanvasSize(new Dimension((int) Math.ceil(width) + 2 * MARGIN, (int) Math.ceil(height) + 2 * MARGIN));
        g.setColor(model.getBackgroundColor());
        g.fill(new Rectangle2D.Double(0, 0, g.getSVGCanvasSize().width, g.getSVGCanvasSize().height));

        // edges, under the boxes
        g.setStroke(new BasicStroke(model.getEdgeWidth(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        List<Box> edges = new ArrayList<Box>(boxes);
        edges.addAll(links);
        for (Box edge : edges) {
            Box child = boxes.contains(edge) ? edge : first(edge.criteria);
            if (!boxes.contains(edge.parent) || child == null) {
                continue;
            }
            double start = edge.parent.column * columnWidth + boxWidth;
            double knee = x(start + model.getXEdgeGap());
            double end = x(child.column * columnWidth);
            double parentY = MARGIN + edge.parent.row * rowHeight + boxHeight / 2;
            double childY = MARGIN + child.row * rowHeight + boxHeight / 2;
            Path2D path = new Path2D.Double();
            path.moveTo(x(start), parentY);
            path.lineTo(knee, parentY);
            if (!model.isDefaultEdgeStyle()) {
                path.lineTo(knee, childY);
            }
            path.lineTo(end, childY);
            g.setColor(Color.DARK_GRAY);
            g.draw(path);
            if (model.isDisplayWeight() && edge.weight != null) {
                // above the middle of the last segment, clear of it
                g.setFont(weightFont);
                g.setColor(Color.BLACK);
                double textWidth = g.getFontMetrics().stringWidth(edge.weight);
                double slope = model.isDefaultEdgeStyle() ? Math.abs((childY - parentY) / (end - knee)) : 0;
                g.drawString(edge.weight, (float) ((knee + end - textWidth) / 2), (float) ((model.isDefaultEdgeStyle()
                        ? (parentY + childY) / 2 : childY) - slope * textWidth / 2 - model.getEdgeWidth() / 2d - 2));
            }
        }

        g.setStroke(new BasicStroke(1));
        for (Box box : boxes) {
            double left = x(box.column * columnWidth + (model.isMirror() ? boxWidth : 0));
            double top = MARGIN + box.row * rowHeight;
            // a band per value, side by side
            List<OptionValue> values = values(box.criteria);
            int bands = Math.max(1, values.size());
            for (int i = 0; i < bands; i++) {
                g.setColor(values.isEmpty() ? NOT_EVALUATED : color(box.criteria, values.get(i)));
                g.fill(new Rectangle2D.Double(left + i * boxWidth / bands, top, boxWidth / bands, boxHeight));
            }
            g.setColor(Color.DARK_GRAY);
            g.draw(new Rectangle2D.Double(left, top, boxWidth, boxHeight));
            g.setColor(Color.BLACK);
            for (int i = 0; i < box.lines.size(); i++) {
                g.setFont(i < box.nameLines ? nameFont : textFont);
                String line = box.lines.get(i);
                g.drawString(line, (float) (left + (boxWidth - g.getFontMetrics().stringWidth(line)) / 2),
                        (float) (top + (boxHeight - (box.lines.size() - 2 * i) * metrics.getHeight()) / 2 + metrics.getAscent()));
            }
        }

        // the legend: a square of its colour and its title per class
        double legendX = MARGIN + model.getXLegend() / 100d * (width - legendWidth);
        double legendY = MARGIN + model.getYLegend() / 100d * (height - legendHeight);
        g.setFont(textFont);
        for (int i = 0; i < items.size(); i++) {
            Rectangle2D square = new Rectangle2D.Double(legendX, legendY + i * (metrics.getHeight() + 4),
                    metrics.getHeight(), metrics.getHeight());
            g.setColor(items.get(i).getColor());
            g.fill(square);
            g.setColor(Color.DARK_GRAY);
            g.draw(square);
            g.setColor(Color.BLACK);
            g.drawString(items.get(i).getTitle(), (float) (legendX + metrics.getHeight() + 4),
                    (float) (square.getY() + metrics.getAscent()));
        }

        g.getRoot(doc.getDocumentElement()).setAttributeNS(null, "viewBox",
                "0 0 " + g.getSVGCanvasSize().width + " " + g.getSVGCanvasSize().height);
        return doc;
    }

    /** Puts the criteria and its subtree into {@link #subtree}. */
    protected Criteria collect(Criteria criteria) {
        subtree.add(criteria);
        if (criteria instanceof ComputableCriteria) {
            for (Criteria child : ((ComputableCriteria) criteria).getChildren()) {
                collect(child);
            }
        }
        return criteria;
    }

    /** The box of the criteria with its children, or null when it is left out. */
    protected Box build(Criteria criteria, Box parent, String weight, int column) {
        Criteria target = criteria instanceof ComputableCriteria ? ((ComputableCriteria) criteria).getLinkedCriteria()
                : model.isResolveReference() ? ((EditableCriteria) criteria).getReference() : null;
        if (target != null && !model.isDuplicateLinkedCriterias() && subtree.contains(target)) {
            links.add(new Box(target, parent, weight, column));
            return null;
        }
        boolean resolved = target != null && (model.isDuplicateLinkedCriterias() || criteria instanceof EditableCriteria);
        Box box = new Box(resolved ? target : criteria, parent, weight, column);
        if (box.criteria instanceof ComputableCriteria) {
            ComputableCriteria computable = (ComputableCriteria) box.criteria;
            List<Double> weights = computable.getWeights();
            for (int i = 0; i < computable.getChildren().size(); i++) {
                Box child = build(computable.getChildren().get(i), box,
                        i < weights.size() ? DxiFile.number(weights.get(i)) + " %" : null, column + 1);
                if (child != null) {
                    box.children.add(child);
                }
            }
        }
        // a criteria not evaluated is left out, unless asked for or over an evaluated one
        return box.children.isEmpty() && values(box.criteria).isEmpty() && !model.isDisplayNotEvaluated() ? null : box;
    }

    /** Gives each box its column and row: a row per leaf, a parent in the middle of its children. */
    protected void place(Box box) {
        boxes.add(box);
        columns = Math.max(columns, box.column);
        if (box.children.isEmpty()) {
            box.row = rows++;
            return;
        }
        for (Box child : box.children) {
            place(child);
        }
        box.row = (box.children.get(0).row + box.children.get(box.children.size() - 1).row) / 2;
    }

    /** The text of the box: its name cut into lines, its values and its input. */
    protected void lines(Box box) {
        int length = model.getCutCharacterCount();
        box.lines = new ArrayList<String>(Arrays.asList(box.criteria.getName().trim()
                .replaceAll("(.{1," + length + "})(\\s+|$)|(.{" + length + "})", "$1$3\n").split("\n")));
        box.nameLines = box.lines.size();
        List<OptionValue> values = values(box.criteria);
        if (model.isDisplayValues() && !values.isEmpty()) {
            box.lines.add(Evaluator.names(values));
        }
        Double input = model.getOption() == null ? null : model.getOption().getInput(box.criteria);
        if (model.isShowInputValue() && input != null && box.criteria instanceof EditableCriteria) {
            String unit = ((EditableCriteria) box.criteria).getUnit();
            box.lines.add(DxiFile.number(input) + (unit == null ? "" : " " + unit));
        }
    }

    protected List<OptionValue> values(Criteria criteria) {
        return model.getOption() == null ? Collections.<OptionValue>emptyList() : Evaluator.evaluate(criteria, model.getOption());
    }

    /** The first box of the criteria, or null. */
    protected Box first(Criteria criteria) {
        for (Box box : boxes) {
            if (box.criteria == criteria) {
                return box;
            }
        }
        return null;
    }

    /** The x of a point at this distance from the left of the tree, or from its right when mirrored. */
    protected double x(double x) {
        return MARGIN + (model.isMirror() ? treeWidth - x : x);
    }

    /**
     * The colour of a value: the legend item of its class. With N items, the value of rank r on a
     * scale of n values is of class r × (N − 1) / (n − 1), rounded.
     */
    protected Color color(Criteria criteria, OptionValue value) {
        int n = criteria.getScale().size();
        int classes = model.getLegendItems().size();
        return model.getLegendItems().get(n > 1 ? Math.round(value.getIndex() * (classes - 1f) / (n - 1)) : 0).getColor();
    }

    /**
     * Makes a legend item per class when the number of classes, the largest scale size of the
     * subtree, changes: titled by the root's scale values when it has that many, else by number, in
     * colours from red to green.
     */
    protected void updateLegend(Criteria root) {
        int classes = 0;
        for (Criteria criteria : subtree) {
            classes = Math.max(classes, criteria.getScale().size());
        }
        if (classes != model.getLegendItems().size()) {
            List<LegendItem> items = new ArrayList<LegendItem>();
            for (int i = 0; i < classes; i++) {
                items.add(new LegendItem(root.getScale().size() == classes ? root.getScale().get(i).getName() : String.valueOf(i + 1),
                        Color.getHSBColor(i / 3f / Math.max(1, classes - 1), 0.6f, 1f)));
            }
            model.setLegendItems(items);
        }
    }
}
