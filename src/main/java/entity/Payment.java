package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Payment against a counter (receivable) or a receiving document (payable), so both links are
 * optional. This class does not extend BaseEntity and has no audit fields.
 */
@Entity
@Table(name = "payment")
@NamedQueries({
    @NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p")})
public class Payment implements Serializable {

    private static final long serialVersionUID = 1L;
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
    @Column(name = "Adjustment")
    private double adjustment;

    public Payment() {
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getAdjustment() {
        return adjustment;
    }

    @Override
    public int hashCode() {
        int hash = 0;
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
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return paymentNo;
    }
    
}
