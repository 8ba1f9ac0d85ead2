/*
 * Translates between one-letter container codes and their display labels through a two-way map
 * filled once in the constructor. Forward conversion reads a code, reverse conversion reads a
 * label, and getModel offers the labels for a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class ContainerConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public ContainerConverter() {
        map.put('A', "20 FOOTER");
        map.put('B', "40 FOOTER");
        map.put('C', "Tandem 20 x 2");
    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // Only the first character is used, boxed to match the Character keys, so "AB" finds the
        // label for 'A'; unknown codes give null.
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        }
        return result.toString();
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        }
        return result.toString().charAt(0);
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
