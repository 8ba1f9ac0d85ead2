package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Signature image of a user, keyed by the user's code. This class does not extend BaseEntity and
 * has no audit fields, because a new Image is persisted before anything else is set.
 */
@Entity
@Table(name = "image")
@NamedQueries({
    @NamedQuery(name = "Image.findAll", query = "SELECT i FROM Image i")})
public class Image implements Serializable {

    private static final long serialVersionUID = 1L;
    @Transient
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode", nullable = false, length = 15)
    private String userCode;
    @Lob
    @Column(name = "Image")
    private byte[] image;

    public Image() {
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    // Bound labels show imageIcon, so a new picture is announced under that name.
    public void setImage(byte[] image) {
        this.image = image;
        changeSupport.firePropertyChange("imageIcon", null, getImageIcon());
    }

    // Derived from the stored bytes; null while there is no picture.
    public Icon getImageIcon() {
        return image == null ? null : new ImageIcon(image);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (userCode != null ? userCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Image)) {
            return false;
        }
        Image other = (Image) object;
        if ((this.userCode == null && other.userCode != null) || (this.userCode != null && !this.userCode.equals(other.userCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Image[ userCode=" + userCode + " ]";
    }
    
}
