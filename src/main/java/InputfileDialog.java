/*
 * Shows a modal dialog for choosing the HITRAN input file and stores the choice through
 * Select.setHitranFilename. Two grouped checkboxes pick between a remote file from a fixed list
 * and a local file, and itemStateChanged enables the list only for the remote option. The
 * local-file button may ask whether to keep the current filename; otherwise it opens a file dialog
 * and stores the chosen path at once. Ok stores a remote name only when the remote option is
 * checked, then closes the dialog; Cancel closes it without touching Select, so a local path
 * chosen earlier stays stored.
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

class InputfileDialog extends java.awt.Dialog implements  
		ItemListener, ActionListener {
		
	/**
	 * The dialog is modal and show() is called at the end, so the constructor returns only after
	 * the user has closed it.
	 */
	public InputfileDialog(Frame parent, Select sel )
	{
		super(parent,"Select HITRAN Format Input File",true);
		
		parentFrame = parent;
		
		select = sel;
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.weightx=100; gbc.weighty=100;
		gbc.insets=new Insets(10,10,10,10);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		CheckboxGroup group;

		group = new CheckboxGroup();
	
		// Both checkboxes share one CheckboxGroup, so exactly one is checked; the local option
		// starts checked.
		NewFormat = new OntCheckbox("HITRAN File From HITRAN Website",false,group);
		LocalFile = new OntCheckbox("HITRAN File From Local Computer",true,group);
		
		NewFormat.addItemListener(this);
		LocalFile.addItemListener(this);	
		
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

	
		// The remote controls sit in grid row 3 and the local controls in row 1, so the local
		// option appears above the remote list.
		add(NewFormat,gbl,gbc,0,3,1,1);
		add(NewformatFile,gbl,gbc,1,3,1,1);
			
		add(LocalFile,gbl,gbc,0,1,1,1);
	
		// Starts disabled to match the default local option; itemStateChanged toggles it from then
		// on.
		NewformatFile.setEnabled(false);		
		
		OntButton Local = new OntButton("Select a local file");
		Local.addActionListener(this);
		add(Local,gbl,gbc,1,1,1,1);
		
				
		Button button;
		add(button = new OntButton("Ok","XXXXXXXX"),gbl,gbc,0,4,1,1);
		button.addActionListener(this);
		add(button = new OntButton("Cancel","XXXXXXXX"),gbl,gbc,1,4,1,1);
		button.addActionListener(this);

		// The parent frame's insets are added to the preferred size so the dialog's border does
		// not clip the laid-out components.
		Dimension size = getPreferredSize();
		size.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
		size.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
		setSize(size);
		show();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	
	}

	public void itemStateChanged(ItemEvent e)
	{
		// The event source is compared by identity with the two checkboxes, so only those two
		// change the list's state.
		if (e.getItemSelectable() == NewFormat) 
		{
			NewformatFile.setEnabled(true);
		} 
		else if (e.getItemSelectable() == LocalFile) 
		{
			NewformatFile.setEnabled(false);
		}
	}
	
	 /**
	  * This uses the older AWT event model: a window-destroy event hides and disposes the dialog
	  * before the event is passed on.
	  */
	 public boolean handleEvent(Event e)
	 {
		if (e.id == Event.WINDOW_DESTROY) 
		{
			setVisible(false);
			dispose();
		}
		return super.handleEvent(e);
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		int index=0;
		if (e.getActionCommand().equals("Ok")) 
		{
			// With the local option checked, Ok only closes, because the local path was already
			// stored when the file dialog returned.
			if (NewFormat.getState())
			{
				String webstring = "ftp://cfa-ftp.harvard.edu/pub/hitran/hitran2004/";
				index = NewformatFile.getSelectedIndex();
				
				// For example, choosing the first list entry appends "01_hit04.par" to the fixed
				// base directory, and that full remote path becomes the HITRAN filename.
				webstring = webstring + NewformatFile.getItem( index );
				select.setHitranFilename(webstring);
				
			}
			setVisible(false);
			dispose();
			parentFrame.show();
		}
		else if (e.getActionCommand().equals("Cancel")) 
		{
			setVisible(false);
			dispose();
			parentFrame.show();
		} 
		else if (e.getActionCommand().equals("Select a local file")) 
		{
			
			boolean useDatabase = false;
			
			String fname = select.getHitranFilename();
			
			// A null or one-character filename counts as none set, so the question is skipped and
			// the file dialog opens straight away.
			if ( fname != null && fname.length() > 1 ) 
			{
				MessageBox2 ask = new MessageBox2(parentFrame,"Do you want to use this HITRAN Database?",select.getHitranFilename());
				ask.show();
				// A true answer keeps the current filename and skips the file dialog altogether.
				useDatabase = ask.getRes();
			
			}
			if (!useDatabase)
			{
		
				FileDialog fileDialog;
				fileDialog = new FileDialog(parentFrame,"Open HITRAN File", FileDialog.LOAD);
		
				// The wildcard is set as the initial file name so the dialog lists every file.
				String src = "*.*";				
				fileDialog.setFile(src);
	
				// When a filename is already set, the file dialog starts in its directory, taken
				// from Filename.getPath.
				if ( fname != null && fname.length() > 1 ) 
				{
					Filename hitranFilename = new Filename(select.getHitranFilename());
					fileDialog.setDirectory(hitranFilename.getPath());
				}
			
				fileDialog.show();
			
				// FileDialog.getFile returns null when the user cancels, in which case the stored
				// filename is left unchanged.
				if (fileDialog.getFile() != null) 
				{
					select.setHitranFilename(fileDialog.getDirectory() + fileDialog.getFile());
				}
			}
		}
				
	}
	
	/**
	 * Reuses one GridBagConstraints object: the cell position and span are overwritten and applied
	 * to the component just before it is added.
	 */
	private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
		int x, int y, int w, int h){
		
		gbc.gridx = x; gbc.gridy = y; gbc.gridwidth = w; gbc.gridheight = h;
		gbl.setConstraints(c,gbc); add(c);
	}
	
	
	private Select select;
	private Frame parentFrame;
	private DoubleTextField tempValue;
	private OntCheckbox LocalFile;
	private OntCheckbox OldFormat;
	private OntCheckbox NewFormat;
	private OntButton  Local;
	private Choice NewformatFile=null;
	private Choice OldformatFile=null;
	
}
