/*
 * Models one received line of a receiving report as a JPA entity: quantity, price, markups,
 * mileage and the links to its report, item, purchase order and withdrawals. Each setter stores
 * its value and then announces the change through the inherited changeSupport, so bound listeners
 * see old and new values. Changing the quantity, price, percentages or mileages cascades into the
 * derived amount, kilometer-per-liter and price-per-liter fields, and amount changes are also
 * announced on the parent Receivingsummary. That cascade dereferences receivingNo, so the report
 * must be set before those setters run. getSaveError checks the line before it is saved.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
 * Maps to the receiving table, and the named query loads every row with no filter or ordering.
 */
@Entity
@Table(name = "receiving")
@NamedQueries({
    @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r")})
public class Receiving extends BaseEntity implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
    private Double issuedQuantity;
    
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    
    // Used as a fraction in recomputeAmount, so 0.1 raises the price by ten percent, and the five
    // percentages compound in order.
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
    
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    
    // Derived by recomputeTotalKilometerPerLiter whenever the quantity or either mileage changes.
    @Column(name = "KilometerPerLiter", nullable = false)
    private Double kilometerPerLiter;
    
    // Derived by recomputePricePerLiter from amount and received quantity.
    @Column(name = "PricePerLiter")
    private Double pricePerLiter;
    
    // A primitive double, so it reads 0.0 until set; getBalance subtracts it from amount.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    
    @Column(name = "BatchNo")
    private String batchNo;
    
    @Column(name = "PreviousMileage")
    private Double previousMileage;
    
    @Column(name = "CurrentMileage")
    private Double currentMileage;
    
    // When set, getSaveError checks this line against the purchase order's remaining balance, and
    // equals compares it.
    @JoinColumn(name = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    
    @Column(name = "Remarks")
    private String remarks;
    
    @Column(name = "Memo")
    private String memo;
    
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
    
    // The parent report; recomputeAmount and setVehicleNo call methods on it without a null check.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;
    
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    
    @JoinColumn(name = "VehicleNo", referencedColumnName = "VehicleNo")
    @ManyToOne
    private Vehicle vehicleNo;
    
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode")
    @ManyToOne
    private Employee employeeCode;
    
    // The Withdrawal side owns the foreign key, mapped by its receivingID field; merge and refresh
    // on this line cascade to the withdrawals.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH},
                mappedBy="receivingID")
    private List<Withdrawal> withdrawalList;

    // Calls the inherited create(), then sets the issued quantity to zero so getAvailable yields a
    // number as soon as a received quantity is set.
    public Receiving() {
        create();
        issuedQuantity = 0.0;
    }

    public Long getReceivingID() {
        return receivingID;
    }

    // Like most setters here, this keeps the old value so the change event can carry both old and
    // new values.
    public void setReceivingID(Long receivingID) {
        Long oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        String oldMemo = this.memo;
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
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

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Vehicle getVehicleNo() {
        return vehicleNo;
    }

    // Reads the report's truck value before and after the change so the report can announce any
    // change to its truck that follows from this line's vehicle; receivingNo must not be null.
    public void setVehicleNo(Vehicle vehicleNo) {
        String oldTruck = receivingNo.getTruck();
        Vehicle oldVehicleNo = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", oldVehicleNo, vehicleNo);
        
        receivingNo.firePropertyChange("truck", oldTruck, receivingNo.getTruck());
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        Employee oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        // The available figure is read before the quantity changes so the available event carries
        // the true old value.
        Double oldAvailable = getAvailable();
        
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
        
        // Amount is recomputed first; setAmount then refreshes price per liter, and the later
        // calls refresh the mileage ratio and price per liter again with the new quantity.
        recomputeAmount();
        recomputeTotalKilometerPerLiter();
        recomputePricePerLiter();
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    public void setIssuedQuantity(Double issuedQuantity) {
        // Same pattern as setReceivedQuantity: available is captured before and after so listeners
        // bound to available stay current.
        Double oldAvailable = getAvailable();
        
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
    }
    
    // Received minus issued, for example 10 received and 4 issued gives 6; null when either
    // quantity is null, and a negative result is rejected by getSaveError.
    public Double getAvailable() {
        if (receivedQuantity != null && issuedQuantity != null) {
            return round2(receivedQuantity - issuedQuantity);
        } else {
            return null;
        }
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        
        recomputeAmount();
    }
    
    public float getPercentage1() {
        return percentage1;
    }

    // Fires no event for the percentage itself; listeners see only the resulting amount change.
    // The same holds for the other four percentage setters.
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

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        // The incoming value is rounded by round2 before it is stored, so the stored amount and
        // the event carry the rounded figure.
        amount = round2(amount);
        
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        
        // Price per liter depends on amount, so it is refreshed after every amount change,
        // including those made by recomputeAmount.
        recomputePricePerLiter();
    }

    public Double getKilometerPerLiter() {
        return kilometerPerLiter;
    }

    public void setKilometerPerLiter(Double kilometerPerLiter) {
        Double oldKilometerPerLiter = this.kilometerPerLiter;
        this.kilometerPerLiter = kilometerPerLiter;
        changeSupport.firePropertyChange("kilometerPerLiter", oldKilometerPerLiter, kilometerPerLiter);
    }

    public Double getPricePerLiter() {
        return pricePerLiter;
    }

    public void setPricePerLiter(Double pricePerLiter) {
        Double oldPricePerLiter = this.pricePerLiter;
        this.pricePerLiter = pricePerLiter;
        changeSupport.firePropertyChange("pricePerLiter", oldPricePerLiter, pricePerLiter);
    }
    
    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        String oldBatchNo = this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
    }

    public Double getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(Double currentMileage) {
        Double oldCurrentMileage = this.currentMileage;
        this.currentMileage = currentMileage;
        changeSupport.firePropertyChange("currentMileage", oldCurrentMileage, currentMileage);
        
        recomputeTotalKilometerPerLiter();
    }

    public Double getPreviousMileage() {
        return previousMileage;
    }

    public void setPreviousMileage(Double previousMileage) {
        Double oldPreviousMileage = this.previousMileage;
        this.previousMileage = previousMileage;
        changeSupport.firePropertyChange("previousMileage", oldPreviousMileage, previousMileage);
        
        recomputeTotalKilometerPerLiter();
    }
    
    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }
    
    /**
     * Recomputes the amount as received quantity times the price,
     * with percentage1 to percentage5 applied one after another
     * (each percentage is added on top of the already raised price).
     */
    private void recomputeAmount() {
        // Both report totals are read before the amount changes so the events fired at the end
        // carry old and new values.
        Double oldTotalAmount = receivingNo.getTotalAmount();
        Double oldOriginalAmount = receivingNo.getOriginalAmount();
        Double tempPrice = price;
        // A null price is treated as zero only for compounding; the check below still forces the
        // amount to 0.0 when price is null.
        if(tempPrice == null)
            tempPrice = 0.0;
        // Worked example: price 100 with percentage1 0.1 and percentage2 0.05 gives 110, then
        // 115.5; with a quantity of 2 the amount becomes 231 before rounding.
        tempPrice += tempPrice * percentage1;
        tempPrice += tempPrice * percentage2;
        tempPrice += tempPrice * percentage3;
        tempPrice += tempPrice * percentage4;
        tempPrice += tempPrice * percentage5;
        if(receivedQuantity != null && price != null) {
            setAmount(receivedQuantity * tempPrice);
        } else {
            setAmount(0.0);
        }
        // The report's totals are expected to reflect this line's amount, so the report announces
        // them after the amount is stored.
        receivingNo.firePropertyChange("originalAmount", oldOriginalAmount, 
                receivingNo.getOriginalAmount());
        receivingNo.firePropertyChange("totalAmount", oldTotalAmount, 
                receivingNo.getTotalAmount());
    }
    
    /*
    * This recomputes the Issued Quantity from the quantities
    * of the related Withdrawals.
    */
    public void recomputeIssuedQuantity()
    {
        // Sums the released quantity of every linked withdrawal, skipping nulls. An empty list
        // gives 0. A null list throws.
        Double total = 0.0;
        for (int i = 0; i < withdrawalList.size(); i++)
        {
            if (withdrawalList.get(i).getReleasedQuantity() != null)
            {
                total += withdrawalList.get(i).getReleasedQuantity();
            }
        }
        // Going through the setter makes the issuedQuantity and available events fire.
        setIssuedQuantity(total);
    }

    @Override
    public int hashCode() {
        // Only the identifier feeds the hash, so every unsaved line hashes to 0; equal objects
        // always share an identifier, which keeps the hashCode and equals contract.
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A batch "B1" gives "B1 | item | report number", and a null batch drops the first part;
        // item and report must both be set.
        return (getBatchNo() == null ? "" : getBatchNo() + " | ") 
                + getItemCode().toString() + " | "
                + getReceivingNo().getReceivingNo();
    }

    @Override
    public Object getPrimarykey() {
        return receivingID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and only the first failing rule's message is returned; msgNoError is
        // returned when all pass.
        if(receivingNo == null) {
            return msgValueRequired("Receiving Report No.");
        }
        if(itemCode == null) {
            return msgValueRequired("Item");
        }
        if(receivedQuantity == null) {
            return msgValueRequired("Quantity");
        }
        // Zero and negative quantities are rejected separately so each gets its own message.
        if(receivedQuantity == 0d) {
            return msgValueCannotBeZero("Quantity");
        }
         if(receivedQuantity < 0) {
            return msgValueCannotBeNegative("Quantity");
        }
        // Price may be left empty only when the report's type code is "AS".
        if(price == null && !receivingNo.getTypeCode().getTypeCode().equals("AS")) {
            return msgValueRequired("Price");
        }
        // A negative price is accepted when a memo is linked.
        if(price != null && memoNo == null && price < 0) {
            return msgValueCannotBeNegative("Price");
        }
        if(purchasingID != null) {
            // The purchase order's received total is rebuilt first, so the balance check sees this
            // line's quantity; for example, 100 ordered and 100.5 received gives -0.5 and fails.
            purchasingID.recomputeReceivedQuantity();
            if(round2(purchasingID.getOrderQuantity() - purchasingID.getReceivedQuantity()) < 0) {
            return "Cannot order more than PO available balance.";
        }
        }
        // Rejects lines whose withdrawals already issue more than the received quantity.
        if(getAvailable() != null && getAvailable() < 0) {
            return "Received quantity cannot be less than Issued quantity.";
        }
        // Equal mileages pass; only a current mileage below the previous one fails.
        if(previousMileage != null && currentMileage != null && previousMileage > currentMileage) {
            return "Current Mileage cannot be lower then Previous Mileage";
        }
        
        return msgNoError();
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    // Returns the mapped list itself, so callers that change it change this entity's withdrawals.
    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        // Unlike the other setters, this fires no change event.
        this.withdrawalList = withdrawalList;
    }
    
    // Amount minus paid amount, for example 231 minus 100 gives 131; the result is not rounded,
    // and it is null when amount is null.
    public Double getBalance() {
        if(amount != null)
            return amount - paidAmount;
        else
            return null;
    }
    
    // Example: mileages 1200 and 1500 with 30 received gives 300 / 30 = 10. It is 0.0 when any
    // input is null, and a zero quantity yields Infinity or NaN from double division.
    public void recomputeTotalKilometerPerLiter() {
        if(currentMileage != null && previousMileage != null && receivedQuantity != null) {
            setKilometerPerLiter((currentMileage - previousMileage) / receivedQuantity);
        } else {
            setKilometerPerLiter(0.0);
        }
    }
    
    // Example: amount 231 over quantity 2 gives 115.5. It is 0.0 when either value is null, and a
    // zero quantity gives Infinity or NaN.
    public void recomputePricePerLiter() {
        if(receivedQuantity != null && amount != null) {
            setPricePerLiter(amount / receivedQuantity);
        } else {
            setPricePerLiter(0.0);
        }
    }
}
