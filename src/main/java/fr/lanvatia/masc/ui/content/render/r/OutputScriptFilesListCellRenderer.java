package fr.lanvatia.masc.ui.content.render.r;

import fr.lanvatia.masc.MascApplicationContext;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows an output file of the analysis as a check box, ticked when it is shown and greyed while
 * the last run did not write it.
 */
public class OutputScriptFilesListCellRenderer implements ListCellRenderer<String> {

    protected final JCheckBox checkBox = new JCheckBox();

    @Override
    public Component getListCellRendererComponent(JList<? extends String> list, String value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        checkBox.setText(value);
        checkBox.setSelected(isSelected);
        checkBox.setEnabled(MascApplicationContext.getContext().getMascUIModel().getScriptModel()
                .getOutputFiles().contains(value));
        checkBox.setBackground(list.getBackground());
        checkBox.setForeground(list.getForeground());
        return checkBox;
    }
}
