/*
 * Shows a modal form for choosing a unit, a minimum and maximum, one JPL catalogue species and an
 * output file, and starts a JPLDownloadLines thread when "Browse Internet" is pressed. The Choice
 * row index selects the matching entries of the parallel iso and species tables and is also passed
 * on, so all three must keep the same order and length (88 rows each). OutputClicked links the two
 * file buttons: once a name has been confirmed through "Output File Name", the next download skips
 * the existing-file warning. Because the dialog is modal, the constructor returns only after the
 * dialog is hidden.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.CheckboxGroup;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Downloads a species from the JPL Submillimeter catalogue and converts it into a HITRAN file,
 * the JPL sibling of BrowseCologneDialog.
 */
class BrowseInternetDialog extends Dialog implements MessageBoxProcessor, ActionListener {

	/**
	 * Set once an output name has been confirmed or chosen, and cleared by each download or by a
	 * cancelled file dialog, so only the first download after that choice skips the overwrite
	 * warning.
	 */
	public boolean OutputClicked;

	public BrowseInternetDialog(Frame parent, HawksSelect select) {

		super(parent, "Downloading Data From JPL Site And Converted Into HITRAN File", true);
		OutputClicked=false;
		parentFrame = parent;
		this.select = select;

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 100.0;
		gbc.weighty = 100.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(10,10,10,10);

		// A gridx and gridy of -1 (RELATIVE) with REMAINDER width put this heading on its own full
		// row above the grid.
		String formatstring="  Data Source:  JPL Submillimeter, Millimeter, and Microwave Spectral Line Catalog";
		add(new OntLabel(formatstring), gbl, gbc, -1, -1, GridBagConstraints.REMAINDER, 1);

		add(new OntLabel("Select Frequency Unit"), gbl, gbc, 0, 2, 1, 1);
		add(new OntLabel("Set Min Frequency"), gbl, gbc, 0, 4, 1, 1);
		add(new OntLabel("Set Max Frequency"), gbl, gbc, 0, 5, 1, 1);
		add(new OntLabel("Select a Molecule"), gbl, gbc, 0, 6, 1, 1);

		CheckboxGroup g1=new CheckboxGroup();
		Wn= new OntCheckbox("Wavenumber(cm^-1)", true, g1);
		Hz= new OntCheckbox("Wavelength (um)", false, g1);
		minWavenumber = new DoubleTextField(0.00001,1e-6,1E7,15);
		maxWavenumber = new DoubleTextField(100.0,1e-6,1E7,15);

		// JPL catalogue species, one per row of JPLDownloadLines' tables, in the same order.
		Molecule = new Choice();
		for (int i = 0; i < species.length; i++) Molecule.add(species[i]);
		Molecule.select(0);

		add(Wn, gbl, gbc, 1, 2, 1, 1);
		add(Hz, gbl, gbc, 1, 3, 1, 1);
		add(minWavenumber,gbl, gbc, 1, 4, 1, 1);
		add(maxWavenumber,gbl, gbc, 1, 5, 1, 1);
		add(Molecule,gbl, gbc, 1, 6, 1, 1);

		OntButton Outputfile=new OntButton("Output File Name");
		Outputfile.addActionListener(this);
		add(Outputfile, gbl, gbc, 0, 7, 1, 1);

		OntButton Browse=new OntButton("Browse Internet");
		Browse.addActionListener(this);
		add(Browse, gbl, gbc, 1, 7, 1, 1);

		Button bb;
		add(bb = new OntButton("Ok", "XXXXXXXX"), gbl, gbc,  0,  10, 1, 1);
		bb.addActionListener(this);
		add(bb = new OntButton("Cancel", "XXXXXXXX"), gbl, gbc, 1,  10, 1, 1);
		bb.addActionListener(this);

		// Enlarges the preferred size by the parent frame's insets before sizing the dialog.
		Dimension d = getPreferredSize();
		d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
		d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
		setSize(d);
		show();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	public boolean handleEvent(Event e) {
		// Old-style event handling: closing the window hides and disposes it, then the event is
		// still passed on.
		if (e.id == Event.WINDOW_DESTROY) {
			hide();
			dispose();
		}
		return super.handleEvent(e);
	}

	public void actionPerformed(ActionEvent e) {
		boolean fl=false;
		if ((e.getActionCommand()).equals("Ok")) {
			setVisible(false);
			dispose();
		}
		else if ((e.getActionCommand()).equals("Cancel")) {
			setVisible(false);
			dispose();
			parentFrame.show();
		}
		else if ((e.getActionCommand()).equals("Browse Internet")) {
			// A name confirmed just before through "Output File Name" is not warned about again.
			if(OutputClicked==false){
				String ffname = select.getOutputFilename();
				if (new File(ffname).exists()) {
					String formatString = (new Format("Warning: Output file %s already exists.\n")).form(ffname);
					MessageBox mb = new MessageBox(parentFrame, this, "Error Message Box", formatString);
					mb.addOk();
					mb.addCancel();
					mb.show();
					// The box's answer is read from Click after show returns; declining leaves the
					// dialog open without downloading.
					if (mb.Click == false) {return;}
				}
			}
			OutputClicked = false;
			// The selected row indexes both tables, for example row 0 gives "016001 O-atom" and
			// iso code "341".
			int index = Molecule.getSelectedIndex();
			String species = Molecule.getItem(index);
			// Drops the sixth character of the tag, so "016001 O-atom" becomes "01600 O-atom.JPL".
			String jplFile = species.substring(0,5)+species.substring(6)+".JPL";

			double min = new Double(minWavenumber.getText()).doubleValue();
			double max = new Double(maxWavenumber.getText()).doubleValue();
			if (Hz.getState()){
				// Zero bounds are replaced before dividing, so a zero max becomes 1.0e-4 and
				// yields a min of 1.0e8.
				if (min==0) min=1.0e-5;
				if (max==0) max=1.0e-4;
				// Wavelength in micrometres maps to wavenumber as 10000/wavelength, which swaps
				// the bounds.
				double temp = min;
				// For example 2 and 5 micrometres give min 2000 and max 5000.
				min = 10000/max;
				max = 10000/temp;
			}
			// The catalogue file name is "c", the six-digit tag, then ".cat", so row 0 uses
			// c016001.cat.
			String url = "http://spec.jpl.nasa.gov/ftp/pub/catalog/c" + species.substring(0,6) + ".cat";
			new JPLDownloadLines(parentFrame, select, url, min, max, jplFile, iso[index],
					select.getOutputFilename(), index).start();
		}
		else if ((e.getActionCommand()).equals("Output File Name")) {
			OutputClicked = true;
			String fname = select.getOutputFilename();
			// Names of one character or less count as unset and go straight to the file dialog.
			if (fname != null && (fname.length() > 1)) {
				MessageBox2 ask = new MessageBox2(parentFrame,
						"Do you want to save downloaded lines in this file?", fname);
				ask.show();
				fl = ask.getRes();
				// The overwrite question is asked only when the user accepted the name and the
				// file already exists.
				if (fl && new File(fname).exists()) {
					ask = new MessageBox2(parentFrame, "The following file already exists.  Do you " +
							"want to overwrite the file?", fname);
					ask.show();
					fl = ask.getRes();
				}
			}
			// Reached when there is no usable name or the user declined either question.
			if (fl==false){
				FileDialog d = new FileDialog(parentFrame, "Save downloaded lines in the file", FileDialog.SAVE);
				d.setFile("*.*");
				// Opens the dialog in the folder of the current output name.
				if (fname != null && (fname.length() > 1)) d.setDirectory(new Filename(fname).getPath());
				d.show();
				// A cancelled dialog returns a null file, keeps the old name and clears
				// OutputClicked, so the next download warns again.
				if (d.getFile() != null) select.setOutputFilename(d.getDirectory() + d.getFile());
				else OutputClicked = false;
			}
		}
	}

	/**
	 * GridBagLayout stores a copy of the constraints, so one gbc object can be reused for every
	 * component.
	 */
	private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbl.setConstraints(c, gbc);
		add(c);
	}

	/**
	 * MessageBoxProcessor callbacks; the message box answers are read from Click instead, so these
	 * do nothing.
	 */
	public void ok(String str){
	}
	public void cancel(String str){
	}

	/** HITRAN molecule and isotope code of each row, padded to three characters. */
	private static final String[] iso = {
		"341", "131", "111", " 63", "111", "131", "133", "112",
		" 11", " 11", "132", " 14", " 13", "141", " 12", " 15",
		"231", "231", " 51", "232", "233", " 52", " 54", " 53",
		"201", " 81", "202", " 71", " 71", "203", " 71", "331",
		" 73", " 72", "311", "281", "251", "151", "152", " 41",
		" 41", " 41", " 42", " 43", " 24", "321", "101", " 44",
		" 23", " 31", " 31", " 31", " 31", " 31", " 35", " 34",
		" 33", " 32", " 33", " 32", "241", "181", "181", "211",
		"242", "182", "182", "212", "191", "193", "192", "195",
		"121", "121", "121", "121", "121", "121", " 91", " 91",
		"291", " 92", "161", "162", "371", "351", "372", "352"
	};

	/** Catalogue species tag and name of each row of JPLDownloadLines' tables. */
	private static final String[] species = {
		"016001 O-atom", "017001 OH", "017002 NH3", "017003 CH3D",
		"017004 NH3-v2", "017005 OH-v1,2", "018001 OD", "018002 N-15-H3",
		"018003 H2O", "018005 H2O-v2,2v2,v", "019001 HO-18", "019002 HDO",
		"019003 H2O-17", "020002 HF", "020003 H2O-18", "021001 HDO-18",
		"027001 HCN", "027003 HCN-v2", "028001 CO", "028002 HC-13-N",
		"028003 HCN-15", "029001 C-13-O", "029006 CO-17", "030001 CO-18",
		"030004 H2CO", "030008 NO", "031002 H2C-13-O", "032001 O2",
		"032002 O2-v1", "032004 H2CO-18", "032005 O2-snglt-dlta", "033001 HO2",
		"033002 O-17-O", "034001 O-18-O", "034002 H2S", "034003 PH3",
		"034004 H2O2", "036001 HCl", "038001 HCl-37", "044004 N2O",
		"044009 N2O-v2", "044012 N2O-v1", "045007 NN-15-O", "045008 N-15-NO",
		"045012 OC-17-O", "046005 HCOOH", "046006 NO2", "046007 N2O-18",
		"046013 OC-18-O", "048004 O3", "048005 O3-v2", "048006 O3-v1,3",
		"048007 O3-2v2", "048008 O3-v1,3+v2", "049002 O3-sym-O-17", "049003 O3-asym-O-17",
		"050004 O3-sym-O-18", "050003 O3-asym-O-18", "050005 O3-s-O-18-v2", "050006 O3-a-O-18-v2",
		"050007 CH3Cl-35", "051002 ClO", "051003 ClO-v1", "052006 HOCl",
		"052009 CH3Cl-37", "053002 Cl-37-O", "053006 Cl-37-O-v1", "054005 HOCl-37",
		"060001 OCS", "061004 OC-13-S", "062002 OCS-34", "062001 O-18-CS",
		"063001 HNO3", "063002 HNO3-v7", "063003 HNO3-v9", "063004 HNO3-v6",
		"063005 HNO3-v8", "063006 HNO3-v5", "064002 SO2", "064005 SO2-v2",
		"066001 COF2", "066002 S-34-O2", "080001 HBr-79", "082001 HBr-81",
		"096001 HOBr-79", "097002 ClONO2", "098001 HOBr-81", "099001 ClONO2-37"
	};

	private Choice Molecule=null;
	private Frame parentFrame;
	private OntCheckbox Wn,Hz;
	private DoubleTextField minWavenumber;
	private DoubleTextField maxWavenumber;
	private HawksSelect select;
}
