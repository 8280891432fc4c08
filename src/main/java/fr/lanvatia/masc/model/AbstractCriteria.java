/*
 * Holds the fields that basic and computed criteria share, and gives each new criteria an id from
 * a counter common to the whole program.
 */
package fr.lanvatia.masc.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What both kinds of criteria hold: an id, a name, a description and a scale.
 */
public abstract class AbstractCriteria implements Criteria {

    /**
     * The counter is shared by every criteria of every model, so ids run c1, c2, ... across all
     * models read in one run and start again at c1 in the next; DxiFile does not store them.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    protected String id = "c" + NEXT_ID.incrementAndGet();

    protected String name;

    protected String description;

    protected List<ScaleValue> scale = new ArrayList<ScaleValue>();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public List<ScaleValue> getScale() {
        return scale;
    }

    @Override
    public String toString() {
        return name;
    }
}
