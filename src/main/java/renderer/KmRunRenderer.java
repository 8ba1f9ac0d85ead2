/*
 * Formats BigDecimal, Float and Double cells as right-aligned amounts with grouping and up to two
 * decimals, and turns the cell text red when the row's column 6 distance is 5000 or more. The red
 * check runs after the foreground is reset from the selection state, so it overrides that colour.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class KmRunRenderer extends DefaultTableCellRenderer {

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

        // The Float is widened to double before formatting, e.g. 0.1f becomes "0.1" after rounding
        // to two decimals.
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

        if (getText().equals("-0")) {
            setText("0");
        }

        // Resetting here matters because one component paints every cell; without it a red colour
        // would stay on later cells.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
        } else {
            setForeground(table.getForeground());
        }

        // highlight the row when the distance in column 6 reaches 5000
        try {
            // Only a Double in column 6 unboxes; an Integer, a Float or null throws, the message
            // is printed and the colour stays as reset above. Exactly 5000.0 counts.
            if ((double)table.getValueAt(row, 6) >= 5000.00) {
                setForeground(Color.red);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return this;

    }

}
