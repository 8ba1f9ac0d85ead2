package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.ComboBoxModel;
import javax.swing.MutableComboBoxModel;

import org.junit.Test;

public class ConverterTest {

    @Test
    public void transactionStatusMapsCodesAndLabels() {
        TransactionStatusConverter converter = new TransactionStatusConverter();
        assertEquals("New", converter.convertForward('N'));
        assertEquals("Approved", converter.convertForward('A'));
        assertEquals('C', converter.convertReverse(converter.convertForward('C')));
    }

    @Test
    public void transactionStatusModelTakesExtraItems() {
        ComboBoxModel model = new TransactionStatusConverter().getModel();
        ((MutableComboBoxModel) model).addElement("All");
        assertEquals(4, model.getSize());
    }

    @Test
    public void doubleConverterWidensParsedLong() {
        DoubleConverter converter = new DoubleConverter();
        assertEquals(1500.0, converter.convertReverse(1500L));
        assertEquals(2.5, converter.convertForward(2.5));
    }

    @Test
    public void containerLooksUpFirstCharacterOnly() {
        ContainerConverter converter = new ContainerConverter();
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
        assertNull(converter.convertForward("D"));
        assertEquals('S', converter.convertReverse("Single"));
    }
}
