/*
 * JPA entity for one detail row of a booking summary: the trip it belongs to, the customers it
 * runs from and to, a one-letter type, container and remarks, and arrival, departure and demurrage
 * times for two stops. Most setters fire property changes through the inherited support so
 * listeners can react, and the demurrage setters also make the parent summary recompute its total.
 * Rows sort by sequence number, and getSaveError reports the first missing required value.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "booking")
@NamedQueries({
    @NamedQuery(name = "Booking.findAll", query = "SELECT b FROM Booking b")})
public class Booking extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    // Assigned by the database on insert, so it is null on a new booking until it is saved unless
    // a constructor set it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "BookingID", nullable = false)
    private Integer bookingID;
    // Sort key for compareTo and part of equals; getSaveError reports it as "#" when null.
    @Basic(optional = false)
    @Column(name = "Seq", nullable = false)
    private Integer seq;
    @Column(name = "Container")
    private String container;
    @Column(name = "Remarks")
    private String remarks;
    // Both ends reference Customer by CustomerCode and are required in the schema and in
    // getSaveError.
    @JoinColumn(name = "LocationFrom", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer locationFrom;
    @JoinColumn(name = "LocationTo", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer locationTo;
    // A primitive char that can't be null; a space stands for no type chosen.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Column(name = "Amount", precision = 22)
    private Double amount;
    @Column(name = "PaidAmount", precision = 22)
    private Double paidAmount;
    // The trip is required by the schema but not checked by getSaveError.
    @JoinColumn(name = "Trip", referencedColumnName = "DfaID", nullable = false)
    @ManyToOne(optional = false)
    private Daily trip;
    // These three hold raw shares; their getters return them scaled by the summary's rate.
    @Column(name = "Supermarket")
    private Float supermarket;
    @Column(name = "SoftLine")
    private Float softLine;
    @Column(name = "Hardline")
    private Float hardLine;
    // Filled by BaseEntity's create, update and update listener through the overridden accessors
    // below.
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
    // The parent summary; several getters and the demurrage setters reach through it.
    @JoinColumn(name = "BookingNo", referencedColumnName = "BookingNo", nullable = false)
    @ManyToOne(optional = false)
    private Bookingsummary bookingNo;
    // Times for the first stop; the matching fields ending in 2 hold the second stop.
    @Column(name = "Appointment1")
    @Temporal(TemporalType.TIMESTAMP)
    private Date appointment1;
    @Column(name = "Arrival1")
    @Temporal(TemporalType.TIMESTAMP)
    private Date arrival1;
    @Column(name = "Departure1")
    @Temporal(TemporalType.TIMESTAMP)
    private Date departure1;
    @Column(name = "Demurrage1")
    private Double demurrage1;
    @Column(name = "Arrival2")
    @Temporal(TemporalType.TIMESTAMP)
    private Date arrival2;
    @Column(name = "Departure2")
    @Temporal(TemporalType.TIMESTAMP)
    private Date departure2;
    @Column(name = "Demurrage2")
    private Double demurrage2;

    // Only this constructor stamps the creator. The others leave the audit fields to the caller or
    // the persistence provider. The type starts blank, which the save check reports as missing.
    public Booking() {
        create();
        type = ' ';
    }

    public Booking(Integer bookingID) {
        this.bookingID = bookingID;
    }

    // Fills the non-null columns directly; seq is boxed from int.
    public Booking(Integer bookingID, int seq, char type, 
            String createdID, Date createdDate) {
        this.bookingID = bookingID;
        this.seq = seq;
        this.type = type;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getBookingID() {
        return bookingID;
    }

    public void setBookingID(Integer bookingID) {
        this.bookingID = bookingID;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        // Seq changes fire an event like the other tracked setters, so a listener from
        // addUpdateListener stamps the update user and time.
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        String oldContainer = this.container;
        this.container = container;
        changeSupport.firePropertyChange("container", oldContainer, container);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Double getAmount() {
        return amount;
    }

    // Amount and paid amount are set without firing a property change, so listeners, including the
    // one from addUpdateListener, don't see these edits.
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Daily getTrip() {
        return trip;
    }

    public void setTrip(Daily trip) {
        Daily oldTrip = this.trip;
        this.trip = trip;
        changeSupport.firePropertyChange("trip", oldTrip, trip);
    }

    public Float getSupermarket() {
        // Returns the stored share times the summary's rate, narrowed to float: a share of 2.5
        // with a rate of 100 gives 250.0. Null if there is no share or the summary has no total
        // yet; with a share set, bookingNo must not be null.
        if (supermarket != null && bookingNo.getTotalAmount() != null) {
            return (float) (supermarket * bookingNo.getRate());
        }
        return null;
    }

    // Stores the raw share, so passing back what the getter returned would store the already
    // scaled value.
    public void setSupermarket(Float supermarket) {
        Float oldSupermarket = this.supermarket;
        this.supermarket = supermarket;
        changeSupport.firePropertyChange("supermarket", oldSupermarket, supermarket);
    }

    public Float getSoftLine() {
        // Same scaling as getSupermarket, applied to the soft line share.
        if (softLine != null && bookingNo.getTotalAmount() != null) {
            return (float) (softLine * bookingNo.getRate());
        }
        return null;
    }

    public void setSoftLine(Float softLine) {
        Float oldSoftLine = this.softLine;
        this.softLine = softLine;
        changeSupport.firePropertyChange("softLine", oldSoftLine, softLine);
    }

    public Float getHardLine() {
        // Same scaling as getSupermarket, applied to the hard line share.
        if (hardLine != null && bookingNo.getTotalAmount() != null) {
            return (float) (hardLine * bookingNo.getRate());
        }
        return null;
    }

    public void setHardLine(Float hardLine) {
        Float oldHardLine = this.hardLine;
        this.hardLine = hardLine;
        changeSupport.firePropertyChange("hardLine", oldHardLine, hardLine);
    }

    public Date getAppointment1() {
        return appointment1;
    }

    public void setAppointment1(Date appointment1) {
        Date oldAppointment1 = this.appointment1;
        this.appointment1 = appointment1;
        changeSupport.firePropertyChange("appointment1", oldAppointment1, appointment1);
    }

    public Date getArrival1() {
        return arrival1;
    }

    public void setArrival1(Date arrival1) {
        Date oldArrival1 = this.arrival1;
        this.arrival1 = arrival1;
        changeSupport.firePropertyChange("arrival1", oldArrival1, arrival1);
    }

    public Date getDeparture1() {
        return departure1;
    }

    public void setDeparture1(Date departure1) {
        Date oldDeparture1 = this.departure1;
        this.departure1 = departure1;
        changeSupport.firePropertyChange("departure1", oldDeparture1, departure1);
    }

    public Double getDemurrage1() {
        return demurrage1;
    }

    public void setDemurrage1(Double demurrage1) {
        Double oldDemurrage1 = this.demurrage1;
        this.demurrage1 = demurrage1;
        changeSupport.firePropertyChange("demurrage1", oldDemurrage1, demurrage1);
        // Fires the change first, then has the attached summary recompute its total so it includes
        // the new demurrage; a booking not yet attached to a summary skips the recompute.
        if (bookingNo != null) {
            this.bookingNo.recomputeTotalAmount();
        }
    }

    public Date getArrival2() {
        return arrival2;
    }

    public void setArrival2(Date arrival2) {
        Date oldArrival2 = this.arrival2;
        this.arrival2 = arrival2;
        changeSupport.firePropertyChange("arrival2", oldArrival2, arrival2);
    }

    public Date getDeparture2() {
        return departure2;
    }

    public void setDeparture2(Date departure2) {
        Date oldDeparture2 = this.departure2;
        this.departure2 = departure2;
        changeSupport.firePropertyChange("departure2", oldDeparture2, departure2);
    }

    public Double getDemurrage2() {
        return demurrage2;
    }

    public void setDemurrage2(Double demurrage2) {
        Double oldDemurrage2 = this.demurrage2;
        this.demurrage2 = demurrage2;
        changeSupport.firePropertyChange("demurrage2", oldDemurrage2, demurrage2);
        // Same recompute as setDemurrage1, for the second stop.
        if (bookingNo != null) {
            this.bookingNo.recomputeTotalAmount();
        }
    }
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

    public Bookingsummary getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(Bookingsummary bookingNo) {
        // Fires no property change, and attaching a summary does not trigger a total recompute
        // here.
        this.bookingNo = bookingNo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only the id; equals also compares seq, which stays consistent since equal
        // bookings always share the id.
        hash += (bookingID != null ? bookingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Booking)) {
            return false;
        }
        Booking other = (Booking) object;
        if ((this.bookingID == null && other.bookingID != null) || (this.bookingID != null && !this.bookingID.equals(other.bookingID))) {
            return false;
        }
        // Two unsaved bookings with null ids are equal when their seq values match, for example
        // both 1.
        if ((this.seq == null && other.seq != null) || (this.seq != null && !this.seq.equals(other.seq))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Booking[ bookingID=" + bookingID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        // The primary key is the generated id alone, though equality also uses seq.
        return bookingID;
    }

    @Override
    public int compareTo(Object t) {
        // Orders by seq ascending; when either seq is null the two count as equal, and a
        // non-Booking argument fails the cast.
        if (seq != null && ((Booking) t).getSeq() != null) {
            return seq.compareTo(((Booking) t).getSeq());
        }
        return 0;
    }

    @Override
    public String getSaveError() {
        // Checks run in this order and the first missing value is reported; inside
        // BaseEntity.getSaveError(List) a missing Location To on row 2 reads "Detail row # 2:
        // Value required for Location To".
        if (locationFrom == null) {
            return msgValueRequired("Location From");
        }
        if (locationTo == null) {
            return msgValueRequired("Location To");
        }
        if (bookingNo == null) {
            return msgValueRequired("Booking No");
        }
        if (seq == null) {
            return msgValueRequired("#");
        }
        // Matches the blank the no-argument constructor sets, so a new booking fails here until a
        // type is chosen.
        if (type == ' ') {
            return msgValueRequired("Type");
        }
        return msgNoError();
    }
}
