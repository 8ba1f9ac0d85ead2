/*
 * Supplies three fixed grey colors as shared static instances read through getters: mid grey
 * (128), near-white (240) and dark grey (80) in all channels.
 */
package common;

import java.awt.Color;

public class Variables {
    private static final Color disabledTextColor = new Color(128,128,128);
    private static final Color disabledCellColor = new Color(240,240,240);
    private static final Color selectedRowColor = new Color(80,80,80);

    public static Color getDisabledTextColor() {
        return disabledTextColor;
    }

    public static Color getDisabledCellColor() {
        return disabledCellColor;
    }

    public static Color getSelectedRowColor() {
        return selectedRowColor;
    }
}
