/*
 * Maps a row of the customercounter table that links one customer to one counter, with a
 * database-generated integer key and audit fields. Unlike Container and Counter, its setters
 * assign fields directly without firing change events, and its audit dates are stored as days
 * without a time. Equality requires matching IDs, customers and counters, while hashing uses the
 * ID alone.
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
@Table(name = "customercounter")
@NamedQueries({
        // Customercounter.findAll returns every link row, with no filter and no set order.
        @NamedQuery(name = "Customercounter.findAll", query = "SELECT u FROM Customercounter u")})
public class Customercounter extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY the database assigns the ID on insert, so it is null for a link that has not
    // been saved yet.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomerCounterID", nullable = false)
    private Integer customerCounterID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Stored as DATE, so the time of day is dropped, unlike the TIMESTAMP audit fields in
    // Container and Counter.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.DATE)
    private Date updatedDate;
    // Both joins are non-optional and not nullable, so a link needs a customer and a counter
    // before it can be saved.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo", nullable = false)
    @ManyToOne(optional = false)
    private Counter counterNo;

    // Runs the inherited create() but sets neither link.
    public Customercounter() {
        create();
    }

    public Integer getCustomerCounterID() {
        return customerCounterID;
    }

    // Assigns the value directly. JPA fills this field on insert, so it is rarely set by hand.
    public void setCustomerCounterID(Integer id) {
        this.customerCounterID = id;
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        this.customerCode = customerCode;
    }

    public Counter getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(Counter counterNo) {
        this.counterNo = counterNo;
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

    @Override
    public int hashCode() {
        // Hashes only the ID. This stays consistent with equals, which also requires equal IDs.
        // Unsaved links with null IDs all hash to 0.
        int hash = 0;
        hash += (customerCounterID != null ? customerCounterID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customercounter)) {
            return false;
        }
        Customercounter other = (Customercounter) object;
        if ((this.customerCounterID == null && other.customerCounterID != null) || (this.customerCounterID != null && !this.customerCounterID.equals(other.customerCounterID))) {
            return false;
        }

        // Besides equal IDs, the customers and counters must also match. Two unsaved links with null
        // IDs are equal only when their customers and counters are equal or both null.
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        if ((this.counterNo == null && other.counterNo != null) || (this.counterNo != null && !this.counterNo.equals(other.counterNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A link with ID 7 prints as "entity.Customercounter[ customerCounterID=7 ]". An unsaved
        // link prints "null" as its ID.
        return "entity.Customercounter[ customerCounterID=" + customerCounterID +
                " ]";
    }

    @Override
    public Object getPrimarykey() {
        return customerCounterID;
    }

    @Override
    public String getSaveError() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
