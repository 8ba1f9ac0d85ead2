package lookup;

import entity.Transactiontype;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists the transaction types of receivings: every type but the issuance types DR and WR.
 */
public class ReceivingTypeDialog extends LookupDialog {
    
    public ReceivingTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Receiving Type List");
        
        query.append("SELECT TypeCode 'Code' ");
        query.append(",SeriesCode 'Series' ");
        query.append("FROM transactiontype ");
        query.append("WHERE TypeCode NOT IN ('DR', 'WR') ");
        if (filter != null) query.append(filter);

        entityClass = Transactiontype.class;
    }
    
}
