package fr.lanvatia.masc.model;

/**
 * One of the scale values that a criteria takes for an option.
 */
public interface OptionValue {

    String getName();

    /** The position of the value on its criteria's scale, from 0. */
    int getIndex();
}
