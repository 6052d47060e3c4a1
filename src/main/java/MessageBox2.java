/*
 * Shows a modal dialog with a message above a row of two buttons, No/Yes or Ok/Cancel, and records
 * which one was pressed. The constructor puts the message canvas in the centre and the button row
 * at the bottom. It then widens the packed size by the parent's side insets and by a text-width
 * estimate, and heightens it by the parent's top and bottom insets. actionPerformed turns Ok and
 * Yes into true and Cancel and No into false, then hides and disposes the dialog. Because the
 * dialog is modal, callers read getRes after showing it returns.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class MessageBox2 extends Dialog implements ActionListener {
	private String name;

	public MessageBox2(Frame parent, String title, String message, boolean twoButton) {
		super(parent, title, true);

		name = title;
		parentFrame = parent;

		FormattedLabelCanvas msg = new FormattedLabelCanvas(message);

		setLayout(new BorderLayout());
		msg.setBackground(Color.white);

		add("Center", msg);

		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		add("South", buttonPanel);

		// twoButton selects No/Yes; otherwise Ok/Cancel is shown. Each button is sized from the
		// same eight-character string, so both buttons in a row are equally wide.
		if (twoButton) {
			Button no;
			buttonPanel.add(no = new OntButton("No", "XXXXXXXX"));
			no.addActionListener(this);
			Button yes;
			buttonPanel.add(yes = new OntButton("Yes", "XXXXXXXX"));
			yes.addActionListener(this);
		} else {
			Button ok;
			buttonPanel.add(ok = new OntButton("Ok", "XXXXXXXX"));
			ok.addActionListener(this);
			Button cc;
			buttonPanel.add(cc = new OntButton("Cancel", "XXXXXXXX"));
			cc.addActionListener(this);
		}

		// Starts from the layout's packed size and then adds the parent's left and right insets as
		// window-border allowance.
		Dimension d = getPreferredSize();
		d.width = d.width + parentFrame.getInsets().right
			+ parentFrame.getInsets().left;

		FontMetrics fm =
			Toolkit.getDefaultToolkit().getFontMetrics(getFont());

		// The estimate is about one "X" width per character of the longer string, plus seven. With
		// an "X" 8 pixels wide, "XXXX" is 32, so a 13-character message adds 32*(13+7)/4 = 160;
		// the multiplication runs before the integer division.
		if (message.length() > title.length()) {
			d.width = d.width + fm.stringWidth("XXXX") *
				(message.length() + 7) / 4;
		} else {
			d.width = d.width + fm.stringWidth("XXXX") *
				(title.length() + 7) / 4;
		}

		d.height = d.height + parentFrame.getInsets().top
			+ parentFrame.getInsets().bottom;

		setSize(d);

		// Window events must be enabled for processWindowEvent to receive them when no
		// WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	public MessageBox2(Frame parent, String title, String message) {
		this(parent, title, message, true);
	}

	public MessageBox2(Frame parent, String message) {
		this(parent, "Warning", message, false);
	}

	/**
	 * Closing from the title bar disposes the dialog without touching res, so getRes then reports
	 * false.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			setVisible(false);
			dispose();
		} else
			super.processWindowEvent(e);
	}

	/**
	 * Buttons are told apart only by their action command, which here is the label text, so
	 * renaming a button label changes the result mapping.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Ok")) {
			res = true;
			setVisible(false);
			dispose();
		} else if (e.getActionCommand().equals("Yes")) {
			res = true;
			setVisible(false);
			dispose();
		} else if (e.getActionCommand().equals("Cancel")) {
			res = false;
			setVisible(false);
			dispose();
		} else if (e.getActionCommand().equals("No")) {
			res = false;
			setVisible(false);
			dispose();
		}
	}

	public String toString() {
		return name;
	}

	public boolean getRes() {
		return res;
	}

	private Panel buttonPanel;
	private boolean res = false;
	private Frame parentFrame;
}
