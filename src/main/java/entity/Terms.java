/*
 * Maps a terms row whose only business field is the termCode key, alongside the four audit columns
 * that BaseEntity declares. Every setter reports its property's old and new value to the inherited
 * changeSupport. Equality, hashing, display text and getPrimarykey all use termCode alone.
 * getSaveError requires that code before a save.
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Payment terms of purchase, receiving and sales documents, shown by code.
 */
@Entity
@Table(name = "terms")
@NamedQueries({
    // Terms.findAll returns all rows with no WHERE or ORDER BY clause.
    @NamedQuery(name = "Terms.findAll", query = "SELECT t FROM Terms t")})
public class Terms extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TermCode", nullable = false, length = 15)
    private String termCode;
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

    // Calls the inherited create() for each instance, including the ones a JPA provider builds
    // when it loads rows.
    public Terms() {
        create();
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        // The previous code is saved before it is overwritten, so the change event can report both
        // values.
        String oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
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

    // Uses the code's String hash, or 0 when the code is null, so equal Terms objects get equal
    // hash codes. The code should not change while the object is held in a HashSet or used as a
    // HashMap key.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (termCode != null ? termCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Terms)) {
            return false;
        }
        Terms other = (Terms) object;
        // Two Terms with null codes are equal. A null code against a set one, or two different
        // codes, returns false.
        if ((this.termCode == null && other.termCode != null) || (this.termCode != null && !this.termCode.equals(other.termCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return termCode;
    }

    @Override
    public Object getPrimarykey() {
        return termCode;
    }

    // An empty string fails the same as null; otherwise the inherited msgNoError() result is
    // returned.
    @Override
    public String getSaveError() {
        if (termCode == null || termCode.isEmpty()) {
            return msgValueRequired("Term Code");
        }
        return msgNoError();
    }
}
