/*
 * Builds its code-to-name map from the logged-in brand list at construction and converts brand
 * codes to names and back, with getModel listing the names for a combo box. The map is not
 * refreshed afterward, so brands loaded later are not seen by an existing instance.
 */
package converter;

import common.LoginInfo;

import entity.Brand;

import java.io.Serializable;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class CustomerTypeConverter extends BaseConverter implements Serializable {

    BidiMap map = new DualHashBidiMap();

    public CustomerTypeConverter() {        
        // With no brand list the map stays empty, so every forward conversion yields an empty
        // string and every reverse one null.
        if (LoginInfo.getBrandList() != null) {
            for (Brand brand : LoginInfo.getBrandList()) {
                map.put(brand.getBrandCode(), brand.getBrandName());
            }
        }
    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return "";
        }

        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return "";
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
