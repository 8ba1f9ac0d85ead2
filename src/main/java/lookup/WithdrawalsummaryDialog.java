/*
 * Builds the SQL for a lookup of withdrawal summaries with status 'A', joined to their customer
 * names, and adjusts how the result table shows its columns. The constructor fills the query and
 * the parameters list held by LookupDialog. format then sets a date renderer on one column and
 * widens another.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

/**
 * Lookup of approved issuances with their customer.
 */
public class WithdrawalsummaryDialog extends LookupDialog {
    
    /**
     * A non-null site limits the rows to that site's issuances.
     */
    public WithdrawalsummaryDialog(Frame parent, String filter, String siteCode, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Issuance List");

        query.append("   SELECT WithdrawalNo 'System #' ");
        query.append("         ,DocumentNo 'Document #' ");
        query.append("         ,DeliveryDate 'Date' ");
        query.append("         ,CustomerName 'Customer' ");
        query.append("     FROM withdrawalsummary ");
        // The LEFT JOIN keeps issuances with no matching customer; their Customer cell is null.
        query.append("LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE withdrawalsummary.Status = 'A' ");
        // The site value is added to parameters at the same moment its ? placeholder is appended,
        // so any later placeholders must keep that order.
        if (siteCode != null) {
            query.append("      AND SiteCode = ? ");
            parameters.add(siteCode);
        }
        // The filter is appended verbatim after the status test and before ORDER BY, so it must
        // start with a connective such as AND.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY DeliveryDate, WithdrawalNo ");

        entityClass = Withdrawalsummary.class;
    }

    @Override
    protected void format() {
        // Column indexes follow the SELECT list: 0 System #, 1 Document #, 2 Date, 3 Customer.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
    }
}
