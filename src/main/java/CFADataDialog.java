import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * CFADataDialog is a modal class derived from Dialog which presents the user with the list of
 * Molecules to obtain the cross secection data from the CFA website
 * The user should choose the Molecule to browse over to the CFA website.
 * Clicking a molecule opens a CFADataConvertDialog for it.
 */


class CFADataDialog extends Dialog implements ActionListener{

	private Frame parentFrame;      // Frame to start from

	private Molecules molecules;
	private OntFormButton[] molButtons;

	private HawksSelect select;
	private boolean molSel;
    
	private OntFormChbox [] checkBoxes;
	private OntCheckbox all;
	private OntCheckbox firstSeven;
	private OntCheckbox none;
	
	/**
	 * Constructor for this class
	 * Frame passed as a parameter is the owner of this modal dialog
	 */
	public CFADataDialog(Frame parent,Molecules mol){
		super(parent,"Select A Molecule", true);
		parentFrame =parent;
		molecules = mol;
		molButtons = new OntFormButton[10];
		
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(5,5,5,5);

		/**
		 * Choose the Molecule requested by user and allows the user
		 * to Download the datafile
		 */


		add(new OntLabel("Click on a molecule to get data from:"),gbl,gbc,-1,-1,0,1);
		
		// Buttons are laid out in rows: gridwidth 1 keeps a button on the current row, and
		// gridwidth 0 (REMAINDER) ends the row after it.
		for (int i=0;i<3;i++){
			 molButtons[i] = new OntFormButton(mol.nameOfMolecule(i),"XXXXXXXX");
			add(molButtons[i],gbl,gbc,-1,-1,1,1);
			molButtons[i].addActionListener(this);
		}
		
		// The fourth button is built from nameOfMolecule(4), not 3, so button slots and molecule
		// indexes differ from here on.
		molButtons[3] = new OntFormButton(mol.nameOfMolecule(4),"XXXXXXXX");
		add(molButtons[3],gbl,gbc,-1,-1,0,1);
		molButtons[3].addActionListener(this);
		
		for(int i=4;i<7;i++){
			molButtons[i] = new OntFormButton(mol.nameOfMolecule(i),"XXXXXXXX");
			add(molButtons[i],gbl,gbc,-1,-1,1,1);
			molButtons[i].addActionListener(this);
				
		}
	
		molButtons[7] = new OntFormButton(mol.nameOfMolecule(21),"XXXXXXXX");
		add(molButtons[7],gbl,gbc,-1,-1,0,1);
		molButtons[7].addActionListener(this);
	
		// These labels replace the molecule names on the buttons; actionPerformed matches the
		// action command against nameOfMolecule, so this only works if the command stays the name
		// given at construction.
		molButtons[4].setLabel("O2");
		molButtons[5].setLabel("SO2");
		molButtons[6].setLabel("NO2");
	
		for(int i=8;i<9;i++){
			molButtons[i] = new OntFormButton(mol.nameOfMolecule(i),"XXXXXXXX");
			add(molButtons[i],gbl,gbc,-1,-1,1,1);
			molButtons[i].addActionListener(this);
		}
		molButtons[9] = new OntFormButton(mol.nameOfMolecule(9),"XXXXXXXX");
		add(molButtons[9],gbl,gbc,-1,-1,0,1);
		molButtons[9].addActionListener(this);

		molButtons[8].setLabel("C2H2");
		molButtons[9].setLabel("N2O");
		// Button at the last for the Ok button
		Button ok = new OntButton("Ok","XXXXXXXX");
		add(ok,gbl,gbc,-1,-1,1,1);
		ok.addActionListener(this);
		
		Button cancel = new OntButton("Cancel","XXXXXXXX");
		add(cancel,gbl,gbc,-1,-1,0,1);
		cancel.addActionListener(this);

		setSize(getPreferredSize());
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		show();
	}

	/**
	 * Disposes of the dialog when the window is closing
	 */
	protected void processWindowEvent(WindowEvent e){
		// Closing the window disposes the dialog here and is not passed on to the superclass.
		if(e.getID()==WindowEvent.WINDOW_CLOSING){
			dispose();
		} else super.processWindowEvent(e);

	}
	
	/**
	 * Function that handles the events of the the molecule buttons
	 */
	public void actionPerformed(ActionEvent e){

		// Respond to the Ok and Cancel button clicks
		if (e.getActionCommand().equals("Ok")){
			dispose();
		}
		else if (e.getActionCommand().equals("Cancel")){
			dispose();
		} else {
			int index=0;
			String ar = e.getActionCommand();
			// The molecule name is mapped to the ID that CFADataConvertDialog expects (1 to 10);
			// any name not listed falls through to 10.
			if(ar.equals(molecules.nameOfMolecule(0))){
				index=1;
			} else if(ar.equals(molecules.nameOfMolecule(1))){
				index=2;
			} else if(ar.equals(molecules.nameOfMolecule(2))){
				index=3;
			}else if(ar.equals(molecules.nameOfMolecule(4))){
				index=4;
			}else if(ar.equals(molecules.nameOfMolecule(6))){
				index=5;
			}else if(ar.equals(molecules.nameOfMolecule(8))){
				index=6;
			}else if(ar.equals(molecules.nameOfMolecule(9))){
				index=7;
			}else if(ar.equals(molecules.nameOfMolecule(21))){
				index=8;
			}else if(ar.equals(molecules.nameOfMolecule(25))){
				index=9;
			}else index=10;
			
			// The convert dialog is modal and shows itself in its constructor, so this call
			// returns only after it is closed.
			new CFADataConvertDialog(parentFrame, molecules,index);
		}
	}
		
	/**
	 * Applies the GridBag Layout constraints to the Component
	 * and adds it to this dialog.
	 */
	private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h){
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbl.setConstraints(c,gbc);
		add(c);
	}
}
/// end CFADataDialog
