/*
 * Shows a modal message dialog with one Ok button at a fixed 650 by 150 size. Pressing Ok sets the
 * result to true and closes the dialog. Closing the window disposes it and leaves the result
 * false. The message canvas fills the centre, and the button sits in a centred row at the bottom.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class MessageBox3 extends Dialog implements ActionListener {
	private String name;

	public MessageBox3(Frame parent, String title, String message, boolean twoButton) {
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

		Button ok;
		buttonPanel.add(ok = new OntButton("Ok", "XXXXXXXX"));
		ok.addActionListener(this);

		Dimension d = getPreferredSize();

		// Both dimensions are overwritten, so the dialog size does not follow the length of the
		// message or title.
		d.width = 650;
		d.height = 150;

		setSize(d);

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	public MessageBox3(Frame parent, String title, String message) {
		this(parent, title, message, true);
	}

	public MessageBox3(Frame parent, String message) {
		this(parent, "Warning", message, false);
	}

	/**
	 * Window close disposes the dialog without setting res, so getRes returns false in that case.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			setVisible(false);
			dispose();
		} else
			super.processWindowEvent(e);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Ok")) {
			res = true;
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
