/*
 * Modal dialog showing one molecule's isotopologues, each with a checkbox, a chemical formula and
 * an abundance read from Isotopes. The All and None checkboxes are kept in line with the
 * per-isotope boxes by checkConsistency after every change. Ok writes each box's state back
 * through Isotopes.setIsotope; Cancel and closing the window discard the changes. The checkbox
 * states are loaded from Isotopes before the dialog is shown.
 */
import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

class IsotopeDialog extends Dialog implements ActionListener, ItemListener {

	public IsotopeDialog(Frame parent, int moleculeNumber, Molecules molecules, Isotopes isotopes) {
		
		super(parent,"Select isotopologues",true);
		parentFrame = parent;
		this.molecules = molecules;
		this.moleculeNumber = moleculeNumber;
		this.isotopes = isotopes;
		int niso = isotopes.getNumberOfIsotopes(moleculeNumber);
		formuls = new OntChemFormula[niso];
		checkBoxes = new OntCheckbox[niso];
		// Both arrays are sized by the isotope count, and each later loop runs to that same count,
		// so index i matches isotope i in Isotopes.
		for(int i=0;i<niso;i++) {
			formuls[i] = new OntChemFormula(isotopes.getNameOfIsotope(moleculeNumber,i));
			checkBoxes[i] = new OntCheckbox(""); // isotope checkboxes have an empty label, unlike "All" and "None"
		}	
		setTitle("Select isotopologues for "+molecules.nameOfMolecule(moleculeNumber));
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.weightx=1; gbc.weighty=1;
		gbc.fill= GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets=new Insets(5,5,5,5);

		
		add(new OntLabel("isotopologues"),gbl,gbc,0,0,1,1);
		add(new OntLabel(" "),gbl,gbc,1,0,1,1);
		add(new OntLabel("Abundance"),gbl,gbc,2,0,1,1);
		
		all = new OntCheckbox("All");
		add(all,gbl,gbc,0,1,1,1);	
		all.addItemListener(this);
		
		
		add(new OntLabel(" "),gbl,gbc,1,1,1,1);
		add(new OntLabel("J. Phys Chem. Ref. Data 13, 809-891 (1984)"),gbl,gbc,2,1,1,1);
		
		none = new OntCheckbox("None");
		none.addItemListener(this);
		add(none,gbl,gbc,0,2,1,1);	
		add(new OntLabel("      "),gbl,gbc,1,2,1,1);
		add(new OntLabel("      "),gbl,gbc,2,2,1,1);
			
		// Isotope rows start at grid row 3 because rows 0 to 2 hold the headings and the All and
		// None boxes; the buttons then go in row niso+3.
		for (int i=0;i<niso;i++) {
			add(checkBoxes[i],gbl,gbc,0,3+i,1,1);
			add(formuls[i],gbl,gbc,1,3+i,1,1);
			add(new OntLabel(isotopes.getAbundanceOfIsotope(moleculeNumber, i)),gbl,gbc,2,3+i,1,1);
			checkBoxes[i].addItemListener(this);
		}
	

		OntButton ok = new OntButton("Ok","XXXXXXXX");
		add(ok,gbl,gbc,0,niso+3,1,1);
		ok.addActionListener(this);
		
		OntButton cancel = new OntButton("Cancel","XXXXXXXX");
		add(cancel,gbl,gbc,1,niso+3,1,1);
		cancel.addActionListener(this);
		for (int i=0;i<isotopes.getNumberOfIsotopes(moleculeNumber);i++) {
			// Boxes take their states from Isotopes before checkConsistency, so All and None match
			// the stored selection when the dialog opens.
			checkBoxes[i].setState(isotopes.isIsotopeSet(moleculeNumber,i));
			
		}		
		checkConsistency();
		
				
		Dimension d = getPreferredSize();
		d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
		d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
		setSize(d);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// show() comes last because the dialog is modal: it blocks here until closed, so sizing
		// and event setup must come before it.
		show();		
		
	}
	
	/**
	 * The delegated constructor shows the modal dialog, so pickIso is assigned only after the
	 * dialog has closed.
	 */
	public IsotopeDialog(Frame parent, int moleculeNumber, Molecules molecules, Isotopes isotopes, PickIsotopeDialog pickiso ) {
	
		this(parent,moleculeNumber,molecules,isotopes);
		pickIso = pickiso;

	}
	
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
				
			dispose();
		} 	
		else super.processWindowEvent(e);
	}
	
	/**
	 * All and None are recognised by their labels; isotope boxes have empty labels and fall
	 * through to checkConsistency. Any change to All, whether checking or unchecking, checks every
	 * isotope.
	 */
	public void itemStateChanged(ItemEvent e) {
		
		if(e.getItemSelectable() instanceof java.awt.Checkbox) {
			if(((Checkbox) e.getItemSelectable()).getLabel().equals("All")) {
		
				setAllIsotopes(true);
			}
			else if(((Checkbox) e.getItemSelectable()).getLabel().equals("None")) {
				
				setAllIsotopes(false);
			}
			else checkConsistency();
		}	
	}
	
	public void actionPerformed(ActionEvent e) {

		if (e.getActionCommand().equals("Ok")) {
		
			// Take the values from the display and store them
			
			for (int i=0; i<isotopes.getNumberOfIsotopes(moleculeNumber);i++) {
				
				isotopes.setIsotope(moleculeNumber,i,(boolean) checkBoxes[i].getState()); 
			
			}
			
			setVisible(false);
			dispose();
			
			
		}
		else if (e.getActionCommand().equals("Cancel")) {
		
			setVisible(false);
			dispose();
		}
		else {
		
			// Other commands are compared with molecule names, and a match opens a further dialog
			// for that molecule, shifted by one pixel and enlarged by 25.
			String ar = e.getActionCommand();
			
			for(int i=0;i<molecules.numberOfMolecules();i++) {
				if (ar.equals(molecules.nameOfMolecule(i))) {

					IsotopeDialog d = new IsotopeDialog(parentFrame,i,molecules,isotopes);
					d.invalidate();
					Rectangle r = d.getBounds();
					d.setBounds(r.x+1,r.y+1,r.width+25,r.height+25);
					return;
				}
			}
		}
		
	}	
	
	/**
	 * With zero isotopes the count is 0 and equals the total, so isAll and isNone both return
	 * true.
	 */
	private boolean isAll() {
		int total = 0;
		for (int i=0;i<isotopes.getNumberOfIsotopes(moleculeNumber);i++) {
			if(checkBoxes[i].getState()) total++;
		}	
		return total == isotopes.getNumberOfIsotopes(moleculeNumber);
	}
	
	private boolean isNone() {
		for (int i=0;i<isotopes.getNumberOfIsotopes(moleculeNumber);i++) {
			if(checkBoxes[i].getState()) return false;
		}
		return true;
	}

	/**
	 * All and None can both show checked only when the molecule has no isotopes.
	 */
	private void checkConsistency() {

			all.setState(isAll());
			
			none.setState(isNone());
	}

	private void setAllIsotopes(boolean state) {
		for (int i=0;i<isotopes.getNumberOfIsotopes(moleculeNumber);i++) {
			checkBoxes[i].setState(state);
		}
		checkConsistency();
	}
		
	/**
	 * Reuses one GridBagConstraints object, setting the cell and span and applying them just
	 * before the component is added.
	 */
	private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
		int x, int y, int w, int h){
		
		gbc.gridx = x; gbc.gridy = y; gbc.gridwidth = w; gbc.gridheight = h;
		gbl.setConstraints(c,gbc); 
		add(c);
	}

	private Molecules molecules;
	private Isotopes isotopes;
	private int moleculeNumber;
	private OntChemFormula[] formuls;
	private OntCheckbox[] checkBoxes;
	private OntCheckbox all;
	private OntCheckbox none;
	private PickIsotopeDialog pickIso;
	private Frame parentFrame;
}
