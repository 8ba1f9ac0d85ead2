/*
 * Builds the received-lines lookup: a query joining each receiving line to its summary and item,
 * kept to approved summaries, with optional supplier, site and filter conditions, and ties chosen
 * rows to the Receiving entity. format() then styles the columns by their position in that SELECT
 * list.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

/**
 * Lookup of received lines of approved receivings, with the quantity not yet issued.
 */
public class ReceivingDialog extends LookupDialog {
    
    /**
     * A non-null supplier or site limits the lines to that supplier's or site's receivings.
     */
    public ReceivingDialog(Frame parent, String supplierCode, String siteCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Received Item List");

        // The line id sits in a blank-titled first column, which format() hides.
        query.append("   SELECT receiving.ReceivingID ' ' ");
        query.append("         ,receiving.ReceivingNo 'System #' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,DocumentDate 'Date' ");
        query.append("         ,ItemDesc 'Description' ");
        // Quantity left to issue: 10 received and 4 issued shows 6. No condition drops lines at 0,
        // so fully issued lines still appear.
        query.append("         ,ReceivedQuantity - IssuedQuantity 'Available' ");
        query.append("         ,Price ");
        query.append("     FROM receiving ");
        query.append("     JOIN receivingsummary ");
        query.append("       ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = receiving.ItemCode ");
        query.append("    WHERE receivingsummary.Status = 'A' ");
        // Each placeholder's value is added to parameters as it is appended, keeping both in the
        // same order; supplier "S1" with no site gives one ? and parameters ["S1"].
        if (supplierCode != null) {
            query.append("      AND receivingsummary.SupplierCode = ? ");
            parameters.add(supplierCode);
        }
        if (siteCode != null) {
            query.append("      AND receivingsummary.SiteCode = ? ");
            parameters.add(siteCode);
        }
        // Appended as is before ORDER BY, so the filter must begin with AND and must not carry its
        // own ordering.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY DocumentDate, receiving.ReceivingNo ");

        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // Indices follow the SELECT list: 0 id, 3 Date, 4 Description, 5 Available, 6 Price; a
        // column added above shifts them all.
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setPreferredWidth(200);
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
    }
}
