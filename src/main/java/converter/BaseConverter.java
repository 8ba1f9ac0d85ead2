package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * A binding converter that also supplies the combo box items, so a combo's list and its binding
 * come from one instance.
 */
public abstract class BaseConverter extends Converter<Object, Object> {

    public abstract ComboBoxModel getModel();
}
