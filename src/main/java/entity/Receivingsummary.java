/*
 * Models one receiving document as a JPA entity keyed by a receiving number. It holds header
 * dates, people, site, supplier, shipper and terms, plus its Receiving lines and Payment records.
 * Most setters keep the old value and raise a property change through the inherited changeSupport,
 * so bound views refresh. The aggregate getters walk the line list on every call to derive the
 * item count, totals, outstanding balance and fuel-truck plates. reassignPayments spreads the
 * summed payments across the lines in list order. getSaveError checks the header in a fixed order
 * and returns the first failing message; line checks go to an inherited overload, except for ADJ
 * and TRANS types.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The named query findAll loads every receivingsummary row with no filter or ordering.
 */
@Entity
@Table(name = "receivingsummary")
@NamedQueries({@NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r")})
public class Receivingsummary extends BaseEntity implements Serializable {
    // Required both in the mapping and in getSaveError; the constructor sets it to the creation
    // time, so a new document passes the null check.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    // Overwritten whenever setActualReceivedDate runs, because that setter copies its value here
    // as well.
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Column(name = "ActualReceivedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;
    // Mapped as DATE, so the time of day is dropped on storage, unlike the TIMESTAMP dates around
    // it. It may stay null, but getSaveError rejects a value later than now.
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.DATE)
    private Date approvedDate;
    @Column(name = "ContainerNo")
    private String containerNo;
    
    @Column(name = "CheckNo")
    private String checkNo;
    
    @Column(name = "CVNo")
    private String cvNo;
    
    @Column(name = "Remarks")
    private String remarks;
    
    // The setters for createdDate and updatedDate raise no property change event, unlike most
    // setters here.
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;

    // Primary key of up to 45 characters. hashCode, equals, toString and getPrimarykey all read
    // it, so changing it while the object sits in a hash-based collection leaves the object filed
    // under its old hash.
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 45)
    private String receivingNo;
    // Required link to a Site; the constructor fills it from the logged-in site held by LoginInfo.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Optional. A type code of ADJ or TRANS lifts the supplier requirement and skips line
    // validation in getSaveError.
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    // Starts as 'N' in the no-argument constructor.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "ReceiptNo", length = 45)
    private String receiptNo;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "ReceivedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User receivedBy;
    // Required; the constructor takes the current user from LoginInfo.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "ShipperCode", referencedColumnName = "ShipperCode")
    @ManyToOne
    private Shipper shipperCode;
    // Lines point back through their receivingNo field. Persist, merge and refresh cascade to them
    // but remove does not, while the payments below cascade every operation.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingNo")
    private List<Receiving> receivingList;
    
    @OneToMany(cascade = {CascadeType.ALL }, mappedBy = "receivingNo")
    private List<Payment> paymentList;

    // Calls the base create() first, then seeds defaults from the session: status N, the logged-in
    // user as preparer, the logged-in site, the current time as document date and an empty line
    // list. paymentList is left null, so it must be assigned before reassignPayments runs.
    public Receivingsummary() {
        this.create();
        this.status = 'N';
        this.preparedBy = LoginInfo.getUser();
        this.documentDate = new Date();
        this.siteCode = LoginInfo.getSite();
        this.receivingList = new java.util.ArrayList<Receiving>();
    }
    
    public String getReceivingNo() {
        return receivingNo;
    }

    // Like every bound setter here, it saves the old value before assigning, so the fired event
    // carries both old and new.
    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public char getStatus() {
        return status;
    }

    // The char values are boxed to Character when passed to firePropertyChange.
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }
    
    public Shipper getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(Shipper shipperCode) {
        Shipper oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public User getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(User receivedBy) {
        User oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy", oldReceivedBy, receivedBy);
    }
    
    public User getPreparedBy() {
        return preparedBy;
    }
    
    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // Replaces the list without a change event, so listeners bound to aggregates such as
    // getTotalAmount are not told.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    // Returns 0 when no list is set; otherwise it counts every line, including lines without an
    // amount.
    public int getNumberOfItems() {
        if(receivingList != null) {
            return receivingList.size();
        } else {
            return 0;
        }
    }
    
    // Sums only lines that have an amount and no memo number. Lines of 100 and 40 without a memo
    // plus one of 25 with a memo give 140, while getTotalAmount would give 165. A null list yields
    // 0.
    public Double getOriginalAmount() {
        Double totalAmount = 0d;
        
        if(receivingList != null) {
            for (Receiving receiving : receivingList) {
                if (receiving.getAmount() != null && receiving.getMemoNo() == null) {
                    totalAmount = totalAmount + receiving.getAmount();
                }
            }
        }
        
        return totalAmount;
    }
    
    // Adds every non-null line amount whatever its memo number; it returns 0.0 for a null or empty
    // list.
    public Double getTotalAmount() {
        Double totalAmount = 0d;
        
        if(receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getAmount() != null) {
                    totalAmount = totalAmount + receivingList.get(i).getAmount(); 
                }
            }
        }
        return totalAmount;
    }

    // The hash is the receivingNo hash, or 0 when the number is null, which keeps it consistent
    // with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    // Equality rests on receivingNo alone. Two summaries with null numbers compare equal, and a
    // summary with a number never equals one without.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    // Returns null while receivingNo is unset.
    @Override
    public String toString() {
        return receivingNo;
    }
    
    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    // Checks run in order and the first failure wins, so a missing supplier is reported before any
    // date problem. Each date check compares against a new Date() taken at that moment.
    @Override
    public String getSaveError() {
        // Supplier is required unless the type is ADJ or TRANS, and a null type counts as
        // requiring it. For example, type ADJ with no supplier passes this step, while no type and
        // no supplier fails.
        if ((typeCode == null || !typeCode.getTypeCode().equals("ADJ") && !typeCode.getTypeCode().equals("TRANS")) && supplierCode == null) {
            return msgValueRequired("Supplier");
        }

        if (documentDate == null) {
            return msgValueRequired("Document Date");
        }

        if (documentDate.after(new Date())) {
            return msgValueCannotBeLater("Document Date", "Today");
        }
        
        if (actualReceivedDate == null) {
            return msgValueRequired("Received Date");
        }

        if (actualReceivedDate.after(new Date())) {
            return msgValueCannotBeLater("Received Date", "Today");
        }

        if (deliveryDate == null) {
            return msgValueRequired("Delivery Date");
        }

        if (deliveryDate.after(new Date())) {
            return msgValueCannotBeLater("Delivery Date", "Today");
        }

        // Approved date is the only date allowed to be null here.
        if (approvedDate != null && approvedDate.after(new Date())) {
            return msgValueCannotBeLater("Approved Date", "Today");
        }
        
        // The receipt number is reported to users as Reference and must be non-null and non-empty.
        if (receiptNo == null || receiptNo.equals("")) {
            return msgValueRequired("Reference");
        }
        
        // ADJ and TRANS documents stop here without line checks. All others, including a null
        // type, return whatever the list-taking overload reports for receivingList.
        if(typeCode != null && (typeCode.getTypeCode().equals("ADJ") || typeCode.getTypeCode().equals("TRANS"))) {
            return msgNoError();
        } else {
            return getSaveError(receivingList);
        }
    }
    
    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }
    
    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    // Also overwrites deliveryDate through its setter, so two events fire, actualReceivedDate and
    // then deliveryDate. Call setDeliveryDate after this to keep a different delivery date.
    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
        setDeliveryDate(actualReceivedDate);
    }
    
    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        String oldContainerNo = this.containerNo;
        this.containerNo = containerNo;
        changeSupport.firePropertyChange("containerNo", oldContainerNo, containerNo);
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }
    
    public String getCheckNo() {
        return checkNo;
    }
    
    public void setCheckNo(String checkNo){
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }
    
    public String getCvNo() {
        return cvNo;
    }
    
    public void setCvNo(String cvNo){
        String oldCvNo = this.cvNo;
        this.cvNo = cvNo;
        changeSupport.firePropertyChange("cvNo", oldCvNo, cvNo);
    }
    
    public String getRemarks() {
        return remarks;
    }
    
    // No change event is fired for remarks.
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    
    // Registers the base listener, then asks each line to register its own, so edits to lines are
    // tracked along with the header. A null list gets only the base registration.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        
        if(receivingList != null) {
            for(int i = 0; i < receivingList.size(); i++) {
                receivingList.get(i).addUpdateListener();
            }
        }
    }
    
    // Recomputes each line's paid amount from the payment total, filling lines in list order, then
    // fires one balance event whose old value comes from getBalance before any change.
    public void reassignPayments() {
        double oldBalance = getBalance();
        double balance = 0d;
        double amount = 0d;
        
        // Total paid amount across all payments.
        for(int i = 0; i < paymentList.size(); i++) {
            amount = amount + paymentList.get(i).getPaidAmount();
        }
        
        // Each line is reset to 0, then paid in full if the remainder covers it, or else given
        // whatever remains. Example: payments of 70 and 50 give 120, so lines of 100 and 50
        // receive 100 and 20, leaving 0.
        for(int i = 0; i < receivingList.size(); i++) {
            receivingList.get(i).setPaidAmount(0d);
            
            if(amount >= receivingList.get(i).getAmount() && amount > 0) {
                receivingList.get(i).setPaidAmount(receivingList.get(i).getAmount());
                amount = amount - receivingList.get(i).getAmount();
            } else {
                receivingList.get(i).setPaidAmount(amount); 
                amount = 0d;
            }
            
            // Adds each line's own getBalance after its paid amount has been set.
            balance = balance + receivingList.get(i).getBalance();
        }
        
        // Money still left after every line is full goes onto the last line. With 200 paid against
        // lines of 100 and 50, the last line ends at 100 paid and the balance is lowered by the
        // extra 50.
        if (amount > 0) {
            Receiving receiving = receivingList.get(receivingList.size() - 1);
            receiving.setPaidAmount(receiving.getPaidAmount() + amount);
            balance = balance - amount;
        }
        
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }
    
    // Sums the non-null line balances afresh on each call; the line list must be non-null.
    public double getBalance() {
        double amount = 0;
        
        for (int i = 0; i < receivingList.size(); i++) {
            if(receivingList.get(i).getBalance() != null) {
                amount = amount + receivingList.get(i).getBalance();
            }
        }
        
        return amount;
    }
    
    // Collects, in list order, the plate numbers of vehicles on lines whose item description
    // contains FUEL.
    public String getTruck() {
        String plateno = "";
        for (Receiving receiving : receivingList) {
            if (receiving.getItemCode().getItemDesc().contains("FUEL") && receiving.getVehicleNo() != null) {
                    // Each match adds a comma and a space before the plate, so plates A1 and B2
                    // build ", A1, B2".
                    plateno += ", " + receiving.getVehicleNo().getPlateNo();
                }
        }
        // With no match, plateno is still the same literal, so the empty string is returned.
        // Otherwise the first character, the comma, is cut, giving " A1, B2".
        return plateno == "" ? plateno : plateno.substring(1, plateno.length());
    }
}
