/*
 * Checks three lookup converters in both directions: ContainerConverter reads only the first
 * character, CustomerTypeConverter maps unknown codes to an empty text and a null code, and
 * PickupDeliveryConverter finds its labels only by a Character key.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ConverterTest {

    @Test
    public void containerLooksUpFirstCharacterOnly() {
        ContainerConverter converter = new ContainerConverter();
        // "AB" gives the same label as "A" would.
        assertEquals("20 FOOTER", converter.convertForward("AB"));
        assertEquals('B', converter.convertReverse("40 FOOTER"));
    }

    @Test
    public void customerTypeGivesEmptyTextForUnknownCode() {
        CustomerTypeConverter converter = new CustomerTypeConverter();
        assertEquals("", converter.convertForward("X"));
        assertNull(converter.convertReverse("X"));
    }

    @Test
    public void pickupDeliveryNeedsCharacterKey() {
        PickupDeliveryConverter converter = new PickupDeliveryConverter();
        assertEquals("Delivery", converter.convertForward('D'));
        // The String "D" is not the Character 'D', so the lookup finds nothing.
        assertNull(converter.convertForward("D"));
        assertEquals('S', converter.convertReverse("Single"));
    }
}
