package renderer;

import java.text.DecimalFormat;

/**
 * Two fixed decimals with thousands grouping, e.g. 1234.5 shows as "1,234.50".
 */
public class AmountRenderer extends BaseRenderer {

    public AmountRenderer() {
        super(Number.class, new DecimalFormat("#,##0.00"));
    }
}
