/*
 * Maps a row of the counter table, keyed by its number, that ties a customer, a site and a
 * preparing user to a date range, amounts, and the booking summaries and payments that refer back
 * to it. The no-arg constructor runs create() and then fills defaults from LoginInfo and the
 * current time, so a new counter starts partly filled. Most setters report changes through the
 * inherited changeSupport, but the audit setters, setPreparedBy and the list setters only assign.
 * getSaveError checks required fields in a fixed order. recomputePayments totals the payment list
 * into paidAmount through its setter, so listeners see the new total.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "counter")
public class Counter extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CounterNo", nullable = false, length = 20)
    private String counterNo;
    /**
     * Holds the Customer entity itself, joined on CustomerCode, not a code string. It is null
     * until set, and getSaveError rejects a null customer.
     */
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @Column(name = "DocumentNo")
    private String documentNo;
    /**
     * counterDate, fromDate and toDate are mapped as DATE, so only the day is stored and any time
     * of day is dropped.
     */
    @Basic(optional = false)
    @Column(name = "CounterDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date counterDate;
    @Basic(optional = false)
    @Column(name = "FromDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date fromDate;
    @Basic(optional = false)
    @Column(name = "ToDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date toDate;
    /**
     * The no-arg constructor sets this to "ALL".
     */
    @Basic(optional = false)
    @Column(name = "VehicleGroupNo", nullable = false)
    private String vehicleGroupNo;
    @Basic(optional = false)
    @Column(name = "Tat", nullable = false)
    private boolean tat;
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
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    /**
     * Joins to User through UserCode. The no-arg constructor sets it to whatever
     * LoginInfo.getUser() returns at that moment.
     */
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    /**
     * amount and paidAmount are primitive doubles, so they start at 0.0 and cannot hold null even
     * if the column does.
     */
    @Column(name = "Amount")
    private double amount;
    @Column(name = "PaidAmount")
    private double paidAmount;
    @Column(name = "UpdateAmount")
    private double updateAmount;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "ControlNo")
    private String controlNo;

    /**
     * Both lists are inverse sides mapped by a counterNo field on Bookingsummary and Payment.
     * Those entities own the join.
     */
    @OneToMany(mappedBy = "counterNo")
    private List<Bookingsummary> bookingsummaryList;

    @OneToMany(mappedBy = "counterNo")
    private List<Payment> paymentList;

    /**
     * create() runs before the defaults are applied. bookingsummaryList starts empty, but
     * paymentList stays null until it is set.
     */
    public Counter() {
        create();
        preparedBy = LoginInfo.getUser();
        counterDate = new Date();
        siteCode = LoginInfo.getSite();

        bookingsummaryList = new ArrayList<Bookingsummary>();

        // This default satisfies the vehicle-group check in getSaveError without further input.
        vehicleGroupNo = "ALL";
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldcounterNo = this.counterNo;
        this.counterNo = counterNo;
        // Listeners receive the old and new counter numbers after the field has changed.
        changeSupport.firePropertyChange("counterNo", oldcounterNo, counterNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldcustomer = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldcustomer, customerCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String olddocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", olddocumentNo, documentNo);
    }

    public Date getCounterDate() {
        return counterDate;
    }

    public void setCounterDate(Date counterDate) {
        Date oldcounterDate = this.counterDate;
        this.counterDate = counterDate;
        changeSupport.firePropertyChange("counterDate", oldcounterDate, counterDate);
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        Date oldfromDate = this.fromDate;
        this.fromDate = fromDate;
        changeSupport.firePropertyChange("fromDate", oldfromDate, fromDate);
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        Date oldtoDate = this.toDate;
        this.toDate = toDate;
        changeSupport.firePropertyChange("toDate", oldtoDate, toDate);
    }

    public String getVehicleGroupNo() {
        return vehicleGroupNo;
    }

    public void setVehicleGroupNo(String vehicleGroupNo) {
        String oldvehicleGroupNo = this.vehicleGroupNo;
        this.vehicleGroupNo = vehicleGroupNo;
        changeSupport.firePropertyChange("vehicleGroupNo", oldvehicleGroupNo, vehicleGroupNo);
    }

    public boolean getTat() {
        return tat;
    }

    public void setTat(boolean tat) {
        boolean oldTat = this.tat;
        this.tat = tat;
        changeSupport.firePropertyChange("tat", oldTat, tat);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldremarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldremarks, remarks);
    }

    public String getControlNo() {
        return controlNo;
    }

    public void setControlNo(String controlNo) {
        String oldcontrolNo = this.controlNo;
        this.controlNo = controlNo;
        changeSupport.firePropertyChange("controlNo", oldcontrolNo, controlNo);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    /**
     * Unlike most setters in this class, the four audit setters assign the value without firing a
     * change event.
     */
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

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldsiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldsiteCode, siteCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    /**
     * Assigns without a change event, so bound listeners do not see a new preparer.
     */
    public void setPreparedBy(User preparedBy) {
        this.preparedBy = preparedBy;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldamount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldamount, amount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldpaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldpaidAmount, paidAmount);
    }

    public List<Bookingsummary> getBookingsummaryList() {
        return bookingsummaryList;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes by the caller show up
     * here.
     */
    public void setBookingsummaryList(List<Bookingsummary> bookingsummaryList) {
        this.bookingsummaryList = bookingsummaryList;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only counterNo, matching equals, so counters treated as equal hash alike.
        hash += (counterNo != null ? counterNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Counter)) {
            return false;
        }
        Counter other = (Counter) object;
        // Returns false when exactly one number is null or the numbers differ. Two counters with
        // null numbers compare equal.
        if ((this.counterNo == null && other.counterNo != null) || (this.counterNo != null && !this.counterNo.equals(other.counterNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns only the number, so the result is null before a number is assigned.
        return counterNo;
    }

    @Override
    public Object getPrimarykey() {
        return counterNo;
    }

    @Override
    public String getSaveError() {
        // Returns the message for the first missing field, in this order. A counter from the
        // no-arg constructor already has counterDate and vehicleGroupNo, so with no number set it
        // fails on "Statement #". Once the number is set, the next failure is "Customer".
        if (counterNo == null) {
            return msgValueRequired("Statement #");
        } else if (counterDate == null) {
            return msgValueRequired("Statement Date");
        } else if (customerCode == null) {
            return msgValueRequired("Customer");
        } else if (fromDate == null) {
            return msgValueRequired("From Date");
        } else if (toDate == null) {
            return msgValueRequired("To Date");
        } else if (vehicleGroupNo == null) {
            return msgValueRequired("Vehicle Group");
        } else {
            return msgNoError();
        }
    }

    /**
     * Requires paymentList to be non-null, since the no-arg constructor does not create it. An
     * empty list gives a total of 0.0.
     */
    public void recomputePayments() {
        double temp = 0.0;
        for (Payment payment : paymentList) {
            // Each payment counts its paid amount plus its adjustment. Payments of 100 with
            // adjustment 5 and of 50 with adjustment -10 sum to 105 + 40 = 145.
            temp += payment.getPaidAmount() + payment.getAdjustment();
        }
        // Goes through the setter rather than the field, so listeners get a paidAmount change
        // event.
        setPaidAmount(temp);
    }

}
