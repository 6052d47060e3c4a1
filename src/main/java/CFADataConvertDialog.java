/*
 * Builds a modal dialog that, for a molecule code from 1 to 10, lists a fixed set of cross-section
 * file names and records the base web folder they sit under. The user picks a save path through
 * the Output File Name button and then presses Browse Internet And Convert. The constructor fills
 * the shared fields webString and xsectionfile and lays out every component through the private
 * add helper. actionPerformed dispatches on button labels, and DataConvert turns the molecule
 * code, selected index and stored output path into the arguments of a DownloadLines job. The
 * output path must be chosen before converting, or the literal "default" is passed on.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

/**
 * CFADataConvertDialog is a modal class derived from Dialog which presents the user with the list of
 * cross section data files of the chosen Molecule on the CFA website.
 * The selected CFA datafile can be converted to HITRAN format and the converted data can
 * be saved in to a file.
 */


class CFADataConvertDialog extends Dialog implements MessageBoxProcessor, ActionListener{

	/**
	 * Owner of this dialog and of the save FileDialog; its insets enlarge the dialog size, it is
	 * handed to DownloadLines, and Cancel shows it again.
	 */
	private Frame parentFrame;      // Frame to start from
	private Panel p;

	private String titl;            // Title string
	
	private HawksSelect select;
	
	/**
	 * Double Text box for the input of minimum wavenumber
	 */
	private DoubleTextField minWavenumber;
	
	/**
	 * Double Text Box for the input of maximum wavenumber
	 */
	private DoubleTextField maxWavenumber;
	
	private OntCheckbox Hz;
	private OntCheckbox Wn;
	private OntCheckbox A1;
	private OntCheckbox A2;
	private OntCheckbox A3;
	private Choice Molecule = null;
	private Choice Datasource = null;
	private Choice xsectionfile = null;
	/**
	 * Holds "default" until a save path is chosen; a cancelled save dialog leaves the previous
	 * value in place.
	 */
	String outputFilename = "default";
	
	String codeURLName;      // Document URL (char string)
	Molecules molecules;
	TextArea codeDisplay;
	String componentName;
	
	/**
	 * Base folder address set by the constructor for the chosen molecule; DataConvert rewrites it
	 * for codes 3 and 4 before appending the file name.
	 */
	String webString;
	String[] isotope;
	 static boolean windowClosed;
	private FuelGauge fuelgauge;
	int lines;
	/**
	 * Molecule code from the caller; CFADataDialog passes 1 to 10 depending on which molecule
	 * button was clicked.
	 */
	int ID=0;
	URL u;



	/**
	 * Constructor for this class
	 * @param Frame : Frame where this dialog box needs to be displayed
	 * 		Molecules : a Molecules object to access a list of UV Molecules
	 * 		 from CFA website
	 * 		integer : ID value based on the Molecule selected
	 */
	
	public CFADataConvertDialog(Frame parent,Molecules mol, int i){
		
		// The true flag makes the dialog modal, so show() at the end of this constructor blocks
		// the caller until the dialog is hidden.
		super(parent,"Convert Cfa UV Xsection File Into HITRAN Format Xsection File", true);

		parentFrame =parent;
		molecules = mol;
		ID=i;

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// Six pixels of padding surround every component; the same constraints object is reused
		// and mutated for each add call.
		gbc.insets = new Insets(6,6,6,6);

		/**
		 * Lists the data files of the Molecule requested by user and allows the user
		 * to choose the datafile to download
		 */	
		
		String formatstring;
		// The ID values are distinct, so at most one branch runs; each sets webString, adds a
		// header label on its own row (relative x, remainder width) and places the file Choice at
		// column 1, row 6.
		if (ID==1){
			webString="http://cfa-www.harvard.edu/amdata/ampdata/VUV_H2O/";
			// The nameOfMolecule index differs from ID, for example ID 4 uses index 4 and ID 5
			// uses index 6, matching the lookup in CFADataDialog.
			formatstring = "                           ******Water ("+molecules.nameOfMolecule(0) +")******";
			add(new OntLabel(formatstring),gbl,gbc,-1,-1,0,1);
			add(new OntLabel("Select a File To Convert From:"),gbl,gbc,0,6,1,1);
			xsectionfile = new Choice();
			xsectionfile.add("h20cx80.dat");
			xsectionfile.add("h20cx295.dat");
			xsectionfile.add("h20f0x295.dat");
			xsectionfile.add("h20f0x80.dat");
			xsectionfile.add("h20f1x295.dat");
			xsectionfile.add("h20f1x80.dat");
			// Preselecting the first item means getSelectedIndex in DataConvert returns a valid
			// index even if the user never touches the list.
			xsectionfile.select(0);
			add(xsectionfile,gbl, gbc, 1, 6, 1, 1);
		}

		if (ID ==2){
			webString ="http://cfa-www.harvard.edu/amdata/ampdata/co296/";
			formatstring = "                           ******Carbon Dioxide("+molecules.nameOfMolecule(1)+")******";
			add(new OntLabel(formatstring),gbl,gbc,-1,-1,0,1);
			add(new OntLabel("Select a File To Convert From:"),gbl,gbc,0,6,1,1);
			xsectionfile = new Choice();
			xsectionfile.add("co2r.dat");
			xsectionfile.add("co2d.dat");
			xsectionfile.select(0);
			add(xsectionfile,gbl, gbc, 1, 6, 1, 1);
		}
		if (ID == 3){
			webString = "http://cfa-www.harvard.edu/amdata/ampdata/o3pub84/";
			formatstring = "                    ******Ozone ("+molecules.nameOfMolecule(2)+")******";
			add(new OntLabel(formatstring),gbl,gbc,-1,-1,0,1);
			add(new OntLabel("Select a File To Convert From:"),gbl,gbc,0,6,1,1);
			xsectionfile = new Choice();
			// Order matters: DataConvert treats indexes 0 to 11 (the .pub files) and 12 to 14 (the
			// .xsc files) as living in different folders.
			xsectionfile.add("o328kwna.pub");
			xsectionfile.add("o329kwna.pub");
			xsectionfile.add("o330kwna.pub");
			xsectionfile.add("o331kwna.pub");
			xsectionfile.add("o332kwna.pub");
			xsectionfile.add("o333kwna.pub");
			xsectionfile.add("o334kwna.pub");
			xsectionfile.add("o335kwna.pub");
			xsectionfile.add("o336kwna.pub");
			xsectionfile.add("o337kwna.pub");
			xsectionfile.add("o338kwna.pub");
			xsectionfile.add("o339kwna.pub");
			xsectionfile.add("o3xvuvd.xsc");
			xsectionfile.add("o3xvuvm.xsc");
			xsectionfile.add("o3xvuvr.xsc");
			xsectionfile.select(0);
			add(xsectionfile,gbl, gbc, 1, 6, 1, 1);
		}
		if (ID == 4){
			webString = "http://cfa-www.harvard.edu/amdata/ampdata/CO_intersys/";
			formatstring = "                    ******Carbon Monoxide ("+molecules.nameOfMolecule(4)+")******";
			add(new OntLabel(formatstring),gbl,gbc,-1,-1,0,1);
			add(new OntLabel("Select a File To Convert From:"),gbl,gbc,0,6,1,1);
			xsectionfile = new Choice();
			// Indexes 0 to 3 stay in the CO_intersys folder, while index 4, cosigma.295, is
			// redirected by DataConvert to a cosigma folder.
			xsectionfile.add("d7c_all.dat");
			xsectionfile.add("d7r_all.dat");
			xsectionfile.add("e4c_all.dat");
			xsectionfile.add("e4r_all.dat");
			xsectionfile.add("cosigma.295");
			xsectionfile.select(0);
			add(xsectionfile,gbl, gbc, 1, 6, 1, 1);
		}
		if (ID == 5){
			webString="http://cfa-www.harvard.edu/amdata/ampdata/o2pub92/";
			formatstring = "                    ******Oxygen ("+molecules.nameOfMolecule(6)+")******";
			add(new OntLabel(formatstring),gbl,gbc,-1,-1,0,1);
			add(new OntLabel("Select a File To Convert From:"),gbl,gbc,0,6,1,1);
			xsectionfile = new Choice();
			xsectionfile.add("o2wb1x0.xsc");
			xsectionfile.add("o2wb2x0.xsc");
			xsectionfile.add("o2wb3x0.xsc");
			xsectionfile.add("o2wb4x0.xsc");
			xsectionfile.add("o2wb5x0.xsc");
			xsectionfile.add("o2wb6x0.xsc");
			xsectionfile.add("o2wb7x0.xsc");
			xsectionfile.add("o2wb8x0.xsc");
			xsectionfile.add("o2wb9x0.xsc");
			xsectionfile.add("o2wb10x0.xsc");
			xsectionfile.add("o2wb11x0.xsc");
			xsectionfile.add("o2wb12x0.xsc");
			xsectionfile.select(0);
			add(xsectionfile,gbl, gbc, 1, 6, 1, 1);
		}
		if (ID==6){
			// The base here is the parent folder; DataConvert appends so2213/ for the first
			// eighteen entries and so2high/ for the glenn entries.
			webString="http://cfa-www.harvard.edu/amdata/ampdata/";
			formatstring = "                    ******Sulfer Dioxide ("+molecules.nameOfMolecule(8)+")******";
			add(new OntLabel(formatstring),gbl,gbc,-1,-1,0,1);
			add(new OntLabel("Select a File To Convert From:"),gbl,gbc,0,6,1,1);
			xsectionfile = new Choice();
			xsectionfile.add("so241k213.xsc");
			xsectionfile.add("so242k213.xsc");
			xsectionfile.add("so243k213.xsc");
			xsectionfile.add("so244k213.xsc");
			xsectionfile.add("so245k213.xsc");
			xsectionfile.add("so246k213.xsc");
			xsectionfile.add("so247k213.xsc");
			xsectionfile.add("so248k213.xsc");
			xsectionfile.add("so249k213.xsc");
			xsectionfile.add("so250k213.xsc");
			xsectionfile.add("so251k213.xsc");
			xsectionfile.add("so252k213.xsc");
			xsectionfile.add("so253k213.xsc");
			xsectionfile.add("so254k213.xsc");
			xsectionfile.add("so255k213.xsc");
			xsectionfile.add("so256k213.xsc");
			xsectionfile.add("so257k213.xsc");
			xsectionfile.add("so258k213.xsc");
			xsectionfile.add("glenn1");
			xsectionfile.add("glenn2");
			xsectionfile.add("glenn3");
			xsectionfile.add("glenn4");
			xsectionfile.add("glenn5");
			xsectionfile.add("glenn6");
			xsectionfile.add("glenn7");
			xsectionfile.add("glenn8");
			xsectionfile.add("glenn9");
			xsectionfile.add("glenn10");
			xsectionfile.add("glenn11");
			xsectionfile.add("glenn12");
			xsectionfile.add("glenn13");
			xsectionfile.select(0);
			add(xsectionfile,gbl, gbc, 1, 6, 1, 1);
		}
		if (ID==7){
			webString="http://cfa-www.harvard.edu/amdata/ampdata/no2rpub/";
			formatstring = "                           ******Nitrogen Dioxide ("+molecules.nameOfMolecule(9)+")******";
			add(new OntLabel(formatstring),gbl,gbc,-1,-1,0,1);
			add(new OntLabel("Select a File To Convert From:"),gbl,gbc,0,6,1,1);	
			xsectionfile = new Choice();
			xsectionfile.add("no2r35s.pub");
			xsectionfile.add("no2r36s.pub");
			xsectionfile.add("no2r37s.pub");
			xsectionfile.add("no2r38s.pub");
			xsectionfile.add("no2r39s.pub");
			xsectionfile.add("no2r40s.pub");
			xsectionfile.add("no2r41s.pub");
			xsectionfile.add("no2r42s.pub");
			xsectionfile.add("no2r43s.pub");
			xsectionfile.add("no2r44s.pub");
			xsectionfile.add("no2r45s.pub");
			xsectionfile.add("no2r46s.pub");
			xsectionfile.add("no2r47s.pub");
			xsectionfile.add("no2r48s.pub");
			xsectionfile.add("no2r49s.pub");
			xsectionfile.add("no2r50s.pub");
			xsectionfile.select(0);
			add(xsectionfile,gbl, gbc, 1, 6, 1, 1);


		}
		if (ID==8){
			webString="http://cfa-www.harvard.edu/amdata/ampdata/nitrogen/";
			formatstring = "                    ******Nitrogen ("+molecules.nameOfMolecule(21)+")******";
			add(new OntLabel(formatstring),gbl,gbc,-1,-1,0,1);
			add(new OntLabel("Select a File To Convert From:"),gbl,gbc,0,6,1,1);
			xsectionfile = new Choice();
			xsectionfile.add("n2b0.cvt");
			xsectionfile.add("n2b1.cvt");
			xsectionfile.add("n2b2.cvt");
			xsectionfile.add("n2b3.cvt");
			xsectionfile.add("n2b4.cvt");
			xsectionfile.add("n2c3.cvt");
			xsectionfile.add("n2cp4.cvt");
			xsectionfile.select(0);
			add(xsectionfile,gbl, gbc, 1, 6, 1, 1);

		}
		if (ID==9){
			webString="http://cfa-www.harvard.edu/amdata/ampdata/c2h2/";
			formatstring = "                           ******Acetylene ("+molecules.nameOfMolecule(25)+")******";
			add(new OntLabel(formatstring),gbl,gbc,-1,-1,0,1);
			add(new OntLabel("Select a File To Convert From:"),gbl,gbc,0,6,1,1);	
			xsectionfile = new Choice();
			xsectionfile.add("c2h2a295.xcc");
			xsectionfile.add("c2h2b295.xcc");
			xsectionfile.add("c2h2x195.xcc");	
			xsectionfile.select(0);
			add(xsectionfile,gbl, gbc, 1, 6, 1, 1);

		}
		if (ID==10){
			webString="http://cfa-www.harvard.edu/amdata/ampdata/n2opub84/";
			// The only branch whose header uses fixed text instead of a nameOfMolecule lookup.
			formatstring = "                           ******Nitrous Oxide (N2O)******";
			add(new OntLabel(formatstring),gbl,gbc,-1,-1,0,1);
			add(new OntLabel("Select a File To Convert From:"),gbl,gbc,0,6,1,1);	
			xsectionfile = new Choice();
			xsectionfile.add("n2o221.xsc");
			xsectionfile.add("n2o219.xsc");
			xsectionfile.add("n2o216.xsc");
			xsectionfile.add("n2o213.xsc");
			xsectionfile.add("n2o211.xsc");
			xsectionfile.add("n2o209.xsc");
			xsectionfile.add("n2o207.xsc");
			xsectionfile.add("n2o204.xsc");
			xsectionfile.add("n2o201.xsc");
			xsectionfile.add("n2o198.xsc");
			xsectionfile.add("n2o195.xsc");
			xsectionfile.add("n2o193.xsc");
			xsectionfile.add("n2o190.xsc");
			xsectionfile.add("n2o187.xsc");
			xsectionfile.add("n2o185.xsc");
			xsectionfile.add("n2o182.xsc");
			xsectionfile.add("n2o179.xsc");
			xsectionfile.add("n2o176.xsc");
			xsectionfile.add("n2o174.xsc");
			xsectionfile.add("n2o171.xsc");
			xsectionfile.select(0);	
			add(xsectionfile,gbl, gbc, 1, 6, 1, 1);

		}
		// Button labels double as action commands, so renaming one requires changing the matching
		// string in actionPerformed.
		OntButton Outputfile = new OntButton("Output File Name");
		Outputfile.addActionListener(this);
		add(Outputfile, gbl, gbc, 0,7,1,1);
		OntButton Browse = new OntButton("Browse Internet And Convert");
		Browse.addActionListener(this);
		add(Browse,gbl, gbc,1,7,1,1);


		/*
		 * Ok Button to proceed and close this dialog box
		 **/

		Button bb;
		add(bb = new OntButton("Ok","XXXXXXXX"), gbl,gbc, 0,10,1,1);
		bb.addActionListener(this);
		add(bb = new OntButton("Cancel","XXXXXXXX"), gbl,gbc, 1,10,1,1);
		bb.addActionListener(this);

		// Preferred layout size plus the parent frame's border insets gives the dialog's final
		// size.
		Dimension d = getPreferredSize();

		d.width  += parentFrame.getInsets().right + parentFrame.getInsets().left;
		d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
		setSize(d);

		show();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * Function that handles the Closing of this window for the requested
	 * action on Close operation 
	 */
	public boolean handleEvent(Event e){
		// The old event model delivers the close-box event here; the dialog is hidden and
		// disposed, and the event is still passed to the superclass.
		if(e.id== Event.WINDOW_DESTROY){
			hide();
			dispose();
		}
		return super.handleEvent(e);
	}

	/*
	 * Event handler to handle Ok, Cancel, Output File Name and Browse Internet And Convert
	 * Buttons and proceeds with respective operations 
	 */

	public void actionPerformed(ActionEvent e){
		boolean fl=false;
		
		// Ok and Cancel both close the dialog; only Cancel also re-shows the parent frame.
		if (e.getActionCommand().equals("Ok")){
			setVisible(false);
			dispose();

		} else if (e.getActionCommand().equals("Cancel")){
			setVisible(false); 
			dispose();
			parentFrame.show();
		}else if 

		//Allow user to decide to Output file Name

		(e.getActionCommand().equals("Output File Name")){

			FileDialog fileDialog = new FileDialog(parentFrame);

			// SAVE mode lets the user name a file that does not exist yet.
			fileDialog.setMode(fileDialog.SAVE);

			fileDialog.setTitle("Save the converted xsection data into a file");

			// The FileDialog is modal, so execution waits here until the user confirms or cancels.
			fileDialog.setVisible(true); 

			// getFile is null on cancel; otherwise directory and file name are joined, the
			// directory string supplying its own trailing separator.
			if (fileDialog.getFile() != null){
				outputFilename=fileDialog.getDirectory()+fileDialog.getFile();
			}
		} else if (e.getActionCommand().equals("Browse Internet And Convert")) {

			// Conversion uses whatever outputFilename holds at this moment, possibly "default".
			DataConvert(ID);

		}
	}
	/* 
	 * Builds the web address of the selected cross section file and starts
	 * a DownloadLines thread to retrieve and convert it
	 */

	private void DataConvert(int id){
		int n=0;
		String CFAFILE="";
		String WebString="";
		// Common root from which the ozone and carbon monoxide folders are rebuilt on every call,
		// so repeated conversions do not stack folder names onto webString.
		String TempString="http://cfa-www.harvard.edu/amdata/ampdata/";
		lines=0;
		int m;
		// The index, not the name, decides folder choices below, so it depends on the item order
		// set in the constructor.
		int selIndex = xsectionfile.getSelectedIndex();
		String xfile = xsectionfile.getItem(selIndex);
		CFAFILE =xfile;
		m = CFAFILE.length();

		if (ID ==3){
			// the .pub ozone files are stored under the name with an "out" extension
			if (selIndex<12){
				// For example "o328kwna.pub" has length 12; substring(0,9) gives "o328kwna." and
				// appending "out" gives "o328kwna.out". The address still uses xfile; only CFAFILE
				// carries the new name.
				CFAFILE = (CFAFILE.substring(0,m-3))+"out";
				webString = TempString+"o3pub84/";

			}
			else webString=TempString+"o3xvuv93/";

		}

		if (ID ==4) {
			// Index 4 (cosigma.295) falls to the else branch and gets the cosigma folder.
			if (selIndex <4){
				webString=TempString+"CO_intersys/";
			} else webString=TempString+"cosigma/";
		}

		if (ID ==6) {
			// For example selIndex 18 is "glenn1", giving the base folder plus "so2high/glenn1".
			if (selIndex<18){
				WebString = webString +"so2213/"+xfile;
			}else WebString = webString + "so2high/"+xfile;
		}else 
			WebString = webString+xfile;	

		// DownloadLines receives the frame, full address, molecule code, list index, output path,
		// possibly renamed CFAFILE and the listed name; this dialog does no downloading or parsing
		// itself.
		DownloadLines g = new DownloadLines(parentFrame,WebString,ID,selIndex,outputFilename,CFAFILE,xfile);
		g.start();

	}


	/**
	 * Applies the GridBag Layout constraints to the Component
	 * and adds it to this dialog.
	 */
	private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h){
		// Only position and span are overwritten; weights, fill, anchor and insets carry over from
		// the caller's constraints. An x or y of -1 means relative placement and a width of 0
		// means remainder of the row.
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbl.setConstraints(c,gbc);
		// This one-argument call resolves to Container.add, not to this helper.
		add(c);
	}
	/**
	 * Empty bodies satisfy the MessageBoxProcessor interface; the dialog takes no action on
	 * message-box replies.
	 */
	public void ok(String e){};
	public void cancel(String e){};
};
/// end CFADataConvertDialog
