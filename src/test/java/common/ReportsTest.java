/*
 * Inserts one linked set of rows into a local MariaDB database once, tagged with a run-unique
 * suffix and dated on a day of a year only this run uses. Each test then runs a group of
 * ReportLoader jobs against that data through the EntityManager that Ui.login returns. check
 * collects every failure of a group in the instance's list instead of stopping at the first, and
 * assertNoFailures reports them all together at the end of each test. The last two tests drive,
 * respectively, a failing check print and the issuance form's print button through the same
 * collect-then-assert path.
 */
package common;

import form.Ui;
import form.transaction.SalesEntry;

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
import java.util.List;

import javax.persistence.EntityManager;
import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

/**
 * Every report job: after rows with values of this run were inserted, the job is run through
 * ReportLoader as the program calls it, and the viewer it opens must show the expected values as
 * whole texts. Each test lists every failing report of its group.
 */
public class ReportsTest {

    private static final long NOW = System.currentTimeMillis();
    /** Makes every code and name of this run unique. */
    public static final String U = Long.toString(NOW, 36).toUpperCase();
    /** A day of a year no other data uses, so that date-range and yearly totals hold only this run's rows. */
    private static final int YEAR = 2200 + (int) (NOW / 1000 % 7000);
    /**
     * YEAR trace: with NOW = 1,234,567,890,123 ms the seconds are 1,234,567,890, and modulo 7000
     * that is 5890, so YEAR is 8090 and DAY is 8090-06-15; YEAR always falls in 2200 to 9199.
     */
    public static final java.sql.Date DAY = java.sql.Date.valueOf(LocalDate.of(YEAR, 6, 15));
    /**
     * With the same NOW this is 1,234,567,890 mod 1,000,000,000 = 234,567,890; it is used both as
     * booking B's waybill number and as the only number of booklet BK, which ties the statement
     * and booklet reports to that booking.
     */
    public static final int DOCUMENT_NO = (int) (NOW / 1000 % 1000000000);

    /**
     * Used only for the raw inserts of insertRows; the reports themselves go through em.
     */
    private static Connection connection;
    private static EntityManager em;
    /**
     * Generated key of the first RR receiving line, the one carrying batch number "BN" + U, passed
     * to the Label report.
     */
    private static long receivingID;
    /**
     * Static, so a second insertRows call in the same class loader skips the inserts but still
     * opens a fresh connection and login first.
     */
    private static boolean inserted;

    /**
     * Also the rows of ReportScreensTest; they are inserted once per run.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        // Connection and login are set before the inserted check, so they are valid even when the
        // rows already exist.
        connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/bayanmovers", "freight", "freight");
        em = Ui.login();
        if (inserted) {
            return;
        }
        inserted = true;
        // Closes every VALUES list with CreatedID 'admin' and CreatedDate NOW(); each statement
        // using it ends its own list with an open placeholder and relies on this suffix for the
        // closing parenthesis.
        String audit = ", 'admin', NOW())";
        // Type 'L' customer used as both ends of the trip and booking line; LocationTime and the
        // TAT statement look for its name.
        insert("INSERT INTO customer (CustomerCode, CustomerName, Type, CreditLimit, PhoneNo4, CreatedID, CreatedDate) VALUES (?, ?, ?, ?, ?" + audit,
                "L" + U, "Loc " + U, "L", 345.5, null);
        insert("INSERT INTO customer (CustomerCode, CustomerName, Type, CreditLimit, PhoneNo4, CreatedID, CreatedDate) VALUES (?, ?, ?, ?, ?" + audit,
                "C" + U, "Cust " + U, "C", null, null);
        // Type 'V' customer that the withdrawal WD is made out to; its name is what the issuance
        // list print must show.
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
        // Counter K of 1000 with 100 paid, dated DAY; payment PY and booking B both point at it,
        // and its control number "CN" + U is what ControlNumbers looks for.
        insert("INSERT INTO counter (CounterNo, CustomerCode, CounterDate, FromDate, ToDate, VehicleGroupNo, Tat, SiteCode, Amount, PaidAmount, ControlNo, CreatedID, CreatedDate) "
                + "VALUES (?, ?, ?, ?, ?, 'ALL', 0, 'BM', 1000, 100, ?" + audit, "K" + U, "C" + U, DAY, DAY, DAY, "CN" + U);
        // Approved RR summary with check voucher "CV" + U; payment PV points at it.
        insert("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, SiteCode, TypeCode, Status, SupplierCode, PreparedBy, CVNo, Remarks) "
                + "VALUES (?, ?, 'BM', 'RR', 'A', ?, 'admin', ?, NULL)", "RR" + U, DAY, "S" + U, "CV" + U);
        // Petty cash summary whose Remarks "PCR " + U are what PettyCashReport_1 must show.
        insert("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, SiteCode, TypeCode, Status, SupplierCode, PreparedBy, CVNo, Remarks) "
                + "VALUES (?, ?, 'BM', 'PC', 'A', ?, 'admin', NULL, ?)", "PC" + U, DAY, "S" + U, "PCR " + U);
        String line = "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Amount, KilometerPerLiter, PricePerLiter, "
                + "BatchNo, PreviousMileage, CurrentMileage, VehicleNo, CreatedID, CreatedDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" + audit;
        receivingID = insert(line, "RR" + U, "I" + U, 10.0, 3.0, 5.0, 50.0, 0.0, null, "BN" + U, null, null, null);
        // Second RR line on truck T: 900 for 20 received, mileage 100 to 300, 10 km per liter at
        // 45 per liter, feeding the fuel and truck transaction reports.
        insert(line, "RR" + U, "I" + U, 20.0, 0.0, 45.0, 900.0, 10.0, 45.0, null, 100.0, 300.0, "T" + U);
        insert(line, "PC" + U, "I" + U, 1.0, 0.0, 77.0, 77.0, 0.0, null, null, null, null, null);
        // Summary "VR" + U with status 'N' and no CV number, checked by the Voucher case through
        // showReceivingReport.
        insert("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, SiteCode, TypeCode, Status, SupplierCode, PreparedBy) "
                + "VALUES (?, ?, 'BM', 'RR', 'N', ?, 'admin')", "VR" + U, DAY, "S" + U);
        insert(line, "VR" + U, "I" + U, 1.0, 0.0, 2.0, 2.0, 0.0, null, null, null, null, null);
        // 100 paid against counter K and no receiving; this is the payment of the receipt, invoice
        // and payment reports.
        insert("INSERT INTO payment (PaymentNo, CounterNo, ReceivingNo, PaidAmount) VALUES (?, ?, ?, 100)", "PY" + U, "K" + U, null);
        // 50 paid against receiving RR and no counter; CheckVoucher reads RR's CV number through
        // it.
        insert("INSERT INTO payment (PaymentNo, CounterNo, ReceivingNo, PaidAmount) VALUES (?, ?, ?, 50)", "PV" + U, null, "RR" + U);
        insert("INSERT INTO purchasingsummary (PurchasingNo, Status, SupplierCode, SiteCode, CreatedID, CreatedDate) VALUES (?, 'A', ?, 'BM'" + audit, "PO" + U, "S" + U);
        insert("INSERT INTO purchasing (PurchasingNo, ItemCode, Price, OrderQuantity, Amount, CreatedID, CreatedDate) VALUES (?, ?, 5, 4, 20" + audit, "PO" + U, "I" + U);
        // The trip's generated key is stored as the Trip of the booking line, linking driver E and
        // truck T to booking B.
        long trip = insert("INSERT INTO daily (VehicleNo, EmployeeCode, Date, LocationFrom, LocationTo, Kilometers, TravelTime, WaitingTime, LoadingTime, BreakTime, CreatedID, CreatedDate) "
                + "VALUES (?, ?, ?, ?, ?, 12, 1.5, 0.5, 0.25, 0.1" + audit, "T" + U, "E" + U, DAY, "L" + U, "L" + U);
        // Shared booking header: site 'BM', type 'D', rate 4000, stripping 300 and demurrage 21.5
        // are fixed; number, waybill, truck, driver, date, total, counter, status and bill-to are
        // bound per call.
        String booking = "INSERT INTO bookingsummary (BookingNo, Site, WaybillNo, Truck, Driver, BookingDate, Type, Tat, TotalAmount, CounterNo, Status, BillTo, "
                + "Rate, Stripping, Demurrage, CreatedID, CreatedDate) VALUES (?, 'BM', ?, ?, ?, ?, 'D', 1, ?, ?, ?, ?, 4000, 300, 21.5" + audit;
        // Billed booking: waybill DOCUMENT_NO, counter K, status 'A', total 4321.5.
        insert(booking, "B" + U, String.valueOf(DOCUMENT_NO), "T" + U, "E" + U, DAY, 4321.5, "K" + U, "A", "C" + U);
        // Second booking with no counter and status 'N', total 1000; UnbilledWaybill must show its
        // waybill "WU" + U, and it adds to the daily and yearly totals.
        insert(booking, "BU" + U, "WU" + U, "T" + U, "E" + U, DAY, 1000.0, null, "N", "C" + U);
        insert("INSERT INTO booking (Seq, LocationFrom, LocationTo, Type, Amount, Trip, Supermarket, BookingNo, Appointment1, CreatedID, CreatedDate) "
                + "VALUES (1, ?, ?, 'D', 4321.5, ?, 1, ?, ?" + audit, "L" + U, "L" + U, trip, "B" + U, new Timestamp(DAY.getTime()));
        // A booklet whose first and last number are both DOCUMENT_NO, so it holds exactly the one
        // waybill detailed next.
        insert("INSERT INTO booklet (BookletNo, FirstNum, LastNum, CreatedID, CreatedDate) VALUES (?, ?, ?" + audit, "BK" + U, DOCUMENT_NO, DOCUMENT_NO);
        insert("INSERT INTO bookletdetail (DocumentNo, BookletNo) VALUES (?, ?)", DOCUMENT_NO, "BK" + U);
        insert("INSERT INTO memo (MemoNo, MemoDate, PreparedBy, CustomerCode, SiteCode) VALUES (?, ?, 'admin', ?, 'BM')", "M" + U, DAY, "C" + U);
        insert("INSERT INTO withdrawalsummary (WithdrawalNo, Status, TypeCode, PreparedBy, CustomerCode, SiteCode, DeliveryDate, CreatedID, CreatedDate) "
                + "VALUES (?, 'A', 'DR', 'admin', ?, 'BM', ?" + audit, "WD" + U, "V" + U, DAY);
        // The withdrawal line's generated key is needed by the return detail below; the line also
        // carries memo M, so Memo and ReturnForm both reach "WD" + U.
        long withdrawalID = insert("INSERT INTO withdrawal (WithdrawalNo, ItemCode, Price, ReleasedQuantity, Seq, MemoNo, Amount, CreatedID, CreatedDate) "
                + "VALUES (?, ?, 5, 2, 1, ?, 10" + audit, "WD" + U, "I" + U, "M" + U);
        insert("INSERT INTO withdrawalreturn (ReturnNo, ReturnDate, SiteCode) VALUES (?, ?, 'BM')", "RT" + U, DAY);
        insert("INSERT INTO withdrawalreturndetail (ReturnNo, WithdrawalID, Quantity) VALUES (?, ?, 1)", "RT" + U, withdrawalID);
        // Downtime on truck T with job order "JO" + U, started on DAY, for the downtime and
        // maintenance reports.
        insert("INSERT INTO truckdowntime (DowntimeCode, DowntimeDate, PlateNo, JobOrder, Description, Status, Countdown, NumberOfDays, DateStarted, CreatedID, CreatedDate) "
                + "VALUES (?, ?, ?, ?, ?, 'DOWN', 2, 26, ?" + audit, "DT" + U, DAY, "T" + U, "JO" + U, "Down " + U, DAY);
    }

    @AfterClass
    public static void close() throws SQLException {
        // Only the connection is closed; the inserted rows stay in the database.
        connection.close();
    }

    /** Runs one insert; returns the generated key, or 0 when the table has none. */
    private static long insert(String sql, Object... values) throws SQLException {
        // RETURN_GENERATED_KEYS is requested for every table, so insert works the same with or
        // without an auto-increment key.
        try (PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are 1-based, so values[0] binds the first placeholder.
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
            ResultSet keys = statement.getGeneratedKeys();
            // Tables keyed by a supplied code yield no key row, giving 0; callers only keep the
            // result for receiving, daily and withdrawal.
            return keys.next() ? keys.getLong(1) : 0;
        }
    }

    /**
     * JUnit 4 builds a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> failures = new ArrayList<String>();

    /**
     * Like Runnable but may throw checked exceptions, so report calls can be passed as lambdas.
     */
    private interface Job {
        void run() throws Exception;
    }

    /** Runs the job; the report viewer it opens must show every expected text as a whole text. */
    private void check(String label, Job job, String... expected) {
        try {
            // The job must open the report viewer that Ui.reportTexts then reads.
            job.run();
            List<String> texts = Ui.reportTexts();
            // containsAll compares whole strings, so "5,321.50" passes only if some text equals it
            // exactly, not if a longer text contains it.
            if (!texts.containsAll(Arrays.asList(expected))) {
                failures.add(label + ": no text " + Arrays.toString(expected) + " in " + texts);
            }
        } catch (Exception e) {
            // A thrown exception is recorded with the label instead of ending the test, so the
            // remaining reports of the group still run.
            failures.add(label + ": " + e);
        }
    }

    private void assertNoFailures() {
        // The message joins all collected failures one per line; the assertion holds only when
        // none were recorded.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void receivablesAndPayments() {
        // Receivables and payables reports; each finds this run's rows by their "U" suffix.
        check("Aging", () -> ReportLoader.showAgingReport(em), "Cust " + U);
        check("Aging (showAging)", () -> ReportLoader.showAging("BM", null, em), "Cust " + U);
        check("AgingWithDetails", () -> ReportLoader.showAgingWithDetails("BM", null, em), "K" + U);
        check("Aging_1", () -> ReportLoader.showAgingMonthlyReport(DAY, DAY, em), "Cust " + U);
        // The amount is passed directly rather than read from a row; the expected text is
        // 1,213,442.05 spelled out with the cents as 05/100.
        check("Billing", () -> ReportLoader.showBilling("CN" + U, 1213442.05, em),
                "K" + U, "One Million Two Hundred Thirteen Thousand Four Hundred Forty Two and 05/100");
        check("Counter", () -> ReportLoader.showCounter("K" + U, null, em), "Cust " + U);
        // The two-argument showCounter is the statement of account; it must list booking B's
        // waybill, which equals DOCUMENT_NO.
        check("StatementOfAccount", () -> ReportLoader.showCounter("K" + U, em), String.valueOf(DOCUMENT_NO));
        check("StatementOfAccountWithTAT and CostDistribution", () -> ReportLoader.showStatementOfAccountWithTAT("K" + U, em),
                String.valueOf(DOCUMENT_NO), "Loc " + U);
        check("ControlNumbers", () -> ReportLoader.loadReport("ControlNumbers", null, em), "CN" + U);
        check("OfficialReceipt", () -> ReportLoader.showOfficialReceipt("PY" + U, em), "Cust " + U);
        check("AcknowledgementReceipt", () -> ReportLoader.showAcknowledgementReceipt("PY" + U, em), "Cust " + U);
        check("Invoice", () -> ReportLoader.showInvoice("PY" + U, em), "Cust " + U);
        check("Payment", () -> ReportLoader.showPayment("PY" + U, em), "K" + U);
        check("CheckVoucher", () -> ReportLoader.showCheckVoucher("PV" + U, em), "CV" + U);
        check("AgingPayables", () -> ReportLoader.showAgingPayables("BM", em), "Supp " + U);
        // Detailed payables list the RR document itself: lines of 50 and 900 with 50 paid through
        // PV.
        check("AgingWithDetailPayables", () -> ReportLoader.showAgingWithDetailPayables("BM", em), "RR" + U);
        assertNoFailures();
    }

    /**
     * Booking, trip and driver reports over DAY, the year of DAY or the single booklet number.
     */
    @Test
    public void bookingsAndTrips() {
        check("DeliveryMonitoring", () -> ReportLoader.showDeliveryMonitoring(DAY, em), "B" + U);
        check("TruckProfitability", () -> ReportLoader.showTruckProfitability(DAY, DAY, em), "P" + U);
        // Both bookings of the day: 4,321.50 + 1,000.00.
        check("DailySummary", () -> ReportLoader.showDailySummary(DAY, DAY, em), "5,321.50");
        // The yearly total equals the daily one because no other data falls in YEAR.
        check("YearlySummary", () -> ReportLoader.showYearlySummary(YEAR, em), "5,321.50");
        check("UnbilledWaybill", () -> ReportLoader.showUnbilledWaybill(DAY, DAY, 1, em), "WU" + U);
        check("WaybillBooklet", () -> ReportLoader.showWaybillBooklet(DOCUMENT_NO, DOCUMENT_NO, "ALL", em), "B" + U);
        check("IncomeStatement", () -> ReportLoader.showIncomeStatement("BM", DAY, DAY, true, em), "FUEL " + U);
        check("DriverAllowance", () -> ReportLoader.showDriverAllowance(DAY, DAY, em), "Driver " + U);
        // loadReport with null parameters runs the named report unfiltered, so the expected text
        // must appear among all rows.
        check("DriverTimeChart", () -> ReportLoader.loadReport("DriverTimeChart", null, em), "Driver " + U);
        check("DriverTrips", () -> ReportLoader.loadReport("DriverTrips", null, em), "Driver " + U);
        check("AverageDTS", () -> ReportLoader.loadReport("AverageDTS", null, em), "T" + U);
        check("LocationTime", () -> ReportLoader.loadReport("LocationTime", null, em), "Loc " + U);
        check("KPIReport", () -> ReportLoader.showKPIReport(DAY, DAY, em), "T" + U);
        assertNoFailures();
    }

    /**
     * Purchase, receiving, issuance and inventory documents, mostly opened by document number.
     */
    @Test
    public void stockAndIssuance() {
        check("PurchaseOrder", () -> ReportLoader.showPurchaseOrder("PO" + U, em), "Item " + U);
        check("ReceivingReport", () -> ReportLoader.showReceivingReport("RR" + U, em), "Item " + U);
        // The same showReceivingReport call serves the petty cash summary, which must show its own
        // number.
        check("PettyCashReport (showReceivingReport)", () -> ReportLoader.showReceivingReport("PC" + U, em), "PC" + U);
        check("Voucher", () -> ReportLoader.showReceivingReport("VR" + U, em), "Item " + U);
        check("Checklist", () -> ReportLoader.showChecklist("RR" + U, em), "Item " + U);
        check("Transfer", () -> ReportLoader.showTransfers("RR" + U, em), "Item " + U);
        check("PettyCashReport", () -> ReportLoader.showPettyCashReport("admin", DAY, DAY, em), "PC" + U);
        check("PettyCashReport_1", () -> ReportLoader.showPettyCashReport_1("admin", DAY, DAY, em), "PCR " + U);
        // The list holds only the first receiving line's key, whose batch number is expected on
        // the label.
        check("Label", () -> ReportLoader.showLabel(Collections.singletonList(receivingID), em), "BN" + U);
        check("Inventory", () -> ReportLoader.showInventoryReport(em), "Item " + U);
        check("FuelMonitoring", () -> ReportLoader.showFuelMonitoring(DAY, DAY, em), "T" + U);
        check("TruckTransactions", () -> ReportLoader.showTruckTransactions("P" + U, em), "RR" + U);
        check("PullOut", () -> ReportLoader.showPullOut("WD" + U, em), "Item " + U);
        check("SalesInvoice", () -> ReportLoader.showSalesInvoice("WD" + U, em), "Item " + U);
        check("DeliverySlip", () -> ReportLoader.showDeliverySlip(Arrays.asList("WD" + U), em), "Item " + U);
        check("IssuancePerItem", () -> ReportLoader.showIssuanceReport("I" + U, DAY, DAY, em), "WD" + U);
        check("Memo", () -> ReportLoader.showMemo("M" + U, em), "WD" + U);
        check("ReturnForm", () -> ReportLoader.showReturnForm("RT" + U, em), "WD" + U);
        assertNoFailures();
    }

    /**
     * Vehicle reports for truck T and its downtime record.
     */
    @Test
    public void vehicles() {
        check("VehicleList", () -> ReportLoader.showVehicleList("T" + U, em), "P" + U);
        check("TruckDowntime", () -> ReportLoader.showTruckDowntime(DAY, DAY, "ALL", em), "DT" + U);
        check("Availability", () -> ReportLoader.showAvailabilityReport(DAY, DAY, em), "P" + U);
        check("PreventiveMaintenance", () -> ReportLoader.showMaintenanceReport(DAY, DAY, em), "JO" + U);
        assertNoFailures();
    }

    /**
     * A report that fails leaves no transaction of its own open: a bank without a check template of
     * its own, and a check printed with no default printer, which printCheck must not throw.
     */
    @Test
    public void failedReportsLeaveNoTransactionOpen() {
        // Skipped when a default printer exists, so the test never prints a real check.
        assumeTrue(PrintServiceLookup.lookupDefaultPrintService() == null);
        try {
            // "NB" + U names no inserted bank; any exception here is ignored because only the
            // transaction state is checked.
            ReportLoader.showCheck("NB" + U, "Supp " + U, DAY, 10.0, em);
        } catch (Exception e) {
        }
        if (em.getTransaction().isActive()) {
            failures.add("showCheck: transaction left open");
            // Rolled back so the shared em does not carry an open transaction into later tests.
            em.getTransaction().rollback();
        }
        try {
            // Unlike showCheck, printCheck must finish without throwing even though there is no
            // default printer.
            ReportLoader.printCheck(DAY, "Supp " + U, 10.0, em);
        } catch (Exception e) {
            failures.add("printCheck: " + e);
        }
        if (em.getTransaction().isActive()) {
            failures.add("printCheck: transaction left open");
            em.getTransaction().rollback();
        }
        assertNoFailures();
    }

    /**
     * Issuance's Print lists the summary table as filtered: columns Vehicle, Plate #, Date and Status.
     */
    @Test
    public void salesListPrintsTheIssuancesShown() {
        // The job fills the document number filter with WD's number, picks the Approved status,
        // applies the filter and presses the list print button; the printed list must show WD's
        // customer name.
        check("SalesList", () -> Ui.edt(() -> {
            SalesEntry form = new SalesEntry();
            form.setBaseTitle("Issuance");
            ((JTextField) Ui.get(form, "documentNoFilter")).setText("WD" + U);
            ((JComboBox) Ui.get(form, "statusFilter")).setSelectedItem("Approved");
            ((JButton) Ui.get(form, "filterButton")).doClick();
            ((JButton) Ui.get(form, "printListButton")).doClick();
        }), "Veh " + U);
        assertNoFailures();
    }
}
