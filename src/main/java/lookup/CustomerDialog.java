/*
 * Lists active customers ordered by name in a lookup dialog, with an optional caller filter
 * appended as AND terms, and loads the choice as a Customer entity.
 */
package lookup;

import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {
    
    public CustomerDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Customer List");
        
        query.append("SELECT CustomerCode 'Code' ");
        query.append(",CustomerName 'Name' ");
        // The Plate No column, taken from PhoneNo4, is added only when the filter contains exactly
        // this text, so another spelling of the same condition does not add it.
        if (filter != null && filter.contains("AND customer.Type = 'V'")) {
            query.append(",PhoneNo4 'Plate No'");
        }
        query.append("FROM customer ");
        query.append("WHERE Status = 'A' ");
        if (filter != null) query.append(filter);
        query.append("ORDER BY CustomerName ");

        entityClass = Customer.class;
    }
    
    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
    
}
