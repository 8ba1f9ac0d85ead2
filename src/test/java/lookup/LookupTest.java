package lookup;

import entity.Area;
import entity.Site;
import entity.Truckdowntime;

import form.Ui;

import java.awt.Window;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import panel.AreaPanel;
import panel.SitePanel;

import static org.junit.Assert.assertEquals;

/**
 * Lookups against the database loaded from db/schema.sql: picking a record and viewing one.
 * Needs a display.
 */
public class LookupTest {

    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L);

    private EntityManager em;

    @Before
    public void setUp() {
        em = Ui.login();
        Ui.answerDialogs();
    }

    @After
    public void tearDown() {
        Ui.sql("DELETE FROM area WHERE AreaCode = ?", "LK" + RUN);
        Ui.sql("DELETE FROM truckdowntime WHERE DowntimeCode = ?", "LK" + RUN);
    }

    /**
     * Select opens the site list; the first row is picked and OK pressed, as a user does.
     */
    @Test
    public void pickedRowBecomesTheLookupsEntity() {
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(BaseLookup.LookupType.Site);
        lookup.setEntityManager(em);
        Object[] picked = new Object[1];
        whenShown(SiteDialog.class, dialog -> {
            JTable table = Ui.get(dialog, "table");
            table.setRowSelectionInterval(0, 0);
            picked[0] = table.getValueAt(0, 0);
            ((JButton) Ui.get(dialog, "okButton")).doClick();
        });
        Ui.edt(lookup::doClick);
        assertEquals(em.find(Site.class, picked[0]), lookup.getEntity());
    }

    /** The truck downtime lookup lists truck downtimes, so the picked row is one. */
    @Test
    public void truckdowntimeLookupPicksATruckDowntime() {
        Ui.sql("INSERT INTO truckdowntime (DowntimeCode, DowntimeDate, CreatedID, CreatedDate) VALUES (?, NOW(), 'admin', NOW())", "LK" + RUN);
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(BaseLookup.LookupType.Truckdowntime);
        lookup.setEntityManager(em);
        Ui.pick("LK" + RUN);
        Ui.edt(lookup::doClick);
        assertEquals(em.find(Truckdowntime.class, "LK" + RUN), lookup.getEntity());
    }

    /**
     * The Area lookup of a site panel is disabled outside a form, so its button views the area.
     */
    @Test
    public void viewShowsTheEntityInItsPanel() {
        Ui.sql("INSERT INTO area (AreaCode, Status, CreatedID, CreatedDate) VALUES (?, 'A', 'admin', NOW())", "LK" + RUN);
        Site site = new Site();
        site.setAreaCode(em.find(Area.class, "LK" + RUN));
        String[] shown = new String[1];
        whenShown(BaseDialog.class, dialog -> {
            AreaPanel panel = Ui.find(dialog.getContentPane(), AreaPanel.class);
            shown[0] = ((JTextField) Ui.get(panel, "areaCodeField")).getText();
            dialog.dispose();
        });
        Ui.edt(() -> {
            SitePanel panel = new SitePanel();
            panel.setEntity(site);
            ((BaseLookup) Ui.get(panel, "areaCodeField")).doClick();
        });
        assertEquals("LK" + RUN, shown[0]);
    }

    /**
     * Once a window of this type shows, runs the action on it; the caller then opens the window.
     */
    private static <T extends Window> void whenShown(Class<T> type, Consumer<T> action) {
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    timer.stop();
                    action.accept(type.cast(w));
                    return;
                }
            }
        });
        timer.start();
    }
}
