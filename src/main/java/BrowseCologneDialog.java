/*
 * Shows a modal dialog for choosing a molecule, a frequency range in wavenumber or wavelength, and
 * an output file, then downloads that molecule's Cologne line list and hands it to a
 * CologneDownload thread for conversion. The constructor builds the form. actionPerformed drives
 * everything else: "Output File Name" sets the target through HawksSelect. "Browse Internet" reads
 * the catalog index to find the data file's path and converts the range to wavenumbers before
 * starting the download. The OutputClicked flag links the two buttons, so a file chosen through
 * the dialog is not warned about again when browsing.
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
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.net.URL;

class BrowseCologneDialog extends Dialog implements MessageBoxProcessor, ActionListener {
	
	/**
	 * Set when the user picks a file through "Output File Name"; while it is true, Browse skips
	 * its existing-file warning.
	 */
	public boolean OutputClicked;

	public BrowseCologneDialog(Frame parent, HawksSelect select) {
		
		// The true argument makes the dialog modal.
		super(parent, "Downloading Data From Cologne Site And Converted Into HITRAN File", true);
		OutputClicked=false;
		parentFrame = parent;	
        this.select = select;
		
        //store isotope for Cologne
        isotope = new String[15];
       	// Each entry pairs by index with a Molecule item, since isotope[index] is passed to
       	// CologneDownload; both lists must keep the same order and length (15).
       	isotope[0]="231"; isotope[1]="231"; isotope[2]="232"; isotope[3]=" 51"; isotope[4]=" 52"; isotope[5]=" 54"; isotope[6]="201";
       	isotope[7]=" 53"; isotope[8]=" 56"; isotope[9]=" 55"; isotope[10]="202"; isotope[11]="203"; isotope[12]=" 91";
       	isotope[13]=" 91"; isotope[14]=" 92";
              
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();			
		gbc.weightx = 100.0;
		gbc.weighty = 100.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;	
		gbc.insets = new Insets(10,10,10,10); 
		
		String formatstring="  Data Source:  Cologne Database for Molecular Spectroscopy (CDMS)";
		// A row or column of -1 is GridBagConstraints.RELATIVE, and REMAINDER makes the title span
		// the whole row.
		add(new OntLabel(formatstring), gbl, gbc, -1, -1, GridBagConstraints.REMAINDER, 1);

		add(new OntLabel("Select Frequency Unit"), gbl, gbc, 0, 2, 1, 1);
		add(new OntLabel("Set Min Frequency"), gbl, gbc, 0, 4, 1, 1);
		add(new OntLabel("Set Max Frequency"), gbl, gbc, 0, 5, 1, 1);
		add(new OntLabel("Select a Molecule"), gbl, gbc, 0, 6, 1, 1);
 
        CheckboxGroup g1=new CheckboxGroup();
        CheckboxGroup g2=new CheckboxGroup();
        // Both checkboxes share g1, so only one unit is selected at a time; Hz being checked means
        // wavelength input.
        Wn= new OntCheckbox("Wavenumber(cm^-1)", true, g1);
        Hz= new OntCheckbox("Wavelength (um)", false, g1);
	    minWavenumber = new DoubleTextField(0.00001,1e-6,1E7,15);
	    maxWavenumber = new DoubleTextField(100.0,1e-6,1E7,15);
		
		//Cologne line list data
		Molecule = new Choice();

                Molecule.add("027501 HCN v=0");
                Molecule.add("027503 HCN v2=1");
		Molecule.add("028501 HC-13-N");
		Molecule.add("028503 CO v=0");
		Molecule.add("029501 C-13-O");
		Molecule.add("029503 CO-17");
		Molecule.add("030501 H2CO");
		Molecule.add("030502 CO-18");
		Molecule.add("030503 C-13-O-17");
		Molecule.add("031502 C-13-O-18");
		Molecule.add("031503 H2C-13-O");
		Molecule.add("032503 H2CO-18");
		Molecule.add("064502 SO2 v=0");
		Molecule.add("064503 SO2 v2=1");
		Molecule.add("066501 S-34-O2");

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

		//Ok and Cancel buttons
		Button bb;
	
		add(bb = new OntButton("Ok", "XXXXXXXX"), gbl, gbc,  0,  10, 1, 1);	
		bb.addActionListener(this);
		add(bb = new OntButton("Cancel", "XXXXXXXX"), gbl, gbc, 1,  10, 1, 1);
		bb.addActionListener(this);
		
		Dimension d = getPreferredSize();
		
		// Adds the parent frame's insets to the preferred size, giving room for window borders.
		d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
		d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;	
		
		setSize(d);
		
		show();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}
		
	
	
	/**
	 * AWT 1.0 event hook; closing the window hides and disposes the dialog without showing the
	 * parent again.
	 */
	public boolean handleEvent(Event e) {
		if (e.id == Event.WINDOW_DESTROY) {
			hide();
			dispose();
		}
		return super.handleEvent(e);
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean fl=false;
		if (	(e.getActionCommand()).equals("Ok")) {			
				setVisible(false);
				dispose();
		}
		else if ((e.getActionCommand()).equals("Cancel")) {
				setVisible(false);
				dispose();	
				parentFrame.show();
		}
		else 	if ((e.getActionCommand()).equals("Browse Internet")) {
			// The overwrite warning is only given when the name was not just chosen via the file
			// dialog; if Click is false after the box is shown, the download is abandoned.
			if(OutputClicked==false){
			String ffname = select.getOutputFilename();
			File outFile = new File(ffname);
			if (outFile.exists()) {
			String formatString = "Warning: Output file %s already exists.\n";
            formatString = (new Format(formatString)).form(ffname);
            MessageBox mb = 
                     new MessageBox(parentFrame, this, "Error Message Box", 
                        formatString);
            mb.addOk();
            mb.addCancel();
            mb.show(); 
            if (mb.Click == false) {return;}
			}}
			
			OutputClicked = false;
			//Get the index of the molecule choice
			int index=0;
			index = Molecule.getSelectedIndex();
			
			//Build the local Cologne file name from the selected species
			String species = Molecule.getItem(index);
			int num = species.length();
			// For "027501 HCN v=0" (length 14), substring(0,5) gives "02750" and substring(6,14)
			// gives " HCN v=0", so the local file is "02750 HCN v=0.Cologne".
			String CologneFILE=species.substring(0,5)+species.substring(6,num)+".Cologne";
			String filename=  select.getOutputFilename();
			
			//Read the queryed wavenumber/wavelength range from GUI
			double min, max;
			// Zero inputs are replaced with small positive values before the conversion, so
			// 10000/max never divides by zero.
			if (Hz.getState()){
				String string1=minWavenumber.getText();
				min = new Double(string1).doubleValue();
				if (min==0){
					min=1.0e-5;
				}
				
		        String string2=maxWavenumber.getText();
		        max = new Double(string2).doubleValue();
		        if (max ==0){
		        	max = 1.0e-4;
		        }
		        
		        //Convert wavelength to wavenumber, and min value becomes max
			    double temp = min;
			    // Wavelength in micrometres maps to wavenumber as 10000/λ, and the bounds swap
			    // because the mapping is decreasing: 2–5 µm becomes min 2000 and max 5000 cm^-1.
			    min = 10000/max;
			    max = 10000/temp;
			    String string3 = new Double(min).toString();
			    string2 = new Double(max).toString();
			}
			else{
	            String string1=minWavenumber.getText();
	            String string2=maxWavenumber.getText();
	            min = new Double(string1).doubleValue();
	            max = new Double(string2).doubleValue();
			}
			
			//Look up the catalog entry and extract the relative path of the data file
			String temp1 = null;
			int count = 0;
			// The catalog query uses the first six characters of the item, e.g. "027501".
			String newString="http://www.ph1.uni-koeln.de/cgi-bin/cdmssearch?file=c"+ species.substring(0,6)+".cat";
			System.out.println(newString);
			try {
				u = new URL (newString);
				DataInputStream dis	= new DataInputStream (u.openStream());
	
				// Skip the first four lines
				for (count = 0; count < 4; count++) dis.readLine();
				String nextLine=dis.readLine();
				int length=nextLine.length();
				// The fifth line is read with its first 13 characters dropped. The loop then scans
				// to the first '.' and keeps that dot plus the four characters after it, so a
				// remainder "a/b.xyzw rest" yields "a/b.xyzw". If no dot is found or the line is
				// missing, an exception is thrown and caught below.
				String temp = nextLine.substring(13, length);
				temp1=temp.substring(0,1);
				count = 0;
				while (!temp1.equals(".")){
					count=count+1;
					temp1=temp.substring(count, 1+count);
				}
				temp1=temp.substring(0,count+5);
				dis.close();
				
			}catch (Exception ee) {	
				System.err.println(ee);
				MessageBox mb = new MessageBox(parentFrame, this, "JavaHAWKS Message Box", "The page cannot be found.\nWeb server may be down.\nTry again later.");
				mb.addOk();
				mb.show();
				return;
			}
			
			newString="http://www.ph1.uni-koeln.de/"+temp1;
			
			//Run a thread to do the downloading process
			CologneDownload g= new CologneDownload(parentFrame, select, newString, min, max, CologneFILE,isotope[index], filename, index);
                        g.start();
		}
		else if ((e.getActionCommand()).equals("Output File Name")) {
			
			// Marks that the user chose the file here, suppressing Browse's later overwrite
			// warning unless the choice is cancelled.
			OutputClicked =true;
			String fname = select.getOutputFilename();
			// With an existing name, the user is first asked whether to reuse it; fl stays false
			// when there is no name, which goes straight to the file dialog.
			if (fname != null && (fname.length() > 1)) {
				MessageBox2 ask = 
				new MessageBox2(parentFrame, 
                "Do you want to save downloaded lines in this file?",
                select.getOutputFilename());			
				ask.show();
				fl=ask.getRes();
				 
			}
			if (fl==false){
				FileDialog d = new FileDialog(parentFrame, "Save downloaded lines in the file", FileDialog.SAVE);
				d.setFile("*.*");	
			
				if (fname != null && (fname.length() > 1)) {
					Filename hitranFilename = new Filename(select.getOutputFilename());
					// Opens the file dialog in the directory of the current output file.
					d.setDirectory(hitranFilename.getPath());	
				}
			
				d.show();  
			
				// getFile() is null when the save dialog was cancelled; the stored name is then
				// kept, and Browse warns again before overwriting it.
				if (d.getFile() != null){
					outputFilename = d.getDirectory() + d.getFile();				
					select.setOutputFilename(d.getDirectory() + d.getFile());
				}
				else OutputClicked = false;}				
			else {
				// The user accepted the current name, but an existing file still needs an
				// overwrite confirmation; declining opens a save dialog instead.
				if (fname != null && (fname.length() > 1)) {					
					File hitranFilename = new File(select.getOutputFilename());
					if (hitranFilename.exists()) {
						MessageBox2 ask = new MessageBox2(parentFrame, 
						"The following file already exists.  Do you " +
						"want to overwrite the file?",
						select.getOutputFilename());
						ask.show();
						fl=ask.getRes();								
					}
					if(fl==false){
						FileDialog d = new FileDialog(parentFrame, "Save selection in the file", FileDialog.SAVE);
						d.setFile("*.*");
						if (fname != null && (fname.length() > 1)) {
							Filename HFilename = new Filename(select.getOutputFilename());
							d.setDirectory(HFilename.getPath());
						}
					d.show();  
					if (d.getFile() != null) select.setOutputFilename(d.getDirectory() + d.getFile());
					else OutputClicked = false;
					}
				}
			}
		
		}
		
		}


	/**
	 * Places c at grid cell (x, y) spanning w by h cells by mutating the shared gbc.
	 * setConstraints stores a copy, so later changes to gbc do not move earlier components.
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
	 * MessageBoxProcessor callbacks; this dialog reads MessageBox.Click after show() instead, so
	 * both do nothing.
	 */
	public void ok(String str){
		
	}
	public void cancel(String str){
		
	}

	private Choice Molecule=null;
	private Choice Datasource = null;	
	String outputFilename;
	String codeURLName;
	TextArea codeDisplay;
	String componentName;
	private Frame parentFrame;
    String searchString;
	String []isotope;
    private OntCheckbox Wn,Hz;
    static boolean windowClosed;
    private DoubleTextField minWavenumber;
    private DoubleTextField maxWavenumber;
    private HawksSelect select;

	private Panel p;
	private FuelGauge fuelgauge;
	private String titl;

	/**
	 * Holds the catalog query URL opened in the Browse handler.
	 */
	URL u=null;
   
}
