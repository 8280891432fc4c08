/*
 * Keeps a copy of the current model's options as a combo box model. The constructor calls refresh,
 * which reads them again from the application context and keeps the selection only while the new
 * list still contains it; otherwise the selection falls back to the first option, or null when
 * there are none.
 */
package fr.lanvatia.masc.ui.content.render;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.model.Option;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * The current model's options, to choose one; the first starts selected.
 */
public class OptionsListModel extends AbstractListModel<Option> implements ComboBoxModel<Option> {

    private static final long serialVersionUID = 1L;

    protected List<Option> options = new ArrayList<Option>();

    protected Option option;

    public OptionsListModel() {
        refresh();
    }

    /** Takes the model's options again, keeping the selection while it is one of them. */
    public void refresh() {
        options = new ArrayList<Option>(MascApplicationContext.getContext().getMascUIModel().getMascModel().getOptions());
        // The check uses equals, so an equal option in the new list stays selected.
        if (!options.contains(option)) {
            option = options.isEmpty() ? null : options.get(0);
        }
        // Passing -1 for both ends tells listeners the whole list and the selection may have
        // changed.
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public int getSize() {
        return options.size();
    }

    @Override
    public Option getElementAt(int index) {
        return options.get(index);
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // The comparison is by identity, so an equal but distinct object still replaces the
        // selection and fires.
        if (option != anItem) {
            option = (Option) anItem;
            fireContentsChanged(this, -1, -1);
        }
    }

    @Override
    public Option getSelectedItem() {
        return option;
    }
}
