/*
 * Builds the truck downtime lookup query, with the optional filter appended last, and renders its
 * date column.
 */
package lookup;

import entity.Truckdowntime;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

/**
 * Lookup over the truckdowntime table: each downtime with its date, truck and status.
 */
public class TruckdowntimeDialog extends LookupDialog {

    public TruckdowntimeDialog(
            Frame parent,
            String filter,
            EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Truck Downtime List");

        query.append("SELECT DowntimeCode 'Code' ");
        query.append("       ,DowntimeDate 'Date' ");
        query.append("       ,PlateNo 'Unit' ");
        query.append("       ,Description ");
        query.append("       ,Status ");
        query.append("  FROM truckdowntime ");
        // Always true so a filter starting with AND can follow; with no ORDER BY the filter ends
        // the query and row order is left to the database.
        query.append(" WHERE 1 = 1 ");

        if (filter != null) {
            query.append(filter);
        }

        entityClass = Truckdowntime.class;
    }

    @Override
    protected void format() {
        // Index 1 is the Date column of the SELECT list.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
    }
}
