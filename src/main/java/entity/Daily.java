/*
 * Holds one leg of a vehicle's day as a JPA row in the daily table: which driver took which
 * vehicle from one customer location to another, with timestamps and odometer readings. Every
 * setter fires a property change through the inherited changeSupport. Setting a timestamp or
 * mileage also recomputes the matching derived hours or kilometres field through the private
 * recompute methods, which fire their own events. A transient next link chains legs, so the
 * destination, current mileage and load finish of one leg flow into the start values of the
 * following leg. getSaveError checks required fields and time and mileage order, and compareTo
 * orders legs by numeric vehicle number.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/*
 * This class is also used for "trips"
 */
@Entity
@Table(name = "daily")
public class Daily extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    /**
     * Generated by a database identity column, so it stays null until the row is inserted; equals
     * and hashCode both depend on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "DfaID", nullable = false)
    private Integer dfaID;
    /**
     * The vehicle, driver and both locations are loaded eagerly and cascade only REFRESH, so
     * persisting or merging a Daily does not persist or merge these referenced rows.
     */
    @JoinColumn(name = "VehicleNo", referencedColumnName = "VehicleNo", nullable = false)
    @ManyToOne(optional = false, cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
    private Vehicle vehicleNo;
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false, cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
    private Employee employeeCode;
    @Column(name = "Date")
    @Temporal(TemporalType.DATE)
    private Date date;
    @Column(name = "PreviousFinish")
    @Temporal(TemporalType.TIMESTAMP)
    private Date previousFinish;
    @Column(name = "TravelStart")
    @Temporal(TemporalType.TIMESTAMP)
    private Date travelStart;
    /**
     * Derived, in hours, from previousFinish to travelStart; recomputeBreakTime overwrites any
     * value set directly.
     */
    @Column(name = "BreakTime")
    private Double breakTime;
    @Column(name = "TravelFinish")
    @Temporal(TemporalType.TIMESTAMP)
    private Date travelFinish;
    /**
     * Derived, in hours, from travelStart to travelFinish.
     */
    @Column(name = "TravelTime")
    private Double travelTime;
    @JoinColumn(name = "LocationFrom", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false, cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
    private Customer locationFrom;
    @JoinColumn(name = "LocationTo", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false, cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
    private Customer locationTo;
    @Column(name = "PreviousMileage")
    private Double previousMileage;
    @Column(name = "CurrentMileage")
    private Double currentMileage;
    /**
     * Derived as currentMileage minus previousMileage, or null when either is missing.
     */
    @Column(name = "Kilometers")
    private Double kilometers;
    @Column(name = "LoadStart")
    @Temporal(TemporalType.TIMESTAMP)
    private Date loadStart;
    /**
     * Derived, in hours, from travelFinish to loadFinish.
     */
    @Column(name = "WaitingTime")
    private Double waitingTime;
    @Column(name = "LoadFinish")
    @Temporal(TemporalType.TIMESTAMP)
    private Date loadFinish;
    /**
     * Derived, in hours, from loadStart to loadFinish.
     */
    @Column(name = "LoadingTime")
    private Double loadingTime;
    @Column(name = "Remarks", length = 45)
    private String remarks;
    @Column(name = "Status")
    private Character status;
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
    /**
     * Not stored; the caller links the following leg here. While it is null, no value is pushed
     * forward to another leg.
     */
    @Transient
    private Daily next;
    /**
     * The Booking side owns the relationship through its trip field; cascade ALL carries persist,
     * merge and remove from this leg to its bookings.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "trip")
    private List<Booking> bookingList;

    public List<Booking> getBookingList() {
        return bookingList;
    }

    /**
     * Unlike the other setters, this one fires no property change event.
     */
    public void setBookingList(List<Booking> bookingList) {
        this.bookingList = bookingList;
    }

    /**
     * Only this constructor calls create() and sets status to 'A'; the two constructors below
     * leave status null.
     */
    public Daily() {
        create();
        status = 'A';
    }

    public Daily(Integer dfaID) {
        this.dfaID = dfaID;
    }

    public Daily(Integer dfaID, String createdID, Date createdDate) {
        this.dfaID = dfaID;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getDfaID() {
        return dfaID;
    }

    public void setDfaID(Integer dfaID) {
        Integer oldDfaID = this.dfaID;
        this.dfaID = dfaID;
        changeSupport.firePropertyChange("dfaID", oldDfaID, dfaID);
    }

    public Vehicle getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(Vehicle vehicleNo) {
        Vehicle oldVehicleNo = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", oldVehicleNo, vehicleNo);
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        Employee oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        Date oldDate = this.date;
        this.date = date;
        changeSupport.firePropertyChange("date", oldDate, date);
    }

    public Date getPreviousFinish() {
        return previousFinish;
    }

    public void setPreviousFinish(Date previousFinish) {
        Date oldPreviousFinish = this.previousFinish;
        this.previousFinish = previousFinish;
        changeSupport.firePropertyChange("previousFinish", oldPreviousFinish, previousFinish);
        // A new previous finish changes the gap before travel starts, so the break time is
        // refreshed at once.
        recomputeBreakTime();
    }

    public Date getTravelStart() {
        return travelStart;
    }

    public void setTravelStart(Date travelStart) {
        Date oldTravelStart = this.travelStart;
        this.travelStart = travelStart;
        changeSupport.firePropertyChange("travelStart", oldTravelStart, travelStart);
        // The travel start bounds both the break before it and the travel after it, so both
        // derived values are refreshed.
        recomputeBreakTime();
        recomputeTravelTime();
    }

    public Double getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(Double breakTime) {
        Double oldBreakTime = this.breakTime;
        this.breakTime = breakTime;
        changeSupport.firePropertyChange("breakTime", oldBreakTime, breakTime);
    }

    public Date getTravelFinish() {
        return travelFinish;
    }

    public void setTravelFinish(Date travelFinish) {
        Date oldTravelFinish = this.travelFinish;
        this.travelFinish = travelFinish;
        changeSupport.firePropertyChange("travelFinish", oldTravelFinish, travelFinish);
        // The travel finish ends the travel time and starts the waiting time, so both are
        // refreshed.
        recomputeTravelTime();
        recomputeWaitingTime();
    }

    public Double getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(Double travelTime) {
        Double oldTravelTime = this.travelTime;
        this.travelTime = travelTime;
        changeSupport.firePropertyChange("travelTime", oldTravelTime, travelTime);
    }

    public Customer getLocationFrom() {
        return locationFrom;
    }

    public void setLocationFrom(Customer locationFrom) {
        Customer oldLocationFrom = this.locationFrom;
        this.locationFrom = locationFrom;
        changeSupport.firePropertyChange("locationFrom", oldLocationFrom, locationFrom);
    }

    public Customer getLocationTo() {
        return locationTo;
    }

    public void setLocationTo(Customer locationTo) {
        Customer oldLocationTo = this.locationTo;
        this.locationTo = locationTo;
        changeSupport.firePropertyChange("locationTo", oldLocationTo, locationTo);
        // The next leg departs from where this one arrives; that call changes only the next leg's
        // locationFrom and goes no further down the chain.
        if (next != null) {
            next.setLocationFrom(locationTo);
        }
    }

    public Double getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(Double currentMileage) {
        Double oldCurrentMileage = this.currentMileage;
        this.currentMileage = currentMileage;
        changeSupport.firePropertyChange("currentMileage", oldCurrentMileage, currentMileage);
        // The next leg's previous mileage becomes this leg's current reading, which in turn
        // recomputes the next leg's kilometers.
        if (next != null) {
            next.setPreviousMileage(currentMileage);
        }
        // Runs after the forward push, so this leg's own kilometers reflect the new reading.
        recomputeKilometers();
    }

    public Double getPreviousMileage() {
        return previousMileage;
    }

    public void setPreviousMileage(Double previousMileage) {
        Double oldPreviousMileage = this.previousMileage;
        this.previousMileage = previousMileage;
        changeSupport.firePropertyChange("previousMileage", oldPreviousMileage, previousMileage);
        // Called directly or from the previous leg's setCurrentMileage.
        recomputeKilometers();
    }

    public Double getKilometers() {
        return kilometers;
    }

    /**
     * Any later change to either mileage overwrites this value through recomputeKilometers.
     */
    public void setKilometers(Double kilometers) {
        Double oldKilometers = this.kilometers;
        this.kilometers = kilometers;
        changeSupport.firePropertyChange("kilometers", oldKilometers, kilometers);
    }

    public Date getLoadStart() {
        return loadStart;
    }

    public void setLoadStart(Date loadStart) {
        Date oldLoadStart = this.loadStart;
        this.loadStart = loadStart;
        changeSupport.firePropertyChange("loadStart", oldLoadStart, loadStart);
        recomputeLoadingTime();
    }

    public Double getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(Double waitingTime) {
        Double oldWaitingTime = this.waitingTime;
        this.waitingTime = waitingTime;
        changeSupport.firePropertyChange("waitingTime", oldWaitingTime, waitingTime);
    }

    public Date getLoadFinish() {
        return loadFinish;
    }

    public void setLoadFinish(Date loadFinish) {
        Date oldLoadFinish = this.loadFinish;
        this.loadFinish = loadFinish;
        changeSupport.firePropertyChange("loadFinish", oldLoadFinish, loadFinish);
        // The next leg's previous finish becomes this load finish, which recomputes that leg's
        // break time.
        if (next != null) {
            next.setPreviousFinish(loadFinish);
        }
        // The load finish ends both the waiting time and the loading time, so both are refreshed.
        recomputeWaitingTime();
        recomputeLoadingTime();
    }

    public Double getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(Double loadingTime) {
        Double oldLoadingTime = this.loadingTime;
        this.loadingTime = loadingTime;
        changeSupport.firePropertyChange("loadingTime", oldLoadingTime, loadingTime);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Daily getNext() {
        return next;
    }

    /**
     * Only stores the link: current locationTo, currentMileage and loadFinish are not copied into
     * the new next leg until one of those setters runs again.
     */
    public void setNext(Daily next) {
        Daily oldNext = this.next;
        this.next = next;
        changeSupport.firePropertyChange("next", oldNext, next);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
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
        hash += (dfaID != null ? dfaID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Daily)) {
            return false;
        }
        Daily other = (Daily) object;
        // An unsaved leg is unequal to another leg holding a different Vehicle instance, compared
        // by reference; two unsaved legs sharing the same Vehicle instance and both with null ids
        // compare equal.
        if (this.dfaID == null && this.vehicleNo != other.vehicleNo) {
            return false;
        }
        // Otherwise equality is decided by dfaID alone.
        if ((this.dfaID == null && other.dfaID != null) || (this.dfaID != null && !this.dfaID.equals(other.dfaID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Daily[ dfaID=" + dfaID + " ]";
    }

    /**
     * Exposes dfaID as the generic key for the base entity code.
     */
    @Override
    public Object getPrimarykey() {
        return dfaID;
    }

    @Override
    public String getSaveError() {
        // Checks run in a fixed order and only the first failure's message is returned; ordering
        // checks are skipped when either value in the pair is null.
        if (date == null) {
            return msgValueRequired("Date");
        } else if (vehicleNo == null) {
            return msgValueRequired("Unit");
        } else if (employeeCode == null) {
            return msgValueRequired("Driver");
        } else if (previousFinish != null && travelStart != null && previousFinish.after(travelStart)) {
            return msgValueCannotBeLater("Previous Finish", "Travel Start");
        } else if (travelStart != null && travelFinish != null && travelStart.after(travelFinish)) {
            return msgValueCannotBeLater("Travel Start", "Travel Finish");
        } else if (loadStart != null && loadFinish != null && loadStart.after(loadFinish)) {
            return msgValueCannotBeLater("Load Start", "Load End");
        } else if (loadStart != null && travelFinish != null && travelFinish.after(loadStart)) {
            return msgValueCannotBeLater("Travel Finish", "Load Start");
        } else if (previousMileage != null && currentMileage != null && previousMileage > currentMileage) {
            return msgValueCannotBeMoreThan("Previous Mileage", "Current Mileage");
        } else {
            return msgNoError();
        }
    }

    @Override
    public int compareTo(Object o) {
        try {
            Integer vehicle = Integer.parseInt(vehicleNo.getVehicleNo());
            Integer other = Integer.parseInt(((Daily) o).getVehicleNo().getVehicleNo());
            return vehicle.compareTo(other);
        } catch (NumberFormatException ex) {
            // When either vehicle number is not numeric, the two legs are reported as equal in
            // order.
            return 0;
        }
    }

    /**
     * Example: previousMileage 10200.0 and currentMileage 10250.5 set kilometers to 50.5; clearing
     * either reading sets it to null.
     */
    private void recomputeKilometers() {
        if (previousMileage != null && currentMileage != null) {
            setKilometers(currentMileage - previousMileage);
        } else {
            setKilometers(null);
        }
    }

    /**
     * The millisecond difference is divided by 1000 * 60 * 60 = 3,600,000 to give hours; a
     * previous finish of 17:00 and a travel start of 06:30 the next day gives 48,600,000 ms, or
     * 13.5 hours. The result is negative when travelStart is earlier, which getSaveError rejects
     * on save.
     */
    private void recomputeBreakTime() {
        if (previousFinish != null & travelStart != null) {
            setBreakTime(Long.valueOf(travelStart.getTime() - previousFinish.getTime()).doubleValue() / (1000 * 60 * 60));
        } else {
            setBreakTime(null);
        }
    }

    /**
     * Same hour conversion; a travel start of 06:30 and finish of 08:15 gives 6,300,000 ms, or
     * 1.75 hours.
     */
    private void recomputeTravelTime() {
        if (travelStart != null & travelFinish != null) {
            setTravelTime(Long.valueOf(travelFinish.getTime() - travelStart.getTime()).doubleValue() / (1000 * 60 * 60));
        } else {
            setTravelTime(null);
        }
    }

    /**
     * Spans from arrival to the end of loading, so it includes the loading time as well; travel
     * finish at 08:15 and load finish at 09:45 gives 1.5 hours.
     */
    private void recomputeWaitingTime() {
        if (travelFinish != null & loadFinish != null) {
            setWaitingTime(Long.valueOf(loadFinish.getTime() - travelFinish.getTime()).doubleValue() / (1000 * 60 * 60));
        } else {
            setWaitingTime(null);
        }
    }

    /**
     * Same hour conversion; a load start of 09:00 and finish of 09:45 gives 0.75 hours.
     */
    private void recomputeLoadingTime() {
        if (loadStart != null & loadFinish != null) {
            setLoadingTime(Long.valueOf(loadFinish.getTime() - loadStart.getTime()).doubleValue() / (1000 * 60 * 60));
        } else {
            setLoadingTime(null);
        }
    }
}
