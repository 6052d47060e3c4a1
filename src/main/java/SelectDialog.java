/*
 * Builds a modal dialog with two bordered button panels: "Set Selection", whose buttons open
 * dialogs that edit the shared HawksSelect, and a panel that runs or cancels the job. "Run Select"
 * calls runInformation(0) and "Run Deselect" calls runInformation(1), then the dialog closes. Any
 * other command not handled by the setting branches, Cancel included, only closes it.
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

/** Dialog box that sets the line selection (input and output files, spectral range, molecules,
 *  isotopologues, bands, intensity cutoff and temperature) and runs Select or Deselect.
 */
class SelectDialog extends Dialog implements ActionListener {

  private Hawks parentFrame;
  private HawksSelect select;

  public SelectDialog(Hawks parent, HawksSelect sel) {
    super(parent, "Select Options", true);
    parentFrame = parent;
    select = sel;
    GridBagLayout gbl = new GridBagLayout();
    setLayout(gbl);
    GridBagConstraints gbc = constraints();
    Panel p = new Panel();
    populate(p, new String[] {"Input Filename", "Output Filename", "Spectral Range", "Molecules",
      "Isotopologues", "Bands", "Intensity Cutoff", "Temperature"});
    // A width of 0 is REMAINDER and -1 is RELATIVE, so each bordered panel fills a whole row, one
    // below the other.
    add(new ThreeDBorder(new Box(p, "Set Selection"), 4), gbl, gbc, -1, -1, 0, 1);
    p = new Panel();
    populate(p, new String[] {"Run Select", "Run Deselect", "Cancel"});
    add(new ThreeDBorder(p, 4), gbl, gbc, -1, -1, 0, 1);
    this.setBackground(Color.gray);
    Dimension d = getPreferredSize();
    // Adds the parent frame's insets to the preferred size.
    d.height += parentFrame.getInsets().top+parentFrame.getInsets().bottom;
    d.width += parentFrame.getInsets().left+parentFrame.getInsets().right;
    setSize(d);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.show();
  }

  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      super.processWindowEvent(e);
      setVisible(false);
      dispose();
    } else {
      super.processWindowEvent(e);
    }
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals("Input Filename")) {
      new InputfileDialog(parentFrame, select);
    } else if (cmd.equals("Output Filename")) {
      String outputFilename = select.getOutputFilename();
      FileDialog fileDialog = new FileDialog(parentFrame, "save Output File as", FileDialog.SAVE);
      // A cancelled dialog returns a null file, which keeps the earlier output name.
      fileDialog.setFile("*.txt");
      if (outputFilename != null && outputFilename.length() > 1) {
        fileDialog.setDirectory(new Filename(outputFilename).getPath());
      }
      fileDialog.show();
      if (fileDialog.getFile() != null) {
        select.setOutputFilename(fileDialog.getDirectory() + fileDialog.getFile());
      }
    } else if (cmd.equals("Spectral Range")) {
      new WavenumberDialog(parentFrame, select);
    } else if (cmd.equals("Molecules")) {
      new MoleculeDialog(parentFrame, select.getMol());
    } else if (cmd.equals("Isotopologues")) {
      new PickIsotopeDialog(parentFrame, select.getMol(), select.getIso(), select.getPar());
    } else if (cmd.equals("Bands")) {
      new PickVibsDialog(parentFrame, select.getMol(), select.getVib());
    } else if (cmd.equals("Intensity Cutoff")) {
      new CutoffDialog(parentFrame, select);
    } else if (cmd.equals("Temperature")) {
      new TempDialog(parentFrame, select);
    } else {
      // At most one of these matches; Cancel falls through to closing the dialog without running
      // anything.
      if (cmd.equals("Run Select")) select.runInformation(0);
      if (cmd.equals("Run Deselect")) select.runInformation(1);
      setVisible(false);
      dispose();
      return;
    }
    // Several of the dialogs above show the main window when they close.
    toFront();
  }

  private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
    int x, int y, int w, int h) {
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.gridwidth = w;
    gbc.gridheight = h;
    gbl.setConstraints(c, gbc);
    add(c);
  }

  /** Lays out one OntButton per label, two to a row. */
  private void populate(Panel p, String[] labels) {
    GridBagLayout gbl = new GridBagLayout();
    p.setLayout(gbl);
    GridBagConstraints gbc = constraints();
    for (int i = 0; i < labels.length; i++) {
      OntButton b = new OntButton(labels[i]);
      b.addActionListener(this);
      // An even index that is not the last button leaves space for one more, and every other
      // button ends the row. With three labels, "Run Select" and "Run Deselect" share a row and
      // "Cancel" gets its own.
      gbc.gridwidth = (i % 2 == 0 && i < labels.length - 1) ? GridBagConstraints.RELATIVE
        : GridBagConstraints.REMAINDER;
      gbl.setConstraints(b, gbc);
      p.add(b);
    }
  }

  /** Constraints that fill the cell, with a 5-point margin, as BandcenterDialog lays out. */
  private static GridBagConstraints constraints() {
    // Returns a new object on each call, so the dialog's layout and each panel's layout never
    // share constraints.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 100.0;
    gbc.weighty = 100.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(5, 5, 5, 5);
    return gbc;
  }
}
