import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This class implements an Ont Button.
*/

public final class OntFormButton extends Component {

    /**
     * Constructs a button with an empty label.
     */
    public OntFormButton() {
        // The "XX" width string gives an empty button a width of four X's, because
        // getPreferredSize appends another "XX".
        this("","XX");
    }

    /**
     * Constructs a button with the specified label.
     * @param label A string label for the button.
     */
    public OntFormButton(String label) {
        // The label doubles as the width string, so the preferred width follows the label given
        // here, not later setLabel calls.
        this(label,label);
    }

    /**
     * Constructs a button with the specified label.
     * @param label A string label for the button.
     * @param sWidth A string whose minimum clear space is used to determine the button width
     */
    public OntFormButton(String label, String sWidth) {
        this.label = label;
        this.sWidth = sWidth;
        // The small font is derived from the shared static OntButtonFont. With a 12-point font,
        // (12 * 3)/4 gives 9 points.
        if(first) {
            // 3/4 size font used to draw digits smaller
            OntButtonSmallFont = new Font(OntButtonFont.getName(),
                                       OntButtonFont.getStyle(),
				       (OntButtonFont.getSize() * 3)/4);
        }
        first = false;
        setFont(OntButtonFont);
        // Mouse, focus and key events are enabled up front so the process*Event overrides run even
        // when no listener has been added.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }


    /**
     * Constructs a button with an empty label.
     */
    public OntFormButton(Font f) {
        this("","XX",f);
    }

    /**
     * Constructs a button with the specified label.
     * @param label A string label for the button.
     */
    public OntFormButton(String label, Font f) {
        this(label,label,f);
    }

    /**
     * Constructs a button with the specified label.
     * @param label A string label for the button.
     * @param sWidth A string whose minimum clear space is used to determine the button width
     */
    public OntFormButton(String label, String sWidth, Font f) {
        this.label = label;
        // OntButtonFont is this button's own; OntButtonSmallFont is left as it was.
        this.OntButtonFont = f;
        this.sWidth = sWidth;
        setFont(OntButtonFont);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }


    /**
     * Determines the preferred size of the button.
     */
    public Dimension getPreferredSize() {
    // This is the only function that looks at the "sWidth" string for button size
      FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(OntButtonFont);

      // Width is the width string plus two X's, which leaves roughly one X of margin on each side.
      // A null sWidth is measured as the text "nullXX".
      int w = fm.stringWidth(sWidth + "XX");
      // Height is two font lines, which leaves room for the lowered small digits below the
      // baseline.
      int h = 2 * fm.getHeight();

      return new Dimension(w,h);
    }


    /**
     * Determines the minimum size of the button.
     */
    public Dimension getMinimumSize() {
	// The minimum size equals the preferred size, so layouts never shrink the button below its
	// width string.
	return getPreferredSize();
    }


    /**
     * Returns the parameter string representing the state of this
     * button.  This string is useful for debugging.
     */
    public String toString() {
        return super.toString()+"["+paramString()+"]";
    }


    /**
     * Returns the parameter string representing the state of this
     * button.  This string is useful for debugging.
     */
    public String paramString() {
	return "Label="+getLabel()+
	    ",Font="+OntButtonFont+
	    ",Small Font="+OntButtonSmallFont+
	    ",Width String="+sWidth;
    }


    /**
     * Gets the current label of the button.
     * @see #setLabel
     */
    public String getLabel() {
    return label;
    }


    /**
     * Sets the label of the button.
     *
     * @see #getLabel
     */
    public void setLabel(String label) {
    this.label = label;
    // invalidate asks the layout for a new size, but the preferred width depends only on sWidth,
    // so a longer label keeps the old width.
    invalidate();
    repaint();
    }

    //
    // This is the main drawing routine.
    //
    public void paint(Graphics g) {

        // The right and bottom edges are width-1 and height-1, so drawRect stays inside the
        // component. fillRect with the same values leaves a one-pixel strip that the border then
        // covers.
        int x1 = getSize().width - 1;
        int y1 = getSize().height - 1;

        // An enabled button at rest is drawn brighter than its background. Pressed or disabled
        // buttons use the plain background, which gives the pushed-in look.
        if (!pressed && isEnabled()) {
            g.setColor(getBackground().brighter());
        } else {
            g.setColor(getBackground());
        }
        g.fillRect(0, 0, x1, y1);

        // Dark border
        g.setColor(getBackground().darker().darker().darker());
        g.drawRect(0, 0, x1, y1);

	String s = label;
	// A null label throws here, so the label must be non-null before the first paint.
	int len = s.length();
	char chr[] = new char [len];
	s.getChars(0, len, chr, 0);

	int cw = 0;
        FontMetrics  ofmB = getFontMetrics(OntButtonFont);
        FontMetrics  ofmS = getFontMetrics(OntButtonSmallFont);
	int ChrPosX[] = new int [len];
	int ChrPosY[] = new int [len];
	int YBig = ofmB.getHeight();
	// Digit baselines sit half a small-font height below the normal baseline.
	int YSmall = YBig +  ofmS.getHeight()/2;

	// Digits are drawn in the small font, lowered; everything else in the normal font
	for (int i = 0 ;i < len; i++) {
	    ChrPosX[i] = cw;
	    char ch = chr[i];
	    if (Character.isDigit(ch)) {
	      // Each digit takes its small-font width plus one pixel of spacing.
	      cw += 1 + ofmS.charWidth(ch);
	      ChrPosY[i] = YSmall;
	    } else {
	      cw += ofmB.charWidth(ch);
	      ChrPosY[i] = YBig;
	    }
	  }

	if (isEnabled()) {
	  g.setColor(Color.black);
        } else {
	  g.setColor(getBackground().darker());
        }


        // Centres the run of characters horizontally. For example, on a width of 80 with cw 30,
        // xPos is 40 - 15 = 25.
        int xPos =  ((getSize().width)/2) - (cw/2);
        // Vertical centring uses the big plus small line heights, because the character Y values
        // are measured from the top and already include a full big-font height.
        int yPos =  ((getSize().height)/2) - ( (YBig+ofmS.getHeight())/2);

	for (int i = 0 ;i < len; i++) {
	  // Characters are drawn one at a time because digits and other characters use different
	  // fonts and baselines.
	  g.setFont(Character.isDigit(chr[i]) ? OntButtonSmallFont : OntButtonFont);
	  g.drawChars(chr, i, 1, ChrPosX[i] + xPos, ChrPosY[i] + yPos);
	}

        if (hasFocus) {	    // Draw inner focus rectangle
            // The focus rectangle is inset two pixels from the outer border on each side.
            g.drawRect(2, 2, x1 - 4, y1 - 4);
        }

    }

    //
    // Mouse action processor for button
    //
    public void processMouseEvent(MouseEvent e) {
        // A disabled button neither changes its pressed look nor fires actions, but the event
        // still reaches other mouse listeners.
        if (!isEnabled()) {
	    super.processMouseEvent(e);
	    return;
	}
        switch (e.getID()) {
        case MouseEvent.MOUSE_PRESSED:		 /*  mouse event  */
            pressed = true;
            repaint();
            break;

        case MouseEvent.MOUSE_EXITED:		 /*  mouse leave window  */
            // Leaving the button only clears the pressed look. No action is fired.
            if (pressed) {			 // Down press requirement
                pressed = false;
                repaint();
            }
            break;

        case MouseEvent.MOUSE_RELEASED:		 /*  mouse event  */
            // An action fires only while the button is pressed, so a press dragged off it fires
            // nothing. The action command is the current label.
            if (pressed && actionListener != null) { // generate action event on up click
                ActionEvent e2 = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label);
                actionListener.actionPerformed(e2);
            }
            // The pressed flag is cleared after the listeners run, so a listener still sees
            // pressed as true.
            if (pressed) {
	        pressed = false;
                repaint();		 // turn absolutely off
            }
            break;
        }
        super.processMouseEvent(e);
    }

    //
    // Focus processor for button
    //
    boolean hasFocus = false;

    public void processFocusEvent (FocusEvent e) {
        // Any focus event other than FOCUS_GAINED clears the focus flag.
        hasFocus = (e.getID() == FocusEvent.FOCUS_GAINED);
        repaint();
        super.processFocusEvent(e);
    }

    //
    // Key processor for button
    //
    public void processKeyEvent(KeyEvent e) {
        // Enter and Space behave like a mouse click: pressing the key shows the pushed look, and
        // releasing it fires the action.
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE)) {
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                pressed = true;
                repaint();
            } else if (e.getID() == KeyEvent.KEY_RELEASED) {
                pressed = false;
                repaint();
                // Here the pressed look is cleared before the listeners run, which is the opposite
                // order to the mouse path.
                if (actionListener != null) {
                    ActionEvent e2 = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label);
                    actionListener.actionPerformed(e2);
		}
	    }
        }
        super.processKeyEvent(e);
    }

    /**
     * Returning true puts the button in keyboard focus traversal, which is needed for the key
     * handling above.
     */
    public boolean isFocusTraversable() {
        return true;
    }

    /**
     * Adds the specified action listener to receive
     * action events from this button.
     * @param l The action listener.
     */
    public void addActionListener(ActionListener l) {
        // AWTEventMulticaster chains listeners. Adding null leaves the chain unchanged, and adding
        // the same listener twice delivers each event twice.
        actionListener = AWTEventMulticaster.add(actionListener, l);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * Removes the specified action listener so it no longer
     * receives action events from this button.
     * @param l The action listener.
     */
    public void removeActionListener(ActionListener l) {
        // Removing a listener never disables events, so painting and focus handling continue.
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    /**
     * This is an instance field, so it is always true when the three-argument constructor checks
     * it.
     */
    private boolean  first = true;

    ActionListener actionListener;	     // Registered action listener
    private String sWidth = null;         // String used to determine button size (width only)
    private String label = null;          // Actual label for button
    protected boolean pressed = false;

    /**
     * Each button's own fonts. The small font starts as 8-point Helvetica until a constructor
     * derives it.
     */
    private Font OntButtonFont = Font.decode("MS Sans Serif-plain-12");
    private Font OntButtonSmallFont = new Font("Helvetica", Font.PLAIN, 8);

}
