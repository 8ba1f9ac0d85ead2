/*
 * Drives the purchasing, receiving, issuance and petty cash forms through their Swing components
 * on the event thread, then reads the stored rows back to check quantities, statuses and document
 * numbers. setUpClass commits the reference data that every test shares, with codes suffixed by
 * RUN, and builds one desktop frame. Each test opens forms with open, fills them with header and
 * cell, fires buttons with press, and checks results through stored, which reads with a new
 * EntityManager that bypasses the shared cache. Ui.pick is always called before the press that
 * opens a chooser.
 */
package form.transaction;

import entity.Brand;
import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Purchasing;
import entity.Purchasingsummary;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Series;
import entity.Site;
import entity.Supplier;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Vehicle;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;
import form.Ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.CacheRetrieveMode;
import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.toedter.calendar.JDateChooser;

import lookup.BaseLookup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Purchasing, Receiving, Issuance and Petty Cash screens, built as MainMDI builds them: a purchase
 * order is approved, received and issued from stock, a petty cash voucher is saved, and the rules
 * these rest on. Needs the database loaded from db/schema.sql and a display; codes are unique per
 * run.
 */
public class EntriesTest {

    /**
     * The clock in milliseconds modulo 100000000 keeps at most eight digits, for example
     * 123456789012 gives 56789012, and that suffix on every code keeps reruns against the same
     * database from colliding.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L);
    /**
     * Set once in setUpClass on the event thread; open adds every form of every test to this same
     * desktop.
     */
    private static JDesktopPane desktop;

    /**
     * Two stock items, a supplier, an employee paid by petty cash, a vehicle, two trucks, a site of
     * this run and a user who may approve up to 500.
     */
    @BeforeClass
    public static void setUpClass() {
        Ui.login();
        // All seed rows go in one transaction, and its commit makes them findable through the
        // forms' own entity managers.
        EntityManager em = fresh();
        em.getTransaction().begin();
        Itemgroup group = new Itemgroup();
        group.setItemGroupCode("G" + RUN);
        group.setItemGroupDesc("PARTS");
        group.setInventory(2);
        em.persist(group);
        Unitofmeasure unit = new Unitofmeasure();
        unit.setUnitOfMeasureCode("U" + RUN);
        em.persist(unit);
        // Items A and B share one group and unit; later steps tell their rows apart only by the
        // leading letter of the code.
        for (String code : new String[]{"A" + RUN, "B" + RUN}) {
            Item item = new Item();
            item.setItemCode(code);
            item.setItemDesc("Part " + code);
            item.setBrand("Vehicle");
            item.setItemGroupCode(group);
            item.setBuyUnit(unit);
            // The Brand with key 'V' must already exist in the loaded schema; find returns null
            // otherwise.
            item.setType(em.find(Brand.class, 'V'));
            em.persist(item);
        }
        // S- is the supplier on purchase orders and receivings, and E- is the employee on the
        // petty cash voucher.
        for (String code : new String[]{"S-" + RUN, "E-" + RUN}) {
            Supplier supplier = new Supplier();
            supplier.setSupplierCode(code);
            supplier.setSupplierName("Test " + code);
            em.persist(supplier);
        }
        // Customer of type 'V' is the one the issuance test withdraws stock for.
        Customer vehicle = new Customer();
        vehicle.setCustomerCode("V" + RUN);
        vehicle.setCustomerName("Truck " + RUN);
        vehicle.setType('V');
        em.persist(vehicle);
        // Two trucks, so the set vehicle tests can split one line between T1 and T2.
        for (String code : new String[]{"T1" + RUN, "T2" + RUN}) {
            Vehicle truck = new Vehicle();
            truck.setVehicleNo(code);
            truck.setDescription("Truck " + code);
            em.persist(truck);
        }
        // Maximum amount 500 is below the 1,100 total of every order savePurchaseOrder makes, so
        // this user's approval is refused; group ADMIN and site BM must exist in the schema.
        User user = new User();
        user.setUserCode("M" + RUN);
        user.setPassword("secret1");
        user.setLastName("Limited");
        user.setGroupCode(em.find(Usergroup.class, "ADMIN"));
        user.setSiteCode(em.find(Site.class, "BM"));
        user.setMaximumAmount(500.0);
        em.persist(user);
        em.getTransaction().commit();
        // Site Z is new in each run, so its purchase order series has no earlier numbers and
        // starts at 000001.
        Ui.sql("INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Status, Sign1, Sign2, Sign3, Sign4, Sign5, Sign6, CreatedID, CreatedDate) "
                + "VALUES (?, 'Test', 'Test', '', '', '', 'A', '', '', '', '', '', '', 'admin', NOW())", "Z" + RUN);
        // Swing components are created on the event thread; the frame is 1600 by 1000 pixels.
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
        // Login runs before every test, which restores the default user after a test that logged
        // in as M.
        Ui.login();
        Ui.answerDialogs();
    }

    @Test
    public void purchaseOrderIsApprovedReceivedAndIssued() {
        BaseForm po = open(PurchaseEntry::new, "Purchasing");
        String poNo = savePurchaseOrder(po, "BM");
        press(po, "approveButton");
        assertEquals(poNo + " has been approved.", Ui.lastMessage());
        // The line list is captured once after approval and later gives the primary keys to
        // receive against.
        List<Purchasing> lines = stored(Purchasingsummary.class, poNo).getPurchasingList();
        assertEquals('A', stored(Purchasingsummary.class, poNo).getStatus());

        BaseForm rr = open(() -> new ReceivingEntry(ReceivingEntry.FormFunction.Receiving), "Receiving");
        press(rr, "addButton");
        header(rr, "S-" + RUN);
        // Both PO lines are picked by primary key, so Add PO brings both into the receiving.
        Ui.pick(lines.get(0).getPrimarykey(), lines.get(1).getPrimarykey());
        press(rr, "addPOButton");
        List<Receiving> received = Ui.get(rr, "receivingList");
        // Each receiving row gets its line's full order quantity, 10 and 5, so after approval the
        // received quantity equals the ordered one.
        for (int row = 0; row < received.size(); row++) {
            cell(rr, "receivingTable", row, "Quantity", received.get(row).getPurchasingID().getOrderQuantity());
        }
        press(rr, "saveButton");
        // The saved header is read from the selected summary row, which the save leaves selected.
        String rrNo = ((Receivingsummary) selected(rr)).getReceivingNo();
        press(rr, "approveButton");
        assertEquals(rrNo + " has been approved.", Ui.lastMessage());
        for (Purchasing line : lines) {
            assertEquals(line.getOrderQuantity(), stored(Purchasing.class, line.getPrimarykey()).getReceivedQuantity());
        }

        BaseForm se = open(SalesEntry::new, "Issuance");
        press(se, "addButton");
        Ui.edt(() -> ((BaseLookup) Ui.get(se, "customerCodeField")).setEntity(se.getBaseEntityManager().find(Customer.class, "V" + RUN)));
        Ui.pick("A" + RUN, "B" + RUN);
        press(se, "addItemButton");
        List<Withdrawal> issuing = Ui.get(se, "withdrawalList");
        for (int row = 0; row < issuing.size(); row++) {
            // A gets 4 and B gets 1, both within the 10 and 5 just received.
            cell(se, "withdrawalTable", row, "Quantity", issuing.get(row).getItemCode().getItemCode().startsWith("A") ? 4.0 : 1.0);
        }
        press(se, "saveButton");
        String wsNo = ((Withdrawalsummary) selected(se)).getWithdrawalNo();
        press(se, "approveButton");
        assertEquals(wsNo + " has been approved.", Ui.lastMessage());
        List<Withdrawal> issued = stored(Withdrawalsummary.class, wsNo).getWithdrawalList();
        assertEquals(2, issued.size());
        for (Withdrawal line : issued) {
            // Each issued line draws from a receiving of the same item, and that receiving's
            // issued quantity equals what was released.
            assertEquals(line.getItemCode(), line.getReceivingID().getItemCode());
            assertEquals(line.getReleasedQuantity(), stored(Receiving.class, line.getReceivingID().getPrimarykey()).getIssuedQuantity());
        }

        // An issued quantity changed on edit is counted again on its receiving.
        press(se, "editButton");
        List<Withdrawal> shown = Ui.get(se, "withdrawalList");
        // Row order in the list isn't fixed, so item A's row is found by its code prefix, assuming
        // exactly two rows.
        int row = shown.get(0).getItemCode().getItemCode().startsWith("A") ? 0 : 1;
        Withdrawal lineA = shown.get(row);
        cell(se, "withdrawalTable", row, "Quantity", 6.0);
        press(se, "saveButton");
        // The issue was 4 and is edited to 6; the receiving shows 6, not 10, so the old quantity
        // is replaced rather than added on top.
        assertEquals(Double.valueOf(6.0), stored(Receiving.class, lineA.getReceivingID().getPrimarykey()).getIssuedQuantity());
    }

    @Test
    public void deletedReceivingGivesThePurchaseOrderItsBalanceBack() {
        Purchasing line = approvedPurchaseOrderLine();
        // Receives 3 of the line's ordered 10; deleting it must return the received quantity to 0.
        BaseForm rr = receiving(line, 3.0);
        press(rr, "saveButton");
        assertEquals(Double.valueOf(3.0), stored(Purchasing.class, line.getPrimarykey()).getReceivedQuantity());
        press(rr, "deleteButton");
        assertEquals(Double.valueOf(0.0), stored(Purchasing.class, line.getPrimarykey()).getReceivedQuantity());
    }

    /** A received PO line split over two trucks stays on the PO line, which counts all of it. */
    @Test
    public void receivingSplitOverTwoTrucksKeepsThePurchaseOrderLink() {
        Purchasing line = approvedPurchaseOrderLine();
        BaseForm rr = receiving(line, 5.0);
        // Two trucks picked split the 5 received into two receiving rows on the same PO line.
        Ui.pick("T1" + RUN, "T2" + RUN);
        press(rr, "setVehicleButton");
        // Closing the truck dialog without a choice leaves the selected line's truck.
        Ui.edt(() -> ((JTable) Ui.get(rr, "receivingTable")).setRowSelectionInterval(0, 0));
        Ui.pick();
        press(rr, "setVehicleButton");
        press(rr, "saveButton");
        Purchasing saved = stored(Purchasing.class, line.getPrimarykey());
        // The two rows together still count 5 against the PO line, and each carries a truck.
        assertEquals(Double.valueOf(5.0), saved.getReceivedQuantity());
        assertEquals(2, saved.getReceivingList().size());
        for (Receiving split : saved.getReceivingList()) {
            assertNotNull(split.getVehicleNo());
        }
    }

    @Test
    public void pettyCashVoucherIsSavedForTheEmployee() {
        // Petty cash uses the same ReceivingEntry form with another function, paid to the employee
        // supplier E-.
        BaseForm pc = open(() -> new ReceivingEntry(ReceivingEntry.FormFunction.PettyCash), "Petty Cash");
        press(pc, "addButton");
        header(pc, "E-" + RUN);
        Ui.pick("B" + RUN);
        press(pc, "addItemButton");
        // Quantity 2 at price 75 gives the amount 150 checked below.
        cell(pc, "receivingTable", 0, "Quantity", 2.0);
        cell(pc, "receivingTable", 0, "Price", 75.0);
        press(pc, "saveButton");
        Receivingsummary voucher = stored(Receivingsummary.class, ((Receivingsummary) selected(pc)).getReceivingNo());
        // Document numbers are type code then site code, here PC and BM, as PO and Z+RUN are
        // below.
        assertTrue(voucher.getReceivingNo().startsWith("PCBM"));
        assertEquals("PC", voucher.getTypeCode().getTypeCode());
        assertEquals("E-" + RUN, voucher.getSupplierCode().getSupplierCode());
        assertEquals(Double.valueOf(150.0), voucher.getReceivingList().get(0).getAmount());
    }

    @Test
    public void seriesNumbersCountUpPerSite() {
        BaseForm po = open(PurchaseEntry::new, "Purchasing");
        // PO plus site Z+RUN plus a six-digit counter: the first save gives 000001, the second
        // 000002, and the Series row keyed by the prefix holds 2.
        assertEquals("POZ" + RUN + "000001", savePurchaseOrder(po, "Z" + RUN));
        assertEquals("POZ" + RUN + "000002", savePurchaseOrder(po, "Z" + RUN));
        assertEquals(2, stored(Series.class, "POZ" + RUN).getLastNumber());
    }

    /**
     * A user whose maximum amount is below the total is refused, and leaves the order free for
     * one who may approve it.
     */
    @Test
    public void purchaseOrderAboveTheUsersMaximumAmountIsNotApproved() {
        // The limited user from setUpClass, whose 500 is below the 1,100 total.
        Ui.login("M" + RUN);
        BaseForm po = open(PurchaseEntry::new, "Purchasing");
        String poNo = savePurchaseOrder(po, "BM");
        press(po, "approveButton");
        assertEquals("Cannot approve amount.", Ui.lastMessage());
        // The refused order keeps status N, so another user can still approve it.
        assertEquals('N', stored(Purchasingsummary.class, poNo).getStatus());

        Ui.login();
        BaseForm other = open(PurchaseEntry::new, "Purchasing");
        // A second form finds the order by document number; the filter result's first row is then
        // selected.
        Ui.edt(() -> ((JTextField) Ui.get(other, "documentNoFilter")).setText(poNo));
        press(other, "filterButton");
        Ui.edt(() -> ((JTable) Ui.get(other, "summaryTable")).setRowSelectionInterval(0, 0));
        press(other, "approveButton");
        assertEquals('A', stored(Purchasingsummary.class, poNo).getStatus());
    }

    /**
     * Set Truck with two trucks chosen splits the selected line's order quantity between them.
     */
    @Test
    public void setTruckSplitsTheOrderQuantityPerTruck() {
        // Line A is 10 at 100; split over two trucks it becomes 5 and 500 per truck.
        BaseForm po = open(PurchaseEntry::new, "Purchasing");
        String poNo = savePurchaseOrder(po, "BM");
        press(po, "editButton");
        Ui.edt(() -> {
            JTable table = Ui.get(po, "purchasingTable");
            List<Purchasing> shown = Ui.get(po, "purchasingList");
            // The list index is in model order while selection takes view rows, hence the
            // conversion if the table is sorted.
            int row = table.convertRowIndexToView(shown.get(0).getItemCode().getItemCode().startsWith("A") ? 0 : 1);
            table.setRowSelectionInterval(row, row);
        });
        Ui.pick("T1" + RUN, "T2" + RUN);
        press(po, "setVehicleButton");
        press(po, "saveButton");
        // Ordered by VehicleNo so T1 comes before T2 in the asserted rows.
        List<?> lines = fresh().createNativeQuery("SELECT VehicleNo, OrderQuantity, Amount FROM purchasing "
                + "WHERE PurchasingNo = ? AND ItemCode = ? ORDER BY VehicleNo").setParameter(1, poNo).setParameter(2, "A" + RUN).getResultList();
        assertEquals(2, lines.size());
        assertEquals("[T1" + RUN + ", 5.0, 500.0]", Arrays.toString((Object[]) lines.get(0)));
        assertEquals("[T2" + RUN + ", 5.0, 500.0]", Arrays.toString((Object[]) lines.get(1)));
    }

    /**
     * Two lines, 10 of A at 100 and 5 of B at 20, total 1,100; returns the saved number.
     */
    private static String savePurchaseOrder(BaseForm po, String site) {
        press(po, "addButton");
        Ui.edt(() -> {
            ((BaseLookup) Ui.get(po, "supplierCodeField")).setEntity(po.getBaseEntityManager().find(Supplier.class, "S-" + RUN));
            ((BaseLookup) Ui.get(po, "siteCodeField")).setEntity(po.getBaseEntityManager().find(Site.class, site));
        });
        Ui.pick("A" + RUN);
        press(po, "addItemButton");
        Ui.pick("B" + RUN);
        press(po, "addItemButton");
        // Row 0 is item A, added first, and row 1 is B: 10 × 100 plus 5 × 20.
        cell(po, "purchasingTable", 0, "Order Qty", 10.0);
        cell(po, "purchasingTable", 0, "Price", 100.0);
        cell(po, "purchasingTable", 1, "Order Qty", 5.0);
        cell(po, "purchasingTable", 1, "Price", 20.0);
        press(po, "saveButton");
        return ((Purchasingsummary) selected(po)).getPurchasingNo();
    }

    /** The first line of a new approved purchase order. */
    private static Purchasing approvedPurchaseOrderLine() {
        BaseForm po = open(PurchaseEntry::new, "Purchasing");
        String poNo = savePurchaseOrder(po, "BM");
        press(po, "approveButton");
        // The first line of the stored list, which may be either item.
        return stored(Purchasingsummary.class, poNo).getPurchasingList().get(0);
    }

    /** A new receiving of this quantity of the PO line, not yet saved. */
    private static BaseForm receiving(Purchasing line, double quantity) {
        BaseForm rr = open(() -> new ReceivingEntry(ReceivingEntry.FormFunction.Receiving), "Receiving");
        press(rr, "addButton");
        header(rr, "S-" + RUN);
        // Only this one PO line is picked, so the new receiving has a single row 0.
        Ui.pick(line.getPrimarykey());
        press(rr, "addPOButton");
        cell(rr, "receivingTable", 0, "Quantity", quantity);
        return rr;
    }

    /**
     * Supplier, reference and dates of a new receiving header.
     */
    private static void header(BaseForm form, String supplier) {
        // One instant, a minute before now, is used for both the received and delivery dates.
        Date today = new Date(System.currentTimeMillis() - 60000);
        Ui.edt(() -> {
            ((BaseLookup) Ui.get(form, "supplierCodeField")).setEntity(form.getBaseEntityManager().find(Supplier.class, supplier));
            ((JTextField) Ui.get(form, "receiptNoField")).setText("REF" + RUN);
            ((JDateChooser) Ui.get(form, "receivedDateField")).setDate(today);
            ((JDateChooser) Ui.get(form, "deliveryDateField")).setDate(today);
        });
    }

    /**
     * Types into a detail cell, which must be editable then.
     */
    private static void cell(BaseForm form, String table, int row, String column, Object value) {
        Ui.edt(() -> {
            JTable t = Ui.get(form, table);
            // The column is found by header text; getColumnIndex throws IllegalArgumentException
            // if no header matches.
            int col = t.getColumnModel().getColumnIndex(column);
            // The message names the column, so a locked cell fails with its header shown.
            assertTrue(column, t.isCellEditable(row, col));
            t.setValueAt(value, row, col);
        });
    }

    /**
     * The list is chosen by form class, with any other form, such as ReceivingEntry, taken as a
     * receiving; with no row selected the lookup fails.
     */
    private static Object selected(BaseForm form) {
        // A one-element array carries the result out of the lambda, whose captured locals must be
        // effectively final.
        Object[] entity = new Object[1];
        Ui.edt(() -> {
            JTable table = Ui.get(form, "summaryTable");
            List list = Ui.get(form, form instanceof PurchaseEntry ? "purchasingsummaryList"
                    : form instanceof SalesEntry ? "withdrawalsummaryList" : "receivingsummaryList");
            entity[0] = list.get(table.convertRowIndexToModel(table.getSelectedRow()));
        });
        return entity[0];
    }

    /**
     * Built as MainMDI does: the constructor, shown on the desktop, then the menu text as title.
     */
    private static BaseForm open(Callable<BaseForm> constructor, String title) {
        // Same array hand-off as in selected, and checked exceptions from the constructor are
        // wrapped because the lambda can't throw them.
        BaseForm[] form = new BaseForm[1];
        Ui.edt(() -> {
            try {
                form[0] = constructor.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            desktop.add(form[0]);
            form[0].setVisible(true);
            form[0].setBaseTitle(title);
        });
        return form[0];
    }

    private static void press(BaseForm form, String button) {
        // doClick runs the button's listeners at once, on the event thread.
        Ui.edt(() -> ((JButton) Ui.get(form, button)).doClick());
    }

    /** Reads the stored row, past the shared cache. */
    private static <T> T stored(Class<T> type, Object key) {
        // BYPASS skips the shared second-level cache, so the row comes as the database holds it.
        return fresh().find(type, key, Collections.singletonMap("javax.persistence.cache.retrieveMode", (Object) CacheRetrieveMode.BYPASS));
    }

    private static EntityManager fresh() {
        // Each call builds a factory for unit PU and a new EntityManager, so nothing comes from an
        // earlier persistence context.
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }
}
