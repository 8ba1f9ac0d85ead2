/*
 * Models a site as a JPA entity keyed by a site code, with a name, an optional area, company and
 * contact details, a status, six sign columns and audit stamps. Each setter raises a property
 * change through the inherited changeSupport, including the created and updated date setters.
 * Equality, hashing and getPrimarykey all use the code alone. Before saving, getSaveError checks
 * only the code and the name.
 */
package entity;

import java.io.Serializable;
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

/**
 * The named query findAll returns every site row, unfiltered.
 */
@Entity
@Table(name = "site")
@NamedQueries({@NamedQuery(name = "Site.findAll", query = "SELECT s FROM Site s")})
public class Site extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key; the column allows 15 characters, but getSaveError accepts exactly two.
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false, length = 15)
    private String siteCode;
    // Required both by the mapping and by getSaveError.
    @Basic(optional = false)
    @Column(name = "SiteName", nullable = false, length = 45)
    private String siteName;
    // The only optional reference. Apart from updatedID and updatedDate, the other columns are
    // declared non-nullable, though getSaveError checks only code and name.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @Basic(optional = false)
    @Column(name = "CompanyName", nullable = false, length = 45)
    private String companyName;
    @Basic(optional = false)
    @Column(name = "Address1", nullable = false, length = 45)
    private String address1;
    @Basic(optional = false)
    @Column(name = "Address2", nullable = false, length = 45)
    private String address2;
    @Basic(optional = false)
    @Column(name = "TelephoneNo", nullable = false, length = 45)
    private String telephoneNo;
    // Set to 'A' by the no-argument constructor.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "Sign1", nullable = false, length = 45)
    private String sign1;
    @Basic(optional = false)
    @Column(name = "Sign2", nullable = false, length = 45)
    private String sign2;
    @Basic(optional = false)
    @Column(name = "Sign3", nullable = false, length = 45)
    private String sign3;
    @Basic(optional = false)
    @Column(name = "Sign4", nullable = false, length = 45)
    private String sign4;
    @Basic(optional = false)
    @Column(name = "Sign5", nullable = false, length = 45)
    private String sign5;
    @Basic(optional = false)
    @Column(name = "Sign6", nullable = false, length = 45)
    private String sign6;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Required in the mapping; the five-argument constructor takes it directly.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Calls the base create() before defaulting status to 'A'; the other two constructors do
    // neither.
    public Site() {
        this.create();
        this.status = 'A';
    }

    // Sets only the key, leaving status at the char default and create() uncalled.
    public Site(String siteCode) {
        this.siteCode = siteCode;
    }

    // Fills the key, name, status and creation audit fields directly; company, address, phone and
    // sign fields stay null.
    public Site(String siteCode, String siteName, char status, String createdID, Date createdDate) {
        this.siteCode = siteCode;
        this.siteName = siteName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        String oldSiteName = this.siteName;
        this.siteName = siteName;
        changeSupport.firePropertyChange("siteName", oldSiteName, siteName);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    // The six sign getters and setters follow the same pattern, each setter firing an event named
    // after its field.
    public String getSign1() {
        return sign1;
    }

    public void setSign1(String sign1) {
        String oldSign1 = this.sign1;
        this.sign1 = sign1;
        changeSupport.firePropertyChange("sign1", oldSign1, sign1);
    }

    public String getSign2() {
        return sign2;
    }

    public void setSign2(String sign2) {
        String oldSign2 = this.sign2;
        this.sign2 = sign2;
        changeSupport.firePropertyChange("sign2", oldSign2, sign2);
    }

    public String getSign3() {
        return sign3;
    }

    public void setSign3(String sign3) {
        String oldSign3 = this.sign3;
        this.sign3 = sign3;
        changeSupport.firePropertyChange("sign3", oldSign3, sign3);
    }

    public String getSign4() {
        return sign4;
    }

    public void setSign4(String sign4) {
        String oldSign4 = this.sign4;
        this.sign4 = sign4;
        changeSupport.firePropertyChange("sign4", oldSign4, sign4);
    }

    public String getSign5() {
        return sign5;
    }

    public void setSign5(String sign5) {
        String oldSign5 = this.sign5;
        this.sign5 = sign5;
        changeSupport.firePropertyChange("sign5", oldSign5, sign5);
    }

    public String getSign6() {
        return sign6;
    }

    public void setSign6(String sign6) {
        String oldSign6 = this.sign6;
        this.sign6 = sign6;
        changeSupport.firePropertyChange("sign6", oldSign6, sign6);
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        String oldCompanyName = this.companyName;
        this.companyName = companyName;
        changeSupport.firePropertyChange("companyName", oldCompanyName, companyName);
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        String oldAddress1 = this.address1;
        this.address1 = address1;
        changeSupport.firePropertyChange("address1", oldAddress1, address1);
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        String oldAddress2 = this.address2;
        this.address2 = address2;
        changeSupport.firePropertyChange("address2", oldAddress2, address2);
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        String oldTelephoneNo = this.telephoneNo;
        this.telephoneNo = telephoneNo;
        changeSupport.firePropertyChange("telephoneNo", oldTelephoneNo, telephoneNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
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

    // Unlike the matching setter on the receiving summary, this one fires a change event.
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

    // Uses the code's hash, or 0 for a null code, matching equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    // Two sites with null codes compare equal, and a site with a code never equals one without.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    // Joins code and name with " - ", so code AB and name North give "AB - North", and an unset
    // name prints as "null".
    @Override
    public String toString() {
        return siteCode + " - " + siteName;
    }

    @Override
    public Object getPrimarykey() {
        return siteCode;
    }

    // Returns the first failing message, in this order: blank code, then code length, then blank
    // name.
    @Override
    public String getSaveError() {
        if (siteCode == null || siteCode.isEmpty()) {
            return msgValueRequired("Site Code");
        }

        // A code such as ABC or A fails here while AB passes; the message names the field as Code.
        if (siteCode != null && siteCode.length() != 2) {
            return msgStringMustBeExactly("Code", "two");
        }

        // The name must be non-empty; a name of spaces alone passes, because isEmpty only tests
        // for length zero.
        if (siteName == null || siteName.isEmpty()) {
            return msgValueRequired("Site Name");
        }

        // Reaching here means code and name passed; company, address, phone and sign values are
        // not checked by this method.
        return msgNoError();
    }
}
