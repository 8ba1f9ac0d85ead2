/*
 * Opens unit "PU" and runs a select-all JPQL query on each entity in its metamodel. A mapping that
 * does not fit the tables makes a query throw and fails the test, whatever rows come back.
 */
package entity;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.metamodel.EntityType;

import org.junit.Test;

/**
 * Every entity of unit "PU" maps onto the schema of db/schema.sql.
 */
public class PersistenceTest {

    @Test
    public void everyEntityCanBeQueried() {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("PU");
        EntityManager em = emf.createEntityManager();
        try {
            for (EntityType<?> type : em.getMetamodel().getEntities()) {
                em.createQuery("SELECT x FROM " + type.getName() + " x").getResultList();
            }
        } finally {
            em.close();
            emf.close();
        }
    }
}
