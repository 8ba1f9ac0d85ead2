package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows dates as "MM/dd/yyyy", the pattern of the date choosers.
 */
public class DateRenderer extends BaseRenderer {

    public DateRenderer() {
        super(Date.class, new SimpleDateFormat("MM/dd/yyyy"));
    }
}
