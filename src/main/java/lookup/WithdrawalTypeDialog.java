/*
 * Builds the query that lists only types DR and WR; loadData runs it, and the Code column, being
 * first, is the key that getPrimaryKey returns.
 */
package lookup;

import entity.Transactiontype;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists the transaction types of issuances, DR and WR.
 */
public class WithdrawalTypeDialog extends LookupDialog {
    
    public WithdrawalTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Withdrawal Type List");
        
        query.append("SELECT TypeCode 'Code' ");
        query.append(",SeriesCode 'Series' ");
        query.append("FROM transactiontype ");
        query.append("WHERE TypeCode IN ('DR', 'WR') ");
        // A filter follows the IN list directly, so it must begin with AND.
        if (filter != null) query.append(filter);

        entityClass = Transactiontype.class;
    }
    
}
