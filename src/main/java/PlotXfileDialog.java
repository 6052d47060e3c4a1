/*
 * Modal dialog that chooses the cross-section file to plot and reports the choice only by writing
 * plotCrossFilename on the shared GraphPar1. The file can come from a fixed list of remote names
 * or from a local file chooser. Two checkboxes in one group pick the source, and itemStateChanged
 * enables the list only while the remote option is chosen. A local pick is written to gp at once,
 * before Ok. Ok overwrites it only when the remote option is checked, and Cancel leaves any
 * earlier write in place.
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

class PlotXfileDialog extends Dialog implements ItemListener, ActionListener
{
   public PlotXfileDialog (Frame parent, GraphPar1 sel)
   {
      super (parent, "Select Cross Section Plot File", true);        
      parentFrame = parent; gp = sel;

      GridBagLayout gbl = new GridBagLayout ();
      setLayout (gbl);

      GridBagConstraints gbc  = new GridBagConstraints ();
      // One constraints object serves every add call: add rewrites only the grid position and
      // span, so weights, insets, fill and anchor set here carry over to every component.
      gbc.weightx = 100.0D;  gbc.weighty = 100.0D;
      gbc.insets = new Insets (10,10,10,10);
      gbc.fill   = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      
      
      // The group makes the two boxes mutually exclusive; LocalFile starts checked, which is why
      // the list is disabled right after it is placed.
      CheckboxGroup group = new CheckboxGroup ();
      NewFormat = new OntCheckbox ("Cross Section File From HITRAN Website", false, group); 
      LocalFile = new OntCheckbox ("Local Cross Section File", true, group);
      NewFormat.addItemListener (this);LocalFile.addItemListener (this);
      
      // Each entry is appended unchanged to a base location on Ok, so entries must be exact remote
      // file names.
      NewformatFile = new Choice ();
      NewformatFile.add("C2F6.xsc"  );
      NewformatFile.add("CCl4.xsc"  );
      NewformatFile.add("CFC-11.xsc"  );
      NewformatFile.add("CFC-113.xsc"  );
      NewformatFile.add("CFC-114.xsc"  );
      NewformatFile.add("CFC-115.xsc"  );
      NewformatFile.add("CFC-12.xsc"  );
      NewformatFile.add("CFC-13.xsc"  );
      NewformatFile.add("CFC-14.xsc"  );
      NewformatFile.add("ClONO2.xsc"  );
      NewformatFile.add("HCFC-123.xsc"  );
      NewformatFile.add("HCFC-124.xsc"  );
      NewformatFile.add("HCFC-141b.xsc"  );
      NewformatFile.add("HCFC-142b.xsc"  );
      NewformatFile.add("HCFC-21.xsc"  );
      NewformatFile.add("HCFC-22.xsc"  );
      NewformatFile.add("HCFC-225ca.xsc"  );
      NewformatFile.add("HCFC-225cb.xsc"  );
      NewformatFile.add("HFC-125.xsc"  );
      NewformatFile.add("HFC-134.xsc"  );
      NewformatFile.add("HFC-134a.xsc"  );
      NewformatFile.add("HFC-143a.xsc"  );
      NewformatFile.add("HFC-152a.xsc"  );
      NewformatFile.add("HFC-32.xsc"  );
      NewformatFile.add("HNO4.xsc"  );
      NewformatFile.add("N2O5.xsc"  );
      NewformatFile.add("SF6.xsc"  );
      
      add(NewFormat, gbl, gbc, 0, 3, 1, 1);
      add(NewformatFile, gbl, gbc, 1, 3, 1, 1);
      NewformatFile.setEnabled(false);
      
      add (LocalFile,  gbl,gbc, 0, 1, 1, 1);
      OntButton Local = new OntButton ("Select a local file");
      Local.addActionListener (this);
      add (Local, gbl, gbc, 1, 1, 1, 1);

      Button button;
      add (button = new OntButton ("Ok", "XXXXXXXX"), gbl, gbc, 0, 4, 1, 1);
      button.addActionListener (this);
      add (button = new OntButton ("Cancel", "XXXXXXXX"), gbl, gbc, 1, 4, 1, 1);
      button.addActionListener (this);

      // The preferred size is padded by the parent frame's border insets on each side so the
      // content is not clipped.
      Dimension d = getPreferredSize ();
      d.width += parentFrame.getInsets ().right + parentFrame.getInsets ().left;
      d.height += parentFrame.getInsets ().top + parentFrame.getInsets ().bottom;
      setSize (d);

      // Because the dialog is modal, show blocks until the dialog is disposed, so the constructor
      // returns only after the user closes it.
      show ();

      enableEvents (AWTEvent.WINDOW_EVENT_MASK);
   }

   public void      itemStateChanged (ItemEvent e)
   {	
      if(e.getItemSelectable() == NewFormat){
         NewformatFile.setEnabled(true);
      }
      else if(e.getItemSelectable() == LocalFile) {
         NewformatFile.setEnabled(false);
      }
   }

   public boolean handleEvent (Event e)
   {
      // The window close box goes through the old event model; the dialog is hidden and disposed,
      // and the event is still passed to the superclass.
      if (e.id == Event.WINDOW_DESTROY) {hide (); dispose ();}
      return super.handleEvent (e);
   }

   public void actionPerformed (ActionEvent e)
   {
     if (e.getActionCommand ().equals("Ok")) {
         int index = 0;
         // With the local option checked, gp keeps whatever the file chooser stored, or its
         // earlier value if nothing was picked.
         if (NewFormat.getState()) {
            String webstring = "http://files.example/Hitran/";
            index = NewformatFile.getSelectedIndex();
            webstring += NewformatFile.getItem(index);
            gp.plotCrossFilename = webstring;
         }
         
	 // Ok and Cancel both close this dialog and bring the parent frame back.
	 setVisible (false); dispose (); parentFrame.show (); 
      }
      else if (e.getActionCommand ().equals("Cancel")) {
	 setVisible (false); dispose (); parentFrame.show (); 
      }
      else if (e.getActionCommand ().equals("Select a local file")) {
         FileDialog d = new FileDialog (parentFrame, "Select File to Plot", FileDialog.LOAD);
         
         d.setFile("*.xsc");
         // When a name is already set, the chooser opens in that file's directory.
         if(gp.plotCrossFilename!=null) {
            Filename plotCrossFilename = new Filename(gp.plotCrossFilename);
            if (plotCrossFilename!=null) d.setDirectory(plotCrossFilename.getPath());
         }
         
	 d.show ();
	 String plotFileName = d.getFile(), plotDir = d.getDirectory();
	 // getFile is null when the chooser is cancelled, so gp is left unchanged; otherwise the
	 // directory and name are joined directly, e.g. "/data/" and "SF6.xsc" give "/data/SF6.xsc".
	 if (plotFileName == null) return; gp.plotCrossFilename = plotDir + plotFileName;
      }
   }

   /**
    * Places a component in this dialog's own grid bag at column x, row y with the given span,
    * mutating the shared constraints.
    */
   private void add (Component c, GridBagLayout gbl, 
      GridBagConstraints gbc, int x, int y, int w, int h) 
   {
      gbc.gridx = x;
      gbc.gridy = y;
      gbc.gridwidth = w;
      gbc.gridheight = h;
      gbl.setConstraints (c, gbc);
      add (c);
   }

   private Choice NewformatFile = null;
   private Choice OldformatFile = null;
   private OntButton Local;
   private Frame parentFrame;
   private GraphPar1 gp;
   private Select select;
   private DoubleTextField tempValue;
   private OntCheckbox LocalFile, OldFormat, NewFormat;
}
