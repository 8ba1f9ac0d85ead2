/*
 * Common base for the persistent entities: subclasses supply audit fields and a save check through
 * abstract methods, while this class stamps those fields from the logged-in user, holds the
 * property change support their setters fire through, and builds the shared validation messages.
 * getSaveError(List) runs each detail's own check to validate a header record.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

public abstract class BaseEntity {

    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public abstract Object getPrimarykey();

    public abstract String getSaveError();

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    /**
     * Stamps creator and time only when someone is logged in; otherwise the fields keep whatever
     * they held. Final, so subclasses can't change how creation is stamped.
     */
    public final void create() {
        if (LoginInfo.getUser() != null) {
            setCreatedID(LoginInfo.getUser().getUserCode());
            setCreatedDate(new Date());
        }
    }

    public void update() {
        if (LoginInfo.getUser() != null) {
            setUpdatedID(LoginInfo.getUser().getUserCode());
            setUpdatedDate(new Date());
        }
    }

    public void addUpdateListener() {
        // Every later property change stamps the update time, and any change other than to the two
        // update fields also stamps the current user; this expects a logged-in user whenever a
        // change fires.
        this.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent pce) {
                if (!pce.getPropertyName().equals("updatedDate") && !pce.getPropertyName().equals("updatedID")) {
                    setUpdatedID(LoginInfo.getUser().getUserCode());
                }
                setUpdatedDate(new Date());
            }
        });
    }

    public String msgNoError() {
        return "OK";
    }

    public static String msgValueRequired(String field) {
        return "Value required for " + field;
    }

    public String msgValueCannotBeZero(String field) {
        return "Value for " + field + " cannot be zero";
    }

    public String msgValueCannotBeNegative(String field) {
        return "Value for " + field + " cannot be negative";
    }

    public String msgValueCannotBeLater(String firstDate, String secondDate) {
        return firstDate + " cannot be later than " + secondDate;
    }

    public String msgValueCannotBeMoreThan(String firstValue, String secondValue) {
        return firstValue + " cannot be more than " + secondValue;
    }

    public String msgStringMustBeAtLeast(String field, String numOfCharacters) {
        return field + " must be at least " + numOfCharacters + " characters long";
    }

    public String msgStringMustBeExactly(String field, String numOfCharacters) {
        return field + " must be exactly " + numOfCharacters + " characters long";
    }

    public String msgStringMustBeLessThan(String field, String numOfCharacters) {
        return field + " must be less than " + numOfCharacters + " characters long";
    }

    public String getSaveError(List list) {
        if (list.isEmpty()) {
            return "Record must have at least one detail.";
        } else {
            String noError = msgNoError();
            for (int i = 0; i < list.size(); i++) {
                // Each element must be a BaseEntity; the first row whose check fails decides the
                // message.
                String value = ((BaseEntity) list.get(i)).getSaveError();
                if (!value.equals(noError)) {
                    // The row number is one-based and added only if the message doesn't already
                    // name a detail: a third row reporting "Value required for Type" becomes
                    // "Detail row # 3: Value required for Type".
                    return (value.contains("Detail") ? "" : 
                        "Detail row # " + Integer.toString(i + 1) + ": ") + value;
                }
            }
        }
        return msgNoError();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(name, oldValue, newValue);
    }
    
    public static Double round2(Double num) {
        if (num == null) {
            return null;
        }
        // Rounds half up at two decimals by scaling: 1.234 becomes 123.4, rounds to 123, and
        // returns 1.23. Null passes through as null.
        double result = num * 100;
        result = Math.round(result);
        result = result / 100;
        return result;
    }
}
