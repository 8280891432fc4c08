package fr.lanvatia.masc.model;

import fr.lanvatia.masc.R_SCRIPT;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.beans.AbstractBean;

/**
 * The R tab's choices: the analysis, its number of runs, its criteria (an index of
 * {@link MascModel#getCriteria()}) and its option; and what the last run left: its working folder,
 * the names of the files R wrote there, and R's log.
 */
public class RScriptModel extends AbstractBean {

    protected R_SCRIPT script = R_SCRIPT.SI;

    protected int nbRuns = 1000;

    protected int node = 0;

    protected Option option;

    protected File outputDirectory;

    protected List<String> outputFiles = new ArrayList<String>();

    protected String log;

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

    /** The working folder of the last run, or null before the first. */
    public File getOutputDirectory() {
        return outputDirectory;
    }

    public void setOutputDirectory(File outputDirectory) {
        this.outputDirectory = outputDirectory;
    }

    /** The names of the files the last run's script wrote in its working folder. */
    public List<String> getOutputFiles() {
        return outputFiles;
    }

    public void setOutputFiles(List<String> outputFiles) {
        this.outputFiles = outputFiles;
    }

    /** The last run's command line, what R printed and its exit code. */
    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
