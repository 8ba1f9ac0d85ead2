/*
 * Payment entity with two optional many-to-one links and two amounts. Setters for the number,
 * counter and amounts fire bound-property events through the inherited changeSupport, while the
 * four audit setters only assign. The constructor runs the inherited create() and sets nothing
 * else, and all four audit columns here allow null. equals, hashCode and getPrimarykey rest on
 * paymentNo, and getSaveError requires only the counter link.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Payment against a counter (receivable) or a receiving document (payable), so both links are
 * optional. The Payments screen keeps the receivable ones; what a counter reads as paid is derived
 * from its payments by Counter.recomputePayments.
 */
@Entity
@Table(name = "payment")
@NamedQueries({
    @NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p")})
public class Payment extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Up to 45 characters, wider than the 15 used for the keys of the other entities here.
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 45)
    private String paymentNo;
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo")
    @ManyToOne
    private Counter counterNo;
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    // A NULL amount reads as 0.
    @Column(name = "PaidAmount")
    private double paidAmount;
    // Primitive double like paidAmount, so it starts at 0.0 on a new payment and is never null in
    // Java.
    @Column(name = "Adjustment")
    private double adjustment;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Payment() {
        // Only create() runs; unlike the other entities there is no status to default.
        create();
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        String oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Counter getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(Counter counterNo) {
        Counter oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        // Fires with the old and new Counter; no event is sent when they are equal and non-null.
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        // The values are boxed to Double for the event, so setting 150.0 over 150.0 fires nothing,
        // while 0.0 to 150.0 does.
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public double getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(double adjustment) {
        double oldAdjustment = this.adjustment;
        this.adjustment = adjustment;
        changeSupport.firePropertyChange("adjustment", oldAdjustment, adjustment);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        // Assigns without firing an event, as the other three audit setters do, so listeners are
        // not told when audit fields change.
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
        int hash = 0;
        // 0 plus the number's hash, or 0 while no number is set, matching equals.
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Payment)) {
            return false;
        }
        Payment other = (Payment) object;
        // Two payments whose numbers are both null compare equal, and both hash to 0.
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null until a payment number is set.
        return paymentNo;
    }

    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }

    /**
     * The payment number is taken only on save, after this check, so it is not checked here.
     */
    @Override
    public String getSaveError() {
        // The counter link is the only rule: amounts of 0.0 and a missing receiving link still
        // pass, while a payment without a counter is refused with the "Statement #" message.
        if (counterNo == null) {
            return msgValueRequired("Statement #");
        } else {
            return msgNoError();
        }
    }
}
