/*
 * Builds the issued-lines lookup: a query joining each withdrawal line to its summary and item,
 * kept to approved summaries, with optional memo, customer, site and filter conditions, and ties
 * chosen rows to the Withdrawal entity. format() styles the columns by their position in that
 * SELECT list.
 */
package lookup;

import entity.Withdrawal;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

/**
 * Lookup of issued lines of approved issuances.
 */
public class WithdrawalDialog extends LookupDialog {
    
    /**
     * A non-null customer or site limits the lines to that customer's or site's issuances;
     * withoutMemo leaves out lines already on a memo.
     */
    public WithdrawalDialog(Frame parent, String customerCode, boolean withoutMemo, String siteCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Issued Item List");

        // The line id sits in a blank-titled first column, which format() hides.
        query.append("   SELECT withdrawal.WithdrawalID ' ' ");
        query.append("         ,withdrawal.WithdrawalNo 'System #' ");
        query.append("         ,DocumentNo 'Document #' ");
        query.append("         ,DeliveryDate 'Date' ");
        query.append("         ,ItemDesc 'Description' ");
        // The released quantity itself, not a balance against anything.
        query.append("         ,ReleasedQuantity 'Quantity' ");
        query.append("         ,Price ");
        query.append("     FROM withdrawal ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("    WHERE withdrawalsummary.Status = 'A' ");
        // A literal condition, so no parameter is added for it.
        if (withoutMemo) {
            query.append("      AND withdrawal.MemoNo IS NULL ");
        }
        if (customerCode != null) {
            // Values go into parameters in the order their placeholders appear; customer "C1" and
            // site "X" give two ? and parameters ["C1", "X"].
            query.append("      AND withdrawalsummary.CustomerCode = ? ");
            parameters.add(customerCode);
        }
        if (siteCode != null) {
            query.append("      AND withdrawalsummary.SiteCode = ? ");
            parameters.add(siteCode);
        }
        // Appended as is before ORDER BY, so the filter must begin with AND and must not carry its
        // own ordering.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY DeliveryDate, withdrawal.WithdrawalNo ");

        entityClass = Withdrawal.class;
    }

    @Override
    protected void format() {
        // Indices follow the SELECT list: 0 id, 3 Date, 4 Description, 5 Quantity, 6 Price; a
        // column added above shifts them all.
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setPreferredWidth(200);
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
    }
}
