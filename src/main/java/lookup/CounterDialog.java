/*
 * Lists counters that still have an open balance in a lookup dialog, showing amount minus paid
 * amount. With a customer code the list is limited to that customer and the customer name column
 * is left out; without one that column is added last and rows are ordered by customer name and
 * date.
 */
package lookup;

import entity.Counter;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class CounterDialog extends LookupDialog {
    
    public CounterDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Counter List");

        query.append("   SELECT counter.CounterNo 'System #' ");
        query.append("         ,DocumentNo 'Transmittal #' ");
        query.append("         ,CounterDate 'Date' ");
        // The shown amount is the unpaid balance, for example 1000 billed with 400 paid shows 600.
        query.append("         ,Amount - PaidAmount 'Amount' ");
        if (customerCode == null) {
            query.append("    ,CustomerName 'Customer' ");
        }
        query.append("      FROM counter ");
        query.append(" LEFT JOIN customer ");
        query.append("        ON customer.CustomerCode = counter.CustomerCode ");
        // Rows with a balance under 0.01 in either direction count as settled and are left out.
        query.append("    WHERE ABS(Amount - PaidAmount) >= 0.01 ");
        if (customerCode != null) {
            // Backslashes and single quotes in the code are doubled before quoting, so O'Neil
            // becomes 'O''Neil'.
            query.append("     AND counter.CustomerCode = '").append(customerCode.replace("\\", "\\\\").replace("'", "''")).append("' ");
        }
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY CustomerName, CounterDate ");

        entityClass = Counter.class;
    }

    @Override
    protected void format() {
        // Columns 2 and 3 are date and balance in both query shapes, because the optional customer
        // column comes last.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
    
}
