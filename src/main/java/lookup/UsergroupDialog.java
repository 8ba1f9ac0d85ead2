/*
 * Builds the access group lookup query over group codes and ties the lookup's rows to the
 * Usergroup entity.
 */
package lookup;

import entity.Usergroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists every access group, with an optional filter appended.
 */
public class UsergroupDialog extends LookupDialog {
    
    public UsergroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Access Group List");
        
        query.append("SELECT GroupCode 'Code' ");
        query.append("FROM usergroup ");
        // Always true, so an optional filter beginning with AND attaches directly.
        query.append("WHERE 1 = 1 ");
        if (filter != null) query.append(filter);

        entityClass = Usergroup.class;
    }
    
}
