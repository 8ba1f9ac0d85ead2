/*
 * Sets up the bank lookup: its native query supplies the table's rows and alias headers, and
 * entityClass tells callers to load the chosen key as a Bank.
 */
package lookup;

import entity.Bank;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists every bank with its branch, with an optional filter appended.
 */
public class BankDialog extends LookupDialog {
    
    public BankDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Bank List");
        
        // The code comes first because the lookup returns the first column as the chosen key.
        query.append("SELECT BankCode 'Code' ");
        query.append(",BankName 'Name' ");
        query.append(",Branch ");
        query.append("FROM bank ");
        // The always-true condition lets the appended filter begin with AND.
        query.append("WHERE 1 = 1 ");
        if (filter != null) query.append(filter);

        entityClass = Bank.class;
    }
    
}
