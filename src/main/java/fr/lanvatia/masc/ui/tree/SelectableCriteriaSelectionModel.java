package fr.lanvatia.masc.ui.tree;

import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.ui.tree.criteria.CriteriaTreeHelper;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The criteria ticked in a tree of check boxes: a click ticks the criteria clicked, or unticks it
 * when it is ticked, and leaves the others as they are.
 */
public class SelectableCriteriaSelectionModel extends DefaultTreeSelectionModel {

    private static final long serialVersionUID = 1L;

    protected CriteriaTreeHelper helper;

    protected boolean singleSelection;

    protected boolean leavesOnly;

    /**
     * @param helper          gives the criteria of a ticked node
     * @param singleSelection true to have one criteria ticked at most: ticking one unticks the other
     * @param leavesOnly      true to let only the criteria without sub-criteria be ticked
     */
    public SelectableCriteriaSelectionModel(CriteriaTreeHelper helper, boolean singleSelection, boolean leavesOnly) {
        this.helper = helper;
        this.singleSelection = singleSelection;
        this.leavesOnly = leavesOnly;
        setSelectionMode(DISCONTIGUOUS_TREE_SELECTION);
    }

    /** What a plain click (or a shift click on each node of a range) does: ticks or unticks. */
    @Override
    public void setSelectionPaths(TreePath[] paths) {
        for (TreePath path : paths) {
            if (isPathSelected(path)) {
                removeSelectionPath(path);
            } else {
                addSelectionPath(path);
            }
        }
    }

    @Override
    public void addSelectionPaths(TreePath[] paths) {
        for (TreePath path : paths) {
            if (!leavesOnly || ((TreeNode) path.getLastPathComponent()).isLeaf()) {
                if (singleSelection) {
                    clearSelection();
                }
                super.addSelectionPaths(new TreePath[] {path});
            }
        }
    }

    /** The ticked criteria. */
    public List<Criteria> getSelectedCriteria() {
        List<Criteria> criteria = new ArrayList<Criteria>();
        for (TreePath path : getSelectionPaths()) {
            criteria.add(helper.getCriteria(path));
        }
        return criteria;
    }
}
