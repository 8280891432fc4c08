/*
 * Shows the current model's description in a wrapping text area and writes each edit straight back
 * to that model, flagging it as changed. The text is read from the model only here, at
 * construction; after that, changes flow one way, from the document listener to the model.
 */
package fr.lanvatia.masc.ui.content;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The comment tab: the description of the model, edited as free text.
 */
public class TabCommentUI extends JPanel {

    private static final long serialVersionUID = 1L;

    protected final TabCommentHandler handler = new TabCommentHandler();

    protected final JTextArea comment = new JTextArea();

    public TabCommentUI() {
        super(new BorderLayout());
        comment.setName("comment");
        comment.setLineWrap(true);
        comment.setWrapStyleWord(true);
        // The text is set before the listener is added, so loading it does not mark the model as
        // changed.
        comment.setText(handler.getCurrentMascModel().getDescription());
        // setText fires remove and insert events, so any later call to it would also flag the
        // model as changed.
        comment.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                commentChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                commentChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                commentChanged();
            }
        });
        add(new JScrollPane(comment), BorderLayout.CENTER);
    }

    public JTextArea getComment() {
        return comment;
    }

    protected void commentChanged() {
        // The whole text is copied on every document event, not just the changed part.
        handler.getCurrentMascModel().setDescription(comment.getText());
        handler.getMascUIModel().setModelChanged(true);
    }
}
