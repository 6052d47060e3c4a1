/*
 * Copies selected 102-byte records from a line-list file into a new output file on a background
 * thread, while a frame shows the file names and a red progress bar. The constructor stores the
 * record range and cutoff, takes clones of the molecule, isotope and vibration selections, builds
 * an Exit menu item and button, and shows the window. start() must be called to launch run(),
 * which calls extract() once; extract writes each record that passes the filters and updates
 * prevpro for paint. stop() clears myThread, which ends the loop, and a finished run disposes the
 * window.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Grab1 extends Frame implements Runnable, ActionListener {


	public Grab1(Frame parent, String fname, String out, double cutoff, long start, long end,
          HawksMolecules allMolecules, HawksIsotopes allIsotopes, HawksVibs allVibs ) {

		start2 = start;
		this.end = end;	
		hitranFilename = fname;
		outputFilename = out;
		ctoff = cutoff;
		pFrame = parent;
		molecules = (HawksMolecules)allMolecules.clone();
		isotopes = (HawksIsotopes)allIsotopes.clone();
		vibs = (HawksVibs)allVibs.clone();
		
		// loadpar is 0 before extraction, 1 while it runs and 2 once all records are written; run
		// extracts only from 0 and disposes only at 2.
		loadpar = 0;
		myThread = null;
		
		titl = "HAWKS- exracting data to " + outputFilename;
      MenuBar mbar = new MenuBar();
		Menu m = new Menu("Selecting");
			MenuItem mi = m.add(new MenuItem("Exit"));
         mi.addActionListener(this);
		mbar.add(m);
		Panel p = new Panel();
			Button button;
         p.add(button = new Button("Exit"));
         button.addActionListener(this);
		add("South",p);

		int fsz = 16;
		// The Font constructor never returns null, so the loop runs once and leaves 15-point bold
		// Helvetica.
		do {
			fsz--;
			fnt = new Font("Helvetica", Font.BOLD, fsz);
		} while (fnt == null);
	
		setMenuBar(mbar);
		setSize(400, 200);	
		show();

      toFront();
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		setLayout(null);
		setSize(430, 270);
		setTitle(titl);
	}

	protected void processWindowEvent(WindowEvent e) 
	{
	   if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	   	// Call default to get it's built-in processing
        	super.processWindowEvent(e);	
			// stop() only clears myThread, which ends the extraction at its next record.
			stop();
			pFrame.toFront();	
			dispose();
		}
	   else {
   		super.processWindowEvent(e);	
		}	
	}


	// Starts the extraction thread
	public void start() {
		System.out.println(" in start: ");
		System.out.flush();
		// A second call while myThread is set does nothing; after stop a new thread can start, but
		// with loadpar already 1 it skips extraction.
		if (myThread == null) {
			try{
				myThread = new Thread(this);
				myThread.start();
				myThread.setPriority(myThread.getPriority() - 1);
			}
			catch(Exception e){
				System.out.println("Error in start: " + e);
				System.out.flush();
			}
		}
	}


	public void stop() {
		myThread = null;
		System.out.println(" in stop out=: " + outputFilename);
		System.out.flush();
	}



	// Called when threads spawned
	public void run() {
		if (myThread != null) {
			try {
				System.out.println(" start run out=: " + outputFilename);
				System.out.flush();
				if (loadpar == 0) {
					toFront();
					loadpar = 1;
					extract();
	     		}
				
				System.out.println(" in run >= extract  out=: " + outputFilename);	
				System.out.flush();
				
				if (loadpar == 2) {
					pFrame.toFront();	
					dispose();
				}
				
			}
			catch (Exception e) {
				System.out.println("run Thread Execption\ton " + e );
				System.out.flush();
			}
		}
	}





   // ----------------------- interface implementations -------------------

   public void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("Exit")) {
			stop();
			pFrame.toFront();	
			dispose();
		}
   }

	// ----------------------- extract data to local disk ------------------
	private boolean extract() {
	try {
			File htfile = new File(hitranFilename);
			RandomAccessFile fin = new RandomAccessFile(htfile, "r");
			DataOutputStream outFile = new DataOutputStream(new FileOutputStream(outputFilename));	
			
			// Records are numbered from 1: start 1 seeks to byte 0, and start 3 seeks to byte 204.
			fin.seek((start2-1)*102);
			byte record[] = new byte[102];
			
			System.out.println(" start extr out=: " + outputFilename);
			System.out.flush();
			
			prevpro = 0;
			int prnpercent = 0; 
			// Closing the window clears myThread, which ends the extraction.
			for (long i = start2; i < end && myThread != null; i++){
				// end is exclusive and the percentage counts records passed; e.g. start 1, end 101
				// at i = 51 gives 50. With end no greater than start the body never runs, so there
				// is no division by zero.
				if ((((i - start2)*100)/(end-start2)) > prevpro) {
					prevpro = (int)(((i -start2) * 100) / (end-start2));
					// A console line appears only after a jump of more than 5 since the last one,
					// rounded down to a multiple of 5: 7 prints 5, then 11 prints 10.
					if((prevpro - prnpercent) > 5) {
						prnpercent = (prevpro - (prevpro % 5));
						System.out.println("Ferst step " + prnpercent + " percent done"); 
					}
					repaint();
				}
		  		    
   		    // A short read is the end of the file.
   		    if (fin.read(record,0, 102) < 102) break;
   		    // Fields sit at fixed columns: molecule 0-1, isotope 2, strength 15-24, upper and
   		    // lower levels 67-69 and 70-72. Unparseable text throws NumberFormatException, which
   		    // ends extract and is caught in run, leaving loadpar at 1 so the window stays open.
   		    int iso = (new Integer(new String(record, 2, 1).trim())).intValue();			
	       int upper = (new Integer(new String(record, 67, 3).trim())).intValue();
	       int lower = (new Integer(new String(record, 70, 3).trim())).intValue();	 

			 double st = (new Double(new String(record, 15, 10).trim())).doubleValue();
	  		 int mol = (new Integer(new String(record, 0, 2).trim())).intValue();  
	
	  			// Strength must be strictly above the cutoff; molecule and isotope numbers are
	  			// one-based in the record and looked up zero-based.
	  			if (st > ctoff && 
	  				 molecules.isMoleculeSet(mol -1) &&
				    isotopes.isIsotopeSet(mol -1, iso - 1) && 
   			    vibs.isSelectedTransition(mol -1, upper, lower) ) {
					outFile.write(record,0,102);
   			}
			}

			System.out.println("Finish writing " + outputFilename);	
			System.out.flush();
			loadpar =2;	
			outFile.close();
			fin.close();
			return true;
		}
		catch (IOException e) {
			System.out.println("Io Exception thrown in writeOutPutFile");
			System.out.flush();
			return false;
		}
	}
//----------------------- paint -------------------------------------------


	public void paint(Graphics g) {
		g.setFont(fnt);
	
   	String st1 = "Extracting data from " + hitranFilename;
   	String st2 = "to file " + outputFilename;

		g.drawString(st1, 10, 10);			
		g.drawString(st2, 10, 40);

	   int wid = getSize().width -40;
  		
		// The bar is drawn only once progress passes zero; e.g. a 430-pixel-wide frame gives wid
		// 390, and 50 percent fills 195.
		if(prevpro > 0) {
    		String st3 = prevpro + " %";
			g.drawString(st3, wid/2, 60);	
    		Color f = g.getColor();
    		Color b = getBackground();	
    		setBackground(Color.white);
   		g.setColor(Color.red);
			g.drawRect(10, 70, wid, 10);
      	g.fillRect(10, 70, (wid * prevpro)/100, 10);
		}
	}

		
	private String hitranFilename, outputFilename, titl;
	private RandomAccessFile fin;
	private DataOutputStream out;
	
	private double ctoff;
	private HawksMolecules molecules;
	private HawksIsotopes isotopes;
	private HawksVibs vibs;
	private Frame pFrame;
	private Font fnt;

	private long start2, end;
	private int prevpro;
	private int loadpar;
	private Thread myThread = null;				

static class MyMenuItem extends MenuItem {
   private final Grab1 owner;

   public MyMenuItem(Grab1 owner, String s, ActionListener al) {
      super(s);
      this.owner = owner;
      addActionListener(al);
   }
}
}
