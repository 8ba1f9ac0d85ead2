/*
 * Tests statements, transmittals and payments on bookings inserted directly by SQL. setUpClass
 * commits a customer, a truck, a driver and one daily trip, then shows a desktop frame. booking
 * adds a summary with one line on that trip, saveStatement turns bookings into a statement, and
 * savePayment pays one. open puts every form on the shared desktop, and stored reads results past
 * the shared cache. Booking keys are a test letter plus RUN, so each test's bookings are distinct
 * while all share the run's customer.
 */
package form.transaction;

import entity.Bookingsummary;
import entity.Counter;
import entity.Customer;
import entity.Payment;

import form.BaseForm;
import form.Ui;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.CacheRetrieveMode;
import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.toedter.calendar.JDateChooser;

import lookup.BaseLookup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Statement, Transmittal and Payments screens, built as MainMDI builds them: a statement collects
 * a customer's bookings, gets a transmittal number and is paid in two payments, and the rules
 * these rest on. Needs the database loaded from db/schema.sql and a display; codes are unique per
 * run.
 */
public class CounterEntryTest {

    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L);
    /**
     * TODAY is both the BookingDate bound in booking and the from and to dates of each statement,
     * so the bookings fall inside the statement's range.
     */
    private static final java.sql.Date TODAY = new java.sql.Date(System.currentTimeMillis());
    private static JDesktopPane desktop;
    /**
     * The DfaID of the trip inserted in setUpClass; every booking line points to it.
     */
    private static long trip;

    /**
     * A bill-to customer with a truck, a driver and one trip of this run.
     */
    @BeforeClass
    public static void setUpClass() {
        Ui.sql("INSERT INTO customer (CustomerCode, CustomerName, Type, CreatedID, CreatedDate) VALUES (?, ?, 'C', 'admin', NOW())", "C" + RUN, "Customer " + RUN);
        Ui.sql("INSERT INTO vehicle (VehicleNo, Description, VehicleGroupNo, PlateNo, Status, CreatedID, CreatedDate) VALUES (?, 'Truck', '10 WHEELER', ?, 'A', 'admin', NOW())", "T" + RUN, "P" + RUN);
        Ui.sql("INSERT INTO employee (EmployeeCode, EmployeeName, CreatedID, CreatedDate) VALUES (?, 'Driver', 'admin', NOW())", "E" + RUN);
        // The trip is inserted after the truck, driver and customer that its columns name.
        Ui.sql("INSERT INTO daily (VehicleNo, EmployeeCode, LocationFrom, LocationTo, CreatedID, CreatedDate) VALUES (?, ?, ?, ?, 'admin', NOW())", "T" + RUN, "E" + RUN, "C" + RUN, "C" + RUN);
        // The truck is new this run, so the highest DfaID for it is the one trip just inserted.
        trip = ((Number) fresh().createNativeQuery("SELECT MAX(DfaID) FROM daily WHERE VehicleNo = ?").setParameter(1, "T" + RUN).getSingleResult()).longValue();
        // open adds each form to this desktop, so the frame must exist and be shown before any
        // test runs.
        Ui.edt(() -> {
            JFrame frame = new JFrame();
            desktop = new JDesktopPane();
            frame.setContentPane(desktop);
            frame.setSize(1600, 1000);
            frame.setVisible(true);
        });
    }

    @Before
    public void setUp() {
        Ui.login();
        Ui.answerDialogs();
    }

    @Test
    public void statementCollectsTheCustomersBookings() {
        // Bookings of 1000 and 500 give a statement amount of 1500, and both summaries then point
        // to the new statement.
        booking("A", 1000.0);
        booking("B", 500.0);
        String counterNo = saveStatement("A", "B");
        assertTrue(counterNo.startsWith("SOABM"));
        assertEquals(1500.0, stored(Counter.class, counterNo).getAmount(), 0.001);
        assertEquals(counterNo, stored(Bookingsummary.class, "A" + RUN).getCounterNo().getCounterNo());
        assertEquals(counterNo, stored(Bookingsummary.class, "B" + RUN).getCounterNo().getCounterNo());
    }

    @Test
    public void transmittalNumberIsStoredOnTheStatement() {
        booking("C", 700.0);
        String counterNo = saveStatement("C");
        BaseForm form = open(TransmittalEntry::new, "Transmittal");
        // Save is never pressed, so the test expects Add Statement alone to store the transmittal
        // number on the chosen statement.
        Ui.edt(() -> ((JTextField) Ui.get(form, "documentNoField")).setText("TR" + RUN));
        Ui.pick(counterNo);
        press(form, "addStatementButton");
        assertEquals("TR" + RUN, stored(Counter.class, counterNo).getDocumentNo());
        assertEquals(1, ((List) Ui.get(form, "counterList")).size());
    }

    /**
     * A partial payment, then one that settles the rest with an adjustment: the statement reads
     * paid plus adjustment of all its payments. Deleting a payment takes it off again.
     */
    @Test
    public void paymentsMakeUpTheStatementsPaidAmount() {
        booking("D", 1500.0);
        String counterNo = saveStatement("D");
        // A lambda builds the form because PaymentEntry's constructor takes the RECEIVABLE
        // function.
        BaseForm form = open(() -> new PaymentEntry(PaymentEntry.FormFunction.RECEIVABLE), "Payments");
        String first = savePayment(form, counterNo, 600.0, 0.0);
        assertTrue(first.startsWith("PAYBM"));
        assertEquals(600.0, stored(Counter.class, counterNo).getPaidAmount(), 0.001);
        // Paid 800 plus adjustment 100 adds to the earlier 600: 600 + 800 + 100 = 1500, the whole
        // statement.
        String second = savePayment(form, counterNo, 800.0, 100.0);
        assertEquals(1500.0, stored(Counter.class, counterNo).getPaidAmount(), 0.001);

        // Edit and Cancel first: the rollback detaches the listed rows, yet the other one shows the new balance.
        press(form, "editButton");
        press(form, "cancelButton");
        // Delete removes the second payment, which is still selected, and the paid amount falls
        // back to 600.
        press(form, "deleteButton");
        assertNull(stored(Payment.class, second));
        assertEquals(600.0, stored(Counter.class, counterNo).getPaidAmount(), 0.001);
        Ui.edt(() -> ((JTable) Ui.get(form, "paymentTable")).setRowSelectionInterval(0, 0));
        // With the first payment selected, the balance reads 1500 − 600 = 900.
        assertEquals(900.0, ((Number) ((JFormattedTextField) Ui.get(form, "balanceField")).getValue()).doubleValue(), 0.001);

        // The statement, open meanwhile, may be deleted once its last payment is.
        BaseForm statement = open(CounterEntry::new, "Statement");
        Ui.edt(() -> ((JTextField) Ui.get(statement, "documentNoFilter")).setText(counterNo));
        press(statement, "filterButton");
        Ui.edt(() -> ((JTable) Ui.get(statement, "counterTable")).setRowSelectionInterval(0, 0));
        press(statement, "deleteButton");
        // The statement is refused while the first payment remains. Once that payment is deleted,
        // the second delete of the statement succeeds.
        assertEquals("Cannot delete the statement due to dependency of payments.", Ui.lastMessage());
        press(form, "deleteButton");
        press(statement, "deleteButton");
        assertNull(stored(Counter.class, counterNo));
    }

    /**
     * A booking on a statement is not offered for another one until that statement is deleted.
     */
    @Test
    public void deletingAStatementFreesItsBookings() {
        booking("F", 300.0);
        String counterNo = saveStatement("F");
        BaseForm other = open(CounterEntry::new, "Statement");
        // A second statement of the same customer and day is started; booking F is already on the
        // first statement, so Add Booking must leave its list empty.
        header(other);
        Ui.pick("F" + RUN);
        press(other, "addBookingButton");
        assertTrue(((List) Ui.get(other, "bookingsummaryList")).isEmpty());
        // Cancel drops the unsaved second statement before the first one is deleted.
        press(other, "cancelButton");

        BaseForm form = open(CounterEntry::new, "Statement");
        Ui.edt(() -> ((JTextField) Ui.get(form, "documentNoFilter")).setText(counterNo));
        press(form, "filterButton");
        Ui.edt(() -> ((JTable) Ui.get(form, "counterTable")).setRowSelectionInterval(0, 0));
        press(form, "deleteButton");
        assertNull(stored(Counter.class, counterNo));
        // Deleting the statement clears the booking's counter number, so a new statement collects
        // it again as its single booking.
        assertNull(stored(Bookingsummary.class, "F" + RUN).getCounterNo());
        assertEquals(1, stored(Counter.class, saveStatement("F")).getBookingsummaryList().size());
    }

    /**
     * A booking of this run's customer, truck and driver, dated today, with one line on the trip.
     */
    private static void booking(String no, double amount) {
        // The summary is dated TODAY, with type D, status N, the run's customer as bill-to and
        // waybill "W" plus the key.
        Ui.sql("INSERT INTO bookingsummary (BookingNo, Site, WaybillNo, Truck, Driver, BookingDate, Type, Tat, TotalAmount, Status, BillTo, CreatedID, CreatedDate) "
                + "VALUES (?, 'BM', ?, ?, ?, ?, 'D', 0, ?, 'N', ?, 'admin', NOW())", no + RUN, "W" + no + RUN, "T" + RUN, "E" + RUN, TODAY, amount, "C" + RUN);
        // The line uses the customer as both locations and points to the shared trip.
        Ui.sql("INSERT INTO booking (Seq, LocationFrom, LocationTo, Type, Trip, BookingNo, CreatedID, CreatedDate) VALUES (1, ?, ?, 'D', ?, ?, 'admin', NOW())",
                "C" + RUN, "C" + RUN, trip, no + RUN);
    }

    /**
     * A new statement of this run's customer for today, holding these bookings; returns its number.
     */
    private static String saveStatement(String... bookings) {
        BaseForm form = open(CounterEntry::new, "Statement");
        header(form);
        Object[] keys = new Object[bookings.length];
        for (int i = 0; i < bookings.length; i++) {
            // RUN is appended so the keys match the booking numbers that booking inserted.
            keys[i] = bookings[i] + RUN;
        }
        Ui.pick(keys);
        press(form, "addBookingButton");
        press(form, "saveButton");
        // The saved statement is read from the list behind counterTable at its selected row.
        return ((Counter) selected(form, "counterTable", "counterList")).getCounterNo();
    }

    private static void header(BaseForm form) {
        press(form, "addButton");
        Ui.edt(() -> {
            ((BaseLookup) Ui.get(form, "customerCodeField")).setEntity(form.getBaseEntityManager().find(Customer.class, "C" + RUN));
            ((JDateChooser) Ui.get(form, "fromDateField")).setDate(TODAY);
            ((JDateChooser) Ui.get(form, "toDateField")).setDate(TODAY);
        });
    }

    private static String savePayment(BaseForm form, String counterNo, double paid, double adjustment) {
        press(form, "addButton");
        Ui.pick(counterNo);
        press(form, "selectStatementButton");
        Ui.edt(() -> {
            ((JFormattedTextField) Ui.get(form, "paidAmountField")).setValue(paid);
            ((JFormattedTextField) Ui.get(form, "adjustmentField")).setValue(adjustment);
        });
        press(form, "saveButton");
        return ((Payment) selected(form, "paymentTable", "paymentList")).getPaymentNo();
    }

    private static Object selected(BaseForm form, String table, String list) {
        Object[] entity = new Object[1];
        Ui.edt(() -> {
            JTable t = Ui.get(form, table);
            // The view row is converted to a model index before indexing the list, so sorting or
            // filtering of the table cannot pick the wrong entity.
            entity[0] = ((List) Ui.get(form, list)).get(t.convertRowIndexToModel(t.getSelectedRow()));
        });
        return entity[0];
    }

    /**
     * Built as MainMDI does: the constructor, shown on the desktop, then the menu text as title.
     */
    private static BaseForm open(Callable<BaseForm> constructor, String title) {
        BaseForm[] form = new BaseForm[1];
        Ui.edt(() -> {
            try {
                form[0] = constructor.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Unlike the master tests, the form is placed on the desktop and made visible before
            // its title is set.
            desktop.add(form[0]);
            form[0].setVisible(true);
            form[0].setBaseTitle(title);
        });
        return form[0];
    }

    private static void press(BaseForm form, String button) {
        // Every click here is wrapped in Ui.edt, unlike BookingEntryTest, where the callers wrap
        // it.
        Ui.edt(() -> ((JButton) Ui.get(form, button)).doClick());
    }

    /** Reads the stored row, past the shared cache. */
    private static <T> T stored(Class<T> type, Object key) {
        // The retrieveMode hint BYPASS makes find read the database rather than the shared cache.
        // find returns null for a missing row, which the deletion checks rely on.
        return fresh().find(type, key, Collections.singletonMap("javax.persistence.cache.retrieveMode", (Object) CacheRetrieveMode.BYPASS));
    }

    private static EntityManager fresh() {
        // A new EntityManager per call keeps each read free of entities loaded by earlier reads.
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }
}
