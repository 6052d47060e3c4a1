/*
 * Builds a modal dialog where the user ticks which molecules of a Molecules list are selected. The
 * constructor adds three shortcut boxes, All, First Seven and None, then one box per molecule in
 * rows of eight, loads each box's state from the model, syncs the shortcuts and shows itself.
 * Clicking a shortcut rewrites the molecule boxes, and molecule changes recompute the shortcuts
 * through checkConsistency. Only Ok writes the boxes back with setMolecule; Cancel and closing the
 * window drop the edits.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

class MoleculeDialog extends Dialog implements ActionListener, ItemListener {
	private Frame parentFrame;
	private Molecules molecules;
	private OntFormChbox[] checkBoxes;
	private OntCheckbox all;
	private OntCheckbox firstSeven;
	private OntCheckbox none;
	
	public MoleculeDialog(Frame parent, Molecules mol) {
		super(parent, "Select Molecule", true);

		molecules = mol;
		
		// The layout below fills indices 0 to 38 directly, so the model must report exactly 39
		// molecules. Fewer overflows this array, and more leaves null entries that the state loop
		// dereferences.
		checkBoxes = new OntFormChbox[molecules.numberOfMolecules()];

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		// One constraints object is reused for every component. The add helper overwrites only the
		// grid position and span, so weights, anchor and insets carry over unchanged.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(10, 10, 10, 10);

		all = new OntCheckbox("All");
		add(all, gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1);
		all.addItemListener(this);
		
		firstSeven = new OntCheckbox("First Seven");
		add(firstSeven, gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1);
		firstSeven.addItemListener(this);
		
		none = new OntCheckbox("None");
		// A REMAINDER width ends the row, so the shortcuts take one row and the molecules start on
		// the next.
		add(none, gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
		none.addItemListener(this);
		
		// Seven cells of width 1 plus one REMAINDER cell give rows of eight: 0–7, 8–15, 16–23,
		// 24–31, and a last row of seven, 32–38.
		for(int i = 0; i < 7; i++) {
			checkBoxes[i] = new OntFormChbox(molecules.nameOfMolecule(i));
			add(checkBoxes[i], gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1);
			checkBoxes[i].addActionListener(this);
		}
		
		checkBoxes[7] = new OntFormChbox(molecules.nameOfMolecule(7));
		add(checkBoxes[7], gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
		checkBoxes[7].addActionListener(this);
		
		for(int i = 8; i < 15; i++) {
			checkBoxes[i] = new OntFormChbox(molecules.nameOfMolecule(i));
			add(checkBoxes[i], gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1);
			checkBoxes[i].addActionListener(this);
		}
		
		checkBoxes[15] = new OntFormChbox(molecules.nameOfMolecule(15));
		add(checkBoxes[15], gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
		checkBoxes[15].addActionListener(this);

		for(int i = 16; i < 23; i++) {
			checkBoxes[i] = new OntFormChbox(molecules.nameOfMolecule(i));
			add(checkBoxes[i], gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1);
			checkBoxes[i].addActionListener(this);
		}
		
		checkBoxes[23] = new OntFormChbox(molecules.nameOfMolecule(23));
		add(checkBoxes[23], gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
		checkBoxes[23].addActionListener(this);
		
		for(int i = 24; i < 31; i++) {
			checkBoxes[i] = new OntFormChbox(molecules.nameOfMolecule(i));
			add(checkBoxes[i], gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1);
			checkBoxes[i].addActionListener(this);
		}
		
		checkBoxes[31] = new OntFormChbox(molecules.nameOfMolecule(31));
		add(checkBoxes[31], gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
		checkBoxes[31].addActionListener(this);
		
		for(int i = 32; i < 38; i++) {
			checkBoxes[i] = new OntFormChbox(molecules.nameOfMolecule(i));
			add(checkBoxes[i], gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1);
			checkBoxes[i].addActionListener(this);
		}
		
		checkBoxes[38] = new OntFormChbox(molecules.nameOfMolecule(38));
		add(checkBoxes[38], gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
		checkBoxes[38].addActionListener(this);
		
		// Only the displayed label of box 35 changes. Its index still maps to model molecule 35.
		checkBoxes[35].setLabel("NO+");

		Button ok = new OntButton("Ok", "XXXXXXXX");
		add(ok, gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1);
		ok.addActionListener(this);

		Button cancel = new OntButton("Cancel", "XXXXXXXX");
		add(cancel, gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
		cancel.addActionListener(this);

		// The states must be loaded before checkConsistency so that the shortcut boxes reflect the
		// model's current selection.
		for(int i = 0; i < molecules.numberOfMolecules(); i++) {
			checkBoxes[i].setState(molecules.isMoleculeSet(i));
		}
		
		checkConsistency();
		
		setSize(getPreferredSize());
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// For a modal dialog, show blocks until the dialog is disposed, so constructing this
		// dialog blocks the caller until Ok, Cancel or window close.
		show();
	}

	/**
	 * Closing disposes the dialog without copying the box states, which is the same as Cancel.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			dispose();
		else
			super.processWindowEvent(e);
	}

	/**
	 * Ok copies every box state into the model by index, then returns so the branches below are
	 * not tested.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Ok")) {
			for(int i = 0; i < molecules.numberOfMolecules(); i++) {
				molecules.setMolecule(i, checkBoxes[i].getState());
			}
			dispose();
			return;
		}
		if (e.getActionCommand().equals("Cancel")) {
			dispose();
		} else if (e.getSource() instanceof OntFormChbox) {
			checkConsistency();
			checkConsistency();
		}
	}
	
	/**
	 * The event's new state is not read, so unticking a shortcut reapplies it. For example,
	 * unticking All sets every box again, and checkConsistency ticks All back on.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getItemSelectable() instanceof Checkbox) {
			if (((Checkbox) e.getItemSelectable()).getLabel().equals("All")) {
				setAll(true);
			} else if (((Checkbox) e.getItemSelectable()).getLabel().equals("None")) {
				setAll(false);
			} else if (((Checkbox) e.getItemSelectable()).getLabel().equals("First Seven")) {
				setFirstSeven();				
			} else 
				checkConsistency();
		}
	}
	
	/**
	 * True only when every molecule box is ticked.
	 */
	private boolean isAll() {
		int total = 0;
		for(int i = 0; i < molecules.numberOfMolecules(); i++) {
			if (checkBoxes[i].getState()) total++;
		}
		return (total == molecules.numberOfMolecules());
	}
	
	/**
	 * True only when boxes 0–6 are all ticked and none from 7 onward is. For example, ticking
	 * boxes 0–6 plus box 8 gives false.
	 */
	private boolean isFirstSeven() {
		int total1 = 0;
		int total2 = 0;
		for(int i = 0; i < 7; i++) {
			if (checkBoxes[i].getState()) total1++;
		}
		for(int i = 7; i < molecules.numberOfMolecules(); i++) {
			if (checkBoxes[i].getState()) total2++;
		}

		return ((total1 == 7) && (total2 == 0));
	}
	
	/**
	 * Returns at the first ticked box, so an all-clear list is the only way to get true.
	 */
	private boolean isNone() {
		for(int i = 0; i < molecules.numberOfMolecules(); i++) {
			if (checkBoxes[i].getState()) return false;
		}
		return true;
	}
	
	/**
	 * Recomputes all three shortcut boxes from the molecule boxes. With 39 molecules, All and None
	 * can never both be ticked.
	 */
	private void checkConsistency() {
		all.setState(isAll());
		firstSeven.setState(isFirstSeven());
		none.setState(isNone());
	}
	
	private void setAll(boolean state) {
		for(int i = 0; i < molecules.numberOfMolecules(); i++) {
			checkBoxes[i].setState(state);
		}
		checkConsistency();
	}
	
	/**
	 * Ticks boxes 0–6 and clears the rest, which is exactly the pattern isFirstSeven accepts.
	 */
	private void setFirstSeven() {
		for(int i = 0; i < 7; i++) {
			checkBoxes[i].setState(true);
		}
		for(int i = 7; i < molecules.numberOfMolecules(); i++) {
			checkBoxes[i].setState(false);
		}
		checkConsistency();
	}

	/**
	 * Sets the grid fields on the shared constraints, registers them for c, and adds c to the
	 * dialog. Every call must pass all four values because they persist on gbc between calls.
	 */
	private void add(Component c, GridBagLayout gbl,
	 GridBagConstraints gbc, int x, int y, int w, int h) {
		gbc.gridx		   = x;
		gbc.gridy		   = y;
		gbc.gridwidth	   = w;
		gbc.gridheight	   = h;

		gbl.setConstraints(c, gbc);
		add(c);
	}

}
