/*
 * Shows time values in table cells as hh:mm: a Date by its clock time, and a Double as a signed
 * number of hours split into hours and minutes. Unselected cells get the background colour passed
 * to the constructor.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TimeRenderer extends DefaultTableCellRenderer {

    Color color = null;

    public TimeRenderer() {
    }

    public TimeRenderer(Color color) {
        this.color = color;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (value instanceof Date) {
            // Uses the default time zone; a new formatter is made on each call.
            String strDate = new SimpleDateFormat("HH:mm").format((Date) value);
            setText(strDate);
        }

        // a decimal number of hours is shown as hh:mm
        if (value instanceof Double) {
            // rounded to whole minutes first, so 7.999 shows as "08:00" and never as "07:60".
            Double temp = Math.round((Double) value * 60) / 60.00;
            // Hours come from truncation toward zero, e.g. 1.75 gives "01" and -1.5 gives "-01".
            String strDate = new DecimalFormat("00").format(temp.intValue());
            // above -1 the hours truncate to 0, which has no sign, e.g. -0.5 becomes "-00:30".
            if (temp < 0.00 && temp.intValue() == 0) {
                strDate = "-" + strDate;
            }
            // What remains is the signed fraction of an hour: for 1.75 it is 0.75, times 60 is 45,
            // giving "01:45"; for -1.5 the fraction -0.5 gives 30 after the sign flip, giving
            // "-01:30".
            temp = temp - temp.intValue();
            temp = temp * 60.00;
            if (temp < 0.00) {
                temp = temp * -1;
            }
            strDate = strDate + ":" + new DecimalFormat("00").format(temp);
            setText(strDate);
        }

        // With the no-argument constructor color is null and is passed as is.
        if (isSelected == false) {
            setBackground(color);
        }

        return this;

    }

}
