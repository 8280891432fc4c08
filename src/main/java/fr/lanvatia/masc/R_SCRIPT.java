package fr.lanvatia.masc;

import java.util.Arrays;
import java.util.List;

/**
 * The analyses the R tab runs, in the order it lists them: each with its script, shipped in
 * resources under {@code /r/} beside the {@code common.R} it sources, and the files it writes.
 */
public enum R_SCRIPT {
    /** First-order sensitivity indices of the basic criteria on the model's root. */
    SI("si.R", "si-indices.png", "si-indices.csv"),
    /** Monte Carlo: distribution of a criteria's value over random draws of its basic criteria. */
    MC("mc.R", "mc-distribution.png", "mc-distribution.csv"),
    /** One at a time: the root's value as each basic criteria changes around an option. */
    OAT("oat.R", "oat-effects.png", "oat-effects.csv");

    protected final String scriptName;

    protected final List<String> outputFiles;

    R_SCRIPT(String scriptName, String... outputFiles) {
        this.scriptName = scriptName;
        this.outputFiles = Arrays.asList(outputFiles);
    }

    /** The name of the script file, as it is copied into the working folder. */
    public String getScriptName() {
        return scriptName;
    }

    /** The names of the files the script writes in its working folder. */
    public List<String> getOutputFiles() {
        return outputFiles;
    }
}
