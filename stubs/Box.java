/*
 * Stand-in for the titled box of the graphics library the program was built against (not served
 * by any registry): the component inside an etched frame whose top edge is broken by the title.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

public class Box extends Border {

    private final String title;
    private final Etching etching = Etching.IN;

    public Box(Component component, String title) {
        super(component, new Insets(20, 10, 10, 10));
        this.title = title;
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        FontMetrics fm = g.getFontMetrics();
        int top = fm.getAscent() / 2 + 2;
        Color first = etching == Etching.IN ? Color.darkGray : Color.white;
        Color second = etching == Etching.IN ? Color.white : Color.darkGray;
        g.setColor(first);
        g.drawRect(2, top, d.width - 6, d.height - top - 4);
        g.setColor(second);
        g.drawRect(3, top + 1, d.width - 6, d.height - top - 4);
        g.setColor(getBackground());
        g.fillRect(10, top - 1, fm.stringWidth(title) + 8, 4);
        g.setColor(getForeground());
        g.drawString(title, 14, fm.getAscent());
        super.paint(g);
    }
}
