package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

/**
 * Lookup of purchase order lines of approved orders. Several lines may be chosen at once.
 */
public class PurchasingDialog extends LookupDialog {
    
    /**
     * A supplier limits the lines to that supplier's orders with quantity still to receive; a site
     * limits them to that site's orders.
     */
    public PurchasingDialog(Frame parent, String supplierCode, String siteCode, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Purchase Order List");

        // The line id sits in a blank-titled first column, which format() hides.
        query.append("   SELECT purchasing.PurchasingID ' ' ");
        query.append("         ,purchasing.PurchasingNo 'PO #' ");
        query.append("         ,PurchasingDate 'Date' ");
        query.append("         ,ItemDesc 'Description' ");
        query.append("         ,ItemSpecs 'Specs' ");
        query.append("         ,OrderQuantity - ReceivedQuantity 'Balance' ");
        query.append("         ,Price ");
        query.append("     FROM purchasing ");
        query.append("     JOIN purchasingsummary ");
        query.append("       ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = purchasing.ItemCode ");
        query.append("    WHERE purchasingsummary.Status = 'A' ");
        if (supplierCode != null) {
            query.append("      AND OrderQuantity > ReceivedQuantity ");
            query.append("      AND purchasingsummary.SupplierCode = ? ");
            parameters.add(supplierCode);
        }
        if (siteCode != null) {
            query.append("      AND purchasingsummary.SiteCode = ? ");
            parameters.add(siteCode);
        }
        query.append(" ORDER BY PurchasingDate, purchasing.PurchasingNo ");

        entityClass = Purchasing.class;
    }

    @Override
    protected void format() {
        // A maximum width of 0 hides the key column but keeps it in the table model.
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
    }
}
