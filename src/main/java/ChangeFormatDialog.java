/*
 * Modal dialog that collects an input file name and an output file name, then hands both to a
 * GetLines run. Button presses arrive in actionPerformed, which stores the chosen paths in
 * inFileName and outFileName. The transform button calls runSelect, which checks that the input
 * file exists before passing both names and the shared HawksSelect to GetLines. Both file choosers
 * can start in the directory of select.getOutputFilename(), and the input button first offers to
 * reuse that name directly.
 */
import java.awt.AWTEvent;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class ChangeFormatDialog extends Dialog implements ActionListener {
    public ChangeFormatDialog(Hawks parent, HawksSelect sel) {
        super(parent, "FILE TRANSFORMATION", true);

        parentFrame = parent; select = sel;
        GridBagLayout  gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 100; gbc.weighty = 100;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(10,10,10,10);
		OntButton ot;
        add(ot=new OntButton("Input File Name"),gbl,gbc,0,0,1,1);
		ot.addActionListener(this);
		add(ot=new OntButton("Output File Name"),gbl,gbc,0,1,1,1);
		ot.addActionListener(this);
		// Widens the Output File Name button to the end of its row by reapplying the shared
		// constraints with REMAINDER; later add calls overwrite gridwidth again.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(ot, gbc);

        CheckboxGroup cbg = new CheckboxGroup();

        add(ot= new OntButton("Transform to readable form","XXXXXXXXXXXXXXXXXXXXXXXX"),gbl,gbc,0,4,2,1);
        ot.addActionListener(this);
        add(ot= new OntButton("Cancel","XXXXXXXX"),gbl,gbc,0,10,2,1);
        ot.addActionListener(this);

        // Preferred size plus the parent frame's insets, e.g. 300x200 with insets of 4 on each
        // side and 30 on top becomes 308x234.
        Dimension d=getPreferredSize();
        d.width=d.width+parentFrame.getInsets().right+parentFrame.getInsets().left;
        d.height=d.height+parentFrame.getInsets().top+parentFrame.getInsets().bottom;
        setSize(d); show();
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    public boolean handleEvent(Event e) {
        if(e.id == Event.WINDOW_DESTROY) {
            hide();	dispose();
        }
        return super.handleEvent(e);
    }

    public void actionPerformed(ActionEvent e)
    {
		// Cancel only closes the dialog; none of the command tests that follow can match Cancel.
		if(e.getActionCommand().equals("Cancel"))
		{
			setVisible(false);
			dispose();
		}

        if(e.getActionCommand().equals("Input File Name")) {
			boolean res = false;
            FileDialog d = new FileDialog(parentFrame, "Open HITRAN File",FileDialog.LOAD);
            String src = "*.*";
            d.setFile(src);
            Filename hitranFilename = new Filename(select.getOutputFilename());
            if (hitranFilename.getPath() != null) d.setDirectory(hitranFilename.getPath());
			// A name longer than one character is offered for reuse; if the user accepts (getRes
			// is true), it becomes the input directly and the chooser is skipped.
			if (select.getOutputFilename().length()>1) {
				MessageBox2 ask = new MessageBox2(parentFrame, "Do you want to transform this file?", select.getOutputFilename()); ask.show();
				res = ask.getRes();
			}
			if (!res) {
				d.show();
				// A null file means the chooser was cancelled, so any earlier input name is kept.
				if(d.getFile() != null)  {
                inFileName = d.getDirectory() + d.getFile();
                }
			} else {
				inFileName = select.getOutputFilename();
			}
        } else if(e.getActionCommand().equals("Output File Name")) {

        FileDialog d = new FileDialog(parentFrame, "Save Output File",FileDialog.SAVE);
            d.setFile("*.txt");
            Filename outputFilename = new Filename(select.getOutputFilename());
            if (outputFilename.getPath() != null) {
                d.setDirectory(outputFilename.getPath());
            }
                d.show();
                if(d.getFile() != null) {
                    outFileName = d.getDirectory() + d.getFile();
                }
        } else if (e.getActionCommand().equals("Transform to readable form")) {
            runSelect();
        }
	} // action performed

    /**
     * Returns false without starting anything when no input was chosen or the file is missing;
     * otherwise calls start on a GetLines built from parentFrame, both names and select, then
     * returns true.
     */
    public boolean runSelect() {
		if (inFileName == null) {
			MessageBox2 ask = new MessageBox2(parentFrame, "Input file was not selected"); ask.show();
			return false;
		}
        File htfile = new File(inFileName);
        if(htfile.exists()){
            GetLines g = new GetLines(parentFrame,inFileName,outFileName,select);
            g.start();
        } else {
            MessageBox mb = new MessageBox(parentFrame, select, "HITRAN Open Error",new Format("File %s \n does not exits").form(inFileName));
            mb.addOk(); mb.setSize(300,120); mb.show();
            return(false);
        }
        return(true);
    }
	/**
	 * Places c at grid cell (x, y) spanning w by h cells; other settings in the shared gbc, such
	 * as insets and anchor, carry over from earlier calls.
	 */
	private void add( Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h ) {
      gbc.gridx = x; gbc.gridy = y; gbc.gridwidth = w; gbc.gridheight = h;
      gbl.setConstraints(c, gbc); add( c );
    }
    private Hawks parentFrame;
    private HawksSelect select;
    private String inFileName, outFileName;

 }
