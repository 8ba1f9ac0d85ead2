/*
 * Builds the unit lookup over the vehicle table: the constructor writes the select into the
 * inherited query buffer and adds the caller's raw filter.
 */
package lookup;

import entity.Vehicle;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class VehicleDialog extends LookupDialog {

    public VehicleDialog(
            Frame parent,
            String filter,
            EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Unit List");

        query.append("SELECT VehicleNo 'Unit' ");
        query.append("       ,Description ");
        query.append("       ,VehicleGroupNo 'Group' ");
        query.append("       ,PlateNo ");
        query.append("       ,Size ");
        query.append("  FROM vehicle ");
        // The always-true condition lets the filter be appended as-is, so a non-null filter must
        // start with AND or a similar connector.
        query.append(" WHERE 1 = 1 ");

        if (filter != null) {
            query.append(filter);
        }

        entityClass = Vehicle.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
