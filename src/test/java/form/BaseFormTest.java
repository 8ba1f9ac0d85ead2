/*
 * Drives SiteMaster and SalesmanMaster through their private buttons, fields and tables, reached
 * with Ui.get and run on the event dispatch thread with Ui.edt. setUp logs in as admin, starts the
 * dialog answerer and inserts the throwaway site before any test builds its form, so the form's
 * list holds that row. tearDown deletes the site and any salesman the series test saved. Results
 * are checked on screen and through a separate entity manager that reads the tables.
 */
package form;

import form.master.SalesmanMaster;
import form.master.SiteMaster;

import java.util.List;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the base form every screen rests on, through Company (SiteMaster) and Installer
 * (SalesmanMaster). Needs the database loaded from db/schema.sql and a display. Each test adds a
 * throwaway site with an unused two-letter code before the form loads its list, and removes it.
 */
public class BaseFormTest {

    /**
     * The last eight digits of the current time in milliseconds, so the site and installer names
     * differ from one run to the next.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L);

    private String site;

    @Before
    public void setUp() {
        Ui.login();
        Ui.answerDialogs();
        List<String> used = fresh().createNativeQuery("SELECT SiteCode FROM site").getResultList();
        // Tries Z9, then Y9 and downward, stopping at the first code not already in the table.
        char letter = 'Z';
        while (used.contains(letter + "9")) {
            letter--;
        }
        site = letter + "9";
        // The name is "Site " plus RUN, and the edit, cancel and filter tests compare against it.
        Ui.sql("INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Status, "
                + "Sign1, Sign2, Sign3, Sign4, Sign5, Sign6, CreatedID, CreatedDate) "
                + "VALUES (?, ?, '', '', '', '', 'A', '', '', '', '', '', '', 'admin', NOW())", site, "Site " + RUN);
    }

    @After
    public void tearDown() {
        Ui.sql("DELETE FROM site WHERE SiteCode = ?", site);
        // A delete that matches no row leaves the table as it was, so this can run after every
        // test.
        Ui.sql("DELETE FROM salesman WHERE SalesManName = ?", "Installer " + RUN);
    }

    @Test
    public void codeAndOtherFieldsAreEditableOnAdd() {
        BaseForm form = open(SiteMaster::new, "Company");
        press(form, "addButton");
        assertTrue(field(form, "siteCodeField").isEnabled());
        assertTrue(field(form, "siteNameField").isEnabled());
        press(form, "cancelButton");
    }

    @Test
    public void codeIsNotEditableOnEdit() {
        BaseForm form = open(SiteMaster::new, "Company");
        // Edit acts on the selected row, so the site's row is selected first.
        select(form);
        press(form, "editButton");
        assertFalse(field(form, "siteCodeField").isEnabled());
        assertTrue(field(form, "siteNameField").isEnabled());
        press(form, "cancelButton");
    }

    @Test
    public void cancelRestoresTheStoredValues() {
        BaseForm form = open(SiteMaster::new, "Company");
        select(form);
        press(form, "editButton");
        Ui.edt(() -> field(form, "siteNameField").setText("Changed"));
        press(form, "cancelButton");
        assertEquals("Site " + RUN, field(form, "siteNameField").getText());
        // Column 1 of the site's row must show the stored name as well, so Cancel has to revert
        // both the panel and the list.
        assertEquals("Site " + RUN, row(form, site, 1));
    }

    @Test
    public void deleteRemovesTheRecordAfterConfirmation() {
        BaseForm form = open(SiteMaster::new, "Company");
        select(form);
        press(form, "deleteButton");
        // Ui answers the confirmation with OK_OPTION, which has the same value as YES_OPTION, so
        // the delete goes ahead.
        assertEquals("Are you sure you want to delete this record?", Ui.lastMessage());
        assertEquals(0L, ((Number) fresh().createNativeQuery("SELECT COUNT(*) FROM site WHERE SiteCode = ?")
                .setParameter(1, site).getSingleResult()).longValue());
        // row gives null once no row carries the code, so the list dropped it as well.
        assertEquals(null, row(form, site, 0));
    }

    @Test
    public void filterHidesTheRowsNotMatching() {
        BaseForm form = open(SiteMaster::new, "Company");
        // The filter text is lower case while the stored name starts with "Site", so the expected
        // single match must not depend on case.
        Ui.edt(() -> {
            ((JComboBox) Ui.get(form, "filterComboBox")).setSelectedItem("Name");
            ((JTextField) Ui.get(form, "filterField")).setText("site " + RUN);
        });
        press(form, "filterButton");
        JTable table = Ui.get(form, "siteTable");
        assertEquals(1, table.getRowCount());
        assertEquals(site, table.getValueAt(0, 0));
    }

    @Test
    public void salesmanCodeIsTheNextNumberOfTheSeries() {
        BaseForm form = open(SalesmanMaster::new, "Installer");
        press(form, "addButton");
        // The name field sits inside salesmanPanel, hence the two private-field lookups.
        Ui.edt(() -> ((JTextField) Ui.get(Ui.get(form, "salesmanPanel"), "salesmanNameField")).setText("Installer " + RUN));
        press(form, "saveButton");
        EntityManager em = fresh();
        Number last = (Number) em.createNativeQuery("SELECT LastNumber FROM series WHERE SeriesCode = 'M-'").getSingleResult();
        String code = (String) em.createNativeQuery("SELECT SalesManCode FROM salesman WHERE SalesManName = ?")
                .setParameter(1, "Installer " + RUN).getSingleResult();
        // The code is "M-" followed by the series' last number padded to six digits; a LastNumber
        // of 42 gives M-000042.
        assertEquals(String.format("M-%06d", last.intValue()), code);
    }

    /**
     * Built as MainMDI does: the no-argument constructor, then the menu text as base title.
     */
    private static BaseForm open(Supplier<BaseForm> constructor, String title) {
        // A one-element array lets the lambda pass the form out of the event dispatch thread,
        // where a local variable could not be assigned.
        BaseForm[] form = new BaseForm[1];
        Ui.edt(() -> {
            form[0] = constructor.get();
            form[0].setBaseTitle(title);
        });
        return form[0];
    }

    private static void press(BaseForm form, String button) {
        // The button is looked up here, and only its click runs on the event dispatch thread.
        Ui.edt(((JButton) Ui.get(form, button))::doClick);
    }

    private static JTextField field(BaseForm form, String name) {
        return Ui.get(Ui.get(form, "sitePanel"), name);
    }

    /**
     * Selects the throwaway site's row, as a click on it does.
     */
    private void select(BaseForm form) {
        JTable table = Ui.get(form, "siteTable");
        Ui.edt(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                // Column 0 holds the site code.
                if (site.equals(table.getValueAt(i, 0))) {
                    table.setRowSelectionInterval(i, i);
                }
            }
        });
    }

    /**
     * The column's value in the table row of this code, or null when no row has it.
     */
    private static Object row(BaseForm form, String code, int column) {
        JTable table = Ui.get(form, "siteTable");
        for (int i = 0; i < table.getRowCount(); i++) {
            if (code.equals(table.getValueAt(i, 0))) {
                return table.getValueAt(i, column);
            }
        }
        return null;
    }

    /**
     * A new entity manager apart from the form's, so the queries run outside the form's
     * persistence context.
     */
    private static EntityManager fresh() {
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }
}
