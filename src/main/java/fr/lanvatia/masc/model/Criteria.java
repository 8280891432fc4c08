package fr.lanvatia.masc.model;

import java.util.List;

/**
 * A node of the model's tree: a basic or reference criteria ({@link EditableCriteria}), or an
 * aggregated or linked one ({@link ComputableCriteria}).
 */
public interface Criteria {

    /** Unique in the model; names may repeat (references and links). */
    String getId();

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    /** The scale values, from the first to the last. */
    List<ScaleValue> getScale();
}
