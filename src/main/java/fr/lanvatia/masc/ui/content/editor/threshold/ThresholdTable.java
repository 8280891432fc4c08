package fr.lanvatia.masc.ui.content.editor.threshold;

import org.jdesktop.swingx.JXTable;

/**
 * The table of the threshold tab; its model is a {@link ThresholdTableModel}.
 */
public class ThresholdTable extends JXTable {

    private static final long serialVersionUID = 1L;
}
