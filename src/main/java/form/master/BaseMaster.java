package form.master;

import form.BaseForm;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.table.TableStringConverter;

/**
 * Base of the master forms. The masters load their whole table once, so Filter only hides the
 * rows of the loaded list: it keeps the rows whose column chosen in the combo contains the
 * field's text, ignoring case, as the cell shows it (a date as MM/dd/yyyy). An empty text shows
 * every row.
 */
public abstract class BaseMaster extends BaseForm {

    private JComboBox filterCombo;
    private JTextField filterField;
    private JTable filterTable;

    protected void setBaseFilterCombo(JComboBox combo) {
        filterCombo = combo;
        fillFilterCombo();
    }

    protected void setBaseFilterField(JTextField field) {
        filterField = field;
    }

    @Override
    protected void setBaseTable(JTable table) {
        super.setBaseTable(table);
        filterTable = table;
        fillFilterCombo();
    }

    /**
     * The combo lists the table's column headers, whichever of the two is registered last.
     */
    private void fillFilterCombo() {
        if (filterCombo != null && filterTable != null) {
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            for (int i = 0; i < filterTable.getColumnCount(); i++) {
                model.addElement(filterTable.getColumnName(i));
            }
            filterCombo.setModel(model);
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        TableRowSorter sorter = new TableRowSorter(filterTable.getModel());
        sorter.setStringConverter(new TableStringConverter() {
            @Override
            public String toString(TableModel model, int row, int column) {
                int viewColumn = filterTable.convertColumnIndexToView(column);
                Component cell = filterTable.getCellRenderer(row, viewColumn).getTableCellRendererComponent(filterTable, model.getValueAt(row, column), false, false, row, viewColumn);
                return cell instanceof JLabel ? ((JLabel) cell).getText() : String.valueOf(model.getValueAt(row, column));
            }
        });
        if (!filterField.getText().isEmpty()) {
            int column = filterTable.convertColumnIndexToModel(filterCombo.getSelectedIndex());
            sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(filterField.getText()), column));
        }
        filterTable.setRowSorter(sorter);
    }

    /**
     * The filter is cleared first, since a new blank record would not pass it.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        filterField.setText("");
        performFilter(evt);
        return super.performAdd(evt);
    }
}
