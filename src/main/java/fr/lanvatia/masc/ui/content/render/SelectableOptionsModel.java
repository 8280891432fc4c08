package fr.lanvatia.masc.ui.content.render;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.model.Option;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The current model's options, for a list in which each is ticked or not: the list's data, and
 * its renderer showing each option as a check box, ticked when selected.
 */
public class SelectableOptionsModel extends AbstractListModel<Option> implements ListCellRenderer<Option> {

    private static final long serialVersionUID = 1L;

    protected List<Option> options = new ArrayList<Option>();

    protected JCheckBox checkBox = new JCheckBox();

    public SelectableOptionsModel() {
        checkBox.setOpaque(false);
        refresh();
    }

    /** Takes the model's options again. */
    public void refresh() {
        options = new ArrayList<Option>(MascApplicationContext.getContext().getMascUIModel().getMascModel().getOptions());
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
    public Component getListCellRendererComponent(JList<? extends Option> list, Option value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        checkBox.setText(value.getName());
        checkBox.setFont(list.getFont());
        checkBox.setSelected(isSelected);
        return checkBox;
    }
}
