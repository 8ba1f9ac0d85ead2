package control;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A label whose image icon is scaled to fit inside its border, keeping the image's proportions.
 * Without an image icon it paints as a plain label.
 */
public class ImageLabel extends JLabel {

    @Override
    protected void paintComponent(Graphics g) {
        Icon icon = getIcon();
        if (!(icon instanceof ImageIcon) || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
            super.paintComponent(g);
            return;
        }
        Insets insets = getInsets();
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;
        double scale = Math.min((double) width / icon.getIconWidth(), (double) height / icon.getIconHeight());
        g.drawImage(((ImageIcon) icon).getImage(), insets.left, insets.top,
                (int) (icon.getIconWidth() * scale), (int) (icon.getIconHeight() * scale), this);
    }
}
