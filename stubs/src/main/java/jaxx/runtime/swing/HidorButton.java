/*
 * Stand-in for the JAXX runtime: a button that shows or hides a target component. It does not
 * toggle by itself: the view's action sets the state through its bindings.
 */
package jaxx.runtime.swing;

import javax.swing.JButton;
import javax.swing.JComponent;

public class HidorButton extends JButton {

    private static final long serialVersionUID = 1L;

    private JComponent target;

    private boolean targetVisible = true;

    private String showText;

    private String hideText;

    public void setTarget(JComponent target) {
        this.target = target;
        setTargetVisible(targetVisible);
    }

    public boolean isTargetVisible() {
        return targetVisible;
    }

    public void setTargetVisible(boolean targetVisible) {
        this.targetVisible = targetVisible;
        if (target != null) {
            target.setVisible(targetVisible);
        }
        String text = targetVisible ? hideText : showText;
        if (text != null) {
            setText(text);
        }
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setHideText(String hideText) {
        this.hideText = hideText;
    }
}
