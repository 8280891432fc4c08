package fr.lanvatia.masc.model;

import fr.lanvatia.masc.R_SCRIPT;
import org.jdesktop.beans.AbstractBean;

/**
 * The R tab's choices: the analysis, its number of runs, its criteria (an index of
 * {@link MascModel#getCriteria()}) and its option.
 */
public class RScriptModel extends AbstractBean {

    protected R_SCRIPT script = R_SCRIPT.SI;

    protected int nbRuns = 1000;

    protected int node = 0;

    protected Option option;

    public R_SCRIPT getScript() {
        return script;
    }

    public void setScript(R_SCRIPT script) {
        R_SCRIPT old = this.script;
        this.script = script;
        firePropertyChange("script", old, script);
    }

    public int getNbRuns() {
        return nbRuns;
    }

    public void setNbRuns(int nbRuns) {
        int old = this.nbRuns;
        this.nbRuns = nbRuns;
        firePropertyChange("nbRuns", old, nbRuns);
    }

    public int getNode() {
        return node;
    }

    public void setNode(int node) {
        int old = this.node;
        this.node = node;
        firePropertyChange("node", old, node);
    }

    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        Option old = this.option;
        this.option = option;
        firePropertyChange("option", old, option);
    }
}
