/*
 * Shows BigDecimal, Float and Double cells right-aligned with exactly one decimal and, for
 * unselected cells, paints the background with the colour given at construction. The base renderer
 * runs first, then the text and background are overridden.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class MileageRenderer extends BaseRenderer {

    /**
     * Stays null when the no-argument constructor is used, and is then passed unchanged to
     * setBackground.
     */
    Color color = null;

    public MileageRenderer() {
    }

    public MileageRenderer(Color color) {
        this.color = color;
    }

    /**
     * One fixed decimal without grouping, e.g. 1234.56 becomes "1234.6"; instance fields are set
     * before either constructor body runs, so its place after the constructors has no effect.
     */
    DecimalFormat format = new DecimalFormat("0.0");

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

        // Selected cells are left with whatever background the super call gave them.
        if (isSelected == false) {
            setBackground(color);
        }

        return this;

    }

}
