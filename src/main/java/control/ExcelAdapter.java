/*
 * Wires Ctrl+C and Ctrl+V on one JTable to copy and paste methods that move tab-separated text
 * through the system clipboard. Copy walks the selected rows by the selected columns and builds
 * lines of cells. Paste reads the clipboard text back, splits it on line breaks and tabs, and
 * writes it from the first selected cell down and to the right, clipped to the table's size.
 */
package control;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Adds spreadsheet copy and paste to a table through the system clipboard. Ctrl+C copies the
 * selected cells as tab-separated rows; Ctrl+V pastes such text starting at the first selected
 * cell, into editable cells only.
 */
public class ExcelAdapter {

    private final JTable table;

    public ExcelAdapter(JTable table) {
        this.table = table;
        // The keys go into the table's default input map, which acts only while the table has
        // focus; the names "copy" and "paste" must match the action map entries below.
        table.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK), "copy");
        table.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK), "paste");
        table.getActionMap().put("copy", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                copy();
            }
        });
        table.getActionMap().put("paste", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                paste();
            }
        });
    }

    private void copy() {
        if (table.getSelectedColumnCount() == 0) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Takes the cross product of the selected rows and columns, so a 2 by 2 selection holding
        // a, b, c and d gives "a\tb\nc\td\n".
        for (int row : table.getSelectedRows()) {
            for (int column : table.getSelectedColumns()) {
                Object value = table.getValueAt(row, column);
                text.append(value == null ? "" : value).append('\t');
            }
            // Turns the last cell's tab into the line end; the column count check above means
            // there is always at least one character to replace.
            text.setCharAt(text.length() - 1, '\n');
        }
        StringSelection selection = new StringSelection(text.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    private void paste() {
        int firstRow = table.getSelectedRow();
        int firstColumn = table.getSelectedColumn();
        if (firstRow < 0 || firstColumn < 0) {
            return;
        }
        String text;
        try {
            text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            // The clipboard holds no text.
            return;
        }
        // Accepts both CRLF and LF line ends; split drops trailing empty strings, so a closing
        // line break adds no row.
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length && firstRow + i < table.getRowCount(); i++) {
            String[] cells = lines[i].split("\t");
            for (int j = 0; j < cells.length && firstColumn + j < table.getColumnCount(); j++) {
                int row = firstRow + i;
                int column = firstColumn + j;
                // A read-only cell is skipped but still takes its place, so the cells after it
                // keep their columns.
                if (!table.isCellEditable(row, column)) {
                    continue;
                }
                try {
                    // Number columns take the pasted text without grouping commas, e.g. "1,234.50".
                    Object value = Double.class.equals(table.getColumnClass(column))
                            ? Double.valueOf(cells[j].trim().replace(",", "")) : cells[j];
                    table.setValueAt(value, row, column);
                } catch (NumberFormatException e) {
                    // A cell that is not a number is skipped.
                }
            }
        }
    }
}
