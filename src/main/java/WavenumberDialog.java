/*
 * Shows a modal dialog for editing the spectral range held by a Select object, either as
 * wavenumbers in cm^-1 or as wavelengths in µm, converting between them with 10000 / x. Select
 * stores min and max wavenumbers, plus a freqHz string "T:min:max" or "F:min:max" that records the
 * display mode and the displayed values. Ok always writes wavenumbers back in ascending order,
 * together with a new freqHz string, and the toggle button converts both fields in place.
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

class WavenumberDialog extends Dialog implements ActionListener{
   public WavenumberDialog(Frame parent,Select sel){
      super(parent,"Select Spectral Range",true);
      parentFrame = parent;
      select = sel;
      GridBagLayout gbl = new GridBagLayout();
      setLayout(gbl);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.weightx = 100;
      gbc.weighty = 100;
      gbc.fill = gbc.NONE;
      gbc.anchor = gbc.CENTER;
      gbc.insets = new Insets(10,10,10,10);
      add(lb1 = new OntLabel("Set Min Frequency (cm^-1)"),gbl,gbc,0,1,1,1);
      add(lb2 = new OntLabel("Set Max Frequency (cm^-1)"),gbl,gbc,0,2,1,1);
      // d1 and d2 are the stored wavenumbers, unboxed from Double; they seed the fields and feed
      // the wavelength conversion below.
      double d1 = new Double(sel.getMinWavenumber().trim());
      double d2 = new Double(sel.getMaxWavenumber().trim());
      minWavenumber = new DoubleTextField(d1,0.000001,100000.0,15);
      maxWavenumber = new DoubleTextField(d2,0.000001,100000.0,15);
      add(changeButton = new OntButton("Toggle Wavenumber/Wavelength"),gbl,gbc,0,3,3,1);
      changeButton.addActionListener(this);
      changeButton.setLabel("Toggle Wavenumber to Wavelength");
	  // Character 0 is the mode flag, index 1 a separator, and the text up to the last ':' is the
	  // min with the rest the max. "T:500.0:4000.0" gives min "500.0", max "4000.0" and wavenumber
	  // mode.
	  String freqH = sel.getFreqHz();
	  int pos = freqH.lastIndexOf(':');
	  minWavenumber.setText(freqH.substring(2,pos));
	  maxWavenumber.setText(freqH.substring(pos+1));
      if(freqH.charAt(0) == 'T') measureHz= true;
      else{
         measureHz = false;
         lb1.setText("Set Min Wavelength (um)");
         lb2.setText("Set Max Wavelength (um)");
         changeButton.setLabel("Toggle Wavelength to Wavenumber");
         d1 = 10000.0/d1;
         d2 = 10000.0/d2;
         if (d1 > d2){
            minWavenumber.setText(Double.toString(d2));
            maxWavenumber.setText(Double.toString(d1));
         }
         else{
            minWavenumber.setText(Double.toString(d1));
            maxWavenumber.setText(Double.toString(d2));
         }
      }
      add(minWavenumber,gbl,gbc,1,1,2,1);
      add(maxWavenumber,gbl,gbc,1,2,2,1);
      Button b;
      // Row 10 leaves empty rows 4–9, which GridBagLayout collapses, so the buttons sit just below
      // the toggle.
      add(b = new OntButton("Ok","XXXXXXXX"),gbl,gbc,0,10,1,1);b.addActionListener(this);
      add(b = new OntButton("Cancel","XXXXXXXX"),gbl,gbc,1,10,1,1);b.addActionListener(this);
	  // Without an explicit command an AWT Button reports its label, which this button changes on
	  // every toggle; fixing the command keeps actionPerformed matching "ChangeHz".
	  changeButton.setActionCommand("ChangeHz");
      Dimension d = getPreferredSize();
      d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
      d.width  += parentFrame.getInsets().left+ parentFrame.getInsets().right;
      setSize(d);
      show();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }
   public boolean handleEvent(Event e){
        // Old-style event handling: a window close hides and disposes the dialog without writing
        // anything to Select.
        if(e.id == Event.WINDOW_DESTROY) {
            hide();
	           dispose();
        }
        return super.handleEvent(e);

    }

   public void actionPerformed(ActionEvent e){
	if(e.getActionCommand().equals("Ok")){



         // If either field is invalid, Ok does nothing and the dialog stays open.
         if(minWavenumber.isValueValid() && maxWavenumber.isValueValid()){
		    if(!measureHz){
				// Each wavelength becomes a wavenumber, and the smaller one is stored as min. For
				// 2.5 and 20 µm that gives 4000 and 500, so min is 500 and max is 4000. freqHz
				// keeps the wavelength text with the "F" flag.
				double dd1 = 10000.0 / new Double(minWavenumber.getText());
                               	double dd2 = 10000.0 / new Double(maxWavenumber.getText()) ;
            	        	if(dd1 > dd2){
					select.setMinWavenumber(Double.toString(dd2));
					select.setMaxWavenumber(Double.toString(dd1));
                    		}
				else{
					select.setMaxWavenumber(Double.toString(dd2));
					select.setMinWavenumber(Double.toString(dd1));
				}
				select.setFreqHz("F:"+minWavenumber.getText()+":"+maxWavenumber.getText());
			}
			else{
                			// Stores the two values in ascending order; equal values take the else
                			// branch, which stores them unchanged.
                			if(new Double(minWavenumber.getText()) < new Double(maxWavenumber.getText())){
					select.setMinWavenumber(minWavenumber.getText());
						select.setMaxWavenumber(maxWavenumber.getText());
				}
				else{
					select.setMaxWavenumber(minWavenumber.getText());
					select.setMinWavenumber(maxWavenumber.getText());
				}
				select.setFreqHz("T:"+minWavenumber.getText()+":"+maxWavenumber.getText());
			}
			setVisible(false);
         	dispose();
			parentFrame.show();
	     }
        }
        else if (e.getActionCommand().equals("Cancel")){
			setVisible(false);
			dispose();
			parentFrame.show();
	    }
		else if (e.getActionCommand().equals("ChangeHz")){
			// Since 10000 / x reverses order, each converted value moves to the other field: min
			// 500 and max 4000 cm^-1 become min 2.5 and max 20.0 µm. The text is parsed without a
			// validity check, so non-numeric text throws NumberFormatException.
			measureHz = !measureHz;
   			double dd2 = new Double(maxWavenumber.getText());
            double dd1 = new Double(minWavenumber.getText());
            dd1 = 10000.0/dd1;
			maxWavenumber.setText(Double.toString(dd1));
            dd2 = 10000.0/dd2;
            minWavenumber.setText(Double.toString(dd2));
			if(measureHz){
				lb1.setText("Set Min Frequency (cm^-1)");
				lb2.setText("Set Max Frequency (cm^-1)");
				changeButton.setLabel("Toggle Wavenumber to Wavelength");
			}
			else{
				lb1.setText("Set Min Wavelength (um)");
				lb2.setText("Set Max Wavelength (um)");
				changeButton.setLabel("Toggle Wavelength to Wavenumber");
			}
		}
	}
   private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
                                                     int x, int y, int w, int h ){
      gbc.gridx = x;
      gbc.gridy = y;
      gbc.gridwidth = w;
      gbc.gridheight = h;
      gbl.setConstraints(c,gbc);
      add(c);
   }
   /**
    * True means the fields show wavenumbers in cm^-1; false means wavelengths in µm.
    */
   private boolean measureHz = false;
   private Frame parentFrame;
   private OntLabel lb1;
   private OntLabel lb2;
   private OntButton changeButton;
   private Select select;
   private DoubleTextField minWavenumber;
   private DoubleTextField maxWavenumber;
}
