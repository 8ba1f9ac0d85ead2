/*
 * Builds the unit of measure lookup query over unit codes and ties the lookup's rows to the
 * Unitofmeasure entity.
 */
package lookup;

import entity.Unitofmeasure;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists every unit of measure, with an optional filter appended.
 */
public class UnitofmeasureDialog extends LookupDialog {
    
    public UnitofmeasureDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Unit of Measure List");
        
        query.append("SELECT UnitOfMeasureCode 'Code' ");
        query.append("FROM unitofmeasure ");
        // Always true, so an optional filter beginning with AND can follow directly.
        query.append("WHERE 1 = 1 ");
        if (filter != null) query.append(filter);

        entityClass = Unitofmeasure.class;
    }
    
}
