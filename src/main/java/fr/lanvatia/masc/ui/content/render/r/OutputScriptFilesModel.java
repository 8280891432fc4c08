/*
 * Lists the output file names of the script last given to setScript, or none when it is null. Each
 * call replaces the list and fires a change over the whole range (-1, -1), so views reload
 * everything.
 */
package fr.lanvatia.masc.ui.content.render.r;

import fr.lanvatia.masc.R_SCRIPT;

import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * The names of the files an analysis writes, to tick those to show.
 */
public class OutputScriptFilesModel extends AbstractListModel<String> {

    private static final long serialVersionUID = 1L;

    protected List<String> files = Collections.emptyList();

    public void setScript(R_SCRIPT script) {
        files = script == null ? Collections.<String>emptyList() : script.getOutputFiles();
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public int getSize() {
        return files.size();
    }

    @Override
    public String getElementAt(int index) {
        return files.get(index);
    }
}
