package fr.lanvatia.masc.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * A tree of criteria; its model comes from a {@link fr.lanvatia.masc.ui.tree.criteria.CriteriaTreeHelper}.
 */
public class CriteriaTree extends JTree {

    private static final long serialVersionUID = 1L;

    public CriteriaTree() {
        super(new DefaultTreeModel(null));
    }
}
