package renderer;

import java.text.DecimalFormat;

/**
 * Up to two decimals with thousands grouping, e.g. 1234.5 shows as "1,234.5" and 2.0 as "2".
 */
public class QuantityRenderer extends BaseRenderer {

    public QuantityRenderer() {
        super(Number.class, new DecimalFormat("#,##0.##"));
    }
}
