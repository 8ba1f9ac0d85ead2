/*
 * Builds the query for picking approved receivings joined to their supplier. loadData runs it,
 * binding the site code as its only parameter when one is given, and format then sets the Date
 * renderer and the Supplier width. System # is the first column, so getPrimaryKey returns the
 * receiving number.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

/**
 * Lookup of approved receivings with their supplier.
 */
public class ReceivingsummaryDialog extends LookupDialog {
    
    /**
     * A non-null site limits the rows to that site's receivings.
     */
    public ReceivingsummaryDialog(Frame parent, String filter, String siteCode, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Receiving List");

        query.append("   SELECT ReceivingNo 'System #' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,DocumentDate 'Date' ");
        query.append("         ,SupplierName 'Supplier' ");
        query.append("     FROM receivingsummary ");
        // The LEFT JOIN keeps receivings whose supplier has no row, and shows them with a null
        // Supplier.
        query.append("LEFT JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("    WHERE receivingsummary.Status = 'A' ");
        if (siteCode != null) {
            query.append("      AND SiteCode = ? ");
            parameters.add(siteCode);
        }
        // Any filter lands after the Status and site conditions, so it must start with AND.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY DocumentDate, ReceivingNo ");

        entityClass = Receivingsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
    }
}
