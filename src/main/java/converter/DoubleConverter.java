package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Binds a Double property to a formatted field's value. The field's DecimalFormat parses whole
 * numbers as Long, so the reverse conversion widens any Number to Double.
 */
public class DoubleConverter extends Converter<Object, Object> {

    public Object convertForward(Object arg) {
        return arg;
    }

    public Object convertReverse(Object arg) {
        return ((Number) arg).doubleValue();
    }
}
