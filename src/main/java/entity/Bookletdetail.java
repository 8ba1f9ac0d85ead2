/*
 * Maps one row of the bookletdetail table: a database-generated id, a document number and the
 * Booklet it belongs to. It does not extend BaseEntity, so it has no change events, audit fields
 * or save check, and its setters only assign.
 */
package entity;

import java.io.Serializable;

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

@Entity
@Table(name = "bookletdetail")
@NamedQueries({
    @NamedQuery(name = "Bookletdetail.findAll", query = "SELECT b FROM Bookletdetail b")})
public class Bookletdetail implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves bookletID null until the row is inserted; before that, any two
    // details compare equal under equals and hash to 0.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "BookletID", nullable = false)
    private Long bookletID;
    @Column(name = "DocumentNo")
    private Integer documentNo;
    // Owning side of the Booklet relation: the BookletNo column is written from this field, so
    // setting it here, not adding to the booklet's list, links the rows. It may be null because
    // the join column is nullable.
    @JoinColumn(name = "BookletNo", referencedColumnName = "BookletNo")
    @ManyToOne
    private Booklet bookletNo;

    public Bookletdetail() {
    }

    public Bookletdetail(Long bookletID) {
        this.bookletID = bookletID;
    }

    public Long getBookletID() {
        return bookletID;
    }

    public void setBookletID(Long bookletID) {
        this.bookletID = bookletID;
    }

    public Integer getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(Integer documentNo) {
        this.documentNo = documentNo;
    }

    public Booklet getBookletNo() {
        return bookletNo;
    }

    public void setBookletNo(Booklet bookletNo) {
        this.bookletNo = bookletNo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (bookletID != null ? bookletID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Bookletdetail)) {
            return false;
        }
        Bookletdetail other = (Bookletdetail) object;
        if ((this.bookletID == null && other.bookletID != null) || (this.bookletID != null && !this.bookletID.equals(other.bookletID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Bookletdetail[ bookletID=" + bookletID + " ]";
    }
    
}
