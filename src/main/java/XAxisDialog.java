/*
 * Shows a modal dialog for editing the x-axis settings kept as strings in a GraphPar1: range,
 * origin, size, digits, divisions and auto-scale. The fields are seeded from gp. Ok copies them
 * back only when all numeric fields are valid, and for graph type 5 it clamps the range to bounds
 * read from gp.crossHeader. Cancel leaves gp untouched.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

class XAxisDialog extends Dialog implements ActionListener{
   public  XAxisDialog(Frame parent,GraphPar1 graphPar){
      super(parent,"X AXIS SETUP", true);
      parentFrame = parent;
      gp = graphPar;
      GridBagLayout gbl = new GridBagLayout();
      setLayout(gbl);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.weightx=100;
      gbc.weighty=100;
      gbc.fill = gbc.NONE;
      gbc.anchor = gbc.WEST;
      // For graph type 5 the second and third tokens of crossHeader are the allowed x bounds; the
      // first token is skipped. Other types keep the defaults 0 and 25000, which Ok never uses.
      if(gp.gType == 5){
         StringTokenizer t = new StringTokenizer(gp.crossHeader);
         t.nextToken();
         bnin = new Double(t.nextToken()).doubleValue();
         bnax = new Double(t.nextToken()).doubleValue();

      }
      add(new OntLabel("Min X"),gbl, gbc, 0,2,1,1);
      add(new OntLabel("Max X"),gbl, gbc, 0,3,1,1);
      add(new OntLabel("X ORIGIN INCHES"),gbl, gbc, 0,4,1,1);
      add(new OntLabel("X SIZE INCHES"),gbl, gbc, 0,5,1,1);
      add(new OntLabel("DIGITS AFTER"),gbl, gbc, 0,6,1,1);
      add(new OntLabel("NUMBER OF DIVISIONS"),gbl, gbc, 0,7,1,1);

      // Each field is parsed from gp's trimmed strings; a non-numeric stored value makes the
      // constructor throw NumberFormatException.
      minX = new DoubleTextField(new Double(gp.xMin.trim()).doubleValue(),0,125000,15);
      maxX = new DoubleTextField(new Double(gp.xMax.trim()).doubleValue(),0,125000,15);
      xOrg = new DoubleTextField(new Double(gp.xOrg.trim()).doubleValue(),0.,25000,15);
      xSize = new DoubleTextField(new Double(gp.xSize.trim()).doubleValue(),0.,25000,15);
      xDigits = new IntTextField(new Integer(gp.xDigits).intValue(),0,15,2);
      xDivs = new IntTextField(new Integer(gp.xDivs).intValue(),0,20,2);
      xAuto = new OntCheckbox("Auto Scale");

      // Only the exact string "T" ticks the checkbox; any other value leaves it unticked.
      if(gp.xAuto.compareTo("T") == 0) xAuto.setState(true);
      else xAuto.setState(false);

      // The checkbox takes row 1, the label and field pairs take rows 2–7, and the buttons take
      // row 10.
      add(xAuto,gbl,gbc,0,1,2,1);
      add(minX,gbl,gbc,1,2,2,1);
      add(maxX,gbl,gbc,1,3,2,1);
      add(xOrg,gbl,gbc,1,4,2,1);
      add(xSize,gbl,gbc,1,5,2,1);
      add(xDigits,gbl,gbc,1,6,2,1);
      add(xDivs,gbl,gbc,1,7,2,1);

      Button b;
      add(b = new OntButton("Ok","XXXXXXXX"),gbl,gbc,0,10,1,1);b.addActionListener(this);
      add(b = new OntButton("Cancel","XXXXXXXX"),gbl,gbc,1,10,1,1);b.addActionListener(this);
      Dimension d = getPreferredSize();
      d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
      d.height+= parentFrame.getInsets().top + parentFrame.getInsets().bottom;
      setSize(d);
      show();
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }

   public boolean handleEvent(Event e){
        if(e.id == Event.WINDOW_DESTROY) {
            hide();
	           dispose();
        }
        return super.handleEvent(e);

    }

   public void actionPerformed(ActionEvent e){
      // If any field is invalid, Ok fails this test and also fails the Cancel test below, so
      // nothing happens and the dialog stays open.
      if(e.getActionCommand().equals("Ok") &&
                                minX.isValueValid() &&
                                maxX.isValueValid() &&
                                xOrg.isValueValid() &&
                                xSize.isValueValid() &&
                                xDigits.isValueValid() &&
                                xDivs.isValueValid() ) {

         if (xAuto.getState() == true )
            gp.xAuto = "T";
         else
           gp.xAuto = "F";

         gp.xMin = minX.getText();
         gp.xMax = maxX.getText();
         if(gp.gType == 5){
            // Clamps only outward: with bounds 1000 and 2000, an entry of 500..2500 is stored as
            // "1000.0".."2000.0". A min above the upper bound or a max below the lower bound is
            // not adjusted.
            double dt = new Double(gp.xMin);
            if (dt < bnin)gp.xMin = String.valueOf(bnin);
            dt = new Double(gp.xMax);
            if(dt>bnax)gp.xMax = String.valueOf(bnax);
         }

         gp.xOrg = xOrg.getText();
         gp.xSize = xSize.getText();
         gp.xDigits = xDigits.getText();
         gp.xDivs = xDivs.getText();
         // Unlike Cancel, Ok does not call parentFrame.show() after closing.
         setVisible(false);
         dispose();
        }
        else if (e.getActionCommand().equals("Cancel")){
          setVisible(false);
          dispose();
	       parentFrame.show();
        }
   }

   private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
                     int x, int y, int w, int h){
      gbc.gridx = x;
      gbc.gridy = y;
      gbc.gridwidth = w;
      gbc.gridheight = h;
      gbl.setConstraints(c,gbc);
      add(c);
   }
   /**
    * Bounds for the type 5 clamp, replaced from crossHeader in the constructor when gType is 5.
    */
   private double bnin = 0.0;
   private double bnax = 25000.0;
   private Frame parentFrame;
   private GraphPar1 gp;
   private DoubleTextField minX;
   private DoubleTextField maxX;
   private DoubleTextField xOrg;
   private DoubleTextField xSize;
   private IntTextField xDigits;
   private IntTextField xDivs;
   private Checkbox xAuto;
}
