package common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberToWordsConverterTest {

    @Test
    public void spellsTensAndUnits() {
        assertEquals("Forty Two", NumberToWordsConverter.convert(42.0));
    }

    @Test
    public void spellsTeens() {
        assertEquals("Thirteen", NumberToWordsConverter.convert(13.0));
    }

    @Test
    public void spellsMillionsThousandsAndHundreds() {
        assertEquals("One Million Two Hundred Thirty Four Thousand Five Hundred Sixty",
                NumberToWordsConverter.convert(1234560.0));
    }

    @Test
    public void writesCentsAsFraction() {
        assertEquals("Seven and 05/100", NumberToWordsConverter.convert(7.05));
    }

    @Test
    public void spellsZero() {
        assertEquals("Zero", NumberToWordsConverter.convert(0.0));
    }

    @Test
    public void nullGivesEmptyText() {
        assertEquals("", NumberToWordsConverter.convert(null));
    }
}
