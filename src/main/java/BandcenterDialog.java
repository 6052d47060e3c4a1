/*
 * Modal dialog in which the user picks the HITRAN input, band center and output file names, each
 * stored in the shared HawksSelect object, and then starts the band sums run. Its two bordered
 * button panels send their clicks to actionPerformed, which branches on the button label. For the
 * input and band center files, a stored name is offered first in a yes/no box, and a file chooser
 * opens only if the user refuses it or no name is stored. Run Bandsums sets print option "2",
 * calls bandsumInformation on the selection and closes the dialog.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/** Dialog box that lets the user pick the HITRAN input file, the band center
 *  file and the output file, and then run the Bandsums program.
 */
class BandcenterDialog extends Dialog implements ActionListener {

  private String bandoutFilename;
  private String bandinFilename;
  private String bandcntFilename;
  /**
   * Owner of the message boxes and file choosers, and source of the insets used to size this
   * dialog.
   */
  private Hawks parentFrame;
  private HawksSelect select;
  private OntCheckbox oneLine;
  private OntCheckbox twoLines;

  public BandcenterDialog(Hawks parent, HawksSelect sel) {
    super(parent, "Band Stats Options", true);
    parentFrame = parent;
    select = sel;
    GridBagLayout gbl = new GridBagLayout();
    setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 100.0;
    gbc.weighty = 100.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(5, 5, 5, 5);
    // A gridx and gridy of -1 equal GridBagConstraints.RELATIVE and a gridwidth of 0 equals
    // REMAINDER, so each box fills its own row, with the file box above the run box.
    add(makeThreeDFileBox(), gbl, gbc, -1, -1, 0, 1);
    add(makeThreeDRunBox(), gbl, gbc, -1, -1, 0, 1);
    this.setBackground(Color.gray);
    Dimension d = getPreferredSize();
    // The preferred size grows by the parent frame's border insets; for example, top and bottom
    // insets of 30 and 5 add 35 to the height.
    d.height += 
      parentFrame.getInsets().top+parentFrame.getInsets().bottom;
    d.width += 
      parentFrame.getInsets().left+parentFrame.getInsets().right;
    setSize(d);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Modal, so show blocks until the dialog is disposed, and every option is handled through
    // actionPerformed while it is open.
    this.show();
  }
  
  /** Window events to process */
  protected void processWindowEvent(WindowEvent e) {
    // On closing, the default handling runs first, and then the dialog is hidden and its resources
    // released.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      super.processWindowEvent(e);
      setVisible(false);
      dispose();
    } else {
      super.processWindowEvent(e);
    }
  }

  /** Process actions from the filename, "Run Bandsums" and "Cancel" buttons.     */
  public void actionPerformed(ActionEvent e) {
    // Stays false unless the user accepts an offered stored name, which skips the file chooser.
    boolean found = false;
    if (e.getActionCommand().equals("Cancel")) {
      setVisible(false);
      dispose();
    }
    // The Cancel and HITRAN checks are separate ifs, and the remaining checks form one if-else
    // chain; the labels differ, so each click matches at most one branch.
    if (e.getActionCommand().equals("HITRAN Filename")) {
      //Get Hitran input filename
      //Check if there is an existing filename in bandinFilename
      bandinFilename = select.getBandinFilename();
      // A stored name is offered only if it has more than one character; a null or one-character
      // name goes straight to the chooser.
      if(bandinFilename != null && bandinFilename.length() > 1) {  /* Make sure it isn't a null string */
        MessageBox2 ask = new MessageBox2(parentFrame, 
          "Do you want to get input from this file?",
          bandinFilename);
        ask.show();
        found = ask.getRes();
      }
      // Reached when nothing was offered or the user answered no.
      if (!found) {
        FileDialog fileDialog = new FileDialog(parentFrame, 
          "Open HITRAN File",
          FileDialog.LOAD);
        String src = "*.*";
        fileDialog.setFile(src);
        if(bandinFilename != null && bandinFilename.length() > 1) {
          Filename hitranFilename = new Filename(select.getBandinFilename());
          // The chooser starts in the directory that Filename.getPath gives for the stored name.
          fileDialog.setDirectory(hitranFilename.getPath());
        }
        fileDialog.show();
        // getFile returns null when the user cancels the chooser, so the stored name is left
        // unchanged.
        if (fileDialog.getFile() != null) {
          // The full path is the chosen directory string followed by the file name, saved back to
          // the selection.
          bandinFilename = fileDialog.getDirectory() + fileDialog.getFile();
          select.setBandinFilename(bandinFilename);
        }
      }
    }
    if (e.getActionCommand().equals("Band Center Filename")) {
      //Get hitran bandcenter file.
      //Check if there is an existing filename
      bandcntFilename = select.getBandcenterFilename();
      if(bandcntFilename != null && bandcntFilename.length() > 1) {  /* Make sure it isn't a null string */
        MessageBox2 ask = new MessageBox2(parentFrame, 
          "Do you want to use this band center file?",
          bandcntFilename);
        ask.show();
        found = ask.getRes();
      }
      if (!found) {
        FileDialog fileDialog = new FileDialog(parentFrame, 
          "Select Band Center File",
          FileDialog.LOAD);
        // The chooser is seeded with a *.dat pattern as its file name.
        fileDialog.setFile("*.dat");
        if(bandcntFilename != null && bandcntFilename.length() > 1) {
          Filename hitranFilename = new Filename(select.getBandcenterFilename());
          fileDialog.setDirectory(hitranFilename.getPath());
        }
        fileDialog.show();
        if (fileDialog.getFile() != null) {
          bandcntFilename = fileDialog.getDirectory() + fileDialog.getFile();
          select.setBandcenterFilename(bandcntFilename);
        }
      }

    } else
    if (e.getActionCommand().equals("Output Filename")) {
      //Get Bandsums output filename
      //Check if there is an existing filename in bandoutFilename
      bandoutFilename = select.getBandoutFilename();
      // The output file is always chosen afresh in a save dialog; a stored name only sets the
      // starting directory.
      FileDialog fileDialog = new FileDialog(parentFrame, 
        "save Output File as",
        FileDialog.SAVE);
      fileDialog.setFile("*.txt");
      if(bandoutFilename != null && bandoutFilename.length() > 1) {
        Filename hitranFilename = new Filename(select.getBandoutFilename());
        fileDialog.setDirectory(hitranFilename.getPath());
      }
      fileDialog.show();
      if (fileDialog.getFile() != null) {
        bandoutFilename = fileDialog.getDirectory() + fileDialog.getFile();
        select.setBandoutFilename(bandoutFilename);
      }
    } else
    if (e.getActionCommand().equals("Run Bandsums")) {

      // Print option "2" is stored on the selection before bandsumInformation is called, and the
      // dialog closes only after that call returns.
      select.setPrintBand("2");
      select.bandsumInformation();
      setVisible(false);
      dispose();
    }
  }

  /** Convenience method to add a component without all the extra code.
   */
  private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
    int x, int y, int w, int h) {
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.gridwidth = w;
    gbc.gridheight = h;
    gbl.setConstraints(c, gbc);
    add(c);
  }

  /** Populate the buttons panel for the filenames entries.
   */
  private void populateFileboxPanel(Panel p) {
    GridBagLayout gbl = new GridBagLayout();
    p.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 100.0;
    gbc.weighty = 100.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridheight = 1;
    // RELATIVE makes HITRAN Filename next-to-last in its row and REMAINDER then ends that row with
    // Output Filename, so Band Center Filename starts a second row, stretched only vertically.
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 5, 5, 5);
    OntButton hitranFilename = new OntButton("HITRAN Filename");
    hitranFilename.addActionListener(this);
    OntButton outputFilename = new OntButton("Output Filename");
    outputFilename.addActionListener(this);
    OntButton bandcenter = new OntButton("Band Center Filename");
    bandcenter.addActionListener(this);

    gbl.setConstraints(hitranFilename, gbc);
    p.add(hitranFilename);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(outputFilename, gbc);
    p.add(outputFilename);
    gbc.fill = GridBagConstraints.VERTICAL;
    gbl.setConstraints(bandcenter, gbc);
    p.add(bandcenter);
  }
  /** Populate the buttons panel for the "Run Bandsums" and "Cancel" entries.
   */
  private void populateRunboxPanel(Panel p) {
    GridBagLayout gbl = new GridBagLayout();
    p.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 100.0;
    gbc.weighty = 100.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 5, 5, 5);
    OntButton runBandsums = new OntButton("Run Bandsums");
    runBandsums.addActionListener(this);
    OntButton cancel = new OntButton("Cancel");
    cancel.addActionListener(this);
    gbl.setConstraints(runBandsums, gbc);
    p.add(runBandsums);
    // Run Bandsums and Cancel share one row, with Cancel ending it.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(cancel, gbc);
    p.add(cancel);
  }

  /** Creates the three dimensional box.     */
  private Border makeThreeDFileBox() {
    Panel p = new Panel();
    populateFileboxPanel(p);
    // Only the file panel is first wrapped in a Box labelled "Set Filenames"; both panels then get
    // a ThreeDBorder with 4.
    Box b = new Box(p, "Set Filenames");
    return new ThreeDBorder(b, 4);
  }

  /** Creates the three dimensional box for the selection.     */
  private Border makeThreeDRunBox() {
    Panel p = new Panel();
    populateRunboxPanel(p);
    return new ThreeDBorder(p, 4);
  }
}
