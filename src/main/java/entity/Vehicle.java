/*
 * Models one vehicle keyed by vehicleNo, holding its group, plate and engine numbers, rates, trip
 * counts and mileage. Every setter except setDailyList fires a JavaBeans change event. A vehicle
 * owns a list of Daily records mapped back through their vehicleNo field, and persistence
 * operations on the vehicle cascade to that list. Truckdowntime reads the group text in
 * vehicleGroupNo to choose its number of days. getSaveError requires a group, a description and a
 * rate before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "vehicle")
@NamedQueries({
    @NamedQuery(name = "Vehicle.findAll", query = "SELECT v FROM Vehicle v")})
public class Vehicle extends BaseEntity implements Serializable {


    private static final long serialVersionUID = 1L;
    // vehicleNo is the primary key and the column that Truckdowntime joins on; plateNo below is a
    // separate, optional column.
    @Id
    @Basic(optional = false)
    @Column(name = "VehicleNo", nullable = false, length = 15)
    private String vehicleNo;
    @Basic(optional = false)
    @Column(name = "Description", nullable = false, length = 45)
    private String description;
    // Free text that Truckdowntime compares, ignoring case, against group names such as "10
    // WHEELER"; getSaveError rejects it when null or empty.
    @Column(name = "VehicleGroupNo")
    private String vehicleGroupNo;
    @Column(name = "PriceLevel")
    private Double priceLevel;
    @Column(name = "Category")
    private char category;
    @Column(name = "Size")
    private String size;
    @Column(name = "PlateNo", length = 15)
    private String plateNo;
    @Column(name = "EngineNo", length = 15)
    private String engineNo;
    @Column(name = "AcquisitionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date acquisitionDate;
    // A primitive, so it reads 0.0 when never set, whereas rate, priceLevel and kmRun are wrappers
    // that can be null.
    @Column(name = "OriginalMileage", precision = 22)
    private double originalMileage;
    @Column(name = "Rate", precision = 22)
    private Double rate;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "TripsPerDay")
    private Integer tripsPerDay;
    @Column(name = "TripsPerMonth")
    private Integer tripsPerMonth;
    @Column(name = "KmRun") 
    private Double kmRun;    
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
    // Cascade ALL applies persisting, merging and removing a vehicle to every Daily in this list.
    // The Daily side owns the foreign key through its vehicleNo field.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "vehicleNo")
    private List<Daily> dailyList;

    // Runs create() and then sets status to 'A'. When a row is loaded, the stored status replaces
    // the 'A'.
    public Vehicle() {
        create();
        this.status = 'A';
    }

    public Vehicle(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    // Fills the required columns directly, with no change events and no create(). Group, rate and
    // the other optional fields stay unset, so getSaveError will still ask for a group.
    public Vehicle(String vehicleNo, String description, String size, char category, char status, String createdID, Date createdDate) {
        this.vehicleNo = vehicleNo;
        this.description = description;
        this.size = size;
        this.category = category;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        String oldVehicleNo = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", oldVehicleNo, vehicleNo);
    }

    public char getCategory() {
        return category;
    }

    public void setCategory(char category) {
        char oldCategory = this.category;
        this.category = category;
        changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        String oldSize = this.size;
        this.size = size;
        changeSupport.firePropertyChange("size", oldSize, size);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public String getVehicleGroupNo() {
        return vehicleGroupNo;
    }

    public void setVehicleGroupNo(String vehicleGroupNo) {
        String oldVehicleGroupNo = this.vehicleGroupNo;
        this.vehicleGroupNo = vehicleGroupNo;
        changeSupport.firePropertyChange("vehicleGroupNo", oldVehicleGroupNo, vehicleGroupNo);
    }

    public Double getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(Double priceLevel) {
        Double oldPriceLevel = this.priceLevel;
        this.priceLevel = priceLevel;
        changeSupport.firePropertyChange("priceLevel", oldPriceLevel, priceLevel);
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        String oldPlateNo = this.plateNo;
        this.plateNo = plateNo;
        changeSupport.firePropertyChange("plateNo", oldPlateNo, plateNo);
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        String oldEngineNo = this.engineNo;
        this.engineNo = engineNo;
        changeSupport.firePropertyChange("engineNo", oldEngineNo, engineNo);
    }

    public Date getAcquisitionDate() {
        return acquisitionDate;
    }

    public void setAcquisitionDate(Date acquisitionDate) {
        Date oldAcquisitionDate = this.acquisitionDate;
        this.acquisitionDate = acquisitionDate;
        changeSupport.firePropertyChange("acquisitionDate", oldAcquisitionDate, acquisitionDate);
    }

    public double getOriginalMileage() {
        return originalMileage;
    }

    public void setOriginalMileage(double originalMileage) {
        double oldOriginalMileage = this.originalMileage;
        this.originalMileage = originalMileage;
        changeSupport.firePropertyChange("originalMileage", oldOriginalMileage, originalMileage);
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        Double oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Integer getTripsPerDay() {
        return tripsPerDay;
    }

    public void setTripsPerDay(Integer tripsPerDay) {
        Integer oldTripsPerDay = this.tripsPerDay;
        this.tripsPerDay = tripsPerDay;
        changeSupport.firePropertyChange("tripsPerDay", oldTripsPerDay, tripsPerDay);
    }

    public Integer getTripsPerMonth() {
        return tripsPerMonth;
    }

    public void setTripsPerMonth(Integer tripsPerMonth) {
        Integer oldTripsPerMonth = this.tripsPerMonth;
        this.tripsPerMonth = tripsPerMonth;
        changeSupport.firePropertyChange("tripsPerMonth", oldTripsPerMonth, tripsPerMonth);
    }

    public Double getKmRun() {
        return kmRun;
    }

    public void setKmRun(Double kmRun) {
        Double OldKmRun = this.kmRun;
        this.kmRun = kmRun;
        changeSupport.firePropertyChange("kmRun", OldKmRun, kmRun);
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

    public List<Daily> getDailyList() {
        return dailyList;
    }

    // Replaces the list reference without a change event, unlike the other setters.
    public void setDailyList(List<Daily> dailyList) {
        this.dailyList = dailyList;
    }

    @Override
    public int hashCode() {
        // Hash and equals both use vehicleNo only, so two Vehicle objects with the same key are
        // interchangeable in sets, and a vehicle with no key hashes to 0.
        int hash = 0;
        hash += (vehicleNo != null ? vehicleNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Vehicle)) {
            return false;
        }
        Vehicle other = (Vehicle) object;
        // The key comparison is exact and case-sensitive; two vehicles that both lack a key count
        // as equal.
        if ((this.vehicleNo == null && other.vehicleNo != null) || (this.vehicleNo != null && !this.vehicleNo.equals(other.vehicleNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows group and plate rather than the key, and prints "null" for a missing part, as in
        // "10 WHEELER | null".
        return vehicleGroupNo + " | " + plateNo;
    }

    @Override
    public Object getPrimarykey() {
        return this.vehicleNo;
    }

    // The checks run in order and return only the first message, so a vehicle lacking both group
    // and rate reports "Group". Plate, engine number, status and category are not checked.
    @Override
    public String getSaveError() {

        if (vehicleGroupNo == null || vehicleGroupNo.isEmpty()) {
            return msgValueRequired("Group");
        }
        
        if (description == null || description.isEmpty()) {
            return msgValueRequired("Description");
        }
        
        if (rate == null) {
            return msgValueRequired("Rate");
        }
        
        return msgNoError();
    }
    
}
