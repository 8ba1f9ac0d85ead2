/*
 * Builds the rate lookup. The constructor writes a SQL select over the rate table into the
 * inherited query buffer, adds the caller's filter and sets the entity class. format then sets a
 * renderer on one result column.
 */
package lookup;

import entity.Rate;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class RateDialog extends LookupDialog {

    public RateDialog(
            Frame parent,
            String filter,
            EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Rate List");

        query.append("SELECT RateNo 'Rate' ");
        query.append("       ,CustomerCode1 'From' ");
        query.append("       ,CustomerCode2 'To' ");
        query.append("       ,Price1 ");
        query.append("       ,Price2 ");
        query.append("       ,Price3 ");
        query.append("       ,Price4 ");
        query.append("       ,Price5 ");
        query.append("       ,Price6 ");
        query.append("       ,Price7 ");
        query.append("       ,Price8 ");
        query.append("       ,Price9 ");
        query.append("       ,Price10 ");
        query.append("  FROM rate ");
        // The always-true condition lets a caller's filter follow it directly, so a non-null
        // filter must begin with a connector such as AND.
        query.append(" WHERE 1 = 1 ");

        if (filter != null) {
            query.append(filter);
        }

        entityClass = Rate.class;
    }

    @Override
    protected void format() {
        // Index 3 is Price1, after Rate, From and To. It is the only price column given the amount
        // renderer.
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
