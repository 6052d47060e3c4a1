/*
 * A modal dialog for editing three HawksSelect settings: the uniqueness flag, stored as "U" or
 * "N", the sort key, stored as "W" or "Q", and the scratch directory. The constructor sets two
 * radio groups and a text field from the current values. Ok writes all three back. Cancel writes
 * nothing and shows the parent frame again.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortTypeDialog extends Dialog implements ActionListener {
    public SortTypeDialog(Frame frame, HawksSelect sel) {
        super(frame, "SORT TYPE", true);
        parentFrame = frame;
        select = sel;
        GridBagLayout gbl = new GridBagLayout();

        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(10, 10, 10, 10);

        // Labels sit in column 0 and their controls in column 1 on the same gridy. Empty rows such
        // as 2 and 7 to 9 take no height.
        add(new OntLabel("Sort By"), gbl, gbc, 0, 0, 1, 1);
        add(new OntLabel("__________________"), gbl, gbc, 0, 3, 1, 1);
		add(new OntLabel("Uniqueness"), gbl, gbc, 0, 4, 1, 1);
        add(new OntLabel("Scratch Directory"), gbl, gbc, 0, 6, 1, 1);

		CheckboxGroup g1 = new CheckboxGroup();
		CheckboxGroup g2 = new CheckboxGroup();

        unic = new OntCheckbox("Flag duplicated lines", true, g1);
        nonUnic = new OntCheckbox("Keep all lines", false, g1);
		// Any stored value other than exactly "U" selects Keep all lines.
		if(sel.getUnique().compareTo("U") == 0) {
			unic.setState(true);
			nonUnic.setState(false);
		} else {
			unic.setState(false);
			nonUnic.setState(true);
		}

        waveNumber = new OntCheckbox("Wavenumber", true, g2);
        quantNumber = new OntCheckbox("Quantum Number", false, g2);
		// Likewise, any sort value other than "W" selects Quantum Number.
		if(sel.getSortBy().compareTo("W") == 0) {
			waveNumber.setState(true);
			quantNumber.setState(false);
		} else {
			waveNumber.setState(false);
			quantNumber.setState(true);
		}

        String dfDir = sel.getDefDir();
		defDir = new OntTextField(dfDir, 30);

        add(unic, gbl, gbc, 1, 4, 1, 1);
        add(nonUnic, gbl, gbc, 1, 5, 1, 1);
        add(waveNumber, gbl, gbc, 1, 0, 1, 1);
        add(quantNumber, gbl, gbc, 1, 1, 1, 1);
        add(new OntLabel("_________________________________________"), gbl, gbc, 1, 3, 1, 1);
        add(defDir, gbl, gbc, 1, 6, 1, 1);

        Button bb;

        add(bb = new OntButton("Ok" ,"XXXXXXXX"), gbl, gbc, 0, 10, 1, 1);
        bb.addActionListener(this);
        add(bb = new OntButton("Cancel", "XXXXXXXX"), gbl, gbc, 1, 10, 1, 1);
        bb.addActionListener(this);
        Dimension d = getPreferredSize();

        d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
        d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
        setSize(d);
        // Because the dialog is modal, show() returns only after the dialog is closed.
        show();
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    }

    /**
     * Uses the older event model: WINDOW_DESTROY hides and disposes the dialog, and the event
     * still goes on to the superclass.
     */
    public boolean handleEvent(Event e) {
        if(e.id == Event.WINDOW_DESTROY) {
            hide();
            dispose();
        }
        return super.handleEvent(e);
    }

    public void actionPerformed(ActionEvent e) {
        if(e.getActionCommand().equals("Ok")) {
			// Only the first box of each group is tested, since a CheckboxGroup allows just one
			// selected box.
			if(unic.getState()) 
				select.setUnique("U");
			else
				select.setUnique("N");
			if(waveNumber.getState())
				select.setSortBy("W");
			else
				select.setSortBy("Q");
            // The directory text is stored exactly as typed, with no checks.
            select.setDefDir(defDir.getText());
            setVisible(false);
            dispose();
        } else if((e.getActionCommand().equals("Cancel"))) {
            setVisible(false);
            dispose();
            // Only Cancel shows the parent frame again; Ok leaves it as it is.
            parentFrame.show();
        }
    }

    private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbl.setConstraints(c, gbc);
        add(c);
    }

    private Frame parentFrame;
    private HawksSelect select;
    private TextField defDir;
	private OntCheckbox unic, nonUnic, waveNumber, quantNumber;
}
