/*
 * Models one truck downtime record keyed by a downtime code and linked to a vehicle and two
 * employees, with setters that fire JavaBeans change events. Two setters also derive other fields.
 * setPlateNo fills numberOfDays from the vehicle's group text. Both date setters rerun
 * recomputeCountdown, so countdown tracks the whole days between dateStarted and dateCompleted, or
 * up to the current clock when no completion date is set. getSaveError checks the required fields
 * in a fixed order and reports only the first one missing.
 */
package entity;

import java.io.Serializable;
import java.util.Calendar;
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

@Entity
@Table(name = "truckdowntime")
@NamedQueries({
    // The findAll named query returns every row, with no ordering or filter.
    @NamedQuery(name = "Truckdowntime.findAll", query = "SELECT t FROM Truckdowntime t")})
public class Truckdowntime extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The downtime code is the primary key, so equals, toString and getPrimarykey all read it; the
    // column caps it at 15 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "DowntimeCode", nullable = false, length = 15)
    private String downtimeCode;
    @Basic(optional = false)
    @Column(name = "DowntimeDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date downtimeDate;
    // Joins to Vehicle through its VehicleNo column; setPlateNo reads this vehicle's group to set
    // numberOfDays.
    @JoinColumn(name = "PlateNo", referencedColumnName = "VehicleNo")
    @ManyToOne
    private Vehicle plateNo;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "JobOrder")
    private String jobOrder;
    @Column (name= "Description")
    private String description;
    @Column(name = "Status")
    private String status;
    @Column(name = "PartsInstalled")
    private String partsInstalled;
    // Set by recomputeCountdown rather than typed in; as a primitive it reads 0 until a start date
    // has been set.
    @Column(name = "Countdown")
    private int countdown;
    // Filled from the vehicle group in setPlateNo with 28, 27 or 26; it stays null if no vehicle,
    // or no group, has been set.
    @Column(name = "NumberOfDays")
    private Integer numberOfDays;
    @JoinColumn(name = "AssignedDriver", referencedColumnName = "EmployeeCode")
    @ManyToOne
    private Employee assignedDriver;
    @JoinColumn(name = "AssignedMotorpoolDriver", referencedColumnName = "EmployeeCode")
    @ManyToOne
    private Employee assignedMotorpoolDriver;
    // Both dates can be null in Java even though the columns are declared non-null;
    // recomputeCountdown handles either one being null.
    @Column(name = "DateStarted", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date dateStarted;
    @Column(name = "DateCompleted", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date dateCompleted;    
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

    // Runs the base class's create() hook on every new instance before any field is set, including
    // instances the persistence provider builds when it loads rows.
    public Truckdowntime() {
        create();
    }

    public String getDowntimeCode() {
        return downtimeCode;
    }

    public void setDowntimeCode(String downtimeCode) {        
        String oldDowntimeCode = this.downtimeCode;
        this.downtimeCode = downtimeCode;
        changeSupport.firePropertyChange("downtimeCode", oldDowntimeCode, downtimeCode);
    }

    public Date getDowntimeDate() {
        return downtimeDate;
    }

    public void setDowntimeDate(Date downtimeDate) {
        Date oldDowntimeDate = this.downtimeDate;
        this.downtimeDate = downtimeDate;
        changeSupport.firePropertyChange("downtimeDate", oldDowntimeDate, downtimeDate);
    }

    public Vehicle getPlateNo() {
        return plateNo;
    }

    // The plate change event fires before numberOfDays is derived, so listeners see the plate
    // event first and then a separate numberOfDays event. A null vehicle, or a vehicle with no
    // group, returns early and leaves numberOfDays at its old value. Group names match ignoring
    // case, so "10 wheeler" also yields 28, and any unlisted group, including an empty string,
    // falls through to 26.
    public void setPlateNo(Vehicle plateNo) {
        Vehicle oldPlateNo = this.plateNo;
        this.plateNo = plateNo;
        changeSupport.firePropertyChange("plateNo", oldPlateNo, plateNo);  
        if (plateNo == null || plateNo.getVehicleGroupNo() == null) {
            return;
        }
        // Number of days depends on the vehicle group type
        if (plateNo.getVehicleGroupNo().equalsIgnoreCase("10 WHEELER")){
            this.setNumberOfDays(28);
        } else if (plateNo.getVehicleGroupNo().equalsIgnoreCase("6 WHEELER CLOSE VAN") || plateNo.getVehicleGroupNo().equalsIgnoreCase("6 WHEELER REF VAN") || plateNo.getVehicleGroupNo().equalsIgnoreCase("6 WHEELER EXTENDED")) {
            this.setNumberOfDays(27);
        } else if (plateNo.getVehicleGroupNo().equalsIgnoreCase("4 WHEELER CLOSE VAN") || plateNo.getVehicleGroupNo().equalsIgnoreCase("4 WHEELER REF VAN")){
            this.setNumberOfDays(27);
        } else {
            this.setNumberOfDays(26);
        }
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }
    
     public String getPartsInstalled() {
        return partsInstalled;
    }

    public void setPartsInstalled(String partsInstalled) {
        String oldPartsInstalled = this.partsInstalled;
        this.partsInstalled = partsInstalled;
        changeSupport.firePropertyChange("partsInstalled", oldPartsInstalled, partsInstalled);
    }

    public Employee getAssignedDriver() {
        return assignedDriver;
    }

    public void setAssignedDriver(Employee assignedDriver) {
        Employee oldAssignedDriver = this.assignedDriver;
        this.assignedDriver = assignedDriver;
        changeSupport.firePropertyChange("assignedDriver", oldAssignedDriver, assignedDriver);
    }
    
    public String getJobOrder() {
        return jobOrder;
    }

    public void setJobOrder(String jobOrder) {
        String oldJobOrder = this.jobOrder;
        this.jobOrder = jobOrder;
        changeSupport.firePropertyChange("jobOrder", oldJobOrder, jobOrder);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }
    
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        String oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }
    
    public int getCountdown() {
        return countdown;
    }

    // recomputeCountdown writes through this setter, so each recalculated countdown also reaches
    // listeners as a change event.
    public void setCountdown(int countdown) {
        int oldCountdown = this.countdown;
        this.countdown = countdown;
        changeSupport.firePropertyChange("countdown", oldCountdown, countdown);
    }
    
    public Integer getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(Integer numberOfDays) {
        Integer OldNumberOfDays = this.numberOfDays;
        this.numberOfDays = numberOfDays;
        changeSupport.firePropertyChange("numberOfDays", OldNumberOfDays, numberOfDays);
    }

    public Date getDateStarted() {
        return dateStarted;
    }

    // Setting either date reruns recomputeCountdown, so callers need not recompute. With only a
    // start date set, the count runs up to the moment of this call.
    public void setDateStarted(Date dateStarted) {
        Date oldDateStarted = this.dateStarted;
        this.dateStarted = dateStarted;
        changeSupport.firePropertyChange("dateStarted", oldDateStarted, dateStarted);
        recomputeCountdown();
    }

    public Date getDateCompleted() {
        return dateCompleted;
    }

    // Passing null here makes the countdown measure up to the current clock at the time of this
    // call.
    public void setDateCompleted(Date dateCompleted) {
        Date oldDateCompleted = this.dateCompleted;
        this.dateCompleted = dateCompleted;
        changeSupport.firePropertyChange("dateCompleted", oldDateCompleted, dateCompleted);
        recomputeCountdown();
    }

    public Employee getAssignedMotorpoolDriver() {
        return assignedMotorpoolDriver;
    }

    public void setAssignedMotorpoolDriver(Employee assignedMotorpoolDriver) {
        Employee oldAssignedMotorpoolDriver = this.assignedMotorpoolDriver;
        this.assignedMotorpoolDriver = assignedMotorpoolDriver;
        changeSupport.firePropertyChange("assignedMotorpoolDriver", oldAssignedMotorpoolDriver, assignedMotorpoolDriver);
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Truckdowntime)) {
            return false;
        }
        Truckdowntime other = (Truckdowntime) object;
        // Two records with null codes compare equal. A non-null code is compared with
        // String.equals, so case matters.
        if ((this.downtimeCode == null && other.downtimeCode != null) || (this.downtimeCode != null && !this.downtimeCode.equals(other.downtimeCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the bare code, so a record with no code yet prints as null.
        return downtimeCode;
    }

    @Override
    public Object getPrimarykey() {
        return this.downtimeCode;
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

    // The checks run in this order and stop at the first gap, so a record missing both job order
    // and remarks reports only "Job Order". Strings must be non-null and non-empty, but
    // whitespace-only text passes. Description, status, numberOfDays and the start and completion
    // dates are not checked here.
    @Override
    public String getSaveError() {
        if (jobOrder == null || jobOrder.isEmpty()) {
            return msgValueRequired("Job Order");
        }         
        if (downtimeDate == null) {
            return msgValueRequired("Date");
        }          
        if (plateNo== null) {
            return msgValueRequired("Plate #");            
        }
                
        if (remarks == null || remarks.isEmpty()) {
            return msgValueRequired("Remarks");            
        }
                
        if (partsInstalled == null || partsInstalled.isEmpty()) {
            return msgValueRequired("Parts Installed");                    
        }             
             
        if (assignedDriver == null){
            return msgValueRequired("Assigned Driver");
        }
        
        if (assignedMotorpoolDriver == null ){
            return msgValueRequired("Assigned Motorpool Personnel");
        }        
        return msgNoError();
    }
    
    // Counts whole days from dateStarted by stepping a calendar forward one day at a time until it
    // passes the end point, then subtracts one. Example: start Monday 00:00, end Wednesday 00:00.
    // The steps go to Tuesday (1), then Wednesday (2); Wednesday is not after Wednesday, so one
    // more step reaches Thursday (3), the loop stops, and countdown is 3 − 1 = 2. Time of day
    // counts: a start of Monday 10:00 gives 1. A start after the end never enters the loop and
    // yields −1.
    public void recomputeCountdown() {
        if (dateStarted != null) {
            Calendar computedDatediff = Calendar.getInstance();
            int i =0;
            
            computedDatediff.setTime(dateStarted);
            // The end defaults to the current moment and is replaced only when dateCompleted is
            // set, so an open downtime's count advances only when this method runs again.
            Calendar end = Calendar.getInstance();
            
        if (dateCompleted != null) {end.setTime(dateCompleted); };
            
            // The loop runs once per day in the span, so its cost grows with the length of the
            // downtime.
            while( !computedDatediff.after(end) ) {
                computedDatediff.add(Calendar.DATE, 1);
                i++;
            }            
            setCountdown(i-1);
        } else {
            // With no start date the countdown resets to 0, whatever dateCompleted holds.
            setCountdown(0);
        }

    }
}
