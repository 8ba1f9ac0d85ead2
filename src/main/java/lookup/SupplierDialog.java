/*
 * Builds the supplier lookup over active suppliers (Status 'A'). The caller's text, when given, is
 * escaped and matched as a LIKE pattern on the supplier code.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SupplierDialog extends LookupDialog {

    public SupplierDialog(
            Frame parent,
            String filter,
            EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Supplier List");

        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Name' ");
        query.append("FROM supplier ");
        query.append("WHERE Status = 'A' ");

        // An empty or null filter lists every active supplier. Because % and _ are not escaped,
        // the caller can use them as wildcards.
        if (filter != null && ! filter.isEmpty()) {
            query.append("AND SupplierCode like '").append(escape(filter)).append("' ");
        }

        entityClass = Supplier.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }

    private static String escape(String value) {
        // Has no null check; the only caller tests for null before calling it.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
