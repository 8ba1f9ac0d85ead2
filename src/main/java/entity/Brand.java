package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Brand named by a one-character code, which customer and item types refer to. The code is a
 * Character because the type converter looks brands up by the first character of a type. This class
 * does not extend BaseEntity and has no audit fields.
 */
@Entity
@Table(name = "brand")
@NamedQueries({
    @NamedQuery(name = "Brand.findAll", query = "SELECT b FROM Brand b")})
public class Brand implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "BrandCode", nullable = false)
    private Character brandCode;
    @Column(name = "BrandName", length = 255)
    private String brandName;

    public Brand() {
    }

    public Character getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (brandCode != null ? brandCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Brand)) {
            return false;
        }
        Brand other = (Brand) object;
        if ((this.brandCode == null && other.brandCode != null) || (this.brandCode != null && !this.brandCode.equals(other.brandCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return brandName;
    }
    
}
