package editor;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Edits a number shown with the given DecimalFormat pattern, e.g. "#,##0.00" shows 1234.5 as
 * "1,234.50". The edited value is a Double.
 */
public class DoubleEditor extends DefaultCellEditor {

    DecimalFormat format;
    Number value;

    public DoubleEditor(String pattern) {
        super(new JTextField());
        getComponent().setName("Table.editor");
        format = new DecimalFormat(pattern);
    }

    @Override
    public boolean stopCellEditing() {
        try {
            value = convert(format.parse((String) super.getCellEditorValue()));
        } catch (ParseException e) {
            // Blank or non-numeric input: the red border marks it and returning false keeps the
            // editor open.
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
            return false;
        }
        return super.stopCellEditing();
    }

    /**
     * DecimalFormat parses whole numbers as Long, so the parsed number is turned into the edited
     * type here.
     */
    protected Number convert(Number number) {
        return number.doubleValue();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        if (value instanceof Number) {
            value = format.format(value);
        }
        ((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
