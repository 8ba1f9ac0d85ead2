/*
 * Queues login answers with Ui.type, then builds MainMDI on the event dispatch thread, where its
 * constructor asks for the login. Ui's timer fills the prompt with the queued texts and records
 * each answered message, in order, in Ui.messages. Each throwaway user gets a group of its own,
 * listed in groups, so tearDown can delete them after disposing of the window.
 */
package form;

import common.LoginInfo;

import entity.User;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDesktopPane;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starting the main window: login, the menus the rights enable, change password and logout, all
 * through MainMDI's own code. Needs the database loaded from db/schema.sql and a display. The
 * login is never cancelled, since that exits the program.
 */
public class MainMDITest {

    /**
     * The two label texts of the login pane joined together, as Ui records them.
     */
    private static final String LOGIN_PROMPT = "Enter User Name: Enter Password: ";
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L);
    /**
     * Static, so codes stay distinct across every test of a run: L plus RUN plus 0, then 1, and so
     * on.
     */
    private static int users = 0;

    private final List<String> groups = new ArrayList<String>();
    private MainMDI mdi;

    @Before
    public void setUp() {
        Ui.answerDialogs();
    }

    @After
    public void tearDown() {
        if (mdi != null) {
            Ui.edt(mdi::dispose);
        }
        // The rows naming the group go first: its users, then its rights, then the group itself.
        for (String group : groups) {
            Ui.sql("DELETE FROM user WHERE GroupCode = ?", group);
            Ui.sql("DELETE FROM usergroupaccess WHERE GroupCode = ?", group);
            Ui.sql("DELETE FROM usergroup WHERE GroupCode = ?", group);
        }
    }

    @Test
    public void badPasswordIsRefusedAndLoginAskedAgain() {
        // Queued first, this wrong pair answers the first prompt; start queues the right pair for
        // the prompt that follows the refusal.
        Ui.type("admin", "wrong1");
        start("admin", "admin1");
        assertEquals(LOGIN_PROMPT, Ui.messages.get(0));
        assertEquals("Invalid Password.", Ui.messages.get(1));
        assertEquals(LOGIN_PROMPT, Ui.messages.get(2));
        // The second, correct login is the one in effect.
        assertEquals("admin", LoginInfo.getUser().getUserCode());
    }

    @Test
    public void unknownUserIsRefused() {
        Ui.type("nobody" + RUN, "admin1");
        start("admin", "admin1");
        // Message 0 is the prompt and message 1 is the refusal.
        assertEquals("Invalid User.", Ui.messages.get(1));
    }

    @Test
    public void onlyTheGroupsActiveRightEnablesItsMenu() {
        String code = user("secret1", "Company - View");
        // Status 'I' marks this right inactive, so the Installer menu must stay disabled even
        // though the group holds it.
        Ui.sql("INSERT INTO usergroupaccess (Status, GroupCode, AccessCode, CreatedID, CreatedDate) VALUES ('I', ?, 'Installer - View', 'admin', NOW())", code);
        start(code, "secret1");
        assertTrue(menu("siteMenuItem").isEnabled());
        assertFalse(menu("installerMenuItem").isEnabled());
    }

    @Test
    public void newPasswordMustHaveSixCharacters() {
        start(user("secret1", "Company - View"), "secret1");
        // Three texts for the change-password pane: old, new and confirmation. "abc" has three
        // characters, under the six required.
        changePassword("secret1", "abc", "abc");
        assertEquals("New Password must be at least 6 characters long", Ui.lastMessage());
    }

    @Test
    public void newPasswordMustBeTypedTheSameTwice() {
        start(user("secret1", "Company - View"), "secret1");
        changePassword("secret1", "secret2", "secret3");
        assertEquals("Passwords did not match.", Ui.lastMessage());
    }

    /**
     * A password stored as plain text is hashed at login, and a changed one is stored hashed.
     */
    @Test
    public void changedPasswordIsStored() {
        String code = user("secret1", "Company - View");
        start(code, "secret1");
        // The plain "secret1" that user inserted no longer matches the stored value once the login
        // has run.
        assertNotEquals("secret1", fresh().find(User.class, code).getPassword());
        changePassword("secret1", "secret2", "secret2");
        assertEquals("Password successfully changed.", Ui.lastMessage());
        User stored = fresh().find(User.class, code);
        assertNotEquals("secret2", stored.getPassword());
        // passwordMatches checks the typed text against the hashed value.
        assertTrue(stored.passwordMatches("secret2"));
    }

    /** Logout also closes the forms opened under the rights of the user who leaves. */
    @Test
    public void logoutAsksForLoginAgain() {
        start("admin", "admin1");
        Ui.edt(menu("siteMenuItem")::doClick);
        // Created after admin's login, so that it can answer the login prompt that logout brings
        // up.
        String code = user("secret1", "Company - View");
        Ui.type(code, "secret1");
        Ui.edt(menu("logoutMenuItem")::doClick);
        assertEquals(LOGIN_PROMPT, Ui.lastMessage());
        assertEquals(code, LoginInfo.getUser().getUserCode());
        // The Company form opened under admin is gone from the desktop.
        assertEquals(0, ((JDesktopPane) Ui.get(mdi, "desktopPane")).getAllFrames().length);
    }

    /**
     * Builds the main window as its main method does, answering the login with these texts.
     */
    private void start(String user, String password) {
        // The texts must be queued before construction, since the constructor's login prompt is
        // answered from the queue.
        Ui.type(user, password);
        Ui.edt(() -> mdi = new MainMDI());
    }

    private void changePassword(String old, String new1, String new2) {
        Ui.type(old, new1, new2);
        Ui.edt(menu("changePasswordMenuItem")::doClick);
    }

    private JMenuItem menu(String name) {
        return Ui.get(mdi, name);
    }

    /**
     * A throwaway user in a group of its own holding only the one right; returns its code.
     */
    private String user(String password, String right) {
        String code = "L" + RUN + (users++);
        // Listed before the inserts, so tearDown removes whatever part of them succeeded.
        groups.add(code);
        Ui.sql("INSERT INTO usergroup (GroupCode, CreatedID, CreatedDate) VALUES (?, 'admin', NOW())", code);
        Ui.sql("INSERT INTO usergroupaccess (Status, GroupCode, AccessCode, CreatedID, CreatedDate) VALUES ('A', ?, ?, 'admin', NOW())", code, right);
        // The password goes in as plain text, and the login hashes it.
        Ui.sql("INSERT INTO user (UserCode, Password, Status, LastName, FirstName, GroupCode, CreatedID, CreatedDate) "
                + "VALUES (?, ?, 'A', 'User', 'Test', ?, 'admin', NOW())", code, password, code);
        return code;
    }

    private static EntityManager fresh() {
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }
}
