/*
 * Converts between the one-letter codes P, D and S and their labels, and lists the labels for a
 * combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class PickupDeliveryConverter extends BaseConverter {
    BidiMap map = new DualHashBidiMap();

    public PickupDeliveryConverter() {
        map.put('P', "Pickup");
        map.put('D', "Delivery");
        map.put('S', "Single");
    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
    
        // The argument itself is the key, so it must be a Character such as 'P'; a String "P"
        // finds nothing and gives null.
        Object result = map.get(arg);
        if (result == null) {
            return null;
        }
        return result.toString();
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        // Looks up the label's first letter as a code, which works because each label starts with
        // its own code, as "Delivery" yields 'D'.
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        }
        return result.toString().toUpperCase().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        Object[] values = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
