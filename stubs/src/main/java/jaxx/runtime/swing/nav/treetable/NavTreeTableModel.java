/*
 * Stand-in for the JAXX runtime: holds the tree table model whose columns a subclass names.
 */
package jaxx.runtime.swing.nav.treetable;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

public class NavTreeTableModel {

    public abstract static class MyDefaultTreeTableModel extends DefaultTreeTableModel {

        public abstract String[] getColumnsNames();

        @Override
        public int getColumnCount() {
            return getColumnsNames().length;
        }

        @Override
        public String getColumnName(int column) {
            return getColumnsNames()[column];
        }
    }
}
