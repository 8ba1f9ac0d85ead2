package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * Lookup of approved receivings still unpaid, for payments to suppliers.
 */
public class ReceivingsummaryDialogForPayment extends LookupDialog {
    
    /**
     * When supplierCode is given, rows are limited to that supplier and the Supplier column is
     * left out.
     */
    public ReceivingsummaryDialogForPayment(Frame parent, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Payable List");

        query.append("   SELECT receivingsummary.ReceivingNo 'System #' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,DocumentDate 'Date' ");
        // Shows the balance still unpaid over all lines, not the original amount.
        query.append("         ,SUM(Amount - PaidAmount) 'Amount' ");
        if (supplierCode == null) {
            query.append("    ,SupplierName 'Supplier' ");
        }
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("LEFT JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("    WHERE receivingsummary.Status = 'A' ");
        if (supplierCode != null) {
            query.append("      AND receivingsummary.SupplierCode = ? ");
            parameters.add(supplierCode);
        }
        if (filter != null) {
            query.append(filter);
        }
        query.append(" GROUP BY receivingsummary.ReceivingNo ");
        // Balances under 0.01 either way count as settled.
        query.append("   HAVING ABS(SUM(Amount - PaidAmount)) >= 0.01 ");
        query.append(" ORDER BY SupplierName, DocumentDate ");

        entityClass = Receivingsummary.class;
    }

    @Override
    protected void format() {
        // Columns 2 and 3 are fixed because the optional Supplier column comes after them.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
