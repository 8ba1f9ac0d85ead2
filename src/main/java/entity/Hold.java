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
 * Held record; only its key is mapped. This class does not extend BaseEntity and has no audit
 * fields.
 */
@Entity
@Table(name = "hold")
@NamedQueries({
    @NamedQuery(name = "Hold.findAll", query = "SELECT h FROM Hold h")})
public class Hold implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "HoldCode", nullable = false, length = 15)
    private String holdCode;

    public Hold() {
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (holdCode != null ? holdCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Hold)) {
            return false;
        }
        Hold other = (Hold) object;
        if ((this.holdCode == null && other.holdCode != null) || (this.holdCode != null && !this.holdCode.equals(other.holdCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return holdCode;
    }
    
}
