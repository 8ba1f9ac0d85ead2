package form.master;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/**
 * Base of the master forms. The masters load their whole table once, so Filter only hides the
 * rows of the loaded list: it keeps the rows whose column chosen in the combo contains the
 * field's text, ignoring case. An empty text shows every row.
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
