/*
 * Persistent customer keyed by a code of up to 15 characters, holding a name, an address, a
 * status, a one-character type, a credit limit, a plate-number field and audit fields. Every
 * setter captures the old value, assigns the new one and reports both through changeSupport under
 * the property's name. getTypeWord passes the type through a CustomerTypeConverter to get a label.
 * Equality, hashing and getPrimarykey use the code alone, and getSaveError requires a code and a
 * name.
 */
package entity;

import converter.CustomerTypeConverter;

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
 * Persistent customer keyed by customerCode. Locations ('L'), vehicles ('V') and bill-to customers
 * ('C') all live here, told apart by type; type may also hold a brand code. toString shows the
 * name.
 */
@Entity
@Table(name = "customer")
public class Customer extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 15)
    private String customerCode;
    @Column(name = "CustomerName")
    private String customerName;
    @Column(name = "Address")
    private String address;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * A primitive char, so a new customer's type holds the char zero until it is set.
     */
    @Column(name = "Type")
    private char type;
    /**
     * A Double, so a customer may have no credit limit at all, unlike the primitive status and
     * type.
     */
    @Column(name = "CreditLimit")
    private Double creditLimit;
    // Holds the plate number of a vehicle customer.
    @Column(name = "PhoneNo4")
    private String phoneNo4;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    /**
     * The update pair is nullable, unlike the required created pair.
     */
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // New customers start active, so the lookups (Status = 'A') list them.
    public Customer() {
        create();
        status = 'A';
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        // Reads the old code first so the change event carries both values; swapping the lines
        // would report the new code twice.
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    // The brand name of the type code, or an empty string when the type is blank or no brand has
    // that code. The brand list is the one loaded at login.
    public String getTypeWord() {
        // A new converter is built on each call; the type char is boxed to a Character for
        // convertForward, and the result is cast to String.
        return (String) new CustomerTypeConverter().convertForward(type);
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        Double oldCreditLimit = this.creditLimit;
        this.creditLimit = creditLimit;
        changeSupport.firePropertyChange("creditLimit", oldCreditLimit, creditLimit);
    }

    public String getPhoneNo4() {
        return phoneNo4;
    }

    public void setPhoneNo4(String phoneNo4) {
        String oldPhoneNo4 = this.phoneNo4;
        this.phoneNo4 = phoneNo4;
        changeSupport.firePropertyChange("phoneNo4", oldPhoneNo4, phoneNo4);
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
        int hash = 0;
        // The hash is the code's own hash, or 0 when the code is null, keeping it consistent with
        // equals.
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        // A customer with a code equals only a customer with the same code; two customers without
        // codes compare equal.
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the name, so two customers with the same name look alike in a list, and a
        // customer without a name returns null here.
        return customerName;
    }

    @Override
    public Object getPrimarykey() {
        return customerCode;
    }

    @Override
    public String getSaveError() {
        // Checked in order, code then name, and the first message is returned; an empty string
        // fails but a string of spaces passes.
        if (customerCode == null || customerCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (customerName == null || customerName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
