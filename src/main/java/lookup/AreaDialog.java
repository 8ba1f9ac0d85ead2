/*
 * Area lookup dialog that builds a SQL query listing the codes of areas with status 'A'.
 */
package lookup;

import entity.Area;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists active areas, with an optional filter appended.
 */
public class AreaDialog extends LookupDialog {
    
    public AreaDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Area List");
        
        query.append("SELECT AreaCode 'Code' ");
        query.append("FROM area ");
        query.append("WHERE Status = 'A' ");
        // The filter is appended after the status condition, so it has to begin with AND.
        if (filter != null) query.append(filter);

        entityClass = Area.class;
    }
    
}
