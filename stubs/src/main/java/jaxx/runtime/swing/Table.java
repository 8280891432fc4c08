/*
 * Stand-in for the JAXX runtime: a panel laid out by a GridBagLayout.
 */
package jaxx.runtime.swing;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class Table extends JPanel {

    private static final long serialVersionUID = 1L;

    public Table() {
        super(new GridBagLayout());
    }
}
