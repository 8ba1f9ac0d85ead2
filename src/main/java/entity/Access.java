package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * One right, named by a menu or form title plus a suffix such as " - View" or " - Approve".
 * Usergroupaccess rows grant it to groups.
 */
@Entity
@Table(name = "access")
@NamedQueries({
    @NamedQuery(name = "Access.findAll", query = "SELECT a FROM Access a")})
public class Access implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "AccessCode", nullable = false, length = 100)
    private String accessCode;

    public Access() {
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (accessCode != null ? accessCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Access)) {
            return false;
        }
        Access other = (Access) object;
        if ((this.accessCode == null && other.accessCode != null) || (this.accessCode != null && !this.accessCode.equals(other.accessCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return accessCode;
    }
    
}
