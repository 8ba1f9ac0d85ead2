/*
 * Builds a stock-card ledger for one item, optionally limited to one site, as a single UNION ALL
 * query over four sources: receivings, withdrawals not tied to a memo, withdrawal returns and memo
 * withdrawals. The date range passed in does not narrow the query. format later works over the
 * filled table: it sets renderers, writes a running balance into the Balance column over every row
 * in date order, and only then removes rows outside the range. Because of that order, the first
 * visible balance already includes stock movement from before the start date.
 */
package lookup;

import java.awt.Frame;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.table.DefaultTableModel;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class StockCardDialog extends LookupDialog {

    /**
     * Both bounds are read only in format, to drop rows. A null bound leaves that side open.
     */
    Date dateStart;
    Date dateEnd;

    public StockCardDialog(
            Frame parent,
            String siteCode,
            String itemCode,
            Date dateStart,
            Date dateEnd,
            EntityManager entityManager) {
        super(parent, entityManager);

        this.dateStart = dateStart;
        this.dateEnd = dateEnd;

        setTitle("Stock Card");

        // Both codes are escaped before being placed inside quoted SQL literals below. A null site
        // code stays null and turns the site condition off.
        itemCode = escape(itemCode);
        siteCode = escape(siteCode);

        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,DocumentDate 'Date' ");
        query.append("         ,PlateNo 'PlateNo' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,SUM(ReceivedQuantity) 'In' ");
        // These NULL placeholders keep the nine-column shape. The Out value is filled only by
        // outgoing branches, and Balance is computed in format.
        query.append("         ,NULL 'Out' ");
        query.append("         ,NULL 'Balance' ");
        query.append("         ,Price ");
        query.append("         ,PreparedBy 'User' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN vehicle ");
        query.append("       ON vehicle.VehicleNo = receiving.VehicleNo ");
        query.append("     JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("    WHERE ItemCode = '").append(itemCode).append("' ");
        // Without a site code, every site's rows for the item are included.
        if (siteCode != null) {
            query.append("      AND SiteCode = '").append(siteCode).append("' ");
        }
        query.append(" GROUP BY receiving.ReceivingNo ");
        // Each later SELECT must supply the same nine columns in the same order, because the
        // headers come from this first branch. UNION ALL keeps rows that happen to be identical.
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,DocumentDate ");
        query.append("         ,PhoneNo4 ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReleasedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,Price ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE ItemCode = '").append(itemCode).append("' ");
        if (siteCode != null) {
            query.append("      AND SiteCode = '").append(siteCode).append("' ");
        }
        // Withdrawals linked to a memo are excluded here. They are counted once, through the memo
        // branch below.
        query.append("      AND ReleasedQuantity > 0 ");
        query.append("      AND MemoNo IS NULL ");
        query.append(" GROUP BY withdrawal.WithdrawalNo ");
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,PhoneNo4 ");
        query.append("         ,withdrawalreturn.Remarks ");
        // Returned quantity goes into the In column, so it raises the balance. This branch has no
        // GROUP BY, so it yields one row per return detail line.
        query.append("         ,withdrawalreturndetail.Quantity ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,withdrawal.Price ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalreturn ");
        query.append("     JOIN withdrawalreturndetail ");
        query.append("       ON withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalreturn.CustomerCode ");
        query.append("    WHERE ItemCode = '").append(itemCode).append("' ");
        if (siteCode != null) {
            query.append("      AND SiteCode = '").append(siteCode).append("' ");
        }
        query.append("    UNION ALL ");
        query.append("   SELECT memo.MemoNo ");
        query.append("         ,MemoDate ");
        query.append("         ,PhoneNo4 ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReleasedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,Price ");
        query.append("         ,memo.PreparedBy ");
        query.append("     FROM memo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = memo.CustomerCode ");
        query.append("    WHERE ItemCode = '").append(itemCode).append("' ");
        if (siteCode != null) {
            // In this branch the site filter is checked against the memo's own SiteCode column.
            query.append("      AND memo.SiteCode = '").append(siteCode).append("' ");
        }
        query.append("      AND ReleasedQuantity > 0 ");
        query.append(" GROUP BY memo.MemoNo ");
        // Sorting by column 2, the date, puts the union in chronological order, which the running
        // balance in format relies on.
        query.append(" ORDER BY 2 ");
    }

    @Override
    protected void format() {
        AmountRenderer amountRenderer = new AmountRenderer();
        QuantityRenderer quantityRenderer = new QuantityRenderer();

        // Column indices are 0 System #, 1 Date, 2 PlateNo, 3 Document #, 4 In, 5 Out, 6 Balance,
        // 7 Price and 8 User.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);

        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(80);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);

        double running = 0.0;

        // Running balance over all rows, before rows outside the date range are dropped
        for (int i = 0; i < table.getRowCount(); i++) {
            // Each row adds its In value and subtracts its Out value, parsed from the cell's text.
            // For example, rows with In 10, Out 4 and In 3 get balances 10, 6 and 9.
            if (table.getValueAt(i, 4) != null) {
                running = running + Double.valueOf(table.getValueAt(i, 4).toString());
            }
            if (table.getValueAt(i, 5) != null) {
                running = running - Double.valueOf(table.getValueAt(i, 5).toString());
            }
            table.setValueAt(running, i, 6);
        }

        // Rows are removed only after every balance has been computed, so the balances still shown
        // keep the totals of the removed earlier rows.
        for (int i = 0; i < table.getRowCount(); i++) {
            // Rows whose date is null are never removed.
            if (table.getValueAt(i, 1) != null) {
                // A row is dropped only when its date is strictly before dateStart, so a date
                // equal to the bound stays. The date cell must hold a Date, and the model must be
                // a DefaultTableModel for removeRow to work.
                if ((dateStart != null) && (dateStart.after((Date) table.getValueAt(i, 1)))) {
                    ((DefaultTableModel) table.getModel()).removeRow(i);
                    // removeRow moves the next row up into index i, so i is stepped back to
                    // examine that row next.
                    i--;
                } else if ((dateEnd != null) && (dateEnd.before((Date) table.getValueAt(i, 1)))) {
                    ((DefaultTableModel) table.getModel()).removeRow(i);
                    // The same step-back as above, for rows dated strictly after dateEnd.
                    i--;
                }
            }
        }

        // Lays the table out again after rows have been removed.
        table.doLayout();
    }

    /**
     * Doubles each backslash and each single quote so the value stays inside its quoted literal.
     * For example, a'b becomes a''b. A null value is returned as null.
     */
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
