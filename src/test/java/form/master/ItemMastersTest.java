/*
 * Each test builds a master screen with Add already pressed, types into its panel's private fields
 * and presses Save on the event dispatch thread. It then reads the row back through a new entity
 * manager that bypasses the shared cache. Records a screen must look up, such as item groups,
 * units and locations, are first persisted through the logged-in entity manager, each in its own
 * transaction. Every key carries RUN, so repeated runs add new rows instead of meeting old ones.
 */
package form.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entity.Category;
import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Rate;
import entity.Series;
import entity.Unitofmeasure;

import form.BaseForm;
import form.Ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.CacheRetrieveMode;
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

import panel.BasePanel;

/**
 * The category, unit of measure, item group, series, item, customer, location and rate master
 * screens: each adds a record through its panel and saves it to the database.
 */
public class ItemMastersTest {

    /**
     * The current milliseconds in base 36 and upper case, so codes such as "C" plus RUN stay short
     * and differ per run.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
    /**
     * The entity manager that Ui.login hands to LoginInfo, shared by all tests for seeding.
     */
    private static EntityManager em;

    @BeforeClass
    public static void logIn() {
        em = Ui.login();
        // Starts the timer that answers option panes, so panes shown while saving are answered
        // instead of waiting.
        Ui.answerDialogs();
    }

    /** Builds the screen as MainMDI does and presses Add. */
    private static BaseForm open(Class<? extends BaseForm> screen, String title) throws Exception {
        BaseForm[] form = new BaseForm[1];
        // Array slots carry the form and any reflection failure out of the lambda, which cannot
        // throw checked exceptions; the failure is rethrown on the test thread.
        Exception[] error = new Exception[1];
        Ui.edt(() -> {
            try {
                form[0] = screen.getDeclaredConstructor().newInstance();
                form[0].setBaseTitle(title);
                // Add is pressed in the same event dispatch run that built the screen.
                press(form[0], "addButton");
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        return form[0];
    }

    /**
     * Clicks on the calling thread, so callers run it inside Ui.edt.
     */
    private static void press(Object form, String button) {
        ((AbstractButton) Ui.get(form, button)).doClick();
    }

    /**
     * Same rule as press: call it only from within Ui.edt.
     */
    private static void type(Object panel, String field, String text) {
        ((JTextField) Ui.get(panel, field)).setText(text);
    }

    /** Reads the stored row, past the shared cache. */
    private static <T> T stored(Class<T> type, Object key) {
        EntityManager fresh = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // BYPASS makes find read the row from the database. It returns null when there is no row,
        // which the missing-record checks rely on.
        return fresh.find(type, key, Collections.singletonMap("javax.persistence.cache.retrieveMode", (Object) CacheRetrieveMode.BYPASS));
    }

    private static Customer location(String code) {
        Customer customer = new Customer();
        customer.setCustomerCode(code);
        customer.setCustomerName("Location " + code);
        // Type 'L' is the value the location screen stores, as its test checks.
        customer.setType('L');
        em.getTransaction().begin();
        em.persist(customer);
        em.getTransaction().commit();
        return customer;
    }

    @Test
    public void categoryMasterSavesCategory() throws Exception {
        BaseForm form = open(CategoryMaster.class, "Category");
        Ui.edt(() -> {
            Object panel = Ui.get(form, "categoryPanel");
            type(panel, "categoryCodeField", "C" + RUN);
            type(panel, "descriptionField", "Tyres");
            press(form, "saveButton");
        });
        assertEquals("Tyres", stored(Category.class, "C" + RUN).getDescription());
    }

    @Test
    public void requiredFieldLeftEmptyShowsEntityMessageAndSavesNothing() throws Exception {
        // Clears earlier messages, so lastMessage belongs to this test.
        Ui.answerDialogs();
        BaseForm form = open(CategoryMaster.class, "Category");
        Ui.edt(() -> {
            type(Ui.get(form, "categoryPanel"), "categoryCodeField", "E" + RUN);
            // The description is left blank before saving.
            press(form, "saveButton");
        });
        // Saving with the description blank shows this message, which Ui records when it answers
        // the pane.
        assertEquals("Value required for Description", Ui.lastMessage());
        // Null from stored means no row was written.
        assertNull(stored(Category.class, "E" + RUN));
    }

    @Test
    public void unitofmeasureMasterSavesUnit() throws Exception {
        BaseForm form = open(UnitofmeasureMaster.class, "Unit of Measure");
        Ui.edt(() -> {
            type(Ui.get(form, "unitofmeasurePanel"), "unitOfMeasureCodeField", "U" + RUN);
            press(form, "saveButton");
        });
        // Only the code is typed, and a non-null result is enough.
        assertNotNull(stored(Unitofmeasure.class, "U" + RUN));
    }

    @Test
    public void itemgroupMasterSavesGroup() throws Exception {
        BaseForm form = open(ItemgroupMaster.class, "Item Group");
        Ui.edt(() -> {
            Object panel = Ui.get(form, "itemgroupPanel");
            type(panel, "itemGroupCodeField", "G" + RUN);
            type(panel, "itemGroupDescField", "Spare Parts");
            // Typed as text and read back as the int 2.
            type(panel, "inventoryField", "2");
            press(form, "saveButton");
        });
        Itemgroup group = stored(Itemgroup.class, "G" + RUN);
        assertEquals("Spare Parts", group.getItemGroupDesc());
        assertEquals(2, group.getInventory());
    }

    @Test
    public void seriesMasterSavesTypedPrefix() throws Exception {
        BaseForm form = open(SeriesMaster.class, "Series");
        Ui.edt(() -> {
            type(Ui.get(form, "seriesPanel"), "seriesCodeField", "S" + RUN);
            press(form, "saveButton");
        });
        // No number is typed, and the new series is expected to start at 0.
        assertEquals(0, stored(Series.class, "S" + RUN).getLastNumber());
    }

    @Test
    public void itemMasterSavesItemWithGroup() throws Exception {
        Itemgroup group = new Itemgroup();
        group.setItemGroupCode("I" + RUN);
        group.setItemGroupDesc("Oil");
        Unitofmeasure unit = new Unitofmeasure();
        unit.setUnitOfMeasureCode("N" + RUN);
        em.getTransaction().begin();
        em.persist(group);
        em.persist(unit);
        // Committed before the screen opens, so its own entity manager can find both rows for the
        // lookups.
        em.getTransaction().commit();
        BaseForm form = open(ItemMaster.class, "Item");
        Ui.edt(() -> {
            Object panel = Ui.get(form, "itemPanel");
            type(panel, "itemCodeField", "I" + RUN);
            type(panel, "itemDescField", "Engine Oil");
            ((BaseLookup) Ui.get(panel, "itemGroupCodeField")).setEntity(form.getBaseEntityManager().find(Itemgroup.class, "I" + RUN));
            ((BaseLookup) Ui.get(panel, "buyUnitField")).setEntity(form.getBaseEntityManager().find(Unitofmeasure.class, "N" + RUN));
            ((javax.swing.JComboBox) Ui.get(panel, "typeField")).setSelectedIndex(0);
            ((JFormattedTextField) Ui.get(panel, "sellingPriceField")).setValue(350.0);
            // The item group, buying unit, first type and a price of 350.0 are set directly on the
            // panel's controls before Save.
            press(form, "saveButton");
        });
        Item item = stored(Item.class, "I" + RUN);
        assertEquals("Engine Oil", item.getItemDesc());
        // The group is stored as a reference, and its code must be the one seeded.
        assertEquals("I" + RUN, item.getItemGroupCode().getItemGroupCode());
        assertEquals(350.0, item.getSellingPrice(), 0.001);
    }

    @Test
    public void customerMasterSavesChosenType() throws Exception {
        BaseForm form = open(CustomerMaster.class, "Customer");
        // The same table object is read after saving to check the row it shows.
        JTable table = Ui.get(form, "customerTable");
        Ui.edt(() -> {
            table.getValueAt(table.getSelectedRow(), 2); // read as the screen paints the new row
            Object panel = Ui.get(form, "locationPanel");
            type(panel, "customerCodeField", "K" + RUN);
            type(panel, "customerNameField", "Harbour Freight Co");
            ((JComboBox) Ui.get(panel, "typeField")).setSelectedItem("Customer");
            press(form, "saveButton");
        });
        Customer customer = stored(Customer.class, "K" + RUN);
        assertEquals("Harbour Freight Co", customer.getCustomerName());
        // Choosing "Customer" is stored as the character 'C'.
        assertEquals('C', customer.getType());
        // Column 2 of the selected row shows the type as text again.
        assertEquals("Customer", table.getValueAt(table.getSelectedRow(), 2));
    }

    @Test
    public void locationMasterSavesLocationType() throws Exception {
        BaseForm form = open(LocationMaster.class, "Location");
        Ui.edt(() -> {
            Object panel = Ui.get(form, "locationPanel");
            type(panel, "customerCodeField", "L" + RUN);
            type(panel, "customerNameField", "North Pier");
            press(form, "saveButton");
        });
        // No type was chosen, and the location screen supplies 'L'.
        assertEquals('L', stored(Customer.class, "L" + RUN).getType());
    }

    @Test
    public void rateMasterSavesRateBetweenLocations() throws Exception {
        location("F" + RUN);
        // Two locations are committed first, as the from and to ends of the rate.
        location("T" + RUN);
        BaseForm form = open(RateMaster.class, "Rate");
        JTable table = Ui.get(form, "rateTable");
        Ui.edt(() -> {
            table.getValueAt(table.getSelectedRow(), 0); // read as the screen paints the new row
            BasePanel panel = Ui.get(form, "ratePanel");
            EntityManager formEm = form.getBaseEntityManager();
            ((BaseLookup) Ui.get(panel, "customerCode1Field")).setEntity(formEm.find(Customer.class, "F" + RUN));
            ((BaseLookup) Ui.get(panel, "customerCode2Field")).setEntity(formEm.find(Customer.class, "T" + RUN));
            ((JFormattedTextField) Ui.get(panel, "price1Field")).setValue(1500.0);
            press(form, "saveButton");
        });
        // The rate number was never typed, so it is taken from the panel's entity after Save.
        Rate rate = stored(Rate.class, ((Rate) ((BasePanel) Ui.get(form, "ratePanel")).getEntity()).getRateNo());
        assertEquals("T" + RUN, rate.getCustomerCode2().getCustomerCode());
        assertEquals(1500.0, rate.getPrice1(), 0.001);
        // Column 0 of the selected row shows that same number.
        assertEquals(rate.getRateNo(), table.getValueAt(table.getSelectedRow(), 0));
    }

    /** Of two saved rates, Delete takes the selected one off the screen, not another. */
    @Test
    public void rateMasterDeletesTheSelectedRate() throws Exception {
        // One location serves as both ends of both rates.
        location("D" + RUN);
        BaseForm form = open(RateMaster.class, "Rate");
        JTable table = Ui.get(form, "rateTable");
        // The list object held in the form's rateList field, read later for what the screen still
        // shows.
        List<Rate> rates = Ui.get(form, "rateList");
        int[] rateNo = new int[2];
        for (int i = 0; i < 2; i++) {
            // An effectively final copy of i for the lambda.
            int n = i;
            Ui.edt(() -> {
                // The first rate fills the record that open already added; the second needs Add
                // again.
                if (n > 0) {
                    press(form, "addButton");
                }
                BasePanel panel = Ui.get(form, "ratePanel");
                ((BaseLookup) Ui.get(panel, "customerCode1Field")).setEntity(form.getBaseEntityManager().find(Customer.class, "D" + RUN));
                ((BaseLookup) Ui.get(panel, "customerCode2Field")).setEntity(form.getBaseEntityManager().find(Customer.class, "D" + RUN));
                press(form, "saveButton");
                // Read right after each save, while the panel still holds that rate.
                rateNo[n] = ((Rate) panel.getEntity()).getRateNo();
            });
        }
        Ui.edt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 0 holds the rate number, which must equal the boxed int for the row to be
                // selected.
                if (table.getValueAt(row, 0).equals(rateNo[0])) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            press(form, "deleteButton");
        });
        assertNull(stored(Rate.class, rateNo[0]));
        List<Integer> shown = new ArrayList<Integer>();
        for (Rate rate : rates) {
            shown.add(rate.getRateNo());
        }
        assertFalse(shown.contains(rateNo[0]));
        assertTrue(shown.contains(rateNo[1]));
    }
}
