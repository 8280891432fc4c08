/*
 * A legend row of the synoptic drawing, a title and a fill colour, each a bound property whose
 * setter fires a change with the old and new value.
 */
package fr.lanvatia.masc.synoptic;

import java.awt.Color;

import org.jdesktop.beans.AbstractBean;

/**
 * One row of the synoptic drawing's legend: a value class, its title and its colour.
 */
public class LegendItem extends AbstractBean {

    protected String title;

    protected Color color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        firePropertyChange("title", old, title);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        Color old = this.color;
        this.color = color;
        firePropertyChange("color", old, color);
    }

    /**
     * The fields are set directly, so building an item fires no change event.
     */
    public LegendItem(String title, Color color) {
        this.title = title;
        this.color = color;
    }
}
