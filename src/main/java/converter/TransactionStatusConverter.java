package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Maps the transaction status codes 'N', 'A' and 'C' to their labels.
 */
public class TransactionStatusConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public TransactionStatusConverter() {
        map.put('N', "New");
        map.put('A', "Approved");
        map.put('C', "Cancelled");
    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        return map.get(arg.toString().charAt(0));
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        // Returns a Character, matching the key type put in the constructor.
        return map.getKey(arg.toString());
    }

    /**
     * A DefaultComboBoxModel, so callers can add entries such as "All" to it.
     */
    @Override
    public ComboBoxModel getModel() {
        return new DefaultComboBoxModel(map.values().toArray());
    }
}
