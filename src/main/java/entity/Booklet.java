/*
 * Maps one row of the booklet table: a numbered range of documents from firstNum to lastNum, with
 * a company code, a missing count, audit fields and the Bookletdetail rows that point back to it.
 * Setting firstNum also sets lastNum to cover fifty numbers. Setters other than the audit ones and
 * setBookletdetailList fire change events through the inherited changeSupport. getSaveError
 * reports no error, so saving is never blocked by this class.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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
@Table(name = "booklet")
@NamedQueries({
    @NamedQuery(name = "Booklet.findAll", query = "SELECT b FROM Booklet b")})
public class Booklet extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The booklet number is assigned by the caller, not generated, and is the only field used by
    // equals, hashCode and getPrimarykey.
    @Id
    @Basic(optional = false)
    @Column(name = "BookletNo", nullable = false, length = 15)
    private String bookletNo;
    @Column(name = "CompanyCode")
    private String companyCode;
    @Column(name = "FirstNum")
    private Integer firstNum;
    @Column(name = "LastNum")
    private Integer lastNum;
    @Column(name = "Missing")
    private Short missing;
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
    // Inverse side with no cascade: Bookletdetail's bookletNo field owns the foreign key, so
    // details are saved on their own, and adding to this list alone writes nothing. It stays null
    // after the constructor until the provider or setBookletdetailList fills it.
    @OneToMany(mappedBy = "bookletNo")
    private List<Bookletdetail> bookletdetailList;

    // Only runs create(); no field gets a default here.
    public Booklet() {
        create();
    }

    public String getBookletNo() {
        return bookletNo;
    }

    public void setBookletNo(String bookletNo) {
        String oldBookletNo = this.bookletNo;
        this.bookletNo = bookletNo;
        changeSupport.firePropertyChange("bookletNo", oldBookletNo, bookletNo);
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        String oldCompanyCode = this.companyCode;
        this.companyCode = companyCode;
        changeSupport.firePropertyChange("companyCode", oldCompanyCode, companyCode);
    }

    public Integer getFirstNum() {
        return firstNum;
    }

    public void setFirstNum(Integer firstNum) {
        Integer oldFirstNum = this.firstNum;
        this.firstNum = firstNum;
        // Events fire in the order firstNum then lastNum; for example, 1001 yields lastNum 1050. A
        // null firstNum leaves lastNum as it was.
        changeSupport.firePropertyChange("firstNum", oldFirstNum, firstNum);
        // a booklet spans 50 consecutive numbers
        if (firstNum!=null) setLastNum(firstNum+49);
    }

    public Integer getLastNum() {
        return lastNum;
    }

    // Called by setFirstNum and also public, so a later direct call overrides the derived end of
    // the range.
    public void setLastNum(Integer lastNum) {
        Integer oldLastNum = this.lastNum;
        this.lastNum = lastNum;
        changeSupport.firePropertyChange("lastNum", oldLastNum, lastNum);
    }

    public Short getMissing() {
        return missing;
    }

    public void setMissing(Short missing) {
        Short oldMissing = this.missing;
        this.missing = missing;
        changeSupport.firePropertyChange("missing", oldMissing, missing);
    }

    // The audit accessors override BaseEntity and fire no change event.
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

    public List<Bookletdetail> getBookletdetailList() {
        return bookletdetailList;
    }

    public void setBookletdetailList(List<Bookletdetail> bookletdetailList) {
        this.bookletdetailList = bookletdetailList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (bookletNo != null ? bookletNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Booklet)) {
            return false;
        }
        Booklet other = (Booklet) object;
        // Booklets that both lack a number count as equal; a null argument fails the instanceof
        // test and returns false.
        if ((this.bookletNo == null && other.bookletNo != null) || (this.bookletNo != null && !this.bookletNo.equals(other.bookletNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Booklet[ bookletNo=" + bookletNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return bookletNo;
    }    

    // Always returns the inherited no-error message, so no field is validated before saving.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
