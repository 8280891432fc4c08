package fr.lanvatia.masc.ui.tree.criteria;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.model.ComputableCriteria;
import fr.lanvatia.masc.model.Criteria;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Builds the tree of the current model's criteria, under a hidden root, and maps its nodes to
 * their criteria and back.
 */
public class CriteriaTreeHelper {

    public TreeModel createModel() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        for (Criteria criteria : MascApplicationContext.getContext().getMascUIModel().getMascModel().getRootCriteria()) {
            root.add(createNode(criteria));
        }
        return new DefaultTreeModel(root);
    }

    protected DefaultMutableTreeNode createNode(Criteria criteria) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(criteria);
        if (criteria instanceof ComputableCriteria) {
            for (Criteria child : ((ComputableCriteria) criteria).getChildren()) {
                node.add(createNode(child));
            }
        }
        return node;
    }

    /** The criteria of the path's last node, or null. */
    public Criteria getCriteria(TreePath path) {
        Object node = path == null ? null : path.getLastPathComponent();
        Object criteria = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : null;
        return criteria instanceof Criteria ? (Criteria) criteria : null;
    }

    /** The path of the node of this criteria in the tree model, or null. */
    public TreePath getPath(TreeModel model, Criteria criteria) {
        Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) model.getRoot()).depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.getUserObject() == criteria) {
                return new TreePath(node.getPath());
            }
        }
        return null;
    }
}
