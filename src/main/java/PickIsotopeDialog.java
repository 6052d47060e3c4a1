import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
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
import java.awt.event.WindowEvent;

/*
*    Pick Isotopologues Dialog.
*
*/

class PickIsotopeDialog extends Dialog implements ActionListener, ItemListener
{
   // Constructor for new dialog
   public  PickIsotopeDialog (Frame parent, Molecules mols,
      HawksIsotopes isoms, HawksPar hp)
   {
      super (parent, "Pick isotopologues", true);
      parentFrame = parent; molecules = mols; oldIso = isoms;
      // The isotope set passed in is saved and restored around building the working copy, so
      // constructing the copy cannot change what the caller holds.
      oldIso.saveIso ();
      isotopes = new HawksIsotopes (hp, true);
      oldIso.restoreIso ();
      // The working copy saves its own state so that later restores return to the state the dialog
      // opened with.
      isotopes.saveIso ();

      // Instantiate all buttons
      Panel topPanel = new Panel (),
            buttonPanel = new Panel ();

      // One button per molecule, filled only by the addRow calls below, which cover indices 0
      // through 38; a molecule count below 39 makes those calls fail.
      molButtons = new OntFormButton [molecules.numberOfMolecules ()];

      // Instantiate "Select All", "Select None", and "Select Primary" boxes
      topPanel.setLayout (new GridLayout (1, 3));

      all = new OntCheckbox ("Select All");
      topPanel.add (all);
      all.addItemListener (this);

      none = new OntCheckbox ("Select None");
      topPanel.add (none);
      none.addItemListener (this);

      pri = new OntCheckbox ("Select Primary");
      topPanel.add (pri);
      pri.addItemListener (this);
      add ("North", topPanel);

      // Instantiate buttons with molecules name
      GridBagLayout gbl = new GridBagLayout ();
      buttonPanel.setLayout (gbl);

      GridBagConstraints gbc   = new GridBagConstraints ();
      gbc.weightx = 100.0D;  gbc.weighty = 100.0D;
      gbc.insets = new Insets (3,3,3,3);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.NORTHWEST;

      // Each row adds buttons start through end inclusive, and its last button ends the grid row,
      // so these rows hold 8, 8, 8, 8 and 7 buttons.
      addRow (buttonPanel,  0,  7, molecules, gbl, gbc);
      addRow (buttonPanel,  8, 15, molecules, gbl, gbc);
      addRow (buttonPanel, 16, 23, molecules, gbl, gbc);
      addRow (buttonPanel, 24, 31, molecules, gbl, gbc);
      addRow (buttonPanel, 32, 38, molecules, gbl, gbc);
      
      Button ok = new OntButton ("Ok", "XXXXXXXX");
      // A relative position with width 2 places Ok and Cancel after the last molecule row.
      add (buttonPanel, ok, gbl, gbc, -1, -1, 2, 1);
      ok.addActionListener (this);
      
      Button cancel = new OntButton ("Cancel", "XXXXXXXX");
      add (buttonPanel, cancel, gbl, gbc, -1, -1, 2, 1);
      cancel.addActionListener (this);

      add ("South", buttonPanel);

      // Enabled and disable molecule buttons
      molSel = false;
      // Only molecules already set in the molecule list can be picked; molSel records whether any
      // is set, and the check boxes read it.
      for (int i=0; i<molecules.numberOfMolecules (); i++)
      {
	 if (molecules.isMoleculeSet (i))
	 {
	    molButtons [i].setEnabled (true);
            molSel = true;
         }
	 else molButtons [i].setEnabled (false);
      }		

      // Disable molecule buttons with single isotopes
      for (int i=0; i<molecules.numberOfMolecules (); i++)
      {
         // This reads the isotope set passed in, not the working copy, so a molecule with one
         // isotope stays disabled even if it is set.
         if (isoms.getNumberOfIsotopes (i) == 1)
         {
            molButtons [i].setEnabled (false);
         }
      }		
	 

      // The three boxes start out matching the working copy, so opening the dialog does not change
      // any selection.
      all.setState (isAllChecked ());
      none.setState (isNonChecked ());
      pri.setState (isPriChecked ());

      // The parent frame's insets are added to the preferred size so the border does not clip the
      // content.
      Dimension d = getPreferredSize ();
      d.width += parentFrame.getInsets ().right + parentFrame.getInsets ().left;
      d.height += parentFrame.getInsets ().top + parentFrame.getInsets ().bottom;
      setSize (d);

      enableEvents (AWTEvent.WINDOW_EVENT_MASK);

      System.out.println ("in const iso[2][0]= " + isoms.isIsotopeSet (2,0) 
                       + "iso[2][1]" + isoms.isIsotopeSet (2,1));
      System.out.println ("oldiso[2][0]= " + oldIso.isIsotopeSet (2,0) 
                       + " oldiso[2][1]" + oldIso.isIsotopeSet (2,1));

      // The dialog is modal, so show blocks here until Ok, Cancel or closing disposes it; the
      // lines after it run only once it is gone.
      show ();
      setLayout (new BorderLayout (0, 0));
      setSize (0, 0); setVisible (false);
   }

   protected void          processWindowEvent(WindowEvent e)
   {
     // Closing the window disposes it without copying the working set back, the same as Cancel
     // apart from the restore.
     if (e.getID() == WindowEvent.WINDOW_CLOSING) dispose();
     else super.processWindowEvent(e); 
   }

   /**
    * Handle actions in dialog - Ok cancel buttons and molecule buttons
    */
   public void             actionPerformed (ActionEvent e)
   {
      // Ok Button
      if (e.getActionCommand ().equals ("Ok"))
      {
         System.out.println ("iso[2][0]= " + isotopes.isIsotopeSet (2,0) 
                       + "iso[2][1]" + isotopes.isIsotopeSet (2,1));
         System.out.println ("oldiso[2][0]= " + oldIso.isIsotopeSet (2,0) 
                       + " oldiso[2][1]" + oldIso.isIsotopeSet (2,1));
         System.out.flush ();
         // The working copy is saved, copied into the caller's set, and that set restored, so the
         // caller ends up with the choices made in this dialog.
         isotopes.saveIso ();
         oldIso.copy (isotopes);
         oldIso.restoreIso ();
         dispose ();
      }
      
      // Cancel button
      else if (e.getActionCommand ().equals ("Cancel")) 
      {
         // Cancel restores the saved state, so nothing picked in this dialog reaches the caller.
         oldIso.restoreIso ();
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
	       // IsotopeDialog edits the working copy; the boxes are refreshed afterwards because its
	       // edits may change which of them apply.
	       new IsotopeDialog (parentFrame, i, molecules, isotopes); break;
	    }
	 }
	 setBoxes ();
      }
   }

   /**
    * Paint component function
    * @param g Graphics object
    */
   public void paint (Graphics g)
   {
      super.paint (g);
      // Repainting keeps the boxes in line with the working copy after any change made elsewhere.
      setBoxes ();
   }

   public void             setBoxes ()
   {
      all.setState (isAllChecked ());
      none.setState (isNonChecked ());
      pri.setState (isPriChecked ());
   }

   /**
    * Handle of actions for check boxes at top of dialog
    */
   public void             itemStateChanged (ItemEvent e)
   {
      int i;
      // The three boxes act as a group: checking one clears the other two, and unchecking one
      // changes no isotopes.
      if (e.getItemSelectable () instanceof Checkbox)
      {
         Checkbox cb = (Checkbox) e.getItemSelectable ();
         if (cb.getLabel ().equals ("Select All"))
	 {
	    none.setState (false);
	    pri.setState (false);
	    if (all.getState ())
	    {
	       for (i=0; i<molecules.numberOfMolecules (); i++)
	       {
	          isotopes.setAllIsotopes (i, true);
	       }
	       return;
	    }
         } 

	 else if (cb.getLabel ().equals ("Select None"))
	 {
	    all.setState (false);
	    pri.setState (false);
	    if (none.getState ())
	    {
	       for (i=0; i<molecules.numberOfMolecules (); i++)
	       {
	          isotopes.setAllIsotopes (i, false);
	       }
	       return;
	    }
         } 

	 else if (cb.getLabel ().equals ("Select Primary"))
	 {
	    none.setState (false);
	    all.setState (false);
	    if (pri.getState ())
	    {
	       for (i=0; i<molecules.numberOfMolecules (); i++)
	       {
	          isotopes.setPrimeIsotope (i);
	       }
	       return;
	    }
         } 
      }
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
   private void add (Panel panel, Component c, 
      GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h)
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
         molButtons [i] = new OntFormButton (mol.nameOfMolecule (i), "XXXXXXXX");
         add (panel, molButtons [i], gbl, gbc, -1, -1, 1, 1);
         molButtons [i].addActionListener (this);
      }
      molButtons [end] = new OntFormButton (mol.nameOfMolecule (end), "XXXXXXXX");
      add (panel, molButtons [end], gbl, gbc, -1, -1, 0, 1);
      molButtons [end].addActionListener (this);
   }

   /**
    * @return true if "Select All" check box should be checked, else false
    */
   private boolean isAllChecked ()
   {
      // With no molecule set, none of the three boxes is shown checked.
      if (!molSel) return (false);
      for (int i=0; i<molecules.numberOfMolecules (); i++)
      {
         // Molecules that are not set are skipped, so only selectable molecules decide the state.
         if (molecules.isMoleculeSet (i) && !isotopes.isAllIsotopes (i, true))
	 {
	    return (false);
         }
      }
      return (true);
   }

   /**
    * @return true if "Select None" check box should be checked, else false
    */
   private boolean isNonChecked ()
   {
      if (!molSel) return (false);
      for (int i=0; i<molecules.numberOfMolecules (); i++)
      {
         if (molecules.isMoleculeSet (i) && !isotopes.isAllIsotopes (i, false))
	 {
	    return (false);
         }
      }
      return (true);
   }

   /**
    * @return true if "Select Primary" check box should be checked, else false
    */
   private boolean isPriChecked ()
   {
      if (!molSel) return (false);
      for (int i=0; i<molecules.numberOfMolecules (); i++)
      {
         if (molecules.isMoleculeSet (i) && !isotopes.isPrimeIsotope (i))
	 {
	    return (false);
         }
      }
      return (true);
   }
   private boolean                  molSel;
   private OntCheckbox                      all, none, pri;
   private Frame                    parentFrame;
   private Molecules        molecules;
   private HawksIsotopes      isotopes, oldIso;
   private OntFormButton[]              molButtons;
}
