package renderer;

import java.awt.Component;
import java.text.Format;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows values of one type through one Format; every other value, null included, keeps the text
 * the superclass gives it. With the no-argument constructor nothing is formatted.
 */
public class BaseRenderer extends DefaultTableCellRenderer {

    private final Class<?> type;
    private final Format valueFormat;

    public BaseRenderer() {
        this(null, null);
    }

    protected BaseRenderer(Class<?> type, Format valueFormat) {
        this.type = type;
        this.valueFormat = valueFormat;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (type != null && type.isInstance(value)) {
            // A small negative rounds to "-0.00" or "-0"; the sign is dropped so it shows as zero.
            setText(valueFormat.format(value).replaceFirst("^-(?=[0.,]*$)", ""));
            if (value instanceof Number) {
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
        }

        return this;
    }
}
