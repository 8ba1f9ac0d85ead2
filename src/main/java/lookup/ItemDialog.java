/*
 * Lists active items in a lookup dialog with code, brand, item group, description, specs, size and
 * part number, ordered by description and specs. Given a site, it also joins receiving lines and
 * sums received minus issued quantity per item as an Available column, counting only active
 * receipts at that site with no vehicle. format detects that extra column by the column count.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class ItemDialog extends LookupDialog {
    
    public ItemDialog(Frame parent, String filter, EntityManager entityManager) {
        // Passes a null site, so neither the receiving joins nor the Available column are added.
        this(parent, null, filter, entityManager);
    }
    
    public ItemDialog(Frame parent, String site, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        bCache = false;
        
        setTitle("Item List");

        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",Brand 'Brand' ");
        query.append(",ItemGroupDesc 'Category' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",item.Size");
        query.append(",PartNo 'Part No.' ");
        if ( site != null ) {
            // For example, 50 received and 20 issued across the site's receiving rows give
            // Available 30.
            query.append(",SUM(ReceivedQuantity - IssuedQuantity) 'Available' ");
        }
        query.append("FROM item ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item.Type ");
        // Because the site conditions sit in WHERE, items with no active receipt at the site drop
        // out of the list despite the left joins.
        if ( site != null ) {
            query.append("LEFT JOIN receiving ");
            query.append("ON receiving.ItemCode = item.ItemCode ");
            query.append("LEFT JOIN receivingsummary ");
            query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
            query.append("LEFT JOIN vehicle ");
            query.append("ON vehicle.VehicleNo = receiving.VehicleNo ");
        }
        query.append("WHERE item.Status = 'A' ");
        if ( filter != null ) query.append(filter);
        if ( site != null ) {
            // Backslashes and single quotes in the site code are doubled before quoting, as in
            // CounterDialog.
            query.append("AND receivingsummary.Status = 'A' AND receiving.VehicleNo IS NULL AND receivingsummary.SiteCode = '").append(site.replace("\\", "\\\\").replace("'", "''")).append("' ");
            // Grouping by item code turns the joined receiving rows into one summed row per item.
            query.append("GROUP BY item.ItemCode ");
        }
        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Item.class;
    }

    /**
     * Presets the search with the brand, so the list opens on that brand's items. The user can
     * still clear it.
     */
    public void setBrand(String brand) {
        searchField.setText(brand);
    }

    @Override
    protected void format() {
        // Column 0 holds the code and is narrowed to 5 pixels, while the description column is
        // widened.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(1).setPreferredWidth(30);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
        // The quantity renderer is applied only when the table has the Available column, the 8th.
        if ( table.getColumnModel().getColumnCount() == 8 ) {
            table.getColumnModel().getColumn(7).setCellRenderer(new QuantityRenderer());
            table.getColumnModel().getColumn(7).setMaxWidth(80);
        }
    }

}
