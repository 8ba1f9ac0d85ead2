/*
 * Fills JasperReports documents loaded from report/<name>.jasper on the classpath, then shows them
 * in a viewer window or prints them. Most show methods build a parameter map and call the
 * three-argument loadReport. That overload adds a logo and delegates to the four-argument
 * loadReport, which sets SUBREPORT_DIR and fills over the EntityManager's JDBC connection inside a
 * transaction it opens if none is active. The TableModel overloads fill from in-memory rows
 * instead. printReportLX300 exports to a text file and sends it to the default printer. Wrappers
 * differ on failure: some declare the exception, some print its message, some catch it and return
 * silently.
 */
package common;

import entity.Bank;
import entity.Site;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

public class ReportLoader {
   public static void showWaybillBooklet(Integer start, Integer end, String status, EntityManager entityManager) {
    try {
        // JasperReports matches parameters by name, so the keys start, end and status must match
        // the parameter names declared in WaybillBooklet.
        HashMap map = new HashMap();
        map.put("start", start);
        map.put("end", end);
        map.put("status", status);

        map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("form/bmi.jpg")));

        loadReport("WaybillBooklet", map, entityManager);
    } catch (Exception ex) {
    }
}

    public static void showVehicleList(String vehicleNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("vehicleNo", vehicleNo);
            loadReport("VehicleList", map, entityManager);
        } catch (Exception e) {
        }
    }

    public static void showDeliveryMonitoring(Date date, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Date", date);
            loadReport("DeliveryMonitoring", map,entityManager);
        } catch (Exception e) {
        }
    }
    
    public static void showTruckProfitability(Date startDate, Date endDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            loadReport("TruckProfitability", map,entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * Nothing is added here besides the logo and SUBREPORT_DIR added downstream. showAging renders
     * the same Aging file but also supplies siteCode and salesManCode.
     */
    public static void showAgingReport(EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            loadReport("Aging", map,entityManager);
        } catch (Exception e) {
        }
    }
    
    public static void showAgingMonthlyReport(Date startDate, Date endDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            // Aging_1 is its own file, report/Aging_1.jasper; it is not a variant picked by page
            // count.
            loadReport("Aging_1", map,entityManager);
        } catch (Exception e) {
        }
    }

    /**
     * Fills from the TableModel's rows with an empty parameter map, so no database connection or
     * transaction is used. Failures reach the caller as JRException.
     */
    public static void loadReport(String reportName, TableModel model) throws JRException {
        JasperReport jasperReport = (JasperReport)JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(model));
        JasperViewer.viewReport(jasperPrint, false);
    }
    
    public static void loadReport(String reportName, HashMap map, EntityManager entityManager) throws JRException {
        try {
            // If form/bmi.jpg is missing, the stream is null and ImageIO.read throws
            // IllegalArgumentException. The catch lets the report still be filled, just without a
            // logo parameter.
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("form/bmi.jpg")));
        } catch (Exception e) {

        }
        // A page limit of 0 turns off the Full-layout check in the next overload.
        loadReport(reportName, map, entityManager, 0);
    }

    /**
     * pages is the most pages the standard layout may produce; a value of 0 or less keeps whatever
     * the first fill gives.
     */
    public static void loadReport(String reportName, HashMap map, EntityManager entityManager, int pages) throws JRException {
        if (map != null) {
            map.put("SUBREPORT_DIR", "report/");
        }
        boolean beganTransaction = false;
        // Only a transaction this method began is rolled back later, so a caller that already has
        // one active keeps control of it.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            beganTransaction = true;
        }

        try {
            // reportName is used verbatim as a classpath path. Callers that pass data-driven
            // names, such as showCheck, need a file with exactly that name.
            JasperReport jasperReport = (JasperReport)JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            // unwrap hands the report the JDBC connection behind the EntityManager, so the
            // report's own SQL runs inside the transaction checked above.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            // Switch to the "Full" layout when the report exceeds the requested page count
            if (pages > 0) {
                // Only the refilled result is shown. With a limit of 2, a 3-page result triggers a
                // second fill of the Full file with the same map, while a 2-page result is shown
                // as is.
                if (jasperPrint.getPages().size() > pages) {
                    jasperReport = (JasperReport)JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full" + ".jasper"));
                    jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
                }
            }
            // false tells JasperViewer not to exit the application when its window is closed.
            JasperViewer.viewReport(jasperPrint, false);
        } finally {
            // The rollback comes after viewReport, so the connection stays inside the transaction for
            // both fills; it also comes when a load or fill fails.
            if (beganTransaction) {
                entityManager.getTransaction().rollback();
            }
        }

    }
    
   
   /**
    * Like the two-argument TableModel overload, but the caller supplies the parameters. No logo or
    * SUBREPORT_DIR is added here.
    */
   public static void loadReport(String reportName, HashMap map, TableModel model) throws JRException {
        JasperReport jasperReport = (JasperReport)JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));
        JasperViewer.viewReport(jasperPrint, false);
    }

    /**
     * Same transaction handling as the four-argument loadReport, but the output goes to the
     * default printer as plain text instead of a viewer. Only JRException, IOException and
     * PrintException are caught and their messages printed; other exceptions propagate after the
     * rollback. Nothing is added to the map, so callers pass every parameter the report needs.
     */
    private static void printReportLX300(String reportName, HashMap map, EntityManager entityManager) {

        boolean beganTransaction = false;
        try {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                beganTransaction = true;
            }

            JasperReport jasperReport = (JasperReport)JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));

            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));

            // The temporary file is deleted in printFile after the print job is submitted.
            File file = File.createTempFile("temp", ".txt");

            JRTextExporter exporter = new JRTextExporter();

            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file);
            // The text exporter maps the page layout onto a grid of 5 by 15 pixels per character.
            // For example, a 600-pixel-wide page becomes 120 columns and a 900-pixel-high page
            // becomes 60 lines.
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 5f);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 15f);

            exporter.exportReport();

            // If no default printer exists, printFile deletes the file before throwing, so the
            // catch below only prints the message.
            printFile(file);
        } catch (JRException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } catch (PrintException e) {
            System.out.println(e.getMessage());
        } finally {
            if (beganTransaction) {
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Sends the file to the default print service. AUTOSENSE leaves the printer to work out the
     * data format. Without a default printer a PrintException is thrown.
     */
    private static void printFile(File file) throws PrintException, IOException {
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        if (printService == null) {
            file.delete();
            throw new PrintException("No default printer is set.");
        }

        DocPrintJob job = printService.createPrintJob();
        FileInputStream fis = new FileInputStream(file);

        Doc doc = new SimpleDoc(fis, flavor, null);

        // The stream is closed and the file deleted even when print throws.
        try {
            job.print(doc, pras);
        } finally {
            fis.close();
            file.delete();
        }
    }

    public static void showPurchaseOrder(String purchasingNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("purchasingNo", purchasingNo);
            loadReport("PurchaseOrder", map,entityManager);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
    
    public static void showBilling(String controlNo, Double amount, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("controlNo", controlNo);
            map.put("amount", amount);
            // The report receives both the number and its wording; the converter's result is
            // passed unchanged.
            map.put("amountInWords", NumberToWordsConverter.convert(amount));

            loadReport("Billing", map,entityManager);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    public static void showSalesInvoice(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            // The Logo key (capital L) is separate from the logo key that the three-argument
            // loadReport adds, so this report receives both images.
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));

            loadReport("SalesInvoice", map,entityManager);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    public static void showPullOut(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);

            loadReport("PullOut", map,entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showReturnForm(String returnNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);

            // Example: a ReturnForm result longer than two pages is replaced by a fill of
            // ReturnFormFull.jasper.
            loadReport("ReturnForm", map,entityManager,2);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Unlike most wrappers, failures reach the caller. An IOException from the image read and a
     * JRException from the fill are both declared.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager entityManager) throws JRException,IOException {
        HashMap map = new HashMap();
        map.put("receiptNo", receiptNo);
        map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));

        loadReport("OfficialReceipt", map,entityManager);
    }

    public static void showAcknowledgementReceipt(String receiptNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("receiptNo", receiptNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));

            loadReport("AcknowledgementReceipt", map,entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showInventoryReport(EntityManager entityManager) {
        try {
            HashMap map = new HashMap();

            loadReport("Inventory", map,entityManager);
        } catch (Exception ex) {
        }
    }

    /**
     * The whole list goes in as one parameter value under withdrawalNo. showDeliverySlipLX300
     * builds the same map but sends it to the printer path instead of the viewer.
     */
    public static void showDeliverySlip(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);

            loadReport("DeliverySlip", map,entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showDeliverySlipLX300(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);

            printReportLX300("DeliverySlip", map,entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showChecklist(String receivingNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        loadReport("Checklist", map,entityManager);
    }

    public static void showReceivingReport(String receivingNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);

        // The number's prefix picks the report: RR0012 renders ReceivingReport, PC0012 renders
        // PettyCashReport, and any other value, such as CV0012, renders Voucher. The check is
        // case-sensitive, and a null receivingNo throws NullPointerException.
        if (receivingNo.startsWith("RR")) {
            loadReport("ReceivingReport", map,entityManager);
        } else if(receivingNo.startsWith("PC")) {
            loadReport("PettyCashReport", map,entityManager);
        }else{
            loadReport("Voucher", map,entityManager);
        }
    }

     public static void showPettyCashReport(String user, Date startdate, Date enddate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("user", user);
            map.put("startDate", startdate);
            map.put("endDate", enddate);

            // This fills the same PettyCashReport file as the PC branch of showReceivingReport,
            // but with user and a date range instead of receivingNo.
            loadReport("PettyCashReport",map,entityManager);
        } catch (Exception ex) {
        }
    }
     
     public static void showPettyCashReport_1(String user, Date startdate, Date enddate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("user", user);
            map.put("startDate", startdate);
            map.put("endDate", enddate);

            // PettyCashReport_1 is a separate file that takes the same three parameters as
            // PettyCashReport.
            loadReport("PettyCashReport_1",map,entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showDriverAllowance(Date startDate, Date endDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("startDate", startDate);
            map.put("endDate", endDate);

            loadReport("DriverAllowance",map,entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showTransfers(String transferNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("transferNo", transferNo);

        loadReport("Transfer", map,entityManager);
    }

    public static void showAging(String siteCode, String salesManCode, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("salesManCode", salesManCode);
        loadReport("Aging", map,entityManager);
    }

    public static void showAgingWithDetails(String siteCode, String salesManCode, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("salesManCode", salesManCode);
        loadReport("AgingWithDetails", map,entityManager);
    }

    public static void showAgingPayables(String siteCode, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingPayables", map,entityManager);
    }

    public static void showAgingWithDetailPayables(String siteCode, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingWithDetailPayables", map,entityManager);
    }

    public static void showLabel(List list, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingID", list);

        loadReport("Label", map,entityManager);
    }

    public static void showRequest(String requestNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("requestNo", requestNo);

        loadReport("Request", map,entityManager);
    }

    public static void showMemo(String memoNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);

            loadReport("Memo", map,entityManager);
        } catch (JRException e) {
            System.out.println(e.getMessage());
        }
    }

    public static void showPayment(String paymentNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("paymentNo", paymentNo);

            loadReport("Payment", map,entityManager);
        } catch (JRException e) {
        }
    }

    public static void showCounter(String counterNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);

            loadReport("StatementOfAccount", map,entityManager);
        } catch (JRException e) {
        }
    }
    
      public static void showPayslip(String payrollNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("payrollNo", payrollNo);
            map.put("Logo",ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));

            loadReport("Payslip", map,entityManager);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Renders the table model's in-memory rows with no database access, logo or SUBREPORT_DIR.
     */
    public static void showHold(TableModel model) throws JRException {
        loadReport("Hold", new HashMap(), model);
    }

    public static void showCheck(String bankCode, String supplierName, Date date, Double amount, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));

        // The bank code itself is the report name, so each bank code needs a matching
        // report/<bankCode>.jasper.
        loadReport(bankCode, map,entityManager);

    }

    public static void printCheck(Date date, String supplierName, Double amount,EntityManager entityManager) {
        HashMap map = new HashMap();
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));

        // printReportLX300 catches its own checked exceptions, so this method declares none.
        printReportLX300("Check", map,entityManager);
    }

    public static void showCheckVoucher(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);

        loadReport("CheckVoucher", map,entityManager);
    }

     public static void showInvoice(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);

        loadReport("Invoice", map,entityManager);
    }

    public static void showWinners(String raffleNo, int start, int end, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("raffleNo", raffleNo);
        map.put("start", start);
        map.put("end", end);

        loadReport("Winners", map,entityManager);
    }

    public static void showDailySummary(Date startDate, Date endDate,EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);

            loadReport("DailySummary", map,entityManager);
        } catch (JRException e) {
        }
    }

    public static void showYearlySummary(int year,EntityManager entityManager)throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("year", year);

        loadReport("YearlySummary", map,entityManager);
    }

    /**
     * This overload renders the Counter report, while the two-argument showCounter renders
     * StatementOfAccount.
     */
    public static void showCounter(String counterNo, Site site,EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);

            loadReport("Counter", map,entityManager);
        } catch (JRException e) {
        }
    }

    public static void showLedger(Bank bank, Date date, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            // bank must not be null; its code and name are read before the fill starts.
            map.put("Bank", bank.getBankCode());
            map.put("BankName", bank.getBankName());
            map.put("AccountNo", bank.getBranch());
            map.put("Date", date);

            loadReport("Ledger", map,entityManager);
        } catch (JRException e) {
        }
    }

    public static void showIncomeStatement(String siteCode, Date startDate, Date endDate, boolean detail, EntityManager entityManager)  throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("showDetail", detail);
        loadReport("IncomeStatement", map,entityManager);
    }

    public static void showStatementOfAccountWithTAT(String counterNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("counterNo", counterNo);

        // Two separate fills and viewer windows are made from the same map. If the first throws
        // JRException, the second never runs, and each call opens and rolls back its own
        // transaction when none is active.
        loadReport("StatementOfAccountWithTAT", map,entityManager);
        loadReport("CostDistribution", map,entityManager);
    }
    
    public static void showTruckDowntime(Date startdate, Date enddate, String status, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("startDate", startdate);
            map.put("endDate", enddate);
            map.put("status", status);

            loadReport("TruckDowntime",map,entityManager);
        } catch (Exception ex) {
        }
    }
    
    public static void showKPIReport(Date startdate, Date enddate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("startDate", startdate);
            map.put("endDate", enddate);

            loadReport("KPIReport",map,entityManager);
        } catch (Exception ex) {
        }
    }
    
    public static void showAvailabilityReport(Date startdate, Date enddate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("startDate", startdate);
            map.put("endDate", enddate);

            loadReport("Availability",map,entityManager);
        } catch (Exception ex) {
        }
    }
    
    public static void showMaintenanceReport(Date startdate, Date enddate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("startDate", startdate);
            map.put("endDate", enddate);

            loadReport("PreventiveMaintenance",map,entityManager);
        } catch (Exception ex) {
        }
    }
    
    public static void showFuelMonitoring(Date startdate, Date enddate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("startDate", startdate);
            map.put("endDate", enddate);

            loadReport("FuelMonitoring",map,entityManager);
        } catch (Exception ex) {
        }
    }

    public static void showTruckTransactions(String PlateNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("PlateNo", PlateNo);
            loadReport("TruckTransactions", map,entityManager);
        } catch (JRException e) {
            e.getMessage();
        }
    }
    
    public static void showUnbilledWaybill(Date startDate, Date endDate, Integer tat, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            // Tat is passed as given, null included.
            map.put("Tat", tat);
            
            loadReport("UnbilledWaybill", map,entityManager);
        } catch (Exception e) {
        }
    }

      public static void showIssuanceReport(String item, Date fromDate, Date toDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("Item", item);
            map.put("fromDate", fromDate);
            map.put("toDate", toDate);
            loadReport("IssuancePerItem", map, entityManager);
        } catch (Exception ex) {
        }
    }
}
