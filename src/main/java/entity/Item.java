/*
 * Item entity whose scalar and reference properties each fire a bound-property event through the
 * inherited changeSupport when set, so an edit form can follow the object. The constructor runs
 * the inherited create() and then sets status 'A'. Three many-to-one links tie the item to its
 * group, unit and brand, and one inverse one-to-many exposes the purchase lines that point back at
 * it. getSaveError demands the code, description, group, unit and type in that order, and equals,
 * hashCode and getPrimarykey rest on itemCode alone.
 */
package entity;

import java.io.Serializable;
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

/**
 * Persistent stock or charge item keyed by itemCode; toString shows the description. The item lookup
 * inner-joins the unit (BuyUnit) and the brand code (Type, unlike the free-text brand) and lists
 * only active items, so an item without them never appears there.
 */
@Entity
@Table(name = "item")
public class Item extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 15)
    private String itemCode;
    /**
     * Also the text toString returns, so an item with no description prints as null.
     */
    @Column(name = "ItemDesc")
    private String itemDesc;
    @Column(name = "ItemSpecs")
    private String itemSpecs;
    @Column(name = "Size")
    private String size;
    @Column(name = "PartNo")
    private String partNo;
    @Column(name = "Brand")
    private String brand;
    // The group's Inventory flag decides whether issuing the item draws stock.
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode")
    @ManyToOne
    private Itemgroup itemGroupCode;
    /**
     * The mapping does not mark this link non-optional, but getSaveError refuses to save an item
     * without a unit.
     */
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure buyUnit;
    /**
     * The Java field is named type but holds a Brand; getSaveError reports it as "Type" when it is
     * missing.
     */
    @JoinColumn(name = "Type", referencedColumnName = "BrandCode")
    @ManyToOne
    private Brand type;
    /**
     * Primitive char, so unlike the Double selling price it is never null.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Default price of a new issuance line; each saved receiving overwrites it with its price.
    @Column(name = "SellingPrice")
    private Double sellingPrice;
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
    // Purchase order lines of this item. Purchasing owns the foreign key.
    @OneToMany(mappedBy = "itemCode")
    private List<Purchasing> purchasingList;

    // New items start active, so the item lookup (Status = 'A') lists them.
    public Item() {
        // Status is assigned after the inherited create() call, so 'A' is what a new item holds
        // when a form first binds to it.
        create();
        status = 'A';
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        // PropertyChangeSupport drops the event when old and new codes are equal and non-null; a
        // change from null to "I001" always fires.
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        String oldSize = this.size;
        this.size = size;
        changeSupport.firePropertyChange("size", oldSize, size);
    }

    public String getPartNo() {
        return partNo;
    }

    public void setPartNo(String partNo) {
        String oldPartNo = this.partNo;
        this.partNo = partNo;
        changeSupport.firePropertyChange("partNo", oldPartNo, partNo);
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        String oldBrand = this.brand;
        this.brand = brand;
        changeSupport.firePropertyChange("brand", oldBrand, brand);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        // The event carries Itemgroup objects compared with Itemgroup.equals, so picking another
        // group object with the same code sends nothing.
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit) {
        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
    }

    public Brand getType() {
        return type;
    }

    public void setType(Brand type) {
        Brand oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The char is boxed to Character, so re-setting the same status fires no event.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    /**
     * A nullable Double: a null price stays null rather than becoming 0, and unboxing it to a
     * primitive double throws NullPointerException.
     */
    public void setSellingPrice(Double sellingPrice) {
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
    }

    public List<Purchasing> getPurchasingList() {
        // Returns the field itself rather than a copy, and the class offers no setter for it.
        return purchasingList;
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
        // 0 plus the key's hash, or 0 for a null key, in line with equals comparing itemCode only.
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Item)) {
            return false;
        }
        Item other = (Item) object;
        // Items with equal codes compare equal even if every other field differs, and two items
        // whose codes are both null compare equal too.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return itemDesc;
    }

    /**
     * Lets generic BaseEntity code read the key as an Object; for items it is the itemCode String.
     */
    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    @Override
    public String getSaveError() {
        // Checks stop at the first failure: an item with code "I001", a description and a group
        // but no unit returns the message for "Unit of Measure" without looking at type.
        if (itemCode == null || itemCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (itemDesc == null || itemDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        // Only null is tested for the three links; a linked group, unit or brand is accepted
        // whatever its own status.
        if (itemGroupCode == null) {
            return msgValueRequired("Item Group");
        }
        if (buyUnit == null) {
            return msgValueRequired("Unit of Measure");
        }
        if (type == null) {
            return msgValueRequired("Type");
        }
        return msgNoError();
    }
}
