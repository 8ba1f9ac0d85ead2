/*
 * Lists active customer rows of type L in a lookup dialog, by code and name ordered by name, and
 * loads the choice as a Customer entity; a caller filter is appended as extra AND terms.
 */
package lookup;

import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class LocationDialog extends LookupDialog {
    
    public LocationDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Location List");
        
        query.append("SELECT CustomerCode 'Code' ");
        query.append(",CustomerName 'Name' ");
        query.append("FROM customer ");
        query.append("WHERE Status = 'A' AND Type = 'L' ");
        if (filter != null) query.append(filter);
        query.append("ORDER BY CustomerName ");

        entityClass = Customer.class;
    }
    
    @Override
    protected void format() {
        // The code column gets a preferred width of 80 pixels, as in CustomerDialog.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
    
}
