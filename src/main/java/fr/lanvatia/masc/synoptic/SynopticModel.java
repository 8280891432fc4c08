/*
 * Holds the settings of a synoptic drawing as bound bean properties: the criteria and option to
 * draw, legend items, display flags, integer gaps and sizes, font sizes and a background colour.
 * Each setter stores the new value first and then fires a property change with the old and new
 * values, so listeners registered on the bean learn of each change. The class does no drawing and
 * checks no value. Each property keeps the default set on its field until its setter is called.
 */
package fr.lanvatia.masc.synoptic;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.Option;
import org.jdesktop.beans.AbstractBean;

/**
 * The synoptic drawing's settings: the drawn criteria and option, what is shown, the sizes and
 * the colours.
 */
public class SynopticModel extends AbstractBean {

    /**
     * The option to draw; it has no default, so it stays null until setOption is called.
     */
    protected Option option;

    /**
     * The criteria to draw; null until setCriteria is called, like the option.
     */
    protected Criteria criteria;

    /**
     * Starts as an empty list held by this bean; getLegendItems returns this same list, so items
     * added through it fire no property change.
     */
    protected List<LegendItem> legendItems = new ArrayList<LegendItem>();

    /**
     * Flags start at the defaults set on their fields: six of them true and mirror, showInputValue
     * and alignLeafToRight false.
     */
    protected boolean displayNotEvaluated = true;

    protected boolean mirror = false;

    protected boolean displayWeight = true;

    protected boolean displayValues = true;

    protected boolean showInputValue = false;

    protected boolean resolveReference = true;

    protected boolean duplicateLinkedCriterias = true;

    protected boolean defaultEdgeStyle = true;

    protected boolean alignLeafToRight = false;

    /**
     * The int settings are stored as given: no setter rejects zero or negative values, so callers
     * keep them in range themselves.
     */
    protected int xEdgeGap = 20;

    protected int edgeWidth = 2;

    protected int xGap = 150;

    protected int yGap = 20;

    protected int boxXSize = 8;

    protected int boxYSize = 4;

    protected int criteriaNameFontSize = 12;

    protected int weightFontSize = 10;

    protected int xLegend = 100;

    protected int yLegend = 0;

    protected int cutCharacterCount = 25;

    /**
     * Starts white; setBackgroundColor also accepts null and passes it on in the event.
     */
    protected Color backgroundColor = Color.WHITE;

    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        Option old = this.option;
        this.option = option;
        // The event goes out after the field is set, so a listener that reads the getter sees the
        // new value; as with java.beans change support, nothing is sent when old and new values
        // are equal.
        firePropertyChange("option", old, option);
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria criteria) {
        Criteria old = this.criteria;
        this.criteria = criteria;
        firePropertyChange("criteria", old, criteria);
    }

    public List<LegendItem> getLegendItems() {
        return legendItems;
    }

    public void setLegendItems(List<LegendItem> legendItems) {
        List<LegendItem> old = this.legendItems;
        this.legendItems = legendItems;
        // Setting the same list instance, or an equal list, sends no event because the old and new
        // values compare equal.
        firePropertyChange("legendItems", old, legendItems);
    }

    public boolean isDisplayNotEvaluated() {
        return displayNotEvaluated;
    }

    public void setDisplayNotEvaluated(boolean displayNotEvaluated) {
        boolean old = this.displayNotEvaluated;
        this.displayNotEvaluated = displayNotEvaluated;
        // Primitive values are boxed for the event; setting a flag to the value it already holds
        // sends nothing.
        firePropertyChange("displayNotEvaluated", old, displayNotEvaluated);
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        boolean old = this.mirror;
        this.mirror = mirror;
        firePropertyChange("mirror", old, mirror);
    }

    public boolean isDisplayWeight() {
        return displayWeight;
    }

    public void setDisplayWeight(boolean displayWeight) {
        boolean old = this.displayWeight;
        this.displayWeight = displayWeight;
        firePropertyChange("displayWeight", old, displayWeight);
    }

    public boolean isDisplayValues() {
        return displayValues;
    }

    public void setDisplayValues(boolean displayValues) {
        boolean old = this.displayValues;
        this.displayValues = displayValues;
        firePropertyChange("displayValues", old, displayValues);
    }

    public boolean isShowInputValue() {
        return showInputValue;
    }

    public void setShowInputValue(boolean showInputValue) {
        boolean old = this.showInputValue;
        this.showInputValue = showInputValue;
        firePropertyChange("showInputValue", old, showInputValue);
    }

    public boolean isResolveReference() {
        return resolveReference;
    }

    public void setResolveReference(boolean resolveReference) {
        boolean old = this.resolveReference;
        this.resolveReference = resolveReference;
        firePropertyChange("resolveReference", old, resolveReference);
    }

    public boolean isDuplicateLinkedCriterias() {
        return duplicateLinkedCriterias;
    }

    public void setDuplicateLinkedCriterias(boolean duplicateLinkedCriterias) {
        boolean old = this.duplicateLinkedCriterias;
        this.duplicateLinkedCriterias = duplicateLinkedCriterias;
        firePropertyChange("duplicateLinkedCriterias", old, duplicateLinkedCriterias);
    }

    public boolean isDefaultEdgeStyle() {
        return defaultEdgeStyle;
    }

    public void setDefaultEdgeStyle(boolean defaultEdgeStyle) {
        boolean old = this.defaultEdgeStyle;
        this.defaultEdgeStyle = defaultEdgeStyle;
        firePropertyChange("defaultEdgeStyle", old, defaultEdgeStyle);
    }

    public boolean isAlignLeafToRight() {
        return alignLeafToRight;
    }

    public void setAlignLeafToRight(boolean alignLeafToRight) {
        boolean old = this.alignLeafToRight;
        this.alignLeafToRight = alignLeafToRight;
        firePropertyChange("alignLeafToRight", old, alignLeafToRight);
    }

    public int getXEdgeGap() {
        return xEdgeGap;
    }

    public void setXEdgeGap(int xEdgeGap) {
        int old = this.xEdgeGap;
        this.xEdgeGap = xEdgeGap;
        // The event name keeps the capital X, as java.beans.Introspector derives XEdgeGap from
        // getXEdgeGap when the first two letters are capitals; listeners that filter by name must
        // use this spelling.
        firePropertyChange("XEdgeGap", old, xEdgeGap);
    }

    public int getEdgeWidth() {
        return edgeWidth;
    }

    public void setEdgeWidth(int edgeWidth) {
        int old = this.edgeWidth;
        this.edgeWidth = edgeWidth;
        firePropertyChange("edgeWidth", old, edgeWidth);
    }

    public int getXGap() {
        return xGap;
    }

    public void setXGap(int xGap) {
        int old = this.xGap;
        this.xGap = xGap;
        // Same naming rule as XEdgeGap: the event is XGap, and YGap, XLegend and YLegend below
        // follow it too.
        firePropertyChange("XGap", old, xGap);
    }

    public int getYGap() {
        return yGap;
    }

    public void setYGap(int yGap) {
        int old = this.yGap;
        this.yGap = yGap;
        firePropertyChange("YGap", old, yGap);
    }

    public int getBoxXSize() {
        return boxXSize;
    }

    public void setBoxXSize(int boxXSize) {
        int old = this.boxXSize;
        this.boxXSize = boxXSize;
        firePropertyChange("boxXSize", old, boxXSize);
    }

    public int getBoxYSize() {
        return boxYSize;
    }

    public void setBoxYSize(int boxYSize) {
        int old = this.boxYSize;
        this.boxYSize = boxYSize;
        firePropertyChange("boxYSize", old, boxYSize);
    }

    public int getCriteriaNameFontSize() {
        return criteriaNameFontSize;
    }

    public void setCriteriaNameFontSize(int criteriaNameFontSize) {
        int old = this.criteriaNameFontSize;
        this.criteriaNameFontSize = criteriaNameFontSize;
        firePropertyChange("criteriaNameFontSize", old, criteriaNameFontSize);
    }

    public int getWeightFontSize() {
        return weightFontSize;
    }

    public void setWeightFontSize(int weightFontSize) {
        int old = this.weightFontSize;
        this.weightFontSize = weightFontSize;
        firePropertyChange("weightFontSize", old, weightFontSize);
    }

    public int getXLegend() {
        return xLegend;
    }

    public void setXLegend(int xLegend) {
        int old = this.xLegend;
        this.xLegend = xLegend;
        firePropertyChange("XLegend", old, xLegend);
    }

    public int getYLegend() {
        return yLegend;
    }

    public void setYLegend(int yLegend) {
        int old = this.yLegend;
        this.yLegend = yLegend;
        firePropertyChange("YLegend", old, yLegend);
    }

    public int getCutCharacterCount() {
        return cutCharacterCount;
    }

    public void setCutCharacterCount(int cutCharacterCount) {
        int old = this.cutCharacterCount;
        this.cutCharacterCount = cutCharacterCount;
        firePropertyChange("cutCharacterCount", old, cutCharacterCount);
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
