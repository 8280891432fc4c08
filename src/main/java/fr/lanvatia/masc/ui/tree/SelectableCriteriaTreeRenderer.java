/*
 * Draws each criteria node as a shared check box with the criteria's name, ticked when the tree
 * reports the node selected.
 */
package fr.lanvatia.masc.ui.tree;

import fr.lanvatia.masc.model.Criteria;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Shows a criteria node as a check box, ticked when the node is selected.
 */
public class SelectableCriteriaTreeRenderer implements TreeCellRenderer {

    /**
     * One box serves every row, so each call resets its text, font and tick state.
     */
    private final JCheckBox checkBox = new JCheckBox();

    public SelectableCriteriaTreeRenderer() {
        // Not opaque, so the tree's background shows behind it.
        checkBox.setOpaque(false);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        Criteria criteria = CriteriaTreeRenderer.getCriteria(value);
        checkBox.setText(criteria == null ? "" : criteria.getName());
        checkBox.setFont(tree.getFont());
        checkBox.setSelected(selected);
        return checkBox;
    }
}
