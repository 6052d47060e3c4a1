/*
 * Stand-in for the border container of the graphics library the program was built against
 * (not served by any registry): a panel holding one component inside fixed insets, which its
 * subclasses paint. Preferred size is the component's plus the insets.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Panel;

public abstract class Border extends Panel {

    private final Insets insets;

    protected Border(Component component, Insets insets) {
        this.insets = insets;
        setLayout(new BorderLayout());
        add(component, BorderLayout.CENTER);
    }

    public Insets getInsets() {
        return (Insets) insets.clone();
    }
}
