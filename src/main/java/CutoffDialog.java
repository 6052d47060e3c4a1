/*
 * Shows a modal dialog with one numeric field for the intensity cutoff, seeded from the Select
 * object's current value and limited to 0 through 25000. The constructor lays out a label, the
 * field and Ok and Cancel buttons on a grid, then sizes the dialog and shows it. Ok stores the
 * field text back through setCutoff only when it passes the range check. Ok and Cancel both close
 * the dialog and show the parent frame again.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CutoffDialog extends Dialog implements ActionListener
{
   private Frame parentFrame;
   private Select select;

   // input fields
   private DoubleTextField cutoffValue;

   // ----------------------- constructor ------------------------------------

   public CutoffDialog(Frame parent, Select sel)
   {
      super(parent, "Set Intensity Cutoff ", true);
      parentFrame = parent;
      select = sel;

      GridBagLayout gbl = new GridBagLayout();
      setLayout(gbl);
      GridBagConstraints gbc = new GridBagConstraints();

      gbc.weightx = 100; gbc.weighty = 100;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.insets = new Insets(10, 10, 10, 10);
	  add(new OntLabel("Set Intensity Cutoff"),gbl,gbc,0,1,1,1);

      // getCutoff must return text that parses as a number after trimming, or this constructor
      // throws NumberFormatException.
      cutoffValue = new DoubleTextField((new Double(sel.getCutoff().trim())).doubleValue(), 0, 25000, 15);
 	  add(cutoffValue,gbl,gbc,1,1,2,1);

      // ok and cancel buttons
      Button button;
      add(button = new OntButton("Ok", "XXXXXXXX"),gbl,gbc,0,3,1,1);
      button.addActionListener(this);
      add(button = new OntButton("Cancel", "XXXXXXXX"),gbl,gbc,1,3,1,1);
      button.addActionListener(this);

      Dimension d = getPreferredSize();
      // The parent's insets are added on each axis; e.g. preferred 300 by 120 with insets left 4,
      // right 4, top 30, bottom 4 gives 308 by 154.
      d.width  = d.width + parentFrame.getInsets().right + parentFrame.getInsets().left;
      d.height = d.height + parentFrame.getInsets().top + parentFrame.getInsets().bottom;
      setSize(d);
      show();
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }

   // ----------------------- methods ------------------------------------

   public boolean handleEvent(Event e)  {
      if (e.id == Event.WINDOW_DESTROY)  {
          hide();
          dispose();
      }
      return super.handleEvent(e);
   }

   // ----------------------- interface implementations -------------------

   public void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("Ok")) {
         // An out-of-range or unparseable value leaves the dialog open, with focus moved back to
         // the field by isValueValid.
         if (cutoffValue.isValueValid()) {
            // The text is stored as shown and is not trimmed, so an unedited field passes on the
            // leading space that DoubleTextField adds.
            select.setCutoff(cutoffValue.getText());
            setVisible(false);
            dispose();
            parentFrame.show();
         }
      }
      else if (e.getActionCommand().equals("Cancel")) {
         setVisible(false);
         dispose();
         parentFrame.show();
      }
   }

   // ----------------------- internal methods ---------------------------

   private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
            int x, int y, int w, int h) {
      // One constraints object serves every call; setConstraints keeps its own copy, so later
      // changes to gbc don't move components added earlier.
      gbc.gridx = x; gbc.gridy = y;
      gbc.gridwidth = w; gbc.gridheight = h;
      gbl.setConstraints(c, gbc);
      add(c);
   }

}
