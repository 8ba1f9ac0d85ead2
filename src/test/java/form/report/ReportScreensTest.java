package form.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.toedter.calendar.JDateChooser;

import common.ReportsTest;

import entity.Site;
import entity.Vehicle;

import form.BaseForm;
import form.Ui;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The six report screens: with the rows ReportsTest inserts (values unique to the run, on a day no
 * other data uses), each screen's filters are set and Load is pressed; the table must hold the
 * row, and the report Print then shows must hold it.
 */
public class ReportScreensTest {

    private static final String U = ReportsTest.U;
    private static EntityManager em;

    @BeforeClass
    public static void insertRows() throws Exception {
        em = Ui.login();
        Ui.answerDialogs();
        ReportsTest.insertRows();
        ReportsTest.close();
    }

    /**
     * Builds the screen as MainMDI does, sets the dates (when it has them) to the run's day and
     * the named lookup to the record, and presses Load.
     */
    private static JTable load(Class<? extends BaseForm> screen, String title, String lookup, Object record) throws Exception {
        Object[] table = new Object[1];
        Exception[] error = new Exception[1];
        Ui.edt(() -> {
            try {
                BaseForm form = screen.getDeclaredConstructor().newInstance();
                form.setBaseTitle(title);
                if (!screen.equals(Inventory.class)) {
                    ((JDateChooser) Ui.get(form, "fromDateFilter")).setDate(new Date(ReportsTest.DAY.getTime()));
                    ((JDateChooser) Ui.get(form, "toDateFilter")).setDate(new Date(ReportsTest.DAY.getTime()));
                }
                ((BaseLookup) Ui.get(form, lookup)).setEntity(record);
                ((AbstractButton) Ui.get(form, "loadButton")).doClick();
                table[0] = Ui.get(form, "reportTable");
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        return (JTable) table[0];
    }

    /** The row whose column holds the value, as column name to value; fails when there is none. */
    private static Map<String, Object> row(JTable table, String column, Object value) {
        TableModel model = table.getModel();
        for (int r = 0; r < model.getRowCount(); r++) {
            Map<String, Object> row = new HashMap<String, Object>();
            for (int c = 0; c < model.getColumnCount(); c++) {
                row.put(model.getColumnName(c), model.getValueAt(r, c));
            }
            if (value.equals(row.get(column))) {
                return row;
            }
        }
        fail("no row with " + column + " " + value);
        return null;
    }

    /** Presses Print on the table's screen; the report shown must hold the text. */
    private static void assertPrinted(JTable table, String text) {
        Ui.edt(((AbstractButton) Ui.get(SwingUtilities.getAncestorOfClass(BaseForm.class, table), "printButton"))::doClick);
        assertTrue(Ui.reportTexts().contains(text));
    }

    @Test
    public void receivingListsTheDocumentLines() throws Exception {
        JTable table = load(Receiving.class, "Receiving", "siteFilter", em.find(Site.class, "BM"));
        Map<String, Object> row = row(table, "Quantity", 10.0);
        assertEquals("RR" + U, row.get("Receiving #"));
        assertEquals("Supp " + U, row.get("Supplier"));
        assertEquals("Item " + U, row.get("Item"));
        assertPrinted(table, "RR" + U);
    }

    /** Approved lines not charged to a truck: 10 + 1 received, 3 issued. */
    @Test
    public void inventoryShowsReceivedLessIssuedPerSite() throws Exception {
        JTable table = load(Inventory.class, "Inventory", "siteFilter", em.find(Site.class, "BM"));
        Map<String, Object> row = row(table, "Item Code", "I" + U);
        assertEquals("BM", row.get("Site"));
        assertEquals(11.0, row.get("Received"));
        assertEquals(8.0, row.get("Balance"));
        assertPrinted(table, "I" + U);
    }

    @Test
    public void deliveriesListsTheIssuedLines() throws Exception {
        JTable table = load(Deliveries.class, "Issuance", "siteFilter", em.find(Site.class, "BM"));
        Map<String, Object> row = row(table, "Issuance #", "WD" + U);
        assertEquals("P" + U, row.get("Plate #"));
        assertEquals(2.0, row.get("Quantity"));
        assertPrinted(table, "WD" + U);
    }

    @Test
    public void expensesListsTheLinesChargedToTheTruck() throws Exception {
        JTable table = load(Expenses.class, "Expenses Per Truck", "truckFilter", em.find(Vehicle.class, "T" + U));
        assertEquals(1, table.getModel().getRowCount());
        Map<String, Object> row = row(table, "Receiving #", "RR" + U);
        assertEquals(900.0, row.get("Amount"));
        assertPrinted(table, "P" + U);
    }

    @Test
    public void tripsListsTheTruckTrips() throws Exception {
        JTable table = load(Trips.class, "Trips", "truckFilter", em.find(Vehicle.class, "T" + U));
        Map<String, Object> row = row(table, "Driver", "Driver " + U);
        assertEquals("Loc " + U, row.get("To"));
        assertEquals(12.0, row.get("Kilometers"));
        assertPrinted(table, "Driver " + U);
    }

    @Test
    public void salesListsTheBookingsOfTheDay() throws Exception {
        JTable table = load(Sales.class, "Sales", "siteFilter", em.find(Site.class, "BM"));
        assertEquals(2, table.getModel().getRowCount());
        Map<String, Object> row = row(table, "Booking #", "B" + U);
        assertEquals("Cust " + U, row.get("Bill To"));
        assertEquals(4321.5, row.get("Amount"));
        assertPrinted(table, "B" + U);
    }
}
