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
 * Customer item record; only its key is mapped. This class does not extend BaseEntity and has no
 * audit fields.
 */
@Entity
@Table(name = "customeritem")
@NamedQueries({
    @NamedQuery(name = "Customeritem.findAll", query = "SELECT c FROM Customeritem c")})
public class Customeritem implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerItemCode", nullable = false, length = 15)
    private String customerItemCode;

    public Customeritem() {
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (customerItemCode != null ? customerItemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customeritem)) {
            return false;
        }
        Customeritem other = (Customeritem) object;
        if ((this.customerItemCode == null && other.customerItemCode != null) || (this.customerItemCode != null && !this.customerItemCode.equals(other.customerItemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return customerItemCode;
    }
    
}
