/*
 * Holds the logged-in session as static state shared across the program. setUser must run first:
 * it stores the user, collects the access codes granted to the user's group, takes the site from
 * the user and loads every Brand and Customer row. The getters and hasRights then read that state
 * until the next setUser replaces all of it.
 */
package common;

import entity.Brand;
import entity.Customer;
import entity.Site;
import entity.User;

import java.util.HashSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LoginInfo {

    private static Site site;
    private static User user;
    private static HashSet menus;
    private static List<Brand> brandList;
    private static List<Customer> locationList;

    public static List<Customer> getLocationList() {
        return locationList;
    }

    public static List<Brand> getBrandList() {
        return brandList;
    }

    public static Site getSite() {
        return site;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User u, EntityManager entityManager) {
        user = u;
        menus = new HashSet();
        // Only rows with status 'A' count. The query selects the code of each linked access entry,
        // and duplicate codes collapse in the set.
        Query query = entityManager.createQuery("SELECT u.accessCode.accessCode FROM Usergroupaccess u WHERE u.groupCode = :group "
                + "AND u.status = 'A'");
        query.setParameter("group", u.getGroupCode());

        List<String> accessList = query.getResultList();
        for (String access : accessList) {
            menus.add(access);
        }

        site = user.getSiteCode();
        
        brandList = entityManager.createQuery("SELECT b FROM Brand b").getResultList();
        locationList = entityManager.createQuery("SELECT c FROM Customer c").getResultList();
    }

    /**
     * This is an exact, case-sensitive match against the codes loaded by setUser. Before the first
     * setUser, menus is null and this throws NullPointerException.
     */
    public static boolean hasRights(String value) {

        if (menus.contains(value)) {
            return true;
        }

        return false;

    }
}
