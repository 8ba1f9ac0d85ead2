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
 * Payroll hours record; only its key is mapped. This class does not extend BaseEntity and has no
 * audit fields.
 */
@Entity
@Table(name = "payrollhours")
@NamedQueries({
    @NamedQuery(name = "Payrollhours.findAll", query = "SELECT p FROM Payrollhours p")})
public class Payrollhours implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "PayrollHoursCode", nullable = false, length = 15)
    private String payrollHoursCode;

    public Payrollhours() {
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (payrollHoursCode != null ? payrollHoursCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Payrollhours)) {
            return false;
        }
        Payrollhours other = (Payrollhours) object;
        if ((this.payrollHoursCode == null && other.payrollHoursCode != null) || (this.payrollHoursCode != null && !this.payrollHoursCode.equals(other.payrollHoursCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return payrollHoursCode;
    }
    
}
