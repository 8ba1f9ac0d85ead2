/*
 * Maps a withdrawalsummary row: the header over a list of Withdrawal lines, holding status, type,
 * customer, site, delivery date, invoice number, approval and audit fields. A new header is filled
 * from the login info, starts in status 'N' with an empty list, and its lines are saved with it
 * through the cascading withdrawalList. Its originalAmount is not stored but summed on demand from
 * the lines, which fire its change event whenever their amounts move. getSaveError checks the
 * header fields before handing the line list to the inherited check.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Persistent issuance header (types DR and WR) keyed by withdrawalNo, which comes from the type's
 * series on the first save. Equality, hashing, toString and getPrimarykey use that key alone.
 */
@Entity
@Table(name = "withdrawalsummary")
public class Withdrawalsummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Up to 45 characters and null on a new header, so before the first save all new headers equal
     * one another and hash alike.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false, length = 45)
    private String withdrawalNo;
    // 'N' new, 'A' approved, 'C' deleted.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    /**
     * Null until approval; the constructor sets only preparedBy.
     */
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    /**
     * Stored as a date only, so any time of day is dropped, unlike deliveryDate, which keeps the
     * full timestamp.
     */
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.DATE)
    private Date approvedDate;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    /**
     * Defaults to the moment the header is built, time included, and getSaveError refuses a null
     * value.
     */
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    // The invoice number; at most one header that is not deleted may carry a given number.
    @Column(name = "DocumentNo")
    private String documentNo;
    @Column(name = "Remarks")
    private String remarks;
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode")
    @ManyToOne
    private Employee employeeCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    // Set once a statement collects this issuance; the header can then no longer be deleted.
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo")
    @ManyToOne
    private Counter counterNo;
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
    // Withdrawal owns the foreign key. Lines added to this list are persisted with the header.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;

    // A new header is in status 'N', prepared by the logged-in user at the login site, delivered
    // today, and starts with an empty line list.
    public Withdrawalsummary() {
        // create() runs first and the fields below are assigned after it, so these values are the
        // ones a new header ends up with.
        create();
        status = 'N';
        // The user and site are read from LoginInfo once, at construction, so a header built under
        // one login keeps that preparer and site.
        preparedBy = LoginInfo.getUser();
        siteCode = LoginInfo.getSite();
        deliveryDate = new Date();
        // A fresh list lets the form add lines to a new header right away, and those lines are
        // cascaded when the header is persisted.
        withdrawalList = new ArrayList<Withdrawal>();
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(String withdrawalNo) {
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        // Any char is stored here; within this class, the constructor's 'N' is the only value ever
        // assigned.
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        Employee oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Counter getCounterNo() {
        return counterNo;
    }

    public List<Withdrawal> getWithdrawalList() {
        // Returns the live list, not a copy, so lines added to it are the ones cascaded on save
        // and summed by getOriginalAmount.
        return withdrawalList;
    }

    // A null list counts as zero items.
    public int getNumberOfItems() {
        return withdrawalList == null ? 0 : withdrawalList.size();
    }

    // Sums the line amounts, skipping null amounts and lines that carry a memo number, like
    // Receivingsummary.getOriginalAmount.
    public Double getOriginalAmount() {
        // Example: line amounts of 100, null, 50 on a memo line, and 20 give 120. An empty or null
        // list gives 0.0, never null.
        Double totalAmount = 0d;
        if (withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
                // Memo lines are skipped even when their amount is set, so a negative memo price
                // never lowers this total.
                if (withdrawal.getAmount() != null && withdrawal.getMemoNo() == null) {
                    totalAmount = totalAmount + withdrawal.getAmount();
                }
            }
        }
        return totalAmount;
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
        // Only the number counts, so a header before its first save hashes to 0.
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        // Two headers without a number are equal. Once numbered, different numbers differ, and the
        // same number loaded twice compares equal.
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null for a header that has not been numbered yet.
        return withdrawalNo;
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalNo;
    }

    // Runs before the number is assigned, so the site, customer and type that numbering needs are
    // checked here. The lines are checked last.
    @Override
    public String getSaveError() {
        // Checks stop at the first failure, so a header missing both site and customer reports
        // only the site.
        if (siteCode == null) {
            return msgValueRequired("Site");
        }
        if (customerCode == null) {
            return msgValueRequired("Customer");
        }
        if (typeCode == null) {
            return msgValueRequired("Type");
        }
        if (deliveryDate == null) {
            return msgValueRequired("Delivery Date");
        }
        // Reached only when every header field above is set; the list check's message, or the
        // no-error message, is returned unchanged.
        return getSaveError(withdrawalList);
    }
}
