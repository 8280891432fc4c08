package fr.lanvatia.masc.ui.content.editor.criteria.editor;

import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.ScaleValue;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the scale values of a criteria in order, from the first to the last, on one row.
 */
public class ScaleSelector extends JPanel {

    private static final long serialVersionUID = 1L;

    public ScaleSelector() {
        super(new FlowLayout(FlowLayout.LEADING, 12, 2));
    }

    /** Shows the scale of this criteria; nothing for null. */
    public void setCriteria(Criteria criteria) {
        removeAll();
        if (criteria != null) {
            for (ScaleValue value : criteria.getScale()) {
                add(new JLabel(value.getName()));
            }
        }
        revalidate();
        repaint();
    }
}
