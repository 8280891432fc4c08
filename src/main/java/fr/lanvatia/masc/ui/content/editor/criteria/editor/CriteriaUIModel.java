package fr.lanvatia.masc.ui.content.editor.criteria.editor;

import fr.lanvatia.masc.model.Criteria;

import org.jdesktop.beans.AbstractBean;

/**
 * The criteria a criteria editor shows (bound property {@code criteria}).
 *
 * @param <B> the kind of criteria the editor shows
 */
public class CriteriaUIModel<B extends Criteria> extends AbstractBean {

    /** The implementation of the criteria the editor is made for. */
    protected final Class<? extends B> criteriaClass;

    protected B criteria;

    public CriteriaUIModel(Class<? extends B> criteriaClass) {
        this.criteriaClass = criteriaClass;
    }

    public B getCriteria() {
        return criteria;
    }

    public void setCriteria(B criteria) {
        B old = this.criteria;
        this.criteria = criteria;
        firePropertyChange("criteria", old, criteria);
    }
}
