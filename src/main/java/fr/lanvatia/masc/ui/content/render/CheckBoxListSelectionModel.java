package fr.lanvatia.masc.ui.content.render;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

/**
 * A list selection in which each click ticks or unticks the item clicked, as check boxes do.
 */
public class CheckBoxListSelectionModel extends DefaultListSelectionModel {

    private static final long serialVersionUID = 1L;

    /** True while a gesture goes on, so that a drag toggles an item once. */
    private boolean gestureStarted;

    public CheckBoxListSelectionModel() {
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    @Override
    public void setSelectionInterval(int index0, int index1) {
        if (gestureStarted) {
            return;
        }
        gestureStarted = getValueIsAdjusting();
        if (isSelectedIndex(index0)) {
            removeSelectionInterval(index0, index1);
        } else {
            addSelectionInterval(index0, index1);
        }
    }

    @Override
    public void setValueIsAdjusting(boolean isAdjusting) {
        if (!isAdjusting) {
            gestureStarted = false;
        }
        super.setValueIsAdjusting(isAdjusting);
    }
}
