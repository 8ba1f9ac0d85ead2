package common;

import entity.Access;
import entity.User;
import entity.Usergroup;
import entity.Usergroupaccess;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rights of the seeded administrator, and that only status 'A' group rows grant a right. Needs the
 * database loaded from db/schema.sql.
 */
public class LoginInfoTest {

    private static final String TEST_GROUP = "TESTGROUP";

    private EntityManagerFactory emf;
    private EntityManager em;

    @Before
    public void setUp() {
        emf = Persistence.createEntityManagerFactory("PU");
        em = emf.createEntityManager();
        removeTestGroup();
    }

    @After
    public void tearDown() {
        removeTestGroup();
        em.close();
        emf.close();
    }

    @Test
    public void onlyActiveGroupRowsGrantRights() {
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        assertTrue(LoginInfo.hasRights("Purchasing - View"));
        assertTrue(LoginInfo.hasRights("Issuance - Delete"));
        assertFalse(LoginInfo.hasRights("purchasing - view"));

        em.getTransaction().begin();
        Usergroup group = new Usergroup();
        group.setGroupCode(TEST_GROUP);
        em.persist(group);
        em.persist(groupAccess(group, "Purchasing - View", 'I'));
        em.persist(groupAccess(group, "Purchasing - Print", 'A'));
        em.getTransaction().commit();

        User user = new User();
        user.setUserCode("test");
        user.setGroupCode(group);
        LoginInfo.setUser(user, em);
        assertFalse(LoginInfo.hasRights("Purchasing - View"));
        assertTrue(LoginInfo.hasRights("Purchasing - Print"));
    }

    private Usergroupaccess groupAccess(Usergroup group, String right, char status) {
        Usergroupaccess access = new Usergroupaccess();
        access.setGroupCode(group);
        access.setAccessCode(em.find(Access.class, right));
        access.setStatus(status);
        return access;
    }

    private void removeTestGroup() {
        em.getTransaction().begin();
        em.createQuery("DELETE FROM Usergroupaccess u WHERE u.groupCode.groupCode = :group")
                .setParameter("group", TEST_GROUP).executeUpdate();
        em.createQuery("DELETE FROM Usergroup g WHERE g.groupCode = :group")
                .setParameter("group", TEST_GROUP).executeUpdate();
        em.getTransaction().commit();
        em.clear();
    }
}
