package fr.lanvatia.masc.ui.content.render;

import fr.lanvatia.masc.model.Option;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The current model's options, for a list in which each is ticked or not: the list's data, and
 * its renderer showing each option as a check box, ticked when selected.
 */
public class SelectableOptionsModel extends OptionsListModel implements ListCellRenderer<Option> {

    private static final long serialVersionUID = 1L;

    protected JCheckBox checkBox = new JCheckBox();

    public SelectableOptionsModel() {
        checkBox.setOpaque(false);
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
