/*
 * Lookup entity mapped to the discount table, held as a BaseEntity so generic code can read its
 * key through getPrimarykey and check it through getSaveError. Every audit getter returns null and
 * every audit setter drops its argument, so whatever code calls them, the object holds no audit
 * data. Identity, hashing and the primary key all come from discountCode alone.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Discount, shown by code and description. It extends BaseEntity because lookups return one, but
 * it is only picked, never saved, so it has no audit fields.
 */
@Entity
@Table(name = "discount")
@NamedQueries({
    @NamedQuery(name = "Discount.findAll", query = "SELECT d FROM Discount d")})
public class Discount extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "DiscountCode", nullable = false, length = 15)
    private String discountCode;
    @Column(name = "Description", length = 255)
    private String description;

    public Discount() {
    }

    @Override
    public String getCreatedID() {
        return null;
    }

    // Discards the argument, as every audit setter below does, so getCreatedID still returns null
    // afterwards.
    @Override
    public void setCreatedID(String createdID) {
    }

    @Override
    public Date getCreatedDate() {
        return null;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
    }

    @Override
    public String getUpdatedID() {
        return null;
    }

    @Override
    public void setUpdatedID(String updatedID) {
    }

    @Override
    public Date getUpdatedDate() {
        return null;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (discountCode != null ? discountCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Discount)) {
            return false;
        }
        Discount other = (Discount) object;
        if ((this.discountCode == null && other.discountCode != null) || (this.discountCode != null && !this.discountCode.equals(other.discountCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Concatenates even when description is null: code "D10" with description "Senior" gives
        // "D10 - Senior", and with no description it gives "D10 - null".
        return discountCode + " - " + description;
    }

    @Override
    public Object getPrimarykey() {
        return discountCode;
    }

    @Override
    public String getSaveError() {
        // Nothing is checked, so any discount, even one without a code, passes validation.
        return msgNoError();
    }
}
