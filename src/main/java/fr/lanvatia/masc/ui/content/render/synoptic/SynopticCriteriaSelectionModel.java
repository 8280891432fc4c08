package fr.lanvatia.masc.ui.content.render.synoptic;

import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.synoptic.SynopticModel;
import fr.lanvatia.masc.ui.tree.criteria.CriteriaTreeHelper;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Selection of the synoptic tab's criteria tree: one criteria, put into the synoptic model as the
 * top of the drawing. Clearing the selection leaves the drawn criteria.
 */
public class SynopticCriteriaSelectionModel extends DefaultTreeSelectionModel {

    private static final long serialVersionUID = 1L;

    protected CriteriaTreeHelper treeHelper;

    protected SynopticModel model;

    public SynopticCriteriaSelectionModel(CriteriaTreeHelper treeHelper, MascModel mascModel, SynopticModel model) {
        this.treeHelper = treeHelper;
        this.model = model;
        setSelectionMode(SINGLE_TREE_SELECTION);
    }

    @Override
    public void setSelectionPaths(TreePath[] paths) {
        super.setSelectionPaths(paths);
        Criteria criteria = treeHelper.getCriteria(getSelectionPath());
        if (criteria != null) {
            model.setCriteria(criteria);
        }
    }
}
