/*
 * Criteria tree that keeps a single selection: a request to select several paths selects only the
 * first.
 */
package fr.lanvatia.masc.ui.content.render.synoptic;

import fr.lanvatia.masc.ui.tree.CriteriaTree;

import javax.swing.tree.TreePath;

public class SynopticCriteriaTree extends CriteriaTree {

    /** serialVersionUID. */
    private static final long serialVersionUID = 1087089536077308370L;

    @Override
    public void setSelectionPaths(TreePath[] paths) {
        // A null or empty array throws instead of clearing the selection.
        super.setSelectionPath(paths[0]);
    }

}
