/*
 * Maps a row of the container table to a JPA entity keyed by its code, with a name, a size, a
 * one-character status and fields recording who created and last updated it. Each setter stores
 * the new value and then reports the old and new values through the inherited changeSupport, so
 * bound listeners see each edit. Equality, hashing and getPrimarykey all rest on the code alone,
 * and getSaveError checks only that a name is present.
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

@Entity
@Table(name = "container")
@NamedQueries({
    // Container.findAll returns every container row, with no filter and no set order.
    @NamedQuery(name = "Container.findAll", query = "SELECT c FROM Container c")})
public class Container extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The code is the primary key, at most 15 characters, and is the only field used by equals,
    // hashCode and getPrimarykey.
    @Id
    @Basic(optional = false)
    @Column(name = "ContainerCode", nullable = false, length = 15)
    private String containerCode;
    @Basic(optional = false)
    @Column(name = "ContainerName", nullable = false, length = 45)
    private String containerName;
    @Basic(optional = false)
    @Column(name = "Size", nullable = false, length = 20)
    private String size;
    // The no-arg constructor starts status at 'A'; the one-argument constructor leaves it at the
    // char default.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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

    // Only this constructor calls the inherited create() and sets a status. Containers built with
    // the other two constructors skip both.
    public Container() {
        create();
        status = 'A';
    }

    // Sets only the key, leaving name, size and the audit fields null.
    public Container(String containerCode) {
        this.containerCode = containerCode;
    }

    public Container(String containerCode, String containerName, char status,
                     String createdID, Date createdDate) {
        this.containerCode = containerCode;
        this.containerName = containerName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getContainerCode() {
        return containerCode;
    }

    public void setContainerCode(String containerCode) {
        // The old value is read before the assignment so the event can carry both values.
        // Listeners get the event after the field already holds the new value.
        String oldContainerCode = this.containerCode;
        this.containerCode = containerCode;
        changeSupport.firePropertyChange("containerCode", oldContainerCode, containerCode);
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        String oldContainerName = this.containerName;
        this.containerName = containerName;
        changeSupport.firePropertyChange("containerName", oldContainerName, containerName);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        String oldSize = this.size;
        this.size = size;
        changeSupport.firePropertyChange("size", oldSize, size);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The char values are boxed to Character to be passed to the change event.
        changeSupport.firePropertyChange("status", oldStatus, status);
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

    @Override
    public int hashCode() {
        // Returns the code's hash, or 0 when there is no code, so two containers that equals
        // treats as equal get the same hash.
        int hash = 0;
        hash += ( containerCode != null ? containerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Container)) {
            return false;
        }
        Container other = (Container) object;
        // Fails when exactly one code is null or the two codes differ. Two containers with null
        // codes therefore compare equal.
        if ((this.containerCode == null && other.containerCode != null) || (this.containerCode != null && !this.containerCode.equals(other.containerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A name "Dry" and a size "20" give "Dry - 20". A null name or size is printed as "null".
        return containerName + " - " + size;
    }

    @Override
    public Object getPrimarykey() {
        return containerCode;
    }

    @Override
    public String getSaveError() {

        // Only the name is checked, so a container with no size or code still passes here.
        if (containerName == null) {
            return msgValueRequired("Name");
        } else {
            return msgNoError();
        }
    }

}
