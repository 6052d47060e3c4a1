/*
 * Stand-in for the 3-D border of the graphics library the program was built against (not served
 * by any registry): the component inside a raised bevel of the given thickness.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public class ThreeDBorder extends Border {

    private final int thickness;
    private final ThreeDBorderStyle style = ThreeDBorderStyle.RAISED;

    public ThreeDBorder(Component component, int thickness) {
        super(component, new Insets(thickness, thickness, thickness, thickness));
        this.thickness = thickness;
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        Color light = style == ThreeDBorderStyle.RAISED ? Color.white : Color.darkGray;
        Color dark = style == ThreeDBorderStyle.RAISED ? Color.darkGray : Color.white;
        for (int i = 0; i < thickness; i++) {
            g.setColor(light);
            g.drawLine(i, i, d.width - 1 - i, i);
            g.drawLine(i, i, i, d.height - 1 - i);
            g.setColor(dark);
            g.drawLine(i, d.height - 1 - i, d.width - 1 - i, d.height - 1 - i);
            g.drawLine(d.width - 1 - i, i, d.width - 1 - i, d.height - 1 - i);
        }
        super.paint(g);
    }
}
