/*
 * Stand-in for the JAXX runtime: a field for a number. It fires "model" with the number typed, or
 * null when the text is no number it takes.
 */
package jaxx.runtime.swing.editor;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jaxx.runtime.SwingUtil;

public class NumberEditor extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JTextField field = new JTextField(8);

    private boolean useSign;

    private boolean useFloat;

    private Number model;

    /** True while the text typed is read: the text echoed back meanwhile is the user's already. */
    private boolean reading;

    public NumberEditor() {
        super(new BorderLayout());
        add(field, BorderLayout.CENTER);
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                textChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                textChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                textChanged();
            }
        });
    }

    public void setUseSign(boolean useSign) {
        this.useSign = useSign;
    }

    public void setUseFloat(boolean useFloat) {
        this.useFloat = useFloat;
    }

    public void setModelText(String text) {
        if (!reading) {
            SwingUtil.setText(field, text);
        }
    }

    public Number getModel() {
        return model;
    }

    public void setModel(Number model) {
        Number old = this.model;
        this.model = model;
        firePropertyChange("model", old, model);
    }

    protected void textChanged() {
        String text = field.getText().trim();
        reading = true;
        try {
            Number value = useFloat ? (Number) Double.valueOf(text) : (Number) Integer.valueOf(text);
            setModel(useSign || value.doubleValue() >= 0 ? value : null);
        } catch (NumberFormatException e) {
            setModel(null);
        } finally {
            reading = false;
        }
    }
}
