/*
 * Renders an R_SCRIPT as the translation of the key "masc.rScript." followed by its enum constant
 * name, then lets the default renderer lay out that text.
 */
package fr.lanvatia.masc.ui.content.render.r;

import fr.lanvatia.masc.R_SCRIPT;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.nuiton.i18n.I18n;

/**
 * Names an analysis in the user's language.
 */
public class RScriptListCellRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        // A null value shows as empty text rather than reaching the cast and name().
        String text = value == null ? "" : I18n.t("masc.rScript." + ((R_SCRIPT) value).name());
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
