/*
 * Builds a modal dialog where the user picks the file to plot: either a local file found through a
 * native file browser, or one entry from a fixed list of remote file names. The only output is
 * written into gp.plotFilename, and gp.difType is cleared when the browser is used. The
 * constructor lays out the controls and then calls show(), which blocks while the modal dialog is
 * open. itemStateChanged enables the name list only while the remote option is checked.
 * actionPerformed handles the buttons: browsing stores a local path at once, Ok replaces it with a
 * remote path only when the remote option is checked, and Ok and Cancel both dispose the dialog
 * and re-show the parent.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Choose HITRAN file to plot
 */

class PlotfileDialog extends Dialog implements ItemListener, ActionListener
{
    private Frame parentFrame;
    /**
     * Parameter object shared with the caller; plotFilename and difType are the only fields this
     * dialog writes.
     */
    private GraphPar1 gp;
    private Select select;
    private DoubleTextField tempValue;
    private OntCheckbox LocalFile;
    private OntCheckbox OldFormat;
    private OntCheckbox NewFormat;

    public PlotfileDialog(Frame parent, GraphPar1 sel)
    {
        // The true flag makes the dialog modal, so the show() call at the end of the constructor
        // does not return until the dialog is hidden.
        super(parent, "Select HITRAN Format Plot File", true);
        this.parentFrame = parent;
	this.gp = sel;
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 100;
        gbc.weighty = 100;
        // Every component gets 10 pixels of padding, and the equal weights spread any extra space
        // evenly across cells.
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;

//------------------------------------------------------------------------------
//. new HITRAN format .par file
//------------------------------------------------------------------------------

	CheckboxGroup g1 = new CheckboxGroup();		
        // Both checkboxes share g1, so they act as radio buttons and only one can be checked.
        // LocalFile starts checked, which is why the name list is disabled below.
        NewFormat = new OntCheckbox("HITRAN Format File From HITRAN Website", false, g1);

	LocalFile= new OntCheckbox ("HITRAN Format File From Local Computer", true,  g1);
        NewFormat.addItemListener(this);
        LocalFile.addItemListener(this);

	// Each entry's text is appended as-is to the remote directory when Ok is pressed, so an entry
	// must be the exact remote file name.
	NewformatFile = new Choice();
        NewformatFile.add("01_hit04.par");
        NewformatFile.add("02_hit04.par");
        NewformatFile.add("03_hit04.par");
        NewformatFile.add("04_hit04.par");
        NewformatFile.add("05_hit04.par");
        NewformatFile.add("06_hit04.par");
        NewformatFile.add("07_hit04.par");
        NewformatFile.add("08_hit04.par");
        NewformatFile.add("09_hit04.par");
        NewformatFile.add("10_hit04.par");
        NewformatFile.add("11_hit04.par");
        NewformatFile.add("12_hit04.par");
        NewformatFile.add("13_hit04.par");
        NewformatFile.add("14_hit04.par");
        NewformatFile.add("15_hit04.par");
        NewformatFile.add("16_hit04.par");
        NewformatFile.add("17_hit04.par");
        NewformatFile.add("18_hit04.par");
        NewformatFile.add("19_hit04.par");
        NewformatFile.add("20_hit04.par");
        NewformatFile.add("21_hit04.par");
        NewformatFile.add("22_hit04.par");
        NewformatFile.add("23_hit04.par");
        NewformatFile.add("24_hit04.par");
        NewformatFile.add("25_hit04.par");
        NewformatFile.add("26_hit04.par");
        NewformatFile.add("27_hit04.par");
        NewformatFile.add("28_hit04.par");
        NewformatFile.add("29_hit04.par");
        NewformatFile.add("31_hit04.par");
        NewformatFile.add("32_hit04.par");
        NewformatFile.add("33_hit04.par");
        NewformatFile.add("34_hit04.par");
        NewformatFile.add("36_hit04.par");
        NewformatFile.add("37_hit04.par");
        NewformatFile.add("38_hit04.par");
        NewformatFile.add("39_hit04.par");
	NewformatFile.add("hitran04.par");
        // Rows 1, 3 and 4 are used; GridBagLayout gives the empty rows 0 and 2 no height, so the
        // local option appears above the remote one.
        add(NewFormat, gbl, gbc, 0, 3, 1, 1);
        add(NewformatFile, gbl, gbc, 1, 3, 1, 1);
        NewformatFile.setEnabled(false);

//------------------------------------------------------------------------------
//. Local file checkbox
//------------------------------------------------------------------------------

	add(LocalFile, gbl, gbc, 0, 1, 1, 1);
        OntButton Local = new OntButton("Select a local file");
        Local.addActionListener(this);
        Local.setEnabled(true);
        add(Local, gbl, gbc, 1, 1, 1, 1);

//------------------------------------------------------------------------------
//. Ok and Cancel buttons
//------------------------------------------------------------------------------

        Button bb;
        // actionPerformed dispatches on the command strings "Ok", "Cancel" and "Select a local
        // file", so changing a button's text without changing those comparisons breaks its
        // handling.
        add(bb=new OntButton("Ok", "XXXXXXXX"), gbl, gbc, 0, 4, 1, 1);
        bb.addActionListener(this);
        add(bb=new OntButton("Cancel", "XXXXXXXX"), gbl, gbc, 1, 4, 1, 1);
        bb.addActionListener(this);

        // The parent's border insets are added so the content is not clipped. For example, a
        // preferred size of 300x200 with parent insets of left 4, right 4, top 23 and bottom 4
        // gives 308x227.
        Dimension d = getPreferredSize();
        d.width += parentFrame.getInsets().right + 
                parentFrame.getInsets().left;
        d.height += parentFrame.getInsets().top + 
                parentFrame.getInsets().bottom;
        setSize(d);
        show();
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }
    /**
     * Because the checkboxes are grouped, the event comes from the option that was just selected,
     * and it turns the name list on or off to match.
     */
    public void itemStateChanged(ItemEvent e)
    {
	if (e.getItemSelectable() == NewFormat )NewformatFile.setEnabled(true);
        else  if (e.getItemSelectable() == LocalFile) NewformatFile.setEnabled(false);
    }
    /**
     * Old-style event hook: the window close box hides and disposes the dialog. Unlike Ok and
     * Cancel, it does not re-show the parent frame.
     */
    public boolean handleEvent(Event e)
    {
        if (e.id == Event.WINDOW_DESTROY)
        {
            hide();
            dispose();
        }
        return super.handleEvent(e);
    }
    public void actionPerformed(ActionEvent e)
    {
        if(e.getActionCommand().equals("Ok"))
        {
            int index=0;
	    // When the local option is checked, plotFilename keeps the path stored by the browse
	    // button, or its earlier value if nothing was browsed.
	    if(NewFormat.getState() == true)
	    {
		String webstring="ftp://cfa-ftp.harvard.edu/pub/hitran/hitran2004/";
		index = NewformatFile.getSelectedIndex ();;

		// A Choice with items always has one selected (the first by default), so index is at least
		// 0. Selecting "02_hit04.par" yields the fixed directory string followed by
		// "02_hit04.par".
		webstring =  webstring +
		NewformatFile.getItem (index);
		gp.plotFilename=webstring;	
	    }
            setVisible(false);
            dispose();
            // The parent frame is shown again after the dialog closes on Ok or Cancel.
            parentFrame.show();
        }
        else if(e.getActionCommand().equals("Cancel"))
        {
            setVisible(false);
            dispose();
            parentFrame.show();
        }
//------------------------------------------------------------------------------
//If "select a local file" is clicked, open file browsing window
//------------------------------------------------------------------------------
	else if(e.getActionCommand().equals("Select a local file"))
      	{ 
	    // res becomes true only when the user confirms the current file in the prompt below; in
	    // that case the file browser is skipped.
	    boolean res=false;
            FileDialog d = new FileDialog(parentFrame, "Select File to Plot",
                FileDialog.LOAD);
            String src="*.*";
            // Sets "*.*" as the browser's initial file name.
            d.setFile(src);    //only for local file plot
	    if(gp.plotFilename != null)
		{
		 // The browser opens in the directory of the current plot file when one is already set.
		 Filename plotFile = new Filename(gp.plotFilename);
                 if(plotFile != null)
		    d.setDirectory(plotFile.getPath());
		}
	    // The confirmation prompt appears only when the current name is longer than one character.
	    if(gp.plotFilename != null && gp.plotFilename.length()>1)
	    {
		MessageBox2 ask = new MessageBox2(parentFrame,
		 "Do you want to plot this file?",gp.plotFilename);
		ask.show();
		res =ask.getRes();	
	    }
	    if(res!=true)
	    {
		 // FileDialog is modal, so show() blocks. getFile() returns null when the user cancels,
		 // and plotFilename is then left unchanged.
		 d.show();
                 String plotFileName = d.getFile();
                 String plotDir = d.getDirectory();		
                 if(plotFileName != null)
               	    gp.plotFilename=plotDir + plotFileName; 
	    }
	    // Runs on every browse click, whether or not a file was chosen or confirmed.
	    gp.difType=false;		
        } 
    }
    /**
     * Places c at grid cell (x, y) spanning w by h. GridBagLayout.setConstraints stores a copy, so
     * reusing the same gbc for every component is fine.
     */
    private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
        int x, int y, int w, int h)
    {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbl.setConstraints(c, gbc);
        add(c);
    }
    /**
     * Field initializers run before the constructor body, so this null is set before the
     * constructor assigns the list and does not overwrite it.
     */
    private Choice NewformatFile =null;
    private Choice OldformatFile =null;
    private OntButton Local;
}
