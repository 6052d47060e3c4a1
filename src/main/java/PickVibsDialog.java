import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
*    Pick Vibrational Levels Dialog.
*
*/

class PickVibsDialog extends Dialog implements ActionListener, ItemListener
{
   // Constructor for new dialog
   public  PickVibsDialog (Frame parent, HawksMolecules mols, HawksVibs vm)
   {
      super (parent, "Pick Vibrational Levels", true);
      parentFrame = parent; molecules = mols; oldVibs = vm;
      // The dialog edits a clone, and Ok copies it back, so Cancel or closing leaves the caller's
      // levels unchanged.
      vibs = (HawksVibs) vm.clone (); vibs.copy (vm);

      // Instantiate all buttons
      Panel topPanel = new Panel (),
            buttonPanel = new Panel ();

      topPanel.setLayout (new GridLayout (1, 3));

      all = new OntCheckbox ("Select All Bands");
      topPanel.add (all);
      all.addItemListener (this);
      add ("North", topPanel);

      // The addRow calls below fill indices 0 through 38, so the molecule count must be at least
      // 39.
      vibButtons = new OntFormButton [molecules.numberOfMolecules ()];
      GridBagLayout gbl = new GridBagLayout ();
      buttonPanel.setLayout (gbl);

      GridBagConstraints gbc   = new GridBagConstraints ();
      gbc.weightx = 100.0D;  gbc.weighty = 100.0D;
      gbc.insets = new Insets (10,10,10,10);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.NORTHWEST;

      gbc.insets = new Insets (10,10,10,10);
      // Each row adds buttons start through end inclusive, and its last button ends the grid row.
      addRow (buttonPanel,  0,  7, molecules, gbl, gbc);
      addRow (buttonPanel,  8, 15, molecules, gbl, gbc);
      addRow (buttonPanel, 16, 23, molecules, gbl, gbc);
      addRow (buttonPanel, 24, 31, molecules, gbl, gbc);
      addRow (buttonPanel, 32, 38, molecules, gbl, gbc);

      Button ok = new OntButton ("Ok", "XXXXXXXX");
      // Ok takes one cell and Cancel ends its row, so both sit in a row after the molecule
      // buttons.
      add (buttonPanel, ok, gbl, gbc, -1, -1, 1, 1);
      ok.addActionListener (this);

      Button cancel = new OntButton ("Cancel", "XXXXXXXX");
      add (buttonPanel, cancel, gbl, gbc, -1, -1, 0, 1);
      cancel.addActionListener (this);

      for (int i=0; i<molecules.numberOfMolecules (); i++)
      {
	 // A molecule's button is enabled only if that molecule is set; button 33 is then forced off
	 // whatever its state.
	 vibButtons [i].setEnabled (molecules.isMoleculeSet (i));
      }		

      // Molecule button 33 is always disabled
      vibButtons [33].setEnabled (false);
      add ("South", buttonPanel); 

      all.setState (isAllChecked ());

      Dimension d = getPreferredSize ();
      d.width += parentFrame.getInsets ().right + parentFrame.getInsets ().left;
      d.height += parentFrame.getInsets ().top + parentFrame.getInsets ().bottom;
      setSize (d);

      // The dialog is modal, so show blocks until Ok, Cancel or closing.
      show ();

      enableEvents (AWTEvent.WINDOW_EVENT_MASK);
   }

   public boolean handleEvent (Event e)
   {
      // Closing disposes the dialog without copying the levels back, the same as Cancel.
      if (e.id == Event.WINDOW_DESTROY) {hide (); dispose ();}
      return super.handleEvent (e);
   }

   /**
    * All bands Check box
    */
   public void             itemStateChanged (ItemEvent e)
   {
      int i;
      if (e.getItemSelectable () instanceof Checkbox)
      {
         Checkbox cb = (Checkbox) e.getItemSelectable ();
         if (cb.getLabel ().equals ("Select All Bands"))
	 {
	    // Only checking the box selects all transitions; unchecking leaves the current picks in
	    // place.
	    if (all.getState ())
	    {
	       for (i=0; i<molecules.numberOfMolecules (); i++)
	       {
	          vibs.setAllTransitions (i);
	       }
           }
	 
	 } 
      }
   }

   /**
    * Handle actions in dialog - Ok cancel buttons and molecule buttons
    */
   public void             actionPerformed (ActionEvent e)
   {
      // Ok Button
      if (e.getActionCommand ().equals ("Ok"))
      {
         oldVibs.copy (vibs);
         setVisible (false);
         dispose ();
      }
      
      // Cancel button
      else if (e.getActionCommand ().equals ("Cancel")) 
      {
         setVisible (false);
         dispose ();
      }

      // Molecules Buttons
      else
      {
         String ar = e.getActionCommand ();
         for (int i=0; i<molecules.numberOfMolecules (); i++)
         {
	    if (ar.equals (molecules.nameOfMolecule (i)))
	    {
	       // VibsDialog edits the clone; the box is checked again afterwards because the edit may
	       // change whether every band is selected.
	       new VibsDialog (parentFrame, i, molecules, vibs); break;
	    }
	 }
         all.setState (isAllChecked ());
      }
   }

   /**
    * @return true if "Select All" check box should be checked, else false
    */
   private boolean isAllChecked ()
   {
      // Molecules that are not set are skipped, so with none set the box shows as checked.
      for (int i=0; i<molecules.numberOfMolecules (); i++)
      {
         if (molecules.isMoleculeSet (i) && !vibs.isAllVibs (i, true))
	 {
	    return (false);
         }
      }
      return (true);
   }

   /**
    * Paint component function
    * @param g Graphics object
    */
   public void paint (Graphics g)
   {
      super.paint (g);
      all.setState (isAllChecked ());
   }

   /**
    * Function to place a component in a grid bag layout
    * @param panel Panel component being added to
    * @param c component being changed
    * @param gbl gridbag layout
    * @param gbc gridbag constraints
    * @param x grid column this component goes in
    * @param y grid row that component goes in
    * @param w number of columns the component takes up
    * @param h number of rows the component takes up
    */
   private void add (Panel panel, Component c, GridBagLayout gbl, 
      GridBagConstraints gbc, int x, int y, int w, int h)
   {
      gbc.gridx = x;
      gbc.gridy = y;
      gbc.gridwidth = w;
      gbc.gridheight = h;
      gbl.setConstraints (c, gbc);
      panel.add (c);
   }

   /**
    * Function to add row of molecules button to dialog
    * @param panel Panel component being added to
    * @param start starting molecule in row
    * @param end ending molecule in row
    * @param mol Molecules object
    * @param gbl gridbag layout
    * @param gbc gridbag constraints
    */ 
   private void addRow (Panel panel, int start, int end,
      Molecules mol, GridBagLayout gbl, GridBagConstraints gbc)
   {
      int i;
      for (i=start; i<end; i++)
      {
         vibButtons [i] = new OntFormButton (mol.nameOfMolecule (i), "XXXXXXXX");
         add (panel, vibButtons [i], gbl, gbc, -1, -1, 1, 1);
         vibButtons [i].addActionListener (this);
      }
      vibButtons [end] = new OntFormButton (mol.nameOfMolecule (end), "XXXXXXXX");
      add (panel, vibButtons [end], gbl, gbc, -1, -1, 0, 1);
      vibButtons [end].addActionListener (this);
   }
   private OntCheckbox              all;
   private Frame            parentFrame;
   private HawksMolecules       molecules;
   private HawksVibs       vibs, oldVibs;
   private OntFormButton[]      vibButtons;
}
