/*
 * Builds the category lookup's query, which loadData runs later; the first column, Code, is the
 * key that getPrimaryKey returns.
 */
package lookup;

import entity.Category;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists active categories, with an optional filter appended.
 */
public class CategoryDialog extends LookupDialog {
    
    public CategoryDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Category List");
        
        query.append("SELECT CategoryCode 'Code' ");
        query.append(",Description ");
        query.append("FROM category ");
        query.append("WHERE Status = 'A' ");
        // A caller's filter follows the Status condition unchanged, so it has to start with AND.
        if (filter != null) query.append(filter);

        entityClass = Category.class;
    }
    
}
