package fr.lanvatia.masc;

/**
 * The analyses the R tab runs, in the order it lists them.
 */
public enum R_SCRIPT {
    SI,
    MC,
    OAT
}
