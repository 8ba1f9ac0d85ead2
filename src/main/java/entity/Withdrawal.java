/*
 * Maps one row of the withdrawal table: an item issued under a header, with its price, released
 * quantity, five percentages, an optional source receiving and an optional memo. Changing the
 * price, the quantity or any percentage recomputes the stored amount through
 * Purchasing.lineAmount. It then fires a change of the header's originalAmount, so views bound to
 * the header total follow the line. The ID is generated by the database on insert; until then,
 * equality falls back to identity and the hash is 0. Lines order by seq, and getSaveError checks
 * item, quantity and price in a fixed order.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Persistent issuance line. A stock line draws its released quantity from one receiving
 * (receivingID); the save splits a line over several receivings when one runs short. Lines sort by
 * their sequence number.
 */
@Entity
@Table(name = "withdrawal")
public class Withdrawal extends BaseEntity implements Serializable, Comparable<Withdrawal> {
    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY generation leaves this null until the row is inserted, and equals and hashCode
     * depend on that.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Long withdrawalID;
    /**
     * This is the owning side of the header's withdrawalList, and the column is not nullable, so a
     * line must have a header before it can be stored.
     */
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Column(name = "Price")
    private Double price;
    @Column(name = "ReleasedQuantity")
    private Double releasedQuantity;
    @Column(name = "Seq")
    private Integer seq;
    /**
     * Primitive, so a new line starts at 0 and this never reads null.
     */
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    /**
     * May be null: unlike the header and item links, this column carries no not-null constraint.
     */
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID")
    @ManyToOne
    private Receiving receivingID;
    /**
     * The five percentages are primitive floats, so each starts at 0 on a new line and none is
     * ever null when passed to lineAmount.
     */
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private float percentage5;
    /**
     * A line with a memo may carry a negative price, and the header's originalAmount leaves it
     * out.
     */
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    /**
     * A derived value with no public setter: it keeps whatever was loaded until recomputeAmount
     * replaces it.
     */
    @Column(name = "Amount")
    private Double amount;
    @Column(name = "Remarks")
    private String remarks;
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
    public Withdrawal() {
        create();
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // The price event fires before the amount is recomputed, so listeners on price still see
        // the old amount at that moment.
        recomputeAmount();
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }

    public void setReleasedQuantity(Double releasedQuantity) {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
        recomputeAmount();
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public float getPercentage1() {
        return percentage1;
    }

    // Like Receiving, the percentage setters fire no event of their own; only the amount changes.
    public void setPercentage1(float percentage1) {
        this.percentage1 = percentage1;
        recomputeAmount();
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        this.percentage2 = percentage2;
        recomputeAmount();
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        this.percentage3 = percentage3;
        recomputeAmount();
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        this.percentage4 = percentage4;
        recomputeAmount();
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        this.percentage5 = percentage5;
        recomputeAmount();
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public Double getAmount() {
        return amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    /**
     * Recomputes the amount from the released quantity, the price and the percentages, and tells
     * the header that its amount changed. The save sets the quantity of a split line before its
     * header, so a line without a header only updates itself.
     */
    private void recomputeAmount() {
        // The header total is summed from its lines' amounts, so it must be read before this
        // line's amount changes for listeners to get the true old value.
        Double oldOriginalAmount = withdrawalNo == null ? null : withdrawalNo.getOriginalAmount();
        Double oldAmount = amount;
        // The boxed price and quantity are passed as they are, null included, and the result is
        // stored even when it is null.
        amount = Purchasing.lineAmount(releasedQuantity, price, percentage1, percentage2, percentage3, percentage4, percentage5);
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        if (withdrawalNo != null) {
            // The header fires this event itself, so listeners registered on the header, not on
            // this line, hear the new total.
            withdrawalNo.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalNo.getOriginalAmount());
        }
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
    // Lines without a sequence number (charges and split lines) sort after the numbered ones. The
    // sort is stable, so equal numbers keep their list order.
    @Override
    public int compareTo(Withdrawal other) {
        // For example, seq 3 against a null seq compares 3 with Integer.MAX_VALUE and sorts first,
        // and two null seqs compare as 0. A real seq of Integer.MAX_VALUE ties with a missing one.
        int thisSeq = seq == null ? Integer.MAX_VALUE : seq;
        int otherSeq = other.seq == null ? Integer.MAX_VALUE : other.seq;
        return Integer.compare(thisSeq, otherSeq);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Every unsaved line hashes to 0. This stays consistent with equals, because an unsaved
        // line equals only itself, and the hash changes once the ID is assigned.
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        // Lines get their ID only when saved, so an unsaved line equals only itself. Otherwise
        // removing one new line from a list could remove another.
        if (this.withdrawalID == null || other.withdrawalID == null) {
            return this == other;
        }
        // Two loaded instances of the same row, say ID 42 read by two entity managers, compare
        // equal here.
        return this.withdrawalID.equals(other.withdrawalID);
    }

    @Override
    public String toString() {
        return "entity.Withdrawal[ withdrawalID=" + withdrawalID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalID;
    }

    // Same rules as a receiving line: a negative price is allowed only with a memo.
    @Override
    public String getSaveError() {
        // Checks stop at the first failure, so a line with neither item nor quantity reports only
        // the missing item.
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        if (releasedQuantity == null) {
            return msgValueRequired("Quantity");
        }
        // The Double is unboxed, so -0.0 also counts as zero and is reported as zero rather than
        // negative.
        if (releasedQuantity == 0d) {
            return msgValueCannotBeZero("Quantity");
        }
        if (releasedQuantity < 0) {
            return msgValueCannotBeNegative("Quantity");
        }
        if (price == null) {
            return msgValueRequired("Price");
        }
        // For example, a price of -5 fails without a memo and passes with one; a price of 0 always
        // passes.
        if (memoNo == null && price < 0) {
            return msgValueCannotBeNegative("Price");
        }
        return msgNoError();
    }
}
