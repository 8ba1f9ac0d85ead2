/*
 * Builds the active-site lookup query; loadData runs it later, and the Code column, first in the
 * select, is the returned key.
 */
package lookup;

import entity.Site;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists active sites, with an optional filter appended.
 */
public class SiteDialog extends LookupDialog {
    
    public SiteDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Site List");
        
        query.append("SELECT SiteCode 'Code' ");
        query.append(",SiteName 'Name' ");
        query.append("FROM site ");
        query.append("WHERE Status = 'A' ");
        // The filter is appended as-is, so it must start with AND.
        if (filter != null) query.append(filter);

        entityClass = Site.class;
    }
    
}
