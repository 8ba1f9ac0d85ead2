/*
 * Formats BigDecimal, Float and Double cells as right-aligned amounts with grouping and up to two
 * decimals, and paints the cell text red once the row's column 7 count is 5 or more. Default
 * rendering runs first, then the text override, the "-0" correction and the selection-based
 * foreground, with the red check last so it wins over the reset colour.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CountdownRenderer extends DefaultTableCellRenderer {

    DecimalFormat format = new DecimalFormat("#,##0.##");

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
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
        // A negative value that rounds to zero, e.g. -0.004, would otherwise show as "-0".
        if (getText().equals("-0") ) {
            setText("0");
        }
        if (isSelected) {
            setForeground(table.getSelectionForeground());
        } else {
            setForeground(table.getForeground());
        }
        // highlight the row when the count in column 7 reaches 5
        try {
            // The cast unboxes only an Integer; a null or any other type throws, and the cell
            // keeps its normal colour.
            if((int)table.getValueAt(row, 7) >= 5) setForeground(Color.red);
        
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return this;
    }

}
