/*
 * Shows a modal dialog for choosing which vibrational transitions are used for one molecule, and
 * writes the choice back into the shared HawksVibs object. The constructor fills two level lists,
 * each headed by "All", from vibs. It fills a third list with the existing transitions, written as
 * "upper - lower". Add and Delete edit only that third list, and vibs is changed only by Ok or by
 * ticking the "All" checkbox. Ok clears the molecule's transitions and rebuilds them by parsing
 * each "upper - lower" entry back into level numbers, or it sets all transitions when the checkbox
 * is ticked.
 */
import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

/**
 * Listens to its own buttons for actions and to the "All" checkbox for item changes; all edits
 * target the molecule index stored in moleculeNumber.
 */
public final class VibsDialog extends Dialog implements ActionListener, ItemListener{

   /**
    * Because the dialog is modal, the final show() call blocks, so constructing a VibsDialog does
    * not return until the dialog has been hidden.
    */
   public VibsDialog(Frame parent, int molNumber, HawksMolecules molecules, HawksVibs vibs){
      super(parent,"Select Vibrational Levels",true);
      parentFrame = parent;
      this.molecules = molecules;
      moleculeNumber = molNumber;
      this.vibs = vibs;

      GridBagLayout gbl = new GridBagLayout();
      setLayout(gbl);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.weightx = 100;
      gbc.weighty = 100;
      gbc.insets = new Insets(10,10,10,10);
      gbc.fill = gbc.NONE;
      gbc.anchor = gbc.CENTER;

      // A gridwidth of 0 is GridBagConstraints.REMAINDER, which ends the row. The title fills row
      // one, and the next four labels form a header over four columns: checkbox, upper list, lower
      // list and transition list.
      add(new OntLabel("Select Transition Levels for "+ molecules.nameOfMolecule(molNumber)),
                                                   gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,1);
      add(new OntLabel(" "), gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,1);
      add(new OntLabel("Upper Level"), gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,1);
      add(new OntLabel("Lower Level"), gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,1);
      add(new OntLabel("Transition"), gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,1);

      all = new OntCheckbox("All");
      add(all, gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,1);
      all.addItemListener(this);
      // The checkbox starts from the state vibs reports for this molecule, so reopening the dialog
      // shows whether all transitions are currently in force.
      all.setState(vibs.isAllVibs(molNumber,true));

      list1 = new OntList(12,10,false);
      list2 = new OntList(12,10,false);
      list3 = new OntList(12,10,false);

      // "All" takes index 0, so level i from vibs appears at list index i + 1 in both level lists.
      list1.addItem("All");
      list2.addItem("All");

      for(int i=0; i < vibs.getNumberOfLevels(molNumber);i++){
         list1.addItem(vibs.getLevelNames(molNumber,i));
         list2.addItem(vibs.getLevelNames(molNumber,i));
      }

      add(list1,gbl,gbc,GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,1,1);
      add(list2,gbl,gbc,GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,1,1);
      add(list3,gbl,gbc,GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,0,1);

      OntButton _add = new OntButton("Add","XXXXXXXX");
      add(_add,gbl,gbc,GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,1,1);
      _add.addActionListener(this);

      OntButton delete = new OntButton("Delete","XXXXXXXX");
      add(delete,gbl,gbc,GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,1,1);
      delete.addActionListener(this);

      OntButton ok = new OntButton("Ok","XXXXXXXX");
      add(ok,gbl,gbc,GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,1,1);
      ok.addActionListener(this);

      OntButton cancel = new OntButton("Cancel","XXXXXXXX");
      // Width 0 and height 0 both mean REMAINDER, making Cancel the last cell of its row and of
      // its column.
      add(cancel,gbl,gbc,GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,0,0);
      cancel.addActionListener(this);

      // Preselecting index 0 leaves "All" selected in both level lists, so Add always finds a
      // selection unless the user clears it.
      list1.select(0);
      list2.select(0);
      list1.makeVisible(0);
      list2.makeVisible(0);
      int i = vibs.getNumberOfTransitions(molNumber);
      if ( i > 0){
         for(int j = 0;j < i; j++){
            String upper = vibs.getUpperTransition(molNumber,j);
            String lower = vibs.getLowerTransition(molNumber,j);
            // Uses the same "upper - lower" format that Add produces and that setTransitions later
            // splits on '-'.
            list3.addItem(upper.trim()+" - "+lower.trim());
         }
      }
      Dimension d = getPreferredSize();
      // The dialog's preferred size is enlarged by the parent frame's border insets before sizing.
      d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
      d.height += parentFrame.getInsets().bottom +parentFrame.getInsets().top;
      setSize(d);

      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      enableEvents(AWTEvent.ITEM_EVENT_MASK);
	   show();
   }

   /* Close windows */

   protected void processWindowEvent(WindowEvent e){
      // Closing the window discards edits to list3 without touching vibs.
      if(e.getID() == WindowEvent.WINDOW_CLOSING){
         setVisible(false);
         dispose();
         }
       else{
         super.processWindowEvent(e);
      }
   }
/* Checkbox */

   public void itemStateChanged(ItemEvent e){
      // Only ticking "All" acts: it empties list3 and calls setAllTransitions at once, so the
      // change reaches vibs even if the user then presses Cancel. Unticking does nothing.
      if(e.getItemSelectable() instanceof Checkbox){
         System.out.println("Check box changed");
         Checkbox cb = (Checkbox)e.getItemSelectable();
         if(cb.getLabel().equals("All") && cb.getState() == true){
            list3.removeAll();
            System.out.println("Setting all transitions");
            vibs.setAllTransitions(moleculeNumber);
         }
      }
   }
   public void actionPerformed(ActionEvent e){
      if(e.getActionCommand().equals("Ok")){
         // Clearing first makes list3 the complete new set. Each entry is then parsed and added in
         // list order.
         if(all.getState() == false){
            vibs.clearTransitions(moleculeNumber);
            for(int i = 0; i < list3.getItemCount(); i++){
               String s = list3.getItem(i);
               setTransitions(moleculeNumber,s);
        	     }
         }
         else{
            vibs.setAllTransitions(moleculeNumber);
         }
        setVisible(false);
        dispose();
      }
      if(e.getActionCommand().equals("Add")){
         // Adding is ignored while "All" is ticked. An empty selection yields "", which the length
         // test rejects. Duplicate pairs are not checked, so the same entry can appear twice.
         if(all.getState() == false){
           String s1 = getSelectedString(list1);
           String s2 = getSelectedString(list2);
           if(s1.length() > 0 && s2.length() > 0) list3.addItem(s1.trim()+" - "+s2.trim());
         }
      }
      else if( e.getActionCommand().equals("Delete")){
        // getSelectedIndex returns -1 when nothing is selected, so Delete then does nothing.
        int index = list3.getSelectedIndex();
        if (index > -1) list3.delItem(index);
      }
      else if(e.getActionCommand().equals("Cancel")){
         setVisible(false);
         dispose();
      }
   }
/* Get the string selected from a list, or an empty string if none is selected */

    private String getSelectedString(List l){
      int index = l.getSelectedIndex();
      if ( index > -1 ){
         return l.getSelectedItem();
      }
      else return "";
   }

/* Add components to gridbag layout */

   private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
                 int x, int y, int w, int h){
      // The shared gbc is mutated on every call, so all four grid fields must be set each time or
      // values from the previous component would carry over.
      gbc.gridx      = x;
      gbc.gridy      = y;
      gbc.gridwidth  = w;
      gbc.gridheight = h;
      gbl.setConstraints(c,gbc);
      add(c);
   }

   /**
    * Splits on every '-' and uses only the first two tokens. For "a - b" the tokens are "a " and "
    * b", trimmed to "a" and "b", which assumes level names hold no hyphen. findLevel then turns
    * each name into the level number passed to addTransition.
    */
   private void setTransitions(int mol, String s){
      StringTokenizer t = new StringTokenizer(s,"-");
      String upper = t.nextToken().trim();
      String lower = t.nextToken().trim();
      int ulevel = vibs.findLevel(mol,upper);
      int llevel = vibs.findLevel(mol,lower);
      vibs.addTransition(mol,ulevel,llevel);
   }
   /**
    * Used only to read the parent's insets when sizing the dialog.
    */
   private Frame    parentFrame;
   /**
    * Consulted only for the molecule name shown in the title label.
    */
   private HawksMolecules molecules;
   private HawksVibs vibs;
   private OntCheckbox all;
   private int moleculeNumber;

   /**
    * list1 holds upper levels, list2 lower levels, and list3 the chosen transitions as "upper -
    * lower".
    */
   private OntList list1;
   private OntList list2;
   private OntList list3;


}
