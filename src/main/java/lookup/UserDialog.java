/*
 * Builds the lookup of active users sorted by name; the first column, Code, is the key that
 * callers read back after the dialog closes.
 */
package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists active users, ordered by last and first name.
 */
public class UserDialog extends LookupDialog {
    
    public UserDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("User List");
        
        query.append("SELECT UserCode 'Code' ");
        query.append(",LastName 'Last Name' ");
        query.append(",FirstName 'First Name' ");
        query.append("FROM user ");
        query.append("WHERE Status = 'A' ");
        // Because it is placed before ORDER BY, a filter must begin with AND and end with a space.
        if (filter != null) query.append(filter);
        query.append("ORDER BY LastName, FirstName ");

        entityClass = User.class;
    }
    
}
