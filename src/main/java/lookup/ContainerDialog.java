/*
 * Lists containers with Status 'A' by code, name and size in a lookup dialog, and loads the chosen
 * row as a Container entity; no ORDER BY is given, so row order is left to the database.
 */
package lookup;

import entity.Container;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ContainerDialog extends LookupDialog {
    
    public ContainerDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Container List");
        
        query.append("SELECT ContainerCode 'Code' ");
        query.append(",ContainerName 'Name' ");
        query.append(",Size ");
        query.append("FROM container ");
        query.append("WHERE Status = 'A' ");

        entityClass = Container.class;
    }
    
}
