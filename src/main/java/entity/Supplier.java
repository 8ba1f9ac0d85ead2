/*
 * Maps a supplier row with a code key and a display name, plus the four audit columns that
 * BaseEntity declares. Setters pass each property's old and new value to the inherited
 * changeSupport. equals, hashCode and getPrimarykey use only supplierCode, while toString returns
 * supplierName. getSaveError needs both code and name before a save. No named query is declared on
 * this class.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Persistent supplier keyed by supplierCode; toString shows the name. Codes starting "E-" are
 * employees paid through petty cash, and each site has a supplier under its own code. Status is
 * read only by the lookup SQL and is not mapped; the table default makes new suppliers active.
 */
@Entity
@Table(name = "supplier")
public class Supplier extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SupplierCode", nullable = false, length = 15)
    private String supplierCode;
    /**
     * The column allows null, but getSaveError rejects a null or empty name before a save.
     */
    @Column(name = "SupplierName")
    private String supplierName;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * Runs the inherited create() for each instance, including those a JPA provider builds through
     * this no-argument constructor when it loads rows.
     */
    public Supplier() {
        create();
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        String oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        // Reads the old name first so the change event carries both values; every setter below
        // follows the same pattern.
        String oldSupplierName = this.supplierName;
        this.supplierName = supplierName;
        changeSupport.firePropertyChange("supplierName", oldSupplierName, supplierName);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
    /**
     * Depends on supplierCode only, like equals. Two Supplier objects with the same code but
     * different names therefore hash and compare as equal, and a null code hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (supplierCode != null ? supplierCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Supplier)) {
            return false;
        }
        Supplier other = (Supplier) object;
        // Null codes on both sides count as equal. A null code against "S1", and "S1" against
        // null, both return false.
        if ((this.supplierCode == null && other.supplierCode != null) || (this.supplierCode != null && !this.supplierCode.equals(other.supplierCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return supplierName;
    }

    @Override
    public Object getPrimarykey() {
        return supplierCode;
    }

    /**
     * Checks run in order and stop at the first failure, so a supplier missing both fields reports
     * only Code. An empty string fails the same as null.
     */
    @Override
    public String getSaveError() {
        if (supplierCode == null || supplierCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (supplierName == null || supplierName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
