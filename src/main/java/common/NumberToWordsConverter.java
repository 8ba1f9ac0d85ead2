package common;

/**
 * Spells an amount for cheques and billings: the whole part in words and the cents as a fraction,
 * e.g. 1234.5 gives "One Thousand Two Hundred Thirty Four and 50/100".
 */
public class NumberToWordsConverter {

    private static final String[] SMALL = {"Zero", "One", "Two", "Three", "Four", "Five", "Six",
        "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen",
        "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
        "Seventy", "Eighty", "Ninety"};
    private static final long[] UNITS = {1000000000L, 1000000L, 1000L, 100L};
    private static final String[] UNIT_NAMES = {"Billion", "Million", "Thousand", "Hundred"};

    /**
     * Returns an empty string for a null amount, so a report gets no wording rather than an
     * exception. Whole amounts get no fraction.
     */
    public static String convert(Double amount) {
        if (amount == null) {
            return "";
        }
        long cents = Math.round(amount * 100);
        String words = words(cents / 100);
        return cents % 100 == 0 ? words : words + String.format(" and %02d/100", cents % 100);
    }

    private static String words(long number) {
        if (number < 20) {
            return SMALL[(int) number];
        }
        if (number < 100) {
            return TENS[(int) (number / 10)] + (number % 10 == 0 ? "" : " " + SMALL[(int) (number % 10)]);
        }
        int i = 0;
        while (number < UNITS[i]) {
            i++;
        }
        return words(number / UNITS[i]) + " " + UNIT_NAMES[i]
                + (number % UNITS[i] == 0 ? "" : " " + words(number % UNITS[i]));
    }
}
