/*
 * Links one user group to one access code, as a row with a database-generated integer key and a
 * one-character status that starts as 'A'. Unlike the neighbouring entities, its setters assign
 * fields directly and fire no change events. setStatus is the exception: it also calls the base
 * class's update() hook. Equality and hashing both rest on accessID, which the database assigns on
 * insert.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "usergroupaccess")
@NamedQueries({
    @NamedQuery(name = "Usergroupaccess.findAll", query = "SELECT u FROM Usergroupaccess u")})
public class Usergroupaccess extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Filled by the database identity column on insert, so the key stays null on a new instance
    // until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AccessID", nullable = false)
    private Integer accessID;
    // Starts as 'A' on every new instance; as a primitive char it can never be null.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status = 'A';
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Mapped as DATE, so the time of day on the Java value is not stored; the same holds for
    // updatedDate.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.DATE)
    private Date updatedDate;
    // The mapping marks both links as required, with optional = false and a non-null join column.
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    @JoinColumn(name = "AccessCode", referencedColumnName = "AccessCode", nullable = false)
    @ManyToOne(optional = false)
    private Access accessCode;

    // Runs the base class's create() hook, which also happens when the persistence provider builds
    // instances from rows.
    public Usergroupaccess() {
        create();
    }
    

    public Integer getAccessID() {
        return accessID;
    }

    public void setAccessID(Integer accessID) {
        this.accessID = accessID;
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        this.groupCode = groupCode;
    }

    public Access getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(Access accessCode) {
        this.accessCode = accessCode;
    }

    public char getStatus() {
        return status;
    }

    // The only setter here that calls update(), so a status change is the one change routed
    // through the base class hook.
    public void setStatus(char status) {
        this.status = status;
        update();
    }
    

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
    

    // Uses accessID alone, so every unsaved instance hashes to 0. Under equals, all unsaved
    // instances are also equal to each other. The hash changes once the key is assigned on insert.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (accessID != null ? accessID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Usergroupaccess)) {
            return false;
        }
        Usergroupaccess other = (Usergroupaccess) object;
        if ((this.accessID == null && other.accessID != null) || (this.accessID != null && !this.accessID.equals(other.accessID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, for example "entity.Usergroupaccess[ accessID=7 ]", or
        // "accessID=null" before insert.
        return "entity.Usergroupaccess[ accessID=" + accessID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return this.accessID;
    }

    @Override
    public String getSaveError() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
