/*
 * Builds the shipper lookup query over shipper codes and ties the lookup's rows to the Shipper
 * entity.
 */
package lookup;

import entity.Shipper;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists every shipper, with an optional filter appended.
 */
public class ShipperDialog extends LookupDialog {
    
    public ShipperDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Shipper List");
        
        query.append("SELECT ShipperCode 'Code' ");
        query.append("FROM shipper ");
        // Always true, so an optional filter beginning with AND attaches directly.
        query.append("WHERE 1 = 1 ");
        if (filter != null) query.append(filter);

        entityClass = Shipper.class;
    }
    
}
