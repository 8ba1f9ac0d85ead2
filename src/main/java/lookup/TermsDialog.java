/*
 * Builds the terms lookup query over term codes and ties the lookup's rows to the Terms entity.
 */
package lookup;

import entity.Terms;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists every term, with an optional filter appended.
 */
public class TermsDialog extends LookupDialog {
    
    public TermsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Terms List");
        
        query.append("SELECT TermCode 'Code' ");
        query.append("FROM terms ");
        // Always true, so an optional filter beginning with AND attaches directly.
        query.append("WHERE 1 = 1 ");
        if (filter != null) query.append(filter);

        entityClass = Terms.class;
    }
    
}
