import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.CheckboxGroup;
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
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This class implements an AWT checkbox.
 *
 * A OntFormChox object is in one of two states, on or off.  The
 * state of a checkobox can be set by calling the <code>setState</code>
 * method, and the current state can be queried by calling
 * <code>getState</code>.
 * <p>
 * The label of a OntFormChbox is an optional parameter that
 * can be provided at creation time,
 * and can be changed by calling <code>setLabel</code>.
 * The label can be queried by calling <code>getLabel</code>.
 *
 * @see 	java.awt.CheckboxGroup
 */
public final class OntFormChbox extends Component {

    /**
     * Creates a checkbox with no label.
     */
    public OntFormChbox() {
	this("");
    }

    /**
     * Creates a checkbox with the specified label.
     * @param label the checkbox label
     */
    public OntFormChbox(String label) {
	    // first is an instance field, so the small font is built from OntCheckboxFont on every
	    // construction.
	    if(first) {
            // 3/4 size font used to draw digits smaller
            OntChboxSmallFont = new Font(OntCheckboxFont.getName(),
                                       OntCheckboxFont.getStyle(),
				       (OntCheckboxFont.getSize() * 3)/4);
        }
        first = false;
        this.label = label;
        setFont(OntCheckboxFont);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
   }

    /**
     * Creates a checkbox with the specified label and sets the
     * specified state.
     * @param label The label of this checkbox.
     * @param state The state of this checkbox.
     */
    public OntFormChbox(String label, boolean state, CheckboxGroup group) {
	// The group argument is ignored, so these checkboxes never act as radio buttons.
	this(label);
	// The state is set after the delegated constructor has set the label and fonts.
	this.state = state;
    }

    public OntFormChbox(Font f) {
        this("", f);
    }

    /**
     * Creates a checkbox with the specified label and the specified
     * font.
     * @param label    a string label for this checkbox
     * @param f        a new font
     */
    public OntFormChbox(String label, Font f) {
        this.label = label;
	// OntCheckboxFont and OntChboxSmallFont are this checkbox's own.
	OntCheckboxFont = f;                  // Use this one instead
        OntChboxSmallFont = new Font(OntCheckboxFont.getName(),
                                   OntCheckboxFont.getStyle(),
				   (OntCheckboxFont.getSize() * 3)/4);
        setFont(OntCheckboxFont);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }


    /**
     * Gets the state of the checkbox.
     * @see        #setState
     */
    public boolean getState() {
	return state;
    }


    /**
     * Sets the state of the checkbox to the specified state.
     *
     * @param     state  true this checkbox is on,
     *                   false if the checkbox is off.
     * @see       #getState
     */
    public void setState(boolean state) {
	this.state = state;
        // invalidate is not needed for the size, which does not depend on state, but the repaint
        // shows the cross.
        invalidate();
        repaint();
    }

    /**
     * Determines the preferred size of the OntFormChbox.
     */
    public Dimension getPreferredSize() {
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(OntCheckboxFont);
	    
	// Seven extra X widths leave room for the box on the left and for margins. A null label is
	// measured as the text "null".
	int w = fm.stringWidth(label + "XXXXXXX");
	// Height is 2.5 font lines. For example, with a 16-pixel line the height is 40.
	int h = (5 * fm.getHeight())/2;

	return new Dimension(w,h);
    }

    /**
     * Determines the minimum size of the OntFormChbox.
     */
    public Dimension getMinimumSize() {
	// The minimum size equals the preferred size, so the label is never clipped by a layout.
	return getPreferredSize();
    }


    /**
     * Returns the parameter string representing the state of this
     * checkbox. This string is useful for debugging.
     */
    public String toString() {
        return super.toString()+"["+paramString()+"]";
    }

    /**
     * Returns the parameter string representing the state of this
     * checkbox. This string is useful for debugging.
     */
    public String paramString() {
	return "Label="+getLabel()+
	    ",Font="+OntCheckboxFont+",Small Font="+OntChboxSmallFont;
    }


    /**
     * Gets the label of this checkbox.
     * @see      #setLabel
     */
    public String getLabel() {
       return label;
    }


    /**
     * Sets the label of this checkbox to the specified label.
     *
     * @see       #getLabel
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
        repaint();
    }

    //
    // This is the main drawing routine.
    //
    public void paint(Graphics g) {

        int x1 = getSize().width - 1;
        int y1 = getSize().height - 1;

        // The box side is a third of the inner height, and the box sits bx_slice pixels from the
        // left. For example, with y1 = 39, bx_size is 13 and bx_slice is 13/3 + 1 = 5.
        int bx_size = y1 / 3;
	int bx_slice = (bx_size / 3) + 1;


	if (!isEnabled()) {
	
	  g.setColor(getBackground());

	  } else {
            g.setColor(getBackground().brighter());
	  }


        g.fillRect(0, 0, x1, y1);

        // The box interior follows the pressed look, while the component face follows only the
        // enabled state.
        if (!pressed && isEnabled()) {
            g.setColor(getBackground().brighter());
        } else {
            g.setColor(getBackground());
        }


        // The fill is offset by one pixel so the black outline drawn later stays visible on the
        // top and left edges.
        g.fillRect(bx_slice + 1, (y1/2)-(bx_size/2) + 1, bx_size, bx_size);

	if (isEnabled()) {
	  g.setColor(Color.black);
        } else {
	  g.setColor(getBackground().darker());
        }

        // Drawing order matters: the focus rectangle and the box use the black or disabled colour,
        // and the dark outer border is drawn after them.
        if (hasFocus) {	    // Draw inner focus rectangle
            g.drawRect(2, 2, x1 - 4, y1 - 4);
        }
	g.drawRect(bx_slice, (y1/2)-(bx_size/2), bx_size, bx_size);
	// A set state is drawn as an X joining the box corners, not as a tick.
	if(state) {
	    g.drawLine(bx_slice, (y1/2)-(bx_size/2), bx_slice+bx_size, (y1/2)+(bx_size/2));
	    g.drawLine(bx_slice, (y1/2)+(bx_size/2), bx_slice+bx_size, (y1/2)-(bx_size/2));
	}
	g.setColor(getBackground().darker().darker().darker());


	g.drawRect(0, 0, x1, y1);

	String s = label;
	// A null label throws here, so setLabel must never be given null.
	int len = s.length();
	char chr[] = new char [len];
	s.getChars(0, len, chr, 0);

	int cw = 0;
        FontMetrics  ofmB = getFontMetrics(OntCheckboxFont);
        FontMetrics  ofmS = getFontMetrics(OntChboxSmallFont);
	int ChrPosX[] = new int [len];
	int ChrPosY[] = new int [len];
	// The baseline sits 1.5 big-font lines from the top. Unlike the button, there is no vertical
	// centring, so text stays fixed as the height grows.
	int YBig = (3 * ofmB.getHeight())/2;
	int YSmall = YBig +  ofmS.getHeight()/2;
	for (int i = 0 ;i < len; i++) { // Step 1: find out string width, set up chr pos
	    ChrPosX[i] = cw;
	    char ch = chr[i];
	    if (Character.isDigit(ch)) {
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


	// The text is centred in the full width and then shifted right by bx_slice, which keeps it
	// clear of the box.
	int xPos =  (((x1 - cw)/2))+bx_slice;

	for (int i = 0 ;i < len; i++) {
	  // Y is absolute here (ChrPosY only); digits are drawn in the small font.
	  g.setFont(Character.isDigit(chr[i]) ? OntChboxSmallFont : OntCheckboxFont);
	  g.drawChars(chr, i, 1, ChrPosX[i] + xPos, ChrPosY[i]);
	}

    }



    //
    // Mouse action processor for OntFormChbox.
    //
    public void processMouseEvent(MouseEvent e) {
        if (!isEnabled()) {
	    super.processMouseEvent(e);
	    return;
        }
	switch (e.getID()){
	case MouseEvent.MOUSE_PRESSED:		 /*  mouse event  */
	    pressed = true;
	    repaint();
	    break;

        case MouseEvent.MOUSE_EXITED:		 /*  mouse leave window  */
            // Dragging out after a press flips the state once, and the release that follows flips
            // it back, so the net change is nothing.
            if (pressed) {			 // Down press requirement
                pressed = false;
		state = !state;			 // Check box auto restore
                repaint();
            }
            break;

	case MouseEvent.MOUSE_RELEASED:		 /*  mouse event  */
            // The state flips before the listeners run, so they read the new value with getState.
            // A press dragged out has flipped it back already, and fires nothing. The action
            // command is the label.
            state = !state;
	    if (pressed && actionListener != null) { // generate action event on up click
		ActionEvent e2 = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label);
		actionListener.actionPerformed(e2);
	    }
	    if (pressed) {
		pressed = false;
		repaint();		 // turn absolutely off
            }
	    break;
	default:
	  break;
	}
	super.processMouseEvent(e);
    }

    //
    // Focus processor for OntFormChbox
    //
    boolean hasFocus = false;

    public void processFocusEvent (FocusEvent e) {
	hasFocus = (e.getID() == FocusEvent.FOCUS_GAINED);
	repaint();
	super.processFocusEvent(e);
    }

    //
    // Key processor for OntFormChbox
    //
    public void processKeyEvent(KeyEvent e) {
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE)) {
	    if (e.getID() == KeyEvent.KEY_PRESSED) {
		pressed = true;
		repaint();
	    } else if (e.getID() == KeyEvent.KEY_RELEASED) {
		// From the keyboard the state flips only on release, and the pressed look is cleared
		// before the listeners are notified.
		state = !state;
		pressed = false;
		repaint();
	    if (actionListener != null) {
                ActionEvent e2 = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label);
		actionListener.actionPerformed(e2);
	    }
	}
	}
        super.processKeyEvent(e);
    }

    public boolean isFocusTraversable() {
        return true;
    }

    /**
     * Adds the specified action listener to receive
     * action events from this checkbox.
     * @param l The action listener.
     */
    public void addActionListener(ActionListener l) {
        // Listeners are chained through AWTEventMulticaster. itemListener is never registered or
        // fired.
        actionListener = AWTEventMulticaster.add(actionListener, l);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * Removes the specified action listener so it no longer
     * receives action events from this checkbox.
     * @param l The action listener.
     */
    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }


    private boolean	 first = true;

    ActionListener actionListener;	     // Registered action listener
    ItemListener itemListener;
    private String label = null;
    protected boolean pressed = false;
    /**
     * The state of this OntFormChbox.
     *
     */
    protected boolean	state = false;

    /**
     * Font.decode("Helvetica") takes the default style and size, so the derived small font is 3/4
     * of that default size.
     */
    private Font OntCheckboxFont = Font.decode("Helvetica");
    private Font OntChboxSmallFont = new Font("Helvetica", Font.PLAIN, 8);

}
