/*
 * Table cell editor for a time typed as HHmm digits plus one trailing '+' per day after a
 * reference date. Opening the editor renders a stored Date in that form; stopping it parses the
 * text back into a Date on the reference day, shifted by the plus count, which getCellEditorValue
 * returns.
 */
package editor;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class TimeEditorOld extends DefaultCellEditor {

    DateFormat format;
    Date value;
    Calendar refDate;
    int offset = Calendar.getInstance().getTimeZone().getRawOffset();

    public TimeEditorOld(Calendar refDate) {
        super(new JTextField());
        getComponent().setName("Table.editor");
        format = new SimpleDateFormat("HHmm");
        this.refDate = refDate;
    }

    @Override
    public boolean stopCellEditing() {
        String s = (String) super.getCellEditorValue();
        // Here we are dealing with the case where the user
        // has left the field blank. We allow this, and
        // modify the item's value accordingly
        if ("".equals(s)) {
            return super.stopCellEditing();
        }
        try {
            int count = 0;
            // Each trailing '+' is one day; "0830++" leaves "0830" and a count of 2.
            while (s.endsWith("+")) {
                s = s.substring(0, s.length() - 1);
                count++;
            }
            value = format.parse(s);
            Calendar cal = Calendar.getInstance();
            cal.setTime(value);
            // Keeps the parsed time of day but takes year, month and day from refDate before
            // adding the day shift.
            cal.set(refDate.get(Calendar.YEAR), refDate.get(Calendar.MONTH),
                    refDate.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
            cal.add(Calendar.DAY_OF_MONTH, count);
            value = cal.getTime();
        } catch (ParseException e) {
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // Cleared so a blank edit, which never sets value, yields null.
        this.value = null;
        if (value != null) {
            Long mills = ((Date) value).getTime() - refDate.getTime().getTime();
            // Whole days are counted by truncating division from refDate's exact time: with
            // refDate at midnight, a value at 14:30 the next day is 38.5 hours ahead, so one '+'
            // follows "1430".
            int noOfDays = (int) (mills / (1000 * 60 * 60 * 24));
            String chars = "";
            for (int i = 0; i < noOfDays; i++) {
                chars += "+";
            }
            if (value instanceof Date) {
                value = format.format((Date) value);
            }
            value = value.toString() + chars;
        }
        ((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
        return super.getTableCellEditorComponent(table, value, isSelected,
                row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
