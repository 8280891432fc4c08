/*
 * Supplies a combo box with a copy of the application's criteria, taken once when the instance is
 * created, and tracks which one is selected; the first criterion starts selected when the list is
 * not empty, otherwise the selection stays null.
 */
package fr.lanvatia.masc.ui.content.render;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.model.Criteria;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Modèle de liste utilisé pour choisir le critère racine.
 *
 */
public class RootCriteriaListModel extends AbstractListModel implements ComboBoxModel {

    private static final long serialVersionUID = 1L;

    protected List<Criteria> criterias = new ArrayList<Criteria>(
            MascApplicationContext.getContext().getMascUIModel().getMascModel().getCriteria());

    protected Criteria criteria;

    public RootCriteriaListModel() {
        if (!criterias.isEmpty()) {
            criteria = criterias.get(0);
        }
    }

    public int getSize() {
        return criterias.size();
    }

    public Object getElementAt(int index) {
        return criterias.get(index);
    }

    public void setSelectedItem(Object anItem) {
        criteria = (Criteria) anItem;
        // Indices -1, -1 tell listeners that the selection changed rather than the list contents,
        // so combo boxes repaint the chosen item.
        fireContentsChanged(this, -1, -1);
    }

    public Criteria getSelectedItem() {
        return criteria;
    }

}
