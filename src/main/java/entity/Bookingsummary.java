/*
 * Maps one row of the bookingsummary table. Each row is keyed by a booking number and holds site,
 * truck, driver, helper, bill-to customer and counter references, money and trip totals, and audit
 * fields, and it owns a cascaded list of Booking lines. Setters other than the audit ones and
 * setBookingList fire a change event through the inherited changeSupport. setRate, setStripping
 * and setDemurrage each end by calling recomputeTotalAmount, and recomputeTotalDemurrage feeds
 * setDemurrage, so both totals follow the lines. getSaveError checks required references before
 * handing the lines to the inherited check, and compareTo orders summaries by waybill number.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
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

@Entity
@Table(name = "bookingsummary")
@NamedQueries({
    @NamedQuery(name = "Bookingsummary.findAll", query = "SELECT b FROM Bookingsummary b")})
public class Bookingsummary extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    // The booking number is the primary key and is assigned by the caller, not generated; equals,
    // hashCode, toString and getPrimarykey all use only this field.
    @Id
    @Basic(optional = false)
    @Column(name = "BookingNo", nullable = false, length = 15)
    private String bookingNo;
    @JoinColumn(name = "Site", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site site;
    @Column(name = "WaybillNo", nullable = false)
    private String waybillNo;
    @Column(name = "Remarks")
    private String remarks;
    @JoinColumn(name = "Truck", referencedColumnName = "VehicleNo", nullable = false)
    @ManyToOne(optional = false)
    private Vehicle truck;
    @JoinColumn(name = "Driver", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee driver;    
    @JoinColumn(name = "Helper", referencedColumnName = "EmployeeCode")
    @ManyToOne
    private Employee helper;    
    // Mapped as DATE, so only the day part is kept in the column even though the no-argument
    // constructor fills it with the current time.
    @Basic(optional = false)
    @Column(name = "BookingDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date bookingDate;
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Basic(optional = false)
    @Column(name = "Tat", nullable = false)
    private boolean tat;    
    @Column(name = "TotalDuration", precision = 22)
    private Double totalDuration;
    @Column(name = "TotalKilometers", precision = 22)
    private Double totalKilometers;
    // Set by recomputeTotalAmount through setTotalAmount, so listeners are told of each change; it
    // keeps its last value whenever rate or stripping is null.
    @Basic(optional = false)
    @Column(name = "TotalAmount", precision = 22)
    private Double totalAmount;
    @JoinColumn(name = "CounterNo", referencedColumnName = "CounterNo", nullable = false)
    @ManyToOne(optional = false)
    private Counter counterNo;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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
    // Inverse side of the relation: Booking's bookingNo field holds the foreign key, and
    // CascadeType.ALL makes persisting, merging or removing the summary do the same to every
    // listed booking.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "bookingNo")
    private List<Booking> bookingList;
    @JoinColumn(name = "BillTo", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer billTo;
    @Column(name = "Rate")
    private Double rate;
    @Column(name = "Stripping")
    private Double stripping;
    // recomputeTotalDemurrage fills this with the line sum; recomputeTotalAmount does not read
    // this field but sums the line demurrage itself.
    @Column(name = "Demurrage")
    private Double demurrage;

    // Constructor for new records. It calls create() before applying the defaults. Stripping
    // starts at 0.0 rather than null because recomputeTotalAmount produces a total only when both
    // rate and stripping are non-null. The booking list starts empty, so the setters that
    // recompute the total can run before any line is added.
    public Bookingsummary() {
        create();
        bookingDate = new Date();
        status = 'N';
        tat = false;
        stripping = 0.0;
        bookingList = new ArrayList<Booking>();
    }

    // Leaves bookingList null and skips create(). setBookingList must therefore run before
    // setStripping, setDemurrage, a non-null setRate or any recompute method, because all of them
    // iterate the list.
    public Bookingsummary(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    // Like the single-argument constructor, leaves bookingList null and applies none of the
    // no-argument defaults.
    public Bookingsummary(String bookingNo, Date bookingDate, char status, String createdID, Date createdDate) {
        this.bookingNo = bookingNo;
        this.bookingDate = bookingDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        String oldBookingNo = this.bookingNo;
        this.bookingNo = bookingNo;
        changeSupport.firePropertyChange("bookingNo", oldBookingNo, bookingNo);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        String oldWaybillNo = this.waybillNo;
        this.waybillNo = waybillNo;
        changeSupport.firePropertyChange("waybillNo", oldWaybillNo, waybillNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Vehicle getTruck() {
        return truck;
    }

    public void setTruck(Vehicle truck) {
        Vehicle oldTruck = this.truck;
        this.truck = truck;
        changeSupport.firePropertyChange("truck", oldTruck, truck);
    }

    public Employee getDriver() {
        return driver;
    }

    public void setDriver(Employee driver) {
        Employee oldDriver = this.driver;
        this.driver = driver;
        changeSupport.firePropertyChange("driver", oldDriver, driver);
    }

    public Employee getHelper() {
        return helper;
    }

    public void setHelper(Employee helper) {
        Employee oldHelper = this.helper;
        this.helper = helper;
        changeSupport.firePropertyChange("helper", oldHelper, helper);
    }
    
    public Date getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(Date bookingDate) {
        Date oldBookingDate = this.bookingDate;
        this.bookingDate = bookingDate;
        changeSupport.firePropertyChange("bookingDate", oldBookingDate, bookingDate);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }
    
    public boolean isTat() {
        return tat;
    }

    public void setTat(boolean tat) {
        boolean oldTat = this.tat;
        this.tat = tat;
        changeSupport.firePropertyChange("tat", oldTat, tat);
    }    

    public Double getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(Double totalDuration) {
        Double oldTotalDuration = this.totalDuration;
        this.totalDuration = totalDuration;
        changeSupport.firePropertyChange("totalDuration", oldTotalDuration, totalDuration);
    }

    public Double getTotalKilometers() {
        return totalKilometers;
    }

    public void setTotalKilometers(Double totalKilometers) {
        Double oldTotalKilometers = this.totalKilometers;
        this.totalKilometers = totalKilometers;
        changeSupport.firePropertyChange("totalKilometers", oldTotalKilometers, totalKilometers);
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        Double oldTotalAmount = this.totalAmount;
        this.totalAmount = totalAmount;
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, totalAmount);
    }

    public Double getStripping() {
        return stripping;
    }

    public void setStripping(Double stripping) {
        Double oldStripping = this.stripping;
        this.stripping = stripping;
        // The event fires before the total is recomputed, so stripping listeners still read the
        // old totalAmount; a null stripping leaves the total as it was.
        changeSupport.firePropertyChange("stripping", oldStripping, stripping);
        recomputeTotalAmount();
    }

    public Double getDemurrage() {
        return demurrage;
    }

    public void setDemurrage(Double demurrage) {
        Double oldDemurrage = this.demurrage;
        this.demurrage = demurrage;        
        changeSupport.firePropertyChange("demurrage", oldDemurrage, demurrage);
        recomputeTotalAmount();
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        Double oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
        // With a null rate the loop is skipped, and the recompute below then leaves totalAmount
        // untouched because it needs a rate.
        if (rate!=null){
            // re-fire the line values so each booking refreshes its amounts against the new rate
            for (Booking booking:bookingList){
                // Only line values that are already set are re-fired; null line values raise no
                // event.
                if (booking.getSupermarket()!=null) booking.firePropertyChange("super", null, booking.getSupermarket());
                if (booking.getSoftLine()!=null) booking.firePropertyChange("soft", null, booking.getSoftLine());
                if (booking.getHardLine()!=null) booking.firePropertyChange("hard", null, booking.getHardLine());                
            }
        }
        recomputeTotalAmount();
    }

    public Counter getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(Counter counterNo) {
        Counter oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // The audit accessors override BaseEntity and, unlike the other setters here, fire no change
    // event.
    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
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

    public List<Booking> getBookingList() {
        return bookingList;
    }

    // Replaces the list without firing an event or recomputing any total; call the recompute
    // methods afterwards if the totals must reflect the new lines.
    public void setBookingList(List<Booking> bookingList) {
        this.bookingList = bookingList;
    }

    public Customer getBillTo() {
        return billTo;
    }

    public void setBillTo(Customer billTo) {
        Customer oldBillTo = this.billTo;
        this.billTo = billTo;
        changeSupport.firePropertyChange("billTo", oldBillTo, billTo);
    }    

    // Depends only on bookingNo, matching equals; a summary without a number hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (bookingNo != null ? bookingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Bookingsummary)) {
            return false;
        }
        Bookingsummary other = (Bookingsummary) object;
        // Two summaries that both lack a booking number count as equal; a null argument fails the
        // instanceof test and returns false.
        if ((this.bookingNo == null && other.bookingNo != null) || (this.bookingNo != null && !this.bookingNo.equals(other.bookingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the bare booking number, or null when none is set.
        return bookingNo;
    }

    @Override
    public Object getPrimarykey() {
        return bookingNo;
    }   

    // Required references are checked in this order and only the first missing one is reported;
    // with no site and no truck, the message names Site. When all four are present, the result
    // comes from the inherited check over bookingList.
    @Override
    public String getSaveError() {
        if (site == null) return msgValueRequired("Site");
        if (truck == null) return msgValueRequired("Truck");
        if (driver == null) return msgValueRequired("Driver");   
        if (billTo == null) return msgValueRequired("Bill To");
        return getSaveError(bookingList);
    }
    
    // Adds rate, stripping and every line's demurrage1 and demurrage2, skipping null demurrage
    // values. Example: with rate 1000, stripping 0.0, one line with demurrage1 200 and demurrage2
    // null, and another with demurrage1 150, the total is 1350. If rate or stripping is null,
    // nothing is set.
    public void recomputeTotalAmount (){
        double temp = 0;
        for (Booking booking:bookingList){
            if (booking.getDemurrage1()!=null) temp+=booking.getDemurrage1();
            if (booking.getDemurrage2()!=null) temp+=booking.getDemurrage2();
        }
        if (rate!=null&&stripping!=null) setTotalAmount(rate+stripping+temp);
    }
    
    // Sums the same line demurrage values as recomputeTotalAmount and passes them to setDemurrage,
    // which fires its event and then recomputes the total, so one call refreshes both. An empty
    // list yields 0.0, not null.
    public void recomputeTotalDemurrage(){
        double temp = 0;
        for (Booking booking:bookingList){
            if (booking.getDemurrage1()!=null) temp+=booking.getDemurrage1();
            if (booking.getDemurrage2()!=null) temp+=booking.getDemurrage2();
        }        
        setDemurrage(temp);
    }
    
    // Lines without a trip, or whose trip has null kilometers, add nothing; an empty list sets
    // 0.0.
    public void recomputeTotalKilometers(){
        double temp = 0;
        for(Booking book:bookingList){
            if (book.getTrip()!=null && book.getTrip().getKilometers()!=null)
                temp += book.getTrip().getKilometers();
        }
        setTotalKilometers(temp);
    }
    
    // Only lines with a non-null amount count. For each of them, break and waiting time default to
    // 0 when null, but the trip is read without a null check, so every line with an amount needs a
    // trip. Example: break 0.5, travel 2 and waiting null add 2.5.
    public void recomputeTotalDuration(){
        double temp = 0;
        for(Booking book:bookingList){
            if (book.getAmount()!=null){
                temp += book.getTrip().getBreakTime()!=null ? book.getTrip().getBreakTime():0;
                temp += book.getTrip().getTravelTime();
                temp += book.getTrip().getWaitingTime()!=null ? book.getTrip().getWaitingTime():0;
            }
        }
        setTotalDuration(temp);
    }

    // Orders by waybill number in String order; if either side has no waybill number, the pair
    // compares as equal. The cast throws ClassCastException for any other type.
    @Override
    public int compareTo(Object o) {
        Bookingsummary other = (Bookingsummary)o;
        if (waybillNo==null||other.getWaybillNo()==null) return 0;
        return waybillNo.compareTo(other.getWaybillNo());
    }
}
