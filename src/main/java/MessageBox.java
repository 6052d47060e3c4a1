/*
 * Modal message dialog with a formatted text area and a button panel that starts empty. Callers
 * add buttons with addOk or addCancel, each of which resizes the dialog, and then show it. A
 * button press sets Click, calls the MessageBoxProcessor with the dialog's title, and closes the
 * dialog.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class MessageBox extends Dialog implements ActionListener {

	public MessageBox(Frame parent, MessageBoxProcessor mbp, String name, String message) {
		super(parent,name,true);
		this.name = name;
		messageBoxProcessor = mbp;
		this.parentFrame = parent;
		FormattedLabelCanvas msg = new FormattedLabelCanvas(message);	
		setLayout(new BorderLayout());

		add("Center",msg);
		
		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		add("South",buttonPanel);
		
				
    	// The preferred size plus the parent frame's insets stops the border from clipping the
    	// message.
    	Dimension d = getPreferredSize();
		d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
		d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
		setSize(d);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	protected void processWindowEvent(WindowEvent e) {

		if (e.getID() == WindowEvent.WINDOW_CLOSING) {  
			
			setVisible(false);
			dispose();
		} 	
		else super.processWindowEvent(e);
	}
	 
	/**
	 * The dialog is resized after each added button because the panel's preferred size has
	 * changed.
	 */
	public void addOk() {
		Button ok;
		buttonPanel.add(ok=new OntButton("Ok","XXXXXXXX"));
		ok.addActionListener(this);
		Dimension d = getPreferredSize();
		d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
		d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
		setSize(d);
	}
	
	public void addCancel() {
		Button cc;
		buttonPanel.add(cc=new OntButton("Cancel","XXXXXXXX"));
		cc.addActionListener(this);
		Dimension d = getPreferredSize();
		d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
		d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
		setSize(d);
	}	
	
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Ok")) {
			// Click is set before the callback so the processor already sees the result.
			Click = true;			
			messageBoxProcessor.ok(this.toString());
			setVisible(false);
			dispose();
		} 
		else if (e.getActionCommand().equals("Cancel")) {
			Click = false;
			messageBoxProcessor.cancel(this.toString());	
			setVisible(false);
			dispose();
		}
	}
	
	/**
	 * Returns the title, which the processor receives in ok and cancel to tell which box was
	 * answered.
	 */
	public String toString() {
		return name;
	}
	
	/**
	 * Defaults to true, and closing the window neither changes it nor calls the processor.
	 */
	public boolean Click = true;
	private String name;
	private Panel buttonPanel;
	private MessageBoxProcessor messageBoxProcessor;
	private Frame parentFrame;
	
}
