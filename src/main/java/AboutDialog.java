/*
 * Shows a modal About window holding an image, read from the Hawks folder under the home directory
 * that HawksPar gives, above an empty ten-row panel. The constructor lays both parts out in a grid
 * bag, fixes the size at 920 by 920 and shows the window at once. Closing the window, or an action
 * with command "Ok", hides and disposes it.
 */
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/** Modal dialog showing the JavaHAWKS title image. */
class AboutDialog extends Dialog implements ActionListener {

  private Image im1;
  private Image im2;

  public AboutDialog(Frame parent, HawksPar hp) {
    super(parent, "About JavaHAWKS", true);
    Panel panel = new Panel();
    GridBagLayout layout = new GridBagLayout();
    setLayout(layout);
    panel.setLayout(new GridLayout(10, 1));
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(5, 5, 5, 5);

    // The path is homeDir, a separator, Hawks, a separator and then the file name; getImage loads
    // lazily, so a missing file raises no error here.
    im1 = Toolkit.getDefaultToolkit().getImage(hp.homeDir+ File.separator+"Hawks"
                                +File.separator+ "HawksAbout.gif");
    ImPanel imPanel = new ImPanel(im1);
    // The image goes at column 0 row 0 and the empty panel below it at row 1, each taking one
    // cell.
    add(imPanel, layout, gbc, 0, 0, 1, 1);
    add(panel, layout, gbc, 0, 1, 1, 1);
    Dimension size = getPreferredSize();
    size.width = 920;
    size.height = 920;
    setSize(size);
    // Because the dialog is modal, show blocks until the dialog is hidden, so the next line runs
    // only after it closes.
    show();
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  /** handle events */
  public boolean handleEvent(Event e) {
    if (e.id == Event.WINDOW_DESTROY) {
      hide();
      dispose();
    }
    return super.handleEvent(e);
  }

  /** Handle the click on OK button */
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("Ok")) {
      setVisible(false);
      dispose();
    }
  }

  /** Add a component to the dialog box */
  private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
    int x, int y, int w, int h) {
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.gridwidth = w;
    gbc.gridheight = h;
    // setConstraints stores a copy of gbc, so the caller can change gbc for the next component
    // without affecting this one.
    gbl.setConstraints(c, gbc);
    add(c);
  }

}
