package fr.lanvatia.masc.ui.tree;

import fr.lanvatia.masc.model.ComputableCriteria;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.EditableCriteria;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jaxx.runtime.SwingUtil;

import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * Shows a criteria node by its name: a leaf (basic or reference) with the leaf icon, an aggregated
 * criteria with the folder icons; reference and linked criteria are in italics.
 *
 * @param <N> the type of the tree's nodes
 */
public class CriteriaTreeRenderer<N> extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 1L;

    public enum CriteriaIcon {
        ICONS_CRITERIA_EDIT("navigation/criteria-edit.png");

        private final String path;

        CriteriaIcon(String path) {
            this.path = path;
        }

        public Icon getIcon() {
            return SwingUtil.createImageIcon(path);
        }
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        Criteria criteria = getCriteria(value);
        super.getTreeCellRendererComponent(tree, criteria == null ? "" : criteria.getName(), selected, expanded,
                leaf, row, hasFocus);
        boolean pointer = criteria instanceof EditableCriteria && ((EditableCriteria) criteria).getReference() != null
                || criteria instanceof ComputableCriteria && ((ComputableCriteria) criteria).getLinkedCriteria() != null;
        setFont(tree.getFont().deriveFont(pointer ? Font.ITALIC : Font.PLAIN));
        return this;
    }

    /** The criteria a node holds, or null. */
    public static Criteria getCriteria(Object node) {
        Object value = node;
        if (node instanceof DefaultMutableTreeNode) {
            value = ((DefaultMutableTreeNode) node).getUserObject();
        } else if (node instanceof TreeTableNode) {
            value = ((TreeTableNode) node).getUserObject();
        }
        return value instanceof Criteria ? (Criteria) value : null;
    }
}
