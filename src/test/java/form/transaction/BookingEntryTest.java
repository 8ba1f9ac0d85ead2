/*
 * Runs a booking through save, cancel and adjustment on the screens, then checks bookingsummary,
 * booking, daily and series with native SQL. insertRows commits a truck, a driver and three
 * customers for the run. saveBooking fills the header and two lines and saves. The other tests act
 * on the booking it leaves selected. Unlike the master tests, press and pick here run on the
 * caller's thread, so the callers put them inside a Ui.edt lambda.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import entity.Customer;
import entity.Employee;
import entity.Site;
import entity.Vehicle;

import form.BaseForm;
import form.Ui;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Booking - Bayan and Adjustment: a booking with two lines is saved, cancelled and adjusted
 * through the screens, and checked in the database. Needs the database loaded from db/schema.sql
 * and a display; codes are unique per run.
 */
public class BookingEntryTest {

    /**
     * RUN is the current time in base 36, upper-cased, so a code such as "W" + RUN holds only
     * digits and capital letters and changes each run.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

    /** Truck, driver, bill-to and the two locations of the run. */
    @BeforeClass
    public static void insertRows() {
        Ui.login();
        Ui.answerDialogs();
        EntityManager em = fresh();
        em.getTransaction().begin();
        // The vehicle is stored with status A and plate "P" + RUN, and the employee with type
        // Driver. saveBooking finds both by their keys.
        em.createNativeQuery("INSERT INTO vehicle (VehicleNo, Description, PlateNo, Status, CreatedID, CreatedDate) VALUES (?, 'Booking Truck', ?, 'A', 'admin', NOW())")
                .setParameter(1, "V" + RUN).setParameter(2, "P" + RUN).executeUpdate();
        em.createNativeQuery("INSERT INTO employee (EmployeeCode, EmployeeName, EmployeeType, CreatedID, CreatedDate) VALUES (?, 'Booking Driver', 'Driver', 'admin', NOW())")
                .setParameter(1, "D" + RUN).executeUpdate();
        // C becomes the bill-to customer with type C. F and T get type L and serve as the from and
        // to locations of each line.
        for (String code : new String[]{"C", "F", "T"}) {
            em.createNativeQuery("INSERT INTO customer (CustomerCode, CustomerName, Type, CreatedID, CreatedDate) VALUES (?, ?, ?, 'admin', NOW())")
                    .setParameter(1, code + RUN).setParameter(2, "Customer " + code + RUN).setParameter(3, code.equals("C") ? "C" : "L").executeUpdate();
        }
        em.getTransaction().commit();
    }

    private static EntityManager fresh() {
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }

    private static void press(Object form, String button) {
        ((AbstractButton) Ui.get(form, button)).doClick();
    }

    private static void pick(BaseForm form, String lookup, Class<?> type, String key) {
        ((BaseLookup) Ui.get(form, lookup)).setEntity(form.getBaseEntityManager().find(type, key));
    }

    /** The stored booking summary's columns, read past the cache. */
    private static Object[] stored(String columns, String waybillNo) {
        // The column list is joined into the SQL text, and the waybill number is a bound
        // parameter. Selecting more than one column returns an Object[] row, which is why callers
        // ask for two columns, as in "Status, BookingNo", even when they read only one.
        return (Object[]) fresh().createNativeQuery("SELECT " + columns + " FROM bookingsummary WHERE WaybillNo = ?")
                .setParameter(1, waybillNo).getSingleResult();
    }

    /** Opens Booking - Bayan as MainMDI does. */
    private static BookingEntry open() {
        BookingEntry[] form = new BookingEntry[1];
        Ui.edt(() -> {
            // The screen takes the site, here BM, found through a new EntityManager;
            // bookingIsSavedWithItsLinesAndTrips expects numbers from the BKBM series.
            form[0] = new BookingEntry(fresh().find(Site.class, "BM"));
            form[0].setBaseTitle("Booking - Bayan");
        });
        return form[0];
    }

    /**
     * Adds a booking with rate 1500, stripping 200 and two lines from F to T with demurrages 100
     * and 50, and saves it.
     */
    private static void saveBooking(BookingEntry form, String waybillNo) {
        Ui.edt(() -> {
            press(form, "addButton");
            ((JTextField) Ui.get(form, "waybillNoField")).setText(waybillNo);
            pick(form, "truckField", Vehicle.class, "V" + RUN);
            pick(form, "driverField", Employee.class, "D" + RUN);
            pick(form, "billToField", Customer.class, "C" + RUN);
            ((JComboBox) Ui.get(form, "typeField")).setSelectedItem("20 FOOTER");
            ((JFormattedTextField) Ui.get(form, "rateField")).setValue(1500.0);
            ((JFormattedTextField) Ui.get(form, "strippingField")).setValue(200.0);
            JTable lines = Ui.get(form, "bookingTable");
            // Each pass adds a line and fills its from and to lookups. It then writes "Delivery"
            // to column 2 and the demurrage to column 8 at the selected row, which relies on Add
            // Line leaving the new row selected.
            for (double demurrage : new double[]{100.0, 50.0}) {
                press(form, "addLineButton");
                pick(form, "fromField", Customer.class, "F" + RUN);
                pick(form, "toField", Customer.class, "T" + RUN);
                lines.setValueAt("Delivery", lines.getSelectedRow(), 2);
                lines.setValueAt(demurrage, lines.getSelectedRow(), 8);
            }
            press(form, "saveButton");
        });
    }

    @Test
    public void bookingIsSavedWithItsLinesAndTrips() {
        saveBooking(open(), "W" + RUN);
        Object[] booking = stored("BookingNo, TotalAmount, Demurrage, Status, BookingDate", "W" + RUN);
        Number lastNumber = (Number) fresh().createNativeQuery("SELECT LastNumber FROM series WHERE SeriesCode = 'BKBM'").getSingleResult();
        // The number is BKBM plus the series' last number padded to six digits; a last number of
        // 42 gives BKBM000042. This holds only while no other booking took a number after the
        // save.
        assertEquals(String.format("BKBM%06d", lastNumber.intValue()), booking[0]);
        // 1850 is rate 1500 + stripping 200 + demurrages 100 + 50. The stored demurrage of 150 is
        // the sum of the two lines, and a new booking has status N.
        assertEquals(1850.0, ((Number) booking[1]).doubleValue(), 0.001);
        assertEquals(150.0, ((Number) booking[2]).doubleValue(), 0.001);
        assertEquals("N", booking[3].toString());
        // Each line's trip carries the booking's truck, driver and date and the line's locations.
        List<?> lines = fresh().createNativeQuery("SELECT b.Seq FROM booking b JOIN daily d ON d.DfaID = b.Trip "
                + "WHERE b.BookingNo = ? AND b.Type = 'D' AND d.VehicleNo = ? AND d.EmployeeCode = ? AND d.Date = ? "
                + "AND d.LocationFrom = ? AND d.LocationTo = ? ORDER BY b.Seq")
                .setParameter(1, booking[0]).setParameter(2, "V" + RUN).setParameter(3, "D" + RUN).setParameter(4, booking[4])
                .setParameter(5, "F" + RUN).setParameter(6, "T" + RUN).getResultList();
        // Two rows mean both lines got a trip matching the truck, driver, booking date and
        // locations. Ordered by Seq, the second line is number 2.
        assertEquals(2, lines.size());
        assertEquals(2, ((Number) lines.get(1)).intValue());
    }

    @Test
    public void deleteCancelsBookingAndLocksIt() {
        BookingEntry form = open();
        saveBooking(form, "X" + RUN);
        // Delete acts on the booking still selected after saveBooking. The summary row stays, with
        // status C, and Edit is then disabled.
        Ui.edt(() -> press(form, "deleteButton"));
        assertEquals("Record deleted.", Ui.lastMessage());
        assertEquals("C", stored("Status, BookingNo", "X" + RUN)[0].toString());
        assertFalse(((AbstractButton) Ui.get(form, "editButton")).isEnabled());
    }

    @Test
    public void adjustmentStoresWaybillNoAndStatus() {
        saveBooking(open(), "Y" + RUN);
        String bookingNo = stored("BookingNo, Status", "Y" + RUN)[0].toString();
        Ui.edt(() -> {
            AdjustmentEntry form = new AdjustmentEntry();
            form.setBaseTitle("Adjustment");
            // Column 0 of the adjustment list holds the booking number; the new booking's row is
            // selected before Edit is pressed.
            JTable table = Ui.get(form, "bookingsummaryTable");
            for (int row = 0; row < table.getRowCount(); row++) {
                if (bookingNo.equals(table.getValueAt(row, 0))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            press(form, "editButton");
            Object panel = Ui.get(form, "bookingAdjustmentPanel");
            ((JTextField) Ui.get(panel, "waybillNoField")).setText("Z" + RUN);
            ((JComboBox) Ui.get(panel, "statusField")).setSelectedItem("Approved");
            press(form, "saveButton");
        });
        // The row is found by the new waybill "Z" + RUN, which shows the waybill changed, and
        // "Approved" is stored as A.
        assertEquals("A", stored("Status, BookingNo", "Z" + RUN)[0].toString());
    }
}
