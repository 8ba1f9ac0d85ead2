package common;

import java.awt.Image;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Every report job that runs a query: its compiled template is filled as ReportLoader fills it
 * (same parameter map, a JDBC connection to the test database) after rows with values of this run
 * were inserted, and the filled pages must show one of those values as a whole text. Each test
 * lists every failing report of its group.
 */
public class ReportsTest {

    private static final long NOW = System.currentTimeMillis();
    /** Makes every code and name of this run unique. */
    public static final String U = Long.toString(NOW, 36).toUpperCase();
    /** A day of a year no other data uses, so that date-range and yearly totals hold only this run's rows. */
    private static final int YEAR = 2200 + (int) (NOW / 1000 % 7000);
    public static final java.sql.Date DAY = java.sql.Date.valueOf(LocalDate.of(YEAR, 6, 15));
    public static final int DOCUMENT_NO = (int) (NOW / 1000 % 1000000000);

    private static Connection connection;
    private static Image logo;
    private static long receivingID;
    private static boolean inserted;

    /**
     * Also the rows of ReportScreensTest; they are inserted once per run.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/bayanmovers", "freight", "freight");
        logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("form/bmi.jpg"));
        if (inserted) {
            return;
        }
        inserted = true;
        String audit = ", 'admin', NOW())";
        insert("INSERT INTO customer (CustomerCode, CustomerName, Type, CreditLimit, PhoneNo4, CreatedID, CreatedDate) VALUES (?, ?, ?, ?, ?" + audit,
                "L" + U, "Loc " + U, "L", 345.5, null);
        insert("INSERT INTO customer (CustomerCode, CustomerName, Type, CreditLimit, PhoneNo4, CreatedID, CreatedDate) VALUES (?, ?, ?, ?, ?" + audit,
                "C" + U, "Cust " + U, "C", null, null);
        insert("INSERT INTO customer (CustomerCode, CustomerName, Type, CreditLimit, PhoneNo4, CreatedID, CreatedDate) VALUES (?, ?, ?, ?, ?" + audit,
                "V" + U, "Veh " + U, "V", null, "P" + U);
        insert("INSERT INTO employee (EmployeeCode, EmployeeName, EmployeeType, CreatedID, CreatedDate) VALUES (?, ?, 'Driver'" + audit, "E" + U, "Driver " + U);
        insert("INSERT INTO supplier (SupplierCode, SupplierName, CreatedID, CreatedDate) VALUES (?, ?" + audit, "S" + U, "Supp " + U);
        insert("INSERT INTO unitofmeasure (UnitOfMeasureCode, CreatedID, CreatedDate) VALUES (?" + audit, "U" + U);
        insert("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CreatedID, CreatedDate) VALUES (?, ?, 2" + audit, "G" + U, "FUEL " + U);
        insert("INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, BuyUnit, Type, CreatedID, CreatedDate) VALUES (?, ?, ?, ?, 'C'" + audit,
                "I" + U, "Item " + U, "G" + U, "U" + U);
        insert("INSERT INTO vehicle (VehicleNo, Description, VehicleGroupNo, PlateNo, EngineNo, Status, TripsPerMonth, CreatedID, CreatedDate) "
                + "VALUES (?, ?, '10 WHEELER', ?, ?, 'A', 20" + audit, "T" + U, "Truck " + U, "P" + U, "EN" + U);
        insert("INSERT INTO counter (CounterNo, CustomerCode, CounterDate, FromDate, ToDate, VehicleGroupNo, Tat, SiteCode, Amount, PaidAmount, ControlNo, CreatedID, CreatedDate) "
                + "VALUES (?, ?, ?, ?, ?, 'ALL', 0, 'BM', 1000, 100, ?" + audit, "K" + U, "C" + U, DAY, DAY, DAY, "CN" + U);
        insert("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, SiteCode, TypeCode, Status, SupplierCode, PreparedBy, CVNo, Remarks) "
                + "VALUES (?, ?, 'BM', 'RR', 'A', ?, 'admin', ?, NULL)", "RR" + U, DAY, "S" + U, "CV" + U);
        insert("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, SiteCode, TypeCode, Status, SupplierCode, PreparedBy, CVNo, Remarks) "
                + "VALUES (?, ?, 'BM', 'PC', 'A', ?, 'admin', NULL, ?)", "PC" + U, DAY, "S" + U, "PCR " + U);
        String line = "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Amount, KilometerPerLiter, PricePerLiter, "
                + "BatchNo, PreviousMileage, CurrentMileage, VehicleNo, CreatedID, CreatedDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" + audit;
        receivingID = insert(line, "RR" + U, "I" + U, 10.0, 3.0, 5.0, 50.0, 0.0, null, "BN" + U, null, null, null);
        insert(line, "RR" + U, "I" + U, 20.0, 0.0, 45.0, 900.0, 10.0, 45.0, null, 100.0, 300.0, "T" + U);
        insert(line, "PC" + U, "I" + U, 1.0, 0.0, 77.0, 77.0, 0.0, null, null, null, null, null);
        insert("INSERT INTO payment (PaymentNo, CounterNo, ReceivingNo, PaidAmount) VALUES (?, ?, ?, 100)", "PY" + U, "K" + U, null);
        insert("INSERT INTO payment (PaymentNo, CounterNo, ReceivingNo, PaidAmount) VALUES (?, ?, ?, 50)", "PV" + U, null, "RR" + U);
        insert("INSERT INTO purchasingsummary (PurchasingNo, Status, SupplierCode, SiteCode, CreatedID, CreatedDate) VALUES (?, 'A', ?, 'BM'" + audit, "PO" + U, "S" + U);
        insert("INSERT INTO purchasing (PurchasingNo, ItemCode, Price, OrderQuantity, Amount, CreatedID, CreatedDate) VALUES (?, ?, 5, 4, 20" + audit, "PO" + U, "I" + U);
        long trip = insert("INSERT INTO daily (VehicleNo, EmployeeCode, Date, LocationFrom, LocationTo, Kilometers, TravelTime, WaitingTime, LoadingTime, BreakTime, CreatedID, CreatedDate) "
                + "VALUES (?, ?, ?, ?, ?, 12, 1.5, 0.5, 0.25, 0.1" + audit, "T" + U, "E" + U, DAY, "L" + U, "L" + U);
        String booking = "INSERT INTO bookingsummary (BookingNo, Site, WaybillNo, Truck, Driver, BookingDate, Type, Tat, TotalAmount, CounterNo, Status, BillTo, "
                + "Rate, Stripping, Demurrage, CreatedID, CreatedDate) VALUES (?, 'BM', ?, ?, ?, ?, 'D', 1, ?, ?, ?, ?, 4000, 300, 21.5" + audit;
        insert(booking, "B" + U, String.valueOf(DOCUMENT_NO), "T" + U, "E" + U, DAY, 4321.5, "K" + U, "A", "C" + U);
        insert(booking, "BU" + U, "WU" + U, "T" + U, "E" + U, DAY, 1000.0, null, "N", "C" + U);
        insert("INSERT INTO booking (Seq, LocationFrom, LocationTo, Type, Amount, Trip, Supermarket, BookingNo, Appointment1, CreatedID, CreatedDate) "
                + "VALUES (1, ?, ?, 'D', 4321.5, ?, 1, ?, ?" + audit, "L" + U, "L" + U, trip, "B" + U, new Timestamp(DAY.getTime()));
        insert("INSERT INTO booklet (BookletNo, FirstNum, LastNum, CreatedID, CreatedDate) VALUES (?, ?, ?" + audit, "BK" + U, DOCUMENT_NO, DOCUMENT_NO);
        insert("INSERT INTO bookletdetail (DocumentNo, BookletNo) VALUES (?, ?)", DOCUMENT_NO, "BK" + U);
        insert("INSERT INTO memo (MemoNo, MemoDate, PreparedBy, CustomerCode, SiteCode) VALUES (?, ?, 'admin', ?, 'BM')", "M" + U, DAY, "C" + U);
        insert("INSERT INTO withdrawalsummary (WithdrawalNo, Status, TypeCode, PreparedBy, CustomerCode, SiteCode, DeliveryDate, CreatedID, CreatedDate) "
                + "VALUES (?, 'A', 'DR', 'admin', ?, 'BM', ?" + audit, "WD" + U, "V" + U, DAY);
        long withdrawalID = insert("INSERT INTO withdrawal (WithdrawalNo, ItemCode, Price, ReleasedQuantity, Seq, MemoNo, Amount, CreatedID, CreatedDate) "
                + "VALUES (?, ?, 5, 2, 1, ?, 10" + audit, "WD" + U, "I" + U, "M" + U);
        insert("INSERT INTO withdrawalreturn (ReturnNo, ReturnDate, SiteCode) VALUES (?, ?, 'BM')", "RT" + U, DAY);
        insert("INSERT INTO withdrawalreturndetail (ReturnNo, WithdrawalID, Quantity) VALUES (?, ?, 1)", "RT" + U, withdrawalID);
        insert("INSERT INTO truckdowntime (DowntimeCode, DowntimeDate, PlateNo, JobOrder, Description, Status, Countdown, NumberOfDays, DateStarted, CreatedID, CreatedDate) "
                + "VALUES (?, ?, ?, ?, ?, 'DOWN', 2, 26, ?" + audit, "DT" + U, DAY, "T" + U, "JO" + U, "Down " + U, DAY);
    }

    @AfterClass
    public static void close() throws SQLException {
        connection.close();
    }

    /** Runs one insert; returns the generated key, or 0 when the table has none. */
    private static long insert(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
            ResultSet keys = statement.getGeneratedKeys();
            return keys.next() ? keys.getLong(1) : 0;
        }
    }

    /** The map ReportLoader.loadReport(name, map, em) fills with: the caller's entries, logo and SUBREPORT_DIR. */
    private static HashMap<String, Object> params(Object... entries) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < entries.length; i += 2) {
            map.put((String) entries[i], entries[i + 1]);
        }
        map.put("logo", logo);
        map.put("SUBREPORT_DIR", "report/");
        return map;
    }

    private final List<String> failures = new ArrayList<String>();

    /** Fills from the database; a null map is the one loadReport(name, null, em) passes. */
    private void check(String template, HashMap<String, Object> params, String expected) {
        fill(template, template, params, null, expected);
    }

    private void fill(String label, String template, HashMap<String, Object> params, JRDataSource source, String expected) {
        try {
            JasperReport report = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + template + ".jasper"));
            JasperPrint print = source == null
                    ? JasperFillManager.fillReport(report, params, connection)
                    : JasperFillManager.fillReport(report, params, source);
            if (!texts(print).contains(expected)) {
                failures.add(label + ": no text \"" + expected + "\" in " + texts(print));
            }
        } catch (Exception e) {
            failures.add(label + ": " + e);
        }
    }

    public static List<String> texts(JasperPrint print) {
        List<String> texts = new ArrayList<String>();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    texts.add(((JRPrintText) element).getFullText());
                }
            }
        }
        return texts;
    }

    private void assertNoFailures() {
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void receivablesAndPayments() {
        check("Aging", params(), "Cust " + U);
        fill("Aging (showAging)", "Aging", params("siteCode", "BM", "salesManCode", null), null, "Cust " + U);
        check("AgingWithDetails", params("siteCode", "BM", "salesManCode", null), "K" + U);
        check("Aging_1", params("StartDate", DAY, "EndDate", DAY), "Cust " + U);
        check("Billing", params("controlNo", "CN" + U, "amount", 900.0, "amountInWords", NumberToWordsConverter.convert(900.0)), "K" + U);
        check("Counter", params("counterNo", "K" + U), "Cust " + U);
        check("StatementOfAccount", params("counterNo", "K" + U), String.valueOf(DOCUMENT_NO));
        check("StatementOfAccountWithTAT", params("counterNo", "K" + U), String.valueOf(DOCUMENT_NO));
        check("CostDistribution", params("counterNo", "K" + U), "Loc " + U);
        check("ControlNumbers", null, "CN" + U);
        check("OfficialReceipt", params("receiptNo", "PY" + U, "Logo", logo), "Cust " + U);
        check("AcknowledgementReceipt", params("receiptNo", "PY" + U, "Logo", logo), "Cust " + U);
        check("Invoice", params("paymentNo", "PY" + U), "Cust " + U);
        check("Payment", params("paymentNo", "PY" + U), "K" + U);
        check("CheckVoucher", params("paymentNo", "PV" + U), "CV" + U);
        check("AgingPayables", params("siteCode", "BM"), "Supp " + U);
        check("AgingWithDetailPayables", params("siteCode", "BM"), "RR" + U);
        assertNoFailures();
    }

    @Test
    public void bookingsAndTrips() {
        check("DeliveryMonitoring", params("Date", DAY), "B" + U);
        check("TruckProfitability", params("StartDate", DAY, "EndDate", DAY), "P" + U);
        // Both bookings of the day: 4,321.50 + 1,000.00.
        check("DailySummary", params("StartDate", DAY, "EndDate", DAY), "5,321.50");
        check("YearlySummary", params("year", YEAR), "5,321.50");
        check("UnbilledWaybill", params("StartDate", DAY, "EndDate", DAY, "Tat", 1), "WU" + U);
        check("WaybillBooklet", params("start", DOCUMENT_NO, "end", DOCUMENT_NO, "status", "ALL"), "B" + U);
        check("IncomeStatement", params("siteCode", "BM", "startDate", DAY, "endDate", DAY, "showDetail", true), "FUEL " + U);
        check("DriverAllowance", params("startDate", DAY, "endDate", DAY), "Driver " + U);
        check("DriverTimeChart", null, "Driver " + U);
        check("DriverTrips", null, "Driver " + U);
        check("AverageDTS", null, "T" + U);
        check("LocationTime", null, "Loc " + U);
        check("KPIReport", params("startDate", DAY, "endDate", DAY), "T" + U);
        assertNoFailures();
    }

    @Test
    public void stockAndIssuance() {
        check("PurchaseOrder", params("purchasingNo", "PO" + U), "Item " + U);
        check("ReceivingReport", params("receivingNo", "RR" + U), "Item " + U);
        check("Voucher", params("receivingNo", "RR" + U), "Item " + U);
        check("Checklist", params("receivingNo", "RR" + U), "Item " + U);
        check("Transfer", params("transferNo", "RR" + U), "Item " + U);
        fill("PettyCashReport (showReceivingReport)", "PettyCashReport", params("receivingNo", "PC" + U), null, "PC" + U);
        check("PettyCashReport", params("user", "admin", "startDate", DAY, "endDate", DAY), "PC" + U);
        check("PettyCashReport_1", params("user", "admin", "startDate", DAY, "endDate", DAY), "PCR " + U);
        check("Label", params("receivingID", Collections.singletonList(receivingID)), "BN" + U);
        check("Inventory", params(), "Item " + U);
        check("FuelMonitoring", params("startDate", DAY, "endDate", DAY), "T" + U);
        check("TruckTransactions", params("PlateNo", "P" + U), "RR" + U);
        check("PullOut", params("withdrawalNo", "WD" + U), "Item " + U);
        check("SalesInvoice", params("withdrawalNo", "WD" + U, "Logo", logo), "Item " + U);
        check("DeliverySlip", params("withdrawalNo", Arrays.asList("WD" + U)), "Item " + U);
        check("IssuancePerItem", params("Item", "I" + U, "fromDate", DAY, "toDate", DAY), "WD" + U);
        check("Memo", params("memoNo", "M" + U), "WD" + U);
        // showReturnForm passes pages 2, so only SUBREPORT_DIR is added.
        HashMap<String, Object> returnForm = new HashMap<String, Object>();
        returnForm.put("returnNo", "RT" + U);
        returnForm.put("SUBREPORT_DIR", "report/");
        check("ReturnForm", returnForm, "WD" + U);
        check("ReturnFormFull", returnForm, "WD" + U);
        assertNoFailures();
    }

    @Test
    public void vehicles() {
        check("VehicleList", params("vehicleNo", "T" + U), "P" + U);
        check("TruckDowntime", params("startDate", DAY, "endDate", DAY, "status", "ALL"), "DT" + U);
        check("Availability", params("startDate", DAY, "endDate", DAY), "P" + U);
        check("PreventiveMaintenance", params("startDate", DAY, "endDate", DAY), "JO" + U);
        assertNoFailures();
    }

    /**
     * SalesEntry prints its summary table: columns Vehicle, Plate #, Date and Status.
     */
    @Test
    public void salesListFromTableModel() {
        DefaultTableModel model = new DefaultTableModel(new Object[]{"Vehicle", "Plate #", "Date", "Status"}, 0);
        model.addRow(new Object[]{"Veh " + U, "P" + U, new Date(), 'A'});
        fill("SalesList", "SalesList", new HashMap<String, Object>(), new JRTableModelDataSource(model), "Veh " + U);
        assertNoFailures();
    }
}
