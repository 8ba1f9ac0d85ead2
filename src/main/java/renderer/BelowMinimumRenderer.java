/*
 * Renders numeric table cells as right-aligned, grouped amounts with at most two decimals, and
 * turns the cell text red when the row's column 7 value is greater than its column 5 value. Each
 * call first lets the default renderer set text and colours, then overrides the text for
 * BigDecimal, Float or Double values, then resets the foreground before the red check.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class BelowMinimumRenderer extends DefaultTableCellRenderer {

    /**
     * Grouping with up to two optional decimals, e.g. 1234.567 becomes "1,234.57" and 12.0 becomes
     * "12".
     */
    DecimalFormat format = new DecimalFormat("#,##0.##");

    public Component getTableCellRendererComponent(
            JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);

        if (value instanceof BigDecimal) {
            String strAmount = format.format(((BigDecimal) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }

        if (value instanceof Float) {
            String strAmount = format.format(((Float) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }

        if (value instanceof Double) {
            String strAmount = format.format(value);
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }

        // A negative value that rounds to zero keeps its sign, e.g. -0.001 formats as "-0", so the
        // sign is dropped here.
        if (getText().equals("-0")) {
            setText("0");
        }

        // One component draws every cell, so the foreground is reset on each call; without this a
        // red colour from one cell would carry over to the next.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
        } else {
            setForeground(table.getForeground());
        }

        // highlight the row when the value in column 7 exceeds the one in column 5
        try {
            if (table.getValueAt(row, 7) != null) {
                // Both cells must hold Double values; any other type, or a null in column 5,
                // throws, and the catch leaves the normal colour.
                if ((double) table.getValueAt(row, 7) > (double) table.getValueAt(row, 5)) {
                    setForeground(Color.red);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return this;

    }

}
