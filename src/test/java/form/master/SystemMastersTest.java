/*
 * Drives each master-data screen the way a user would and checks what reached the database. open
 * builds a form, press clicks a button by its field name, and type sets text in a field inside a
 * named panel. Each saved row is then read back through a new EntityManager from fresh, so the
 * check does not use the form's own persistence context. Every test starts with the login and
 * dialog setup in setUp. Keys are a letter prefix plus RUN, so records differ between runs and
 * between the screens of one run.
 */
package form.master;

import com.toedter.calendar.JDateChooser;

import entity.Employee;
import entity.Transactiontype;
import entity.Truckdowntime;
import entity.User;
import entity.Usergroup;
import entity.Usergroupaccess;
import entity.Vehicle;

import form.BaseForm;
import form.Ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import panel.BasePanel;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Employee, Supplier, Transaction Type, Truck Downtime, User Account, Access Group and Vehicle
 * screens: each saves what is typed into its panel. Needs the database loaded from db/schema.sql
 * and a display; codes are unique per run.
 */
public class SystemMastersTest {

    /**
     * The epoch milliseconds modulo 100000000 keep RUN to at most eight digits, so a key such as
     * "TD" + RUN stays short.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L);

    @Before
    public void setUp() {
        Ui.login();
        Ui.answerDialogs();
    }

    @Test
    public void employeeMasterSavesEmployee() {
        BaseForm form = open(EmployeeMaster::new, "Employee");
        // Add must come before typing, so the fields fill a new record rather than an existing
        // one.
        press(form, "addButton");
        type(form, "employeePanel", "employeeCodeField", "E" + RUN);
        type(form, "employeePanel", "employeeNameField", "Test Employee");
        press(form, "saveButton");
        // getSingleResult throws when no employee carries the code, so a save that wrote nothing
        // shows up as an error rather than as a wrong value.
        assertEquals("Test Employee", fresh().createQuery("SELECT e.employeeName FROM Employee e WHERE e.employeeCode = :code")
                .setParameter("code", "E" + RUN).getSingleResult());
    }

    @Test
    public void supplierMasterSavesSupplier() {
        BaseForm form = open(SupplierMaster::new, "Supplier");
        press(form, "addButton");
        type(form, "supplierPanel", "supplierCodeField", "S" + RUN);
        type(form, "supplierPanel", "supplierNameField", "Test Supplier");
        press(form, "saveButton");
        assertEquals("Test Supplier", fresh().createQuery("SELECT s.supplierName FROM Supplier s WHERE s.supplierCode = :code")
                .setParameter("code", "S" + RUN).getSingleResult());
    }

    @Test
    public void transactionTypeMasterSavesType() {
        BaseForm form = open(TransactionTypeMaster::new, "Transaction Type");
        press(form, "addButton");
        type(form, "transactiontypePanel", "typeCodeField", "T" + RUN);
        type(form, "transactiontypePanel", "seriesCodeField", "RR");
        press(form, "saveButton");
        // Transactiontype is keyed by its type code, so find reads the row directly; if nothing
        // was saved, find returns null and getSeriesCode then throws.
        assertEquals("RR", fresh().find(Transactiontype.class, "T" + RUN).getSeriesCode());
    }

    @Test
    public void vehicleMasterSavesVehicle() {
        BaseForm form = open(VehicleMaster::new, "Vehicle");
        press(form, "addButton");
        type(form, "vehiclePanel", "vehicleNoField", "V" + RUN);
        type(form, "vehiclePanel", "descriptionField", "Test Truck");
        type(form, "vehiclePanel", "vehicleGroupNoField", "10 WHEELER");
        // The rate is set with setValue, not setText, because text in a JFormattedTextField only
        // becomes its value once committed.
        Ui.edt(() -> ((JFormattedTextField) Ui.get(Ui.get(form, "vehiclePanel"), "rateField")).setValue(1500.0));
        press(form, "saveButton");
        // The expected value is boxed with Double.valueOf so that it compares against the Double
        // from getRate.
        assertEquals(Double.valueOf(1500.0), fresh().find(Vehicle.class, "V" + RUN).getRate());
    }

    /**
     * The vehicle and the employees come from the lookups, so they are set on the selected record.
     */
    @Test
    public void truckdowntimeMasterSavesDowntime() {
        // The vehicle and employee must be committed before the form opens, so that the form's
        // EntityManager can find them. Both use the same key "D" + RUN in their own tables, and
        // the employee is inserted by native SQL with NOW() as its creation date.
        EntityManager em = fresh();
        em.getTransaction().begin();
        Vehicle vehicle = new Vehicle();
        vehicle.setVehicleNo("D" + RUN);
        vehicle.setDescription("Downtime Truck");
        vehicle.setVehicleGroupNo("10 WHEELER");
        vehicle.setRate(1000.0);
        em.persist(vehicle);
        em.createNativeQuery("INSERT INTO employee (EmployeeCode, EmployeeName, CreatedID, CreatedDate) VALUES (?, ?, ?, NOW())")
                .setParameter(1, "D" + RUN).setParameter(2, "Test Driver").setParameter(3, "admin").executeUpdate();
        em.getTransaction().commit();

        BaseForm form = open(TruckdowntimeMaster::new, "Truck Downtime");
        press(form, "addButton");
        BasePanel panel = Ui.get(form, "truckdowntimePanel");
        type(form, "truckdowntimePanel", "downtimeCodeField", "TD" + RUN);
        type(form, "truckdowntimePanel", "jobOrderField", "JO-1");
        type(form, "truckdowntimePanel", "remarksField", "Brakes");
        type(form, "truckdowntimePanel", "partsInstalledField", "Brake pads");
        // The date and status are set on their components. The vehicle and both drivers are found
        // through form.getBaseEntityManager rather than fresh, so the references belong to the
        // EntityManager the form saves with.
        Ui.edt(() -> {
            ((JDateChooser) Ui.get(panel, "downtimeDateField")).setDate(new Date());
            ((JComboBox) Ui.get(panel, "statusField")).setSelectedItem("DOWN");
            Truckdowntime downtime = (Truckdowntime) panel.getEntity();
            EntityManager formEm = form.getBaseEntityManager();
            downtime.setPlateNo(formEm.find(Vehicle.class, "D" + RUN));
            downtime.setAssignedDriver(formEm.find(Employee.class, "D" + RUN));
            downtime.setAssignedMotorpoolDriver(formEm.find(Employee.class, "D" + RUN));
        });
        press(form, "saveButton");
        Truckdowntime saved = fresh().find(Truckdowntime.class, "TD" + RUN);
        assertEquals("D" + RUN, saved.getPlateNo().getVehicleNo());
        assertEquals("DOWN", saved.getStatus());
        // Filter finds the date as the table shows it.
        Ui.edt(() -> {
            ((JComboBox) Ui.get(form, "filterComboBox")).setSelectedItem("Date");
            ((JTextField) Ui.get(form, "filterField")).setText(new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        });
        // The filter runs only after the save, so a downtime dated today exists. Any row dated
        // today passes, including one from another test on the same day.
        press(form, "filterButton");
        JTable table = Ui.get(form, "truckdowntimeTable");
        assertTrue(table.getRowCount() > 0);
    }

    @Test
    public void usergroupMasterGrantsRights() {
        // createGroup marks only the right whose text matches, so exactly one access row is
        // expected. Its status is compared as the character 'A'.
        createGroup("G" + RUN, "Vehicle - View");
        List<Usergroupaccess> rows = fresh().createQuery("SELECT u FROM Usergroupaccess u WHERE u.groupCode.groupCode = :group")
                .setParameter("group", "G" + RUN).getResultList();
        assertEquals(1, rows.size());
        assertEquals("Vehicle - View", rows.get(0).getAccessCode().toString());
        assertEquals('A', rows.get(0).getStatus());
    }

    @Test
    public void usergroupMasterDeletesGroupWithItsRights() {
        createGroup("K" + RUN, "Vehicle - View");
        BaseForm form = open(UsergroupMaster::new, "Access Group");
        Ui.edt(() -> {
            JTable table = Ui.get(form, "usergroupTable");
            for (int row = 0; row < table.getRowCount(); row++) {
                // The new group is found by scanning column 0 for its code and selecting that row;
                // with no match, nothing is selected when Delete is pressed.
                if (table.getValueAt(row, 0).equals("K" + RUN)) {
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
        press(form, "deleteButton");
        // find returns null only once the group row is gone, even though createGroup gave it an
        // access row.
        assertNull(fresh().find(Usergroup.class, "K" + RUN));
    }

    @Test
    public void userMasterSavesUser() {
        BaseForm form = open(UserMaster::new, "User Account");
        press(form, "addButton");
        type(form, "userPanel", "userCodeField", "U" + RUN);
        type(form, "userPanel", "passwordField", "secret1");
        type(form, "userPanel", "lastNameField", "User");
        // The group is set directly on the panel's entity. The ADMIN group must already exist in
        // the loaded data.
        Ui.edt(() -> ((User) ((BasePanel) Ui.get(form, "userPanel")).getEntity())
                .setGroupCode(form.getBaseEntityManager().find(Usergroup.class, "ADMIN")));
        press(form, "saveButton");
        User user = fresh().find(User.class, "U" + RUN);
        // The stored password must differ from the typed text, yet passwordMatches must accept
        // that text.
        assertNotEquals("secret1", user.getPassword());
        assertTrue(user.passwordMatches("secret1"));
        assertEquals("ADMIN", user.getGroupCode().getGroupCode());

        // A password typed on edit is hashed too.
        press(form, "editButton");
        // Edit acts on the user still selected after the save. The new password replaces the
        // stored one and is checked through a new read.
        type(form, "userPanel", "passwordField", "secret2");
        press(form, "saveButton");
        user = fresh().find(User.class, "U" + RUN);
        assertNotEquals("secret2", user.getPassword());
        assertTrue(user.passwordMatches("secret2"));
    }

    @Test
    public void userMasterShowsTheUsersOwnMessage() {
        BaseForm form = open(UserMaster::new, "User Account");
        press(form, "addButton");
        type(form, "userPanel", "userCodeField", "P" + RUN);
        type(form, "userPanel", "passwordField", "abc");
        press(form, "saveButton");
        // "abc" has three characters, under the six the message names, so the save is refused and
        // no user row exists.
        assertEquals("Password must be at least 6 characters long", Ui.lastMessage());
        assertNull(fresh().find(User.class, "P" + RUN));
    }

    /**
     * Adds the group through Access Group, granting the one right in the access table.
     */
    private static void createGroup(String code, String right) {
        // A group saved without any matching right still saves, but with no access rows.
        BaseForm form = open(UsergroupMaster::new, "Access Group");
        press(form, "addButton");
        type(form, "usergroupPanel", "groupCodeField", code);
        Ui.edt(() -> {
            JTable table = Ui.get(form, "accessTable");
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 0 holds the right's text, and column 1 is set to "A" on every row that
                // matches.
                if (table.getValueAt(row, 0).toString().equals(right)) {
                    table.setValueAt("A", row, 1);
                }
            }
        });
        press(form, "saveButton");
    }

    /**
     * Built as MainMDI does: the no-argument constructor, then the menu text as base title.
     */
    private static BaseForm open(Callable<BaseForm> constructor, String title) {
        // The one-element array carries the form out of the lambda, since a lambda can only
        // capture effectively final locals.
        BaseForm[] form = new BaseForm[1];
        Ui.edt(() -> {
            try {
                form[0] = constructor.call();
            } catch (Exception e) {
                // Callable.call declares Exception, which the lambda cannot throw, so it is
                // wrapped in RuntimeException.
                throw new RuntimeException(e);
            }
            form[0].setBaseTitle(title);
        });
        return form[0];
    }

    private static void press(BaseForm form, String button) {
        // doClick fires the button's action listeners as a user click would; the cast fails if the
        // named field is not a JButton.
        Ui.edt(() -> ((JButton) Ui.get(form, button)).doClick());
    }

    private static void type(BaseForm form, String panel, String field, String text) {
        // The field is looked up inside the named panel, not on the form itself.
        Ui.edt(() -> ((JTextField) Ui.get(Ui.get(form, panel), field)).setText(text));
    }

    private static EntityManager fresh() {
        // Each call creates a new EntityManager, so its persistence context holds nothing from an
        // earlier read or from the form.
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }
}
