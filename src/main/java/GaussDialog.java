/*
 * Shows a modal dialog for the normalized scaling width, a number from 0 to 1 kept as text in the
 * difGauss field of a GraphPar1. The constructor parses that text to seed the field, lays out a
 * label, the field and Ok and Cancel buttons, sizes the dialog by the parent's insets and shows
 * it. Ok writes the field text straight back to difGauss, but only if it passes the range check.
 * Cancel and the window close button discard the entry.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

class GaussDialog extends Dialog implements ActionListener
{
   private Frame parentFrame;
   private GraphPar1 gp;

   // input fields
   private DoubleTextField gaussValue;

   // ----------------------- constructor -------------------------------------

   public GaussDialog(Frame parent, GraphPar1 graphPar)
   {
      super(parent, "Enter Normalized Scaling Width ", true);
      parentFrame = parent;
      gp = graphPar;

      GridBagLayout gbl = new GridBagLayout();
      setLayout(gbl);
      GridBagConstraints gbc = new GridBagConstraints();

      gbc.weightx = 100; gbc.weighty = 100;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.insets = new Insets(10, 10, 10, 10);
		add(new OntLabel("Normalized Scaling Width (0 ~ 1)"),gbl,gbc,0,1,1,1);

   // difGauss must hold numeric text after trimming, otherwise Double.valueOf throws
   // NumberFormatException out of the constructor.
   gaussValue = new DoubleTextField(Double.
	            valueOf(gp.difGauss.trim()).doubleValue(), 0, 1, 15);
 		add(gaussValue,gbl,gbc,1,1,2,1);

      // ok and cancel buttons
      Button button;
      add(button = new OntButton("Ok", "XXXXXXXX"),gbl,gbc,0,3,1,1);
      button.addActionListener(this);
      add(button = new OntButton("Cancel", "XXXXXXXX"),gbl,gbc,1,3,1,1);
      button.addActionListener(this);

      Dimension d = getPreferredSize();
      d.width  = d.width + parentFrame.getInsets().right + parentFrame.getInsets().left;
      d.height = d.height + parentFrame.getInsets().top + parentFrame.getInsets().bottom;
      setSize(d);

	// Window events are enabled before the modal show(), which blocks, so processWindowEvent
	// receives the close request while the dialog is open.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      show();

   }

   // ----------------------- methods -----------------------------------------

   protected void processWindowEvent(WindowEvent e) 
   {
	// Closing disposes the dialog without passing the event on, and the parent frame is not
	// re-shown here.
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
  		dispose();
		}
      else {
      // for all other events we invoke the super-class method
      super.processWindowEvent(e);
	}
   }

//=====================interface ActionListener ==========================
   public void actionPerformed(ActionEvent e)
   {
      if (e.getActionCommand().equals("Ok")) {
         if (gaussValue.isValueValid()) {
            // The untrimmed text is stored, so an unedited value keeps the leading space that
            // DoubleTextField adds.
            gp.difGauss = gaussValue.getText();
            dispose();
         }
      }
      else if (e.getActionCommand().equals("Cancel")) {

         dispose();
      }
   }

   // ----------------------- internal methods ---------------------------

   private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
            int x, int y, int w, int h) {
      gbc.gridx = x; gbc.gridy = y;
      gbc.gridwidth = w; gbc.gridheight = h;
      gbl.setConstraints(c, gbc);
      add(c);
   }

}
