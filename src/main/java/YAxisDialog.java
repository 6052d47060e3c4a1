/*
 * Modal dialog that edits the Y-axis settings kept as strings in a GraphPar1 object. The
 * constructor parses those strings into number fields, two lists and a checkbox, lays them out in
 * a label/field grid and shows the dialog, which blocks while it is open. Ok writes every field
 * back to the same object as strings, but only when all fields validate. Cancel or closing the
 * window leaves the object untouched.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YAxisDialog extends Dialog implements ActionListener {
	private Frame parentFrame;
	/**
	 * Settings object read when the dialog is built and overwritten on Ok; its axis values are
	 * strings such as "LG"/"LN", "B"/"L" and "T"/"F".
	 */
	private GraphPar1 gp;

	private DoubleTextField minY;
	private DoubleTextField maxY;
	private DoubleTextField yOrg;
	private DoubleTextField ySize;
	private DoubleTextField difGauss;
	private IntTextField yDigits;
	private IntTextField yDivs;
	private Checkbox yAuto;
	private List yType;
	private List yStyle;

	public YAxisDialog(Frame parent, GraphPar1 g) {
		super(parent, "Y AXIS SETUP", true);
		parentFrame = parent;
		gp = g;

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 100.0;
		gbc.weighty = 100.0;

		gbc.insets = new Insets(10, 10, 10, 10);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		add(new OntLabel("AXIS TYPE "), gbl, gbc, 0, 2, 1, 1);
		add(new OntLabel("AXIS STYLE "), gbl, gbc, 0, 4, 1, 1);

		add(new OntLabel("Min Y"), gbl, gbc, 0, 6, 1, 1);
		add(new OntLabel("Max Y"), gbl, gbc, 0, 7, 1, 1);
		add(new OntLabel("Y ORIGIN INCHES"), gbl, gbc, 0, 8, 1, 1);
		add(new OntLabel("Y SIZE INCHES"), gbl, gbc, 0, 9, 1, 1);
		add(new OntLabel("DIGITS AFTER"), gbl, gbc, 0, 10, 1, 1);
		add(new OntLabel("NUMBER OF DIVISIONS"), gbl, gbc, 0, 11, 1, 1);
		// The Gauss row appears only when gType is not 5 and difType is set; the same test guards
		// its field further down, so label and field stay paired on row 12.
		if (gp.gType != 5
				&& gp.difType) {
			add(new OntLabel("Gauss Value for convolution"), gbl, gbc, 0, 12,
					1, 1);
		}

		// Parsing throws NumberFormatException if the stored text is not a number. For a log axis
		// a negative stored value is treated as an exponent and shown as a plain value, e.g. -2
		// becomes 10^-2 = 0.01.
		double temp = new Double(gp.yMin.trim()).doubleValue();
		if (temp < 0.0 && gp.yType.compareTo("LG") == 0)
			temp = Math.pow(10, temp);
		minY = new DoubleTextField(temp, -60, 25000, 15);

		temp = (new Double(gp.yMax.trim())).doubleValue();
		if (temp < 0.0 && gp.yType.compareTo("LG") == 0)
			temp = Math.pow(10, temp);
		maxY = new DoubleTextField(temp, -60, 25000, 15);
		yOrg = new DoubleTextField((new Double(gp.yOrg.trim()))
				.doubleValue(), 0, 25000, 15);
		ySize = new DoubleTextField((new Double(gp.ySize.trim()))
				.doubleValue(), 0, 25000, 15);
		yDigits = new IntTextField((new Integer(gp.yDigits)).intValue(), 0,
				15, 2);
		yDivs = new IntTextField((new Integer(gp.yDivs)).intValue(), 0, 20,
				2);
		yOrg = new DoubleTextField((new Double(gp.yOrg.trim()))
				.doubleValue(), 0, 25000, 15);
		// Built even when its row is hidden, because actionPerformed checks and copies it
		// unconditionally.
		difGauss = new DoubleTextField((new Double(gp.difGauss.trim()))
				.doubleValue(), 0, 1, 15);

		yAuto = new Checkbox("Auto Scale");

		// Checks if variable is T or F and sets appropriate state
		if (gp.yAuto.compareTo("T") == 0)
			yAuto.setState(true);
		else
			yAuto.setState(false);

		add(yAuto, gbl, gbc, 0, 1, 2, 1);

		// List order fixes the stored code: index 0 maps to "LG", any other index to "LN", and
		// actionPerformed relies on the same order.
		yType = new List(2);
		yType.add("Log");
		yType.add("Linear");
		if (gp.yType.compareTo("LG") == 0)
			yType.select(0);	// The Log selection on top list
		else
			yType.select(1);	// The Linear Selection
		add(yType, gbl, gbc, 1, 2, 2, 2);

		yStyle = new List(2);
		yStyle.add("Bar");
		yStyle.add("Line");
		if (gp.yStyle.compareTo("B") == 0)
			yStyle.select(0); // The Bar selection
		else
			yStyle.select(1); // The Line selection

		add(yStyle, gbl, gbc, 1, 4, 2, 2);

		add(minY, gbl, gbc, 1, 6, 2, 1);
		add(maxY, gbl, gbc, 1, 7, 2, 1);
		add(yOrg, gbl, gbc, 1, 8, 2, 1);
		add(ySize, gbl, gbc, 1, 9, 2, 1);
		add(yDigits, gbl, gbc, 1, 10, 2, 1);
		add(yDivs, gbl, gbc, 1, 11, 2, 1);
		if (gp.gType != 5
				&& gp.difType) {
			add(difGauss, gbl, gbc, 1, 12, 2, 1);
		}

		Button button;
		add(button = new OntButton("Ok", "XXXXXXXX"), gbl, gbc, 0, 13, 1, 1);
		button.addActionListener(this);

		add(button = new OntButton("Cancel", "XXXXXXXX"), gbl, gbc, 1, 13, 1,
				1);
		button.addActionListener(this);

		// Grows the preferred size by the parent frame's border insets, e.g. insets of 4 on the
		// left and right add 8 to the width.
		Dimension size = getPreferredSize();
		size.width += parentFrame.getInsets().right
				+ parentFrame.getInsets().left;
		size.height += parentFrame.getInsets().top
				+ parentFrame.getInsets().bottom;

		setSize(size);

		// show() on a modal dialog blocks until it is hidden, so the constructor returns only
		// after Ok, Cancel or a window close.
		show();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * Old-style event hook: a window close hides and disposes the dialog without touching gp, so
	 * it acts like Cancel.
	 */
	public boolean handleEvent(Event evt) {
		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			dispose(); // This is the important part
		}
		return super.handleEvent(evt); // Continue normal event handling
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Ok")) {
			// If any field fails validation, nothing is written and the dialog stays open for
			// correction.
			if (minY.isValueValid() && maxY.isValueValid() 
					&& yOrg.isValueValid() && ySize.isValueValid() 
					&& yDigits.isValueValid() && yDivs.isValueValid()
					&& difGauss.isValueValid()) {

				if (yAuto.getState() == true)
					gp.yAuto = "T";
				else
					gp.yAuto = "F";

				if (yType.getSelectedIndex() == 0)
					gp.yType = "LG";
				else
					gp.yType = "LN";
				if (yStyle.getSelectedIndex() == 0)
					gp.yStyle = "B";
				else
					gp.yStyle = "L";
				// The text is stored exactly as shown, so a log value displayed as 0.01 is saved
				// as "0.01", not as its exponent.
				gp.yMin = minY.getText();
				gp.yMax = maxY.getText();
				gp.yOrg = yOrg.getText();
				gp.ySize = ySize.getText();
				gp.yDigits = yDigits.getText();
				gp.yDivs = yDivs.getText();
				gp.difGauss = difGauss.getText();
				setVisible(false);
				dispose();
			}
		} else if (e.getActionCommand().equals("Cancel")) {
			setVisible(false);
			dispose();
		}
	}

	/**
	 * Places one component at grid cell (x, y) spanning w by h cells. setConstraints stores a
	 * copy, so the single shared gbc can be reused for every call.
	 */
	private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
			int x, int y, int w, int h) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbl.setConstraints(c, gbc);
		add(c);
	}
}
