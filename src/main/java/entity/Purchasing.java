/*
 * Holds one purchase order line: the item, price, ordered and received quantities, and five
 * percentages that feed the line amount. Setting the price or ordered quantity recomputes amount
 * through lineAmount. It then fires change events for the line and for its header's totalAmount,
 * which sums the header's line list. Received quantity is rebuilt from the linked receivings only
 * when recomputeReceivedQuantity is called; adding to receivingList does not update it by itself.
 * Each setter fires a property change so bound views see the update, and getSaveError validates
 * the line before a save.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Persistent purchase order line. Receivings made against it are listed in receivingList, and
 * receivedQuantity holds their total, so the line stays open while orderQuantity exceeds it.
 */
@Entity
@Table(name = "purchasing")
public class Purchasing extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Long purchasingID;
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo")
    @ManyToOne
    private Purchasingsummary purchasingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @Column(name = "Price")
    private Double price;
    @Column(name = "OrderQuantity")
    private Double orderQuantity;
    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;
    @Column(name = "Amount")
    private Double amount;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "VehicleNo", referencedColumnName = "VehicleNo")
    @ManyToOne
    private Vehicle vehicleNo;
    /**
     * The five percentages have getters only, so the amount uses the loaded values or the float
     * default 0; a 0 leaves the price unchanged.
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
    // Receiving owns the foreign key through its purchasingID field.
    @OneToMany(mappedBy = "purchasingID")
    private List<Receiving> receivingList;

    // Nothing is received yet, so the open-line test (ordered > received) can compare a number.
    public Purchasing() {
        create();
        receivedQuantity = 0.0;
        receivingList = new ArrayList<Receiving>();
    }

    /**
     * Only repoints this line. It neither adds the line to the new header's purchasingList nor
     * removes it from the old one, and it does not announce a new total, which comes from that
     * list.
     */
    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        Purchasingsummary oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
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
        // The price event fires first, so listeners see the new price before the amount and
        // totalAmount events that recomputeAmount sends.
        recomputeAmount();
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        // Same order as setPrice: the quantity event, then amount, then the header total.
        recomputeAmount();
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    /*
    * This recomputes the Received Quantity from the quantities
    * of the related Receivings.
    */
    public void recomputeReceivedQuantity() {
        // Null quantities are skipped, and an empty list gives 0.
        Double total = 0.0;
        for (Receiving receiving : receivingList) {
            if (receiving.getReceivedQuantity() != null) {
                total += receiving.getReceivedQuantity();
            }
        }
        // Goes through the setter so the receivedQuantity event fires. Example: receivings of 4.0,
        // null and 6.0 give 10.0.
        setReceivedQuantity(total);
    }

    /**
     * Returns the live list, so callers add receivings here directly; the received total is
     * refreshed only by a later recomputeReceivedQuantity call.
     */
    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public Double getAmount() {
        return amount;
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Vehicle getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(Vehicle vehicleNo) {
        Vehicle oldVehicleNo = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", oldVehicleNo, vehicleNo);
    }

    public float getPercentage1() {
        return percentage1;
    }

    public float getPercentage2() {
        return percentage2;
    }

    public float getPercentage3() {
        return percentage3;
    }

    public float getPercentage4() {
        return percentage4;
    }

    public float getPercentage5() {
        return percentage5;
    }

    /**
     * Quantity times the price raised by each percentage in turn (compounded, as in Receiving),
     * rounded to two decimals. A missing quantity or price gives 0. Issuance lines use it too.
     */
    static Double lineAmount(Double quantity, Double price, float... percentages) {
        if (quantity == null || price == null) {
            return 0.0;
        }
        double raisedPrice = price;
        // Each percentage is a fraction applied to the already raised price. Price 100 with 0.1
        // then 0.05 gives 110, then 115.5, so quantity 10 yields 1155.0.
        for (float percentage : percentages) {
            raisedPrice += raisedPrice * percentage;
        }
        return round2(quantity * raisedPrice);
    }

    // Recomputes the amount from the ordered quantity and tells the header its total changed.
    // A line may be priced before it joins a header.
    private void recomputeAmount() {
        // The header total is read before amount changes, because getTotalAmount sums the line
        // amounts. Read afterward, it would already hold this line's new amount if the line is in
        // the header's list.
        Double oldTotalAmount = purchasingNo == null ? null : purchasingNo.getTotalAmount();
        Double oldAmount = amount;
        amount = lineAmount(orderQuantity, price, percentage1, percentage2, percentage3, percentage4, percentage5);
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        if (purchasingNo != null) {
            // The header's event carries the old and new totals, so bound views of the order total
            // refresh when one line's amount changes.
            purchasingNo.firePropertyChange("totalAmount", oldTotalAmount, purchasingNo.getTotalAmount());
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
    @Override
    public int hashCode() {
        int hash = 0;
        // An unsaved line hashes to 0 and takes its ID's hash after saving. This matches equals,
        // where unsaved lines equal only themselves.
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        // Lines get their ID only when saved, so an unsaved line equals only itself. Otherwise
        // removing one new line from a list could remove another.
        if (this.purchasingID == null || other.purchasingID == null) {
            return this == other;
        }
        return this.purchasingID.equals(other.purchasingID);
    }

    // Shows the item description and the order number.
    @Override
    public String toString() {
        // String concatenation shows a missing item or header as the word null.
        return itemCode + " | " + purchasingNo;
    }

    @Override
    public Object getPrimarykey() {
        // Null until the line is saved.
        return purchasingID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and the first failure is returned, so a line with no item reports
        // the item even if the quantity is also missing. Quantity 0 gives the zero message, -2
        // gives the negative one, and a price of 0 passes.
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        if (orderQuantity == null) {
            return msgValueRequired("Order Quantity");
        }
        if (orderQuantity == 0d) {
            return msgValueCannotBeZero("Order Quantity");
        }
        if (orderQuantity < 0) {
            return msgValueCannotBeNegative("Order Quantity");
        }
        if (price == null) {
            return msgValueRequired("Price");
        }
        if (price < 0) {
            return msgValueCannotBeNegative("Price");
        }
        return msgNoError();
    }
}
