/*
 * Builds the series lookup query, code and last number, and ties the lookup's rows to the Series
 * entity.
 */
package lookup;

import entity.Series;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists every series with its last number, with an optional filter appended.
 */
public class SeriesDialog extends LookupDialog {
    
    public SeriesDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Series List");
        
        query.append("SELECT SeriesCode 'Code' ");
        query.append(",LastNumber 'Last No.' ");
        query.append("FROM series ");
        // Always true, so a filter beginning with AND can follow directly.
        query.append("WHERE 1 = 1 ");
        if (filter != null) query.append(filter);

        entityClass = Series.class;
    }
    
}
