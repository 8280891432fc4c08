/*
 * Declares an empty handler type for the comment tab, based on MascHandler.
 */
package fr.lanvatia.masc.ui.content;

import fr.lanvatia.masc.ui.MascHandler;

public class TabCommentHandler extends MascHandler {

}
