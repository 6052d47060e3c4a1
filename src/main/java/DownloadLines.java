/*
 * Downloads a text file from a URL on a background thread and turns it into a fixed-width file of
 * 102-byte records: a 100-character header holding a molecule label, wavenumber range, point
 * count, temperature, peak and step, followed by ten intensities per record. The constructor only
 * shows a progress window. start launches the thread, and its run calls extract once; extract
 * fills Buffer and a verbatim local copy, then hands Buffer to one of ten converters picked by ID.
 * The converters share the field lines as their data length, and several of them rewrite it;
 * selIndex picks the sub-format each one reads. Clearing myThread, from Exit or the close box, is
 * the stop signal polled during the download.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/* Downloads a cross-section data file from a URL, saves a copy of it and
 * converts it into a HITRAN cross-section file for the selected molecule.
*/
public class DownloadLines extends Frame implements Runnable,MessageBoxProcessor,ActionListener {   
  private String titl;
  private Panel p;
  private HawksSelect select;
  private OntCheckbox Hz,Wn,A1,A2,A3;
  private DoubleTextField minWavenumber, maxWavenumber;
  private Frame parentFrame;
  private Choice moleculeChoice = null;
  private Choice Datasource=null;
  private Choice xsectionfile = null;
  /**
   * Local path that receives a copy of every downloaded line, written while the download runs and
   * before any conversion.
   */
  String CFAFILE;
   /**
    * Path of the converted file; each converter opens it with FileOutputStream, which truncates
    * any existing file of that name.
    */
   String outputFilename="default";
   String codeURLName;
   Molecules molecules;
   TextArea codeDisplay;
   String componentName;
  /**
   * Address opened by extract; a string that new URL rejects ends the work with only a line on the
   * error stream.
   */
  String  webString;
  /**
   * Only passed to Message as the source name shown to the user; nothing is read from it.
   */
  String XFile;
  String[] isotope;
  static boolean windowClosed;
  private FuelGauge fuelgauge;
  /**
   * Count of lines read into Buffer, starting at 0 and never reset. Converters treat it as the
   * data length, and some overwrite it before passing it to Message: COConvert's first branch
   * drops one, N2Convert subtracts six, and the resampling converters replace it with their grid
   * size.
   */
  int lines;
  /**
   * Picks the converter in extract: 1 to 10 map to H2O, CO2, O3, CO, O2, SO2, NO2, N2, C2H2 and
   * N2O in that order. Any other value still downloads and saves the copy, but converts nothing
   * and shows no message.
   */
  int ID;
  /**
   * Sub-format selector read only by the converters. It decides columns, scaling, grid direction
   * and the header temperature, with tests that differ per molecule, e.g. below 3 for H2O, exactly
   * 4 for CO, below 10 for O2 and below 18 for SO2.
   */
  int selIndex;
  URL u;
  private HawksPar hawksPar; 
  private int prevpro;
  private DataOutputStream out;
  private long begin;
  private long end;
  private long nrecout;
  private long nrecsrc;
  private long N1;
  private long N2;
  private RandomAccessFile fin;
  /**
   * Set to 1 the first time run calls extract, so running the same object again never repeats the
   * download.
   */
  private  int loadpar;
  /**
   * Download thread, and also the stop flag: null means stopped. start creates a thread only when
   * this is null, and extract polls it in the read loop and once more before converting.
   */
  private Thread myThread;
  private boolean transform;
  private int flag_sel=0;
  /**
   * Every downloaded line in order; only the first lines entries are filled, and converters index
   * it directly by position.
   */
  private String Buffer[];
  
  /**
   * Stores the request and shows the progress window at once; nothing is fetched until start is
   * called.
   */
  public DownloadLines(Frame pFrame, String webString1,int id, int selindex, String outputFile, String CFAFile, String xfile) {                          
      parentFrame=pFrame;
      ID=id;
			selIndex=selindex;
      webString=webString1;
      XFile=xfile;
      outputFilename=outputFile;
      CFAFILE=CFAFile;
  		Button bb;
  		titl="Start to Download Data From Internet";
      fuelgauge=new FuelGauge("Extracting data from ");
	  add("Center",fuelgauge);
      p=new Panel();
  		p.add(bb=new Button("Exit"));
  		bb.addActionListener(this);    
      p.setSize(300,10);  
      add("South",p);
      setSize(400,100);
      // Without this mask, processWindowEvent would not receive window events, because no
      // WindowListener is registered on this frame.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      show();
  		setLayout(null);
    	setSize(330, 170);
      setTitle(titl);
  }                          
  /**
   * Creates and starts the download thread only when none is recorded, so a second call before
   * stop does nothing. The new thread's priority is lowered one step after it starts, below the
   * thread that called start.
   */
  public void start() { 
	  if (myThread == null) {
		try { 
			myThread = new Thread(this);
			myThread.start(); 
			myThread.setPriority(myThread.getPriority()-1);
	 
		} catch (Exception e) {
			System.out.println("Error in start: " + e); 
			System.out.flush();
		}
	  }
    }
  /**
   * Only clears the field; a thread blocked inside a network read stays blocked until that read
   * returns and the loop test runs.
   */
  public void stop() {
      	// A download in progress stops at its next line, before any conversion.
      	myThread = null;
   }
  /**
   * Body of the download thread. It does nothing if stop ran before the thread got here, and
   * loadpar limits extract to a single call. Any exception that escapes extract is only printed.
   */
  public void run() {
	  if (myThread != null) {
		try {
			if (loadpar == 0) {
				loadpar = 1;
				System.out.flush();
                                toFront();   
                                extract();
				repaint();
			} 
		}  catch (Exception e) {
			System.out.println ("run Thread Execption on " + e);
			System.out.flush();
		}
	  }
   }

     /**
      * Closing the window acts like Exit: the download is told to stop and the frame is released.
      * Every other window event goes to Frame's default handling.
      */
     protected void processWindowEvent(WindowEvent e) {
          if (e.getID() == WindowEvent.WINDOW_CLOSING) {
             	stop(); 
		dispose(); 
	  }
	  else super.processWindowEvent(e);
	}
     /**
      * Menu item that registers the given listener on itself at construction and keeps a reference
      * to the DownloadLines passed in.
      */
     static class MyMenuItem extends MenuItem {
			private final DownloadLines owner;
			public MyMenuItem(DownloadLines owner,String s, ActionListener al) {
					super(s);
					this.owner = owner;
					addActionListener(al);
			}
	}
     /**
      * Only the Exit button registers this listener; a button's action command defaults to its
      * label, which is why the label text is compared.
      */
     public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Exit")) {
			stop(); 
			dispose(); 
		}
     }

/**
 * Callbacks from the message boxes this class opens; both are empty, so answering a box has no
 * further effect on the download or the files.
 */
public void ok(String s)
	{
	}
	public void cancel(String s)
	{
	}      
	/**
	 * Runs on the download thread. It opens the URL, stores each line in Buffer and writes it to
	 * the copy file, and updates the gauge every 500 lines. It then closes the window and streams
	 * and, unless stopped, passes Buffer to the converter selected by ID. Converters report their
	 * own outcome; a failure here shows the message of whichever catch receives it.
	 */
	public void extract() {
	    int prevpro = 0; 
            int prnpercent=0;
            try
            {
                 u = new URL(webString);
		try {
                    // The URL stream is opened before the copy file is created. A failure in
                    // either step goes to the middle catch, which shows the network message even
                    // when the cause is the local file.
                    DataInputStream dis = new DataInputStream( u.openStream() );
                    DataOutputStream CFAFile = new DataOutputStream( new FileOutputStream(CFAFILE) );
		    // println ends each copied line with the platform line separator, so line endings in
		    // the copy can differ from those of the source.
		    PrintWriter CFA=new PrintWriter(CFAFile);
		try          
		      { 
                        // The whole download is held in memory, limited to 100000 lines. A longer
                        // file overflows the array, and the exception lands in the catch below,
                        // which closes both files and reports that no data was transferred.
                        int NumberOfLines=100000;
                        Buffer=new String[NumberOfLines];
                        String s;
                        // DataInputStream.readLine splits at \n, \r or \r\n, drops the terminator
                        // and turns each byte into one char. The loop also ends as soon as stop
                        // has cleared myThread.
                        while (myThread != null && (s=dis.readLine()) != null)
                        {
                          Buffer[lines]=s;
                          CFA.println(s);
                          lines++;
			  // Progress is shown every 500 lines, not on every line: a 1250-line file updates the
			  // gauge at 500 and 1000, and the update after the loop shows 1250.
			  if( lines%500==0)
                          {
                            fuelgauge.update(lines);
                     setTitle("Wait! Download From Internet In Progress.");    
                      p.setFont(Font.decode("MS Sans Serif-plain-14"));
                            Graphics g=p.getGraphics();
                            g.drawString(lines+" lines downloaded",10,10);
                            fuelgauge.setVisible(true);    
		          }  
                        }
                        fuelgauge.update(lines);  
                     setTitle("Wait! Download From Internet In Progress.");    
                      p.setFont(Font.decode("MS Sans Serif-plain-14"));
                     Graphics g=p.getGraphics();
                     g.drawString(lines+" lines downloaded",10,10);
                     fuelgauge.setVisible(true);    
                     setTitle("Download Finished.");
                     // The progress window is gone before conversion starts, so the converters'
                     // message boxes are owned by parentFrame, not by this frame.
                     dispose();
                     dis.close(); 
		     CFA.close();
		     // A stopped download keeps the partial copy on disk but converts nothing and opens no
		     // message box.
		     if (myThread == null) return;
                        // One converter runs for each ID in 1 to 10; each reads Buffer up to lines
                        // and rewrites the output file.
                        if(ID==1)  H2OConvert(Buffer);
                        if(ID==2)  CO2Convert(Buffer);
                        if(ID==3)  O3Convert(Buffer);
                        if(ID==4)  COConvert(Buffer);
                        if(ID==5)  O2Convert(Buffer);                                     
                        if(ID==6)  SO2Convert(Buffer);                                      
                        if(ID==7)  NO2Convert(Buffer);                                   
                        if(ID==8)  N2Convert(Buffer);                                      
                        if(ID==9)  C2H2Convert(Buffer);                                    
                        if(ID==10) N2OConvert(Buffer);
		      } 
      		      catch(Exception e0) 
                      {
                        // Also reached by any parse or column error a converter hits before its
                        // own try, such as a line too short for a substring or a non-numeric
                        // field. Passing 0 to Message makes it report that no data was
                        // transferred.
                        System.err.println (e0);
                        dispose();
                        CFA.close();
                        dis.close();
                        Message(XFile,outputFilename,0);
                      }
                    }catch(Exception e2) 
                     {
                          // Reached when opening the URL stream or the copy file throws, or when
                          // closing inside the handler above throws; the user sees the
                          // network/server message.
                          Message1();
                          System.err.println (e2);
                     }
                }catch (MalformedURLException e1){
                         // new URL throws this when the address has no protocol or an unknown one;
                         // the failure is only printed, and no box is shown.
                         System.err.println("This is not a parseable URL");
                         System.err.println(e1);
            }catch( Exception e){
                         // Any other exception shows a box with Ok and Cancel, whose answers reach
                         // the empty ok and cancel methods.
                         System.err.println(e);
                       {
                         String sname = "JavaHAWKS Message Box";
                         MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                         mb.addOk();
                         mb.addCancel();
                         mb.show(); 
		       }
            }        
        }                      
/**
 * Lower index of the two samples that bracket WN: the nearest sample k and its neighbour on WN's
 * side, which is the higher index in rising data and the lower one in falling data. At either end
 * the pair is the first or last two samples.
 */
private int lowerOfPair(double[] wavenumber, int k, double WN){
		// Rising data [10,20,30] with k=1: WN=24 gives true==true, so lower is 1 and the pair is
		// (20,30); WN=16 gives false==true, so lower is 0. Falling data [30,20,10] with k=1 and
		// WN=24 gives true==false, so lower is 0 and the pair is (30,20). The length comes from
		// the field lines, not the array, so callers must call this before changing lines.
		int lower = (WN > wavenumber[k]) == (wavenumber[lines-1] > wavenumber[0]) ? k : k-1;
		return Math.max(0, Math.min(lower, lines-2));
}
/**
 * Resamples the data onto an evenly spaced wavenumber grid and writes the grid's intensities. Each
 * line holds a value in columns 0–15, turned into a wavenumber as 1.0E8 divided by it, and an
 * intensity in columns 16–31, scaled by 1.e-18 when selIndex is 3. A parse or column error here
 * throws before the output file is opened and ends in extract's no-data message.
 */
private void H2OConvert(String[] Buffer){
             double wavenumber[]=new double[lines+1];
             double intensity[]=new double[lines+1];
             double maxVal=-100.0;
             for(int line=0; line < lines; line++){
               String WaveLength = Buffer[line].substring(0,16).trim();
               double temp0=new Double(WaveLength).doubleValue();
               // Taking the reciprocal reverses order: values rising down the file give falling
               // wavenumbers, e.g. 5000 gives 20000.0 and 5001 about 19996.0.
               wavenumber[line]=1.0E8/temp0;        
               String IntVal = Buffer[line].substring(16,32).trim();
               double temp=new Double(IntVal).doubleValue();
		if(selIndex!=3)
		intensity[line]=temp;
		else
               intensity[line]=1.e-18*temp;  
	     }
             double minVal=-10.0;
             // Keeps the largest absolute gap between neighbours as the grid step. Any gap exceeds
             // the starting -10, e.g. gaps 0.31, 0.47 and 0.40 give 0.47.
             for(int j=0;j<lines-1;j++){
                double diff=java.lang.Math.abs(wavenumber[j+1]-wavenumber[j]);
                if(diff>minVal) minVal=diff;
             }       
		String MinVal=new Format("%4.2f").form(minVal);
                double start = 0.0;
                double end = 0.0;
                start=wavenumber[0];
                end=wavenumber[lines-1];
		// Rounding to two decimals through the formatted string and parsing it back makes the step
		// used for the grid equal the step printed in the header, e.g. 0.4663 becomes 0.47.
		double INTERVAL= new Double(MinVal).doubleValue();
                // The grid direction follows selIndex alone: below 3 it climbs from the first
                // sample, otherwise it descends from it. The span end-start is positive only when
                // the data run the same way.
                if(selIndex<3){
                start=wavenumber[0];
                end=wavenumber[lines-1];
		}
                else{
		end=wavenumber[0];
                start=wavenumber[lines-1];
		}
	        // resample onto an evenly spaced wavenumber grid by linear interpolation
	        int Lines=(int)((end-start)/INTERVAL)+1;
		// The count of whole steps is floored and one is added. Start 1000, end 1010 and step 0.47
		// give 21.27, so Lines is 22 and the arrays hold 23 points, the last at 1010.34, one step
		// past the data.
		double WAVENUMBER[]=new double[Lines+1];
		double INTENSITY[]=new double[Lines+1];
		// The grid is anchored at the first raw sample, not at start, so with selIndex 3 or more
		// it descends from the buffer's first wavenumber.
		WAVENUMBER[0]=wavenumber[0];
                INTENSITY[0]=intensity[0];
                if(INTENSITY[0]>maxVal) maxVal=INTENSITY[0];
                if(selIndex<3)
		WAVENUMBER[Lines]=WAVENUMBER[0]+Lines*INTERVAL;
		else
		WAVENUMBER[Lines]=WAVENUMBER[0]-Lines*INTERVAL;
                double slope,intercept;
		// Only interior grid points are computed here; index 0 was copied above and index Lines is
		// extrapolated after the loop.
		for(int test=1;test<Lines;test++){
		  double min = 10000.0;
		  int indexnumber=0;
		  if(selIndex<3)
		  WAVENUMBER[test]=WAVENUMBER[0]+test*INTERVAL;
		  else
		  WAVENUMBER[test]=WAVENUMBER[0]-test*INTERVAL;
		  double WN = WAVENUMBER[test];
		  // A linear scan finds the nearest raw sample for each grid point. If no sample lies
		  // within 10000 of WN, indexnumber stays 0.
		  for(int k=0;k<lines;k++){
		    double difference = java.lang.Math.abs(wavenumber[k]-WN);
		    if(difference < min){
		      min = difference;
		      indexnumber=k;
		    }
		  }
		  // lowerOfPair reads the field lines, which still holds the raw count here; it becomes
		  // the grid size only after this loop.
		  int Lower=lowerOfPair(wavenumber,indexnumber,WN), Upper=Lower+1;
		  // Evaluates the straight line through the bracketing pair at WN, e.g. intensity 2.0 at
		  // 1000.0 and 3.0 at 1000.5 give 2.6 at 1000.3.
		  slope=(intensity[Upper]-intensity[Lower])/(wavenumber[Upper]-wavenumber[Lower]);
		  intercept=intensity[Lower]-slope*wavenumber[Lower];
		  INTENSITY[test]=slope*WN+intercept;
                  // The running peak starts at -100.0 and is taken before negative values are
                  // clipped to zero on output.
                  if(INTENSITY[test]>maxVal) {
                  maxVal=INTENSITY[test];
                  }
	        }
                // The last grid point lies beyond the data, so it is extrapolated from the final
                // two raw samples instead of interpolated.
                slope= (intensity[lines-1]-intensity[lines-2])/(wavenumber[lines-1]-wavenumber[lines-2]);
                intercept=intensity[lines-2]-slope*wavenumber[lines-2];
                INTENSITY[Lines] = slope*WAVENUMBER[Lines]+intercept;
                if(INTENSITY[Lines]>maxVal) maxVal=INTENSITY[Lines];
                // From here lines counts grid points, and that number goes into the header count
                // and to Message.
                lines=Lines+1;
		String MaxVal= new Format("%10.3E").form(maxVal);
                double min,max;
                if(selIndex<3)
                {
                min=WAVENUMBER[0];
                max=WAVENUMBER[lines-1];
                }
                else
                {
                min=WAVENUMBER[lines-1];
                max=WAVENUMBER[0];
                System.out.println(min+"  "+max);
                }
		String Min= new Format("%9.2f").form(min);
                String Max= new Format("%9.2f").form(max);
		String pts=(Integer.toString(lines)).trim();
		int length=pts.length();
		String Head="                 H2O";
		Head=Head+" "+Min+" "+Max;
		// Right-aligns the count in seven columns, e.g. 1234 becomes three spaces then 1234; a
		// count of eight or more digits gets no padding.
		if(length==1)  Head=Head+"      "+pts;
		if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
		if(length==7)  Head=Head+pts;
                String InterVal=new Format("%4.2f").form(INTERVAL);
                // The temperature field is fixed per selIndex: 0, 3 and 5 write 80.00, everything
                // else 295.00.
                if(selIndex==0 || selIndex==3 || selIndex==5)
		Head=Head+"  80.00"; 
		else
		Head=Head+" 295.00"; 
		Head=Head + " 00.00";
		// With every number at its format width the header is exactly 100 characters: 20 for the
		// label, 1+9+1+9 for the range, 7 for the count, 7 for the temperature, 6 for 00.00, 10
		// for the peak, 1+4 for the step, 15 for the right-aligned label, then 7 spaces and 3 for
		// 18.
		Head=Head+MaxVal+" "+InterVal+"            H2O"+"    "+"   "+" 18";
  	try{ 
                    // Each record is 102 bytes: 100 text characters followed by CR and LF. A
                    // header shorter than 100 characters makes the copy loop throw into the catch
                    // below; a longer one is cut at 100.
                    byte [] record=new byte[102];
                    record[101]='\n';
                    record[100]='\r';
		    DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                    // The (byte) cast keeps the low 8 bits of each char, so only single-byte
                    // characters come through unchanged.
                    for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		    outFile.write(record,0,102);
		    String tmpstr="";
                    String tmpstr1="";
                    int NumOfLines=100;
		    int tmpcount=0;
                    // Both branches write ascending wavenumber: the climbing grid is written from
                    // index 0, the descending one from its last index back to 0.
                    if(selIndex<3){
                            for(int i=0;i<lines;i++){             
                              if(INTENSITY[i]<0.0) INTENSITY[i]=0.0;
                              tmpstr= new Format("%10.3E").form(INTENSITY[i]);
                              tmpstr1=tmpstr1+tmpstr;
		              // Ten 10-character values fill one 100-character record, which is written
		              // before the text and counter are reset.
		              if(++tmpcount==10)
                              {
                                record[101]='\n';
                                record[100]='\r';
      	                        for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                                outFile.write(record,0,102);
                                tmpstr1="";
                                tmpcount=0;
                              }
		              }//end for
                            record[101]='\n';
                            record[100]='\r';
                            // Puts the leftover values in a final record and pads it with spaces:
                            // 23 points give two full records and a third with 3 values and 70
                            // spaces. When the count is a multiple of ten, this record is all
                            // spaces.
                            for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                            for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                            outFile.write(record,0,102);
		      	    outFile.close();
                            // lines holds the grid size here, so Message reports success for 40 or
                            // more grid points.
                            Message(XFile,outputFilename,lines);
                    }//end if
                    else{
                            for(int i=lines-1;i>=0;i--){             
                              if(INTENSITY[i]<0.0) INTENSITY[i]=0.0;
                              tmpstr= new Format("%10.3E").form(INTENSITY[i]);
                              tmpstr1=tmpstr1+tmpstr;
		              if(++tmpcount==10)
                              {
                                record[101]='\n';
                                record[100]='\r';
      	                        for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                                outFile.write(record,0,102);
                                tmpstr1="";
                                tmpcount=0;
                              }
		              }//end for
                            record[101]='\n';
                            record[100]='\r';
                            for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                            for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                            outFile.write(record,0,102);
		      	    outFile.close();
                            Message(XFile,outputFilename,lines);
                     }
                    }catch( Exception e){
		       // Any exception inside the try shows the output-file message, including a header
		       // shorter than 100 characters.
		       System.err.println(e);
                          String sname = "JavaHAWKS Message Box";
                          MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                          mb.show(); 
                          }
                      }
/**
 * Writes the downloaded intensities in file order without resampling. Each line has a wavenumber
 * in columns 0–10 and an intensity in columns 11–24. Only intensities go into the records;
 * positions are carried by the header's first and last wavenumber and its count. The step field is
 * the fixed text 0.008.
 */
private void CO2Convert(String[] Buffer){
            double maxVal=-100.0;
            for(int line=0; line < lines; line++){          
            String IntVal = Buffer[line].substring(11,25).trim();
            double temp=new Double(IntVal).doubleValue();
            if(temp>maxVal) maxVal=temp;				
	    }
            // Every line is a point: the max is taken over all of them, and all are written.
            String MaxVal= new Format("%10.3E").form(maxVal);
            String Min = Buffer[0].substring(0,11).trim();
            double min=new Double(Min).doubleValue();
            Min= new Format("%9.2f").form(min);
            String Max = Buffer[lines-1].substring(0,11).trim();
            double max=new Double(Max).doubleValue();
            Max= new Format("%9.2f").form(max);
	    // Min is Buffer[0]'s wavenumber and Max the last line's, so the count is lines.
	    String pts=(Integer.toString(lines)).trim();
	    int length=pts.length();
            String Head="                 CO2";
            Head=Head+" "+Min+" "+Max;
            if(length==1)  Head=Head+"      "+pts;
            if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
		if(length==7)  Head=Head+pts;
		// The temperature is 295.00 for selIndex 0 and 195.00 for every other value.
		if(selIndex==0)  Head=Head+" 295.00";
		else
		Head=Head+" 195.00";
		Head=Head + " 00.00";
		// MaxVal followed directly by 0.008 fills the same 15 columns that H2OConvert fills with a
		// space and its computed step, so the header stays 100 characters long.
		Head=Head+MaxVal+"0.008"+"            CO2"+"    "+"   "+" 18";
  	try{ 
                    byte [] record=new byte[102];
                    record[101]='\n';
                    record[100]='\r';
		    DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                    for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		    outFile.write(record,0,102);
		    String tmpstr="";
                    String tmpstr1="";
                    int NumOfLines=100;
		    int tmpcount=0;
                    for(int i=0;i<lines;i++){             
                      // The intensity is parsed again from the same columns. A bad field here
                      // throws inside the try and shows the output-file message rather than
                      // extract's no-data one.
                      tmpstr=Buffer[i].substring(11,25).trim();
                      double tempInten=new Double(tmpstr).doubleValue();
                      if(tempInten<0.0) tempInten=0.0;
                      tmpstr= new Format("%10.3E").form(tempInten);
                      tmpstr1=tmpstr1+tmpstr;
		      if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
		    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		   outFile.close();
                   Message(XFile,outputFilename,lines);
                   }catch( Exception e){
		       System.err.println(e);
                       {
                       String sname = "JavaHAWKS Message Box";
                       MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                       mb.show(); 
                       }
                   }
                   }
/**
 * Uses the CO2Convert layout but skips the first two lines throughout. The peak, the range from
 * Buffer[2] to the last line, the count lines-2 and the written values all start at index 2, e.g.
 * 502 downloaded lines give 500 values.
 */
private void O3Convert(String[] Buffer){
            double maxVal=-100.0;
            for(int line=2; line < lines; line++){          
            String IntVal = Buffer[line].substring(11,25).trim();
            double temp=new Double(IntVal).doubleValue();
            if(temp>maxVal) maxVal=temp;				
	    }
            String MaxVal= new Format("%10.3E").form(maxVal);
            String Min = Buffer[2].substring(0,11).trim();
            double min=new Double(Min).doubleValue();
            Min= new Format("%9.2f").form(min);
            String Max = Buffer[lines-1].substring(0,11).trim();
            double max=new Double(Max).doubleValue();
            Max= new Format("%9.2f").form(max);
	    String pts=(Integer.toString(lines-2)).trim();
	    int length=pts.length();
            String Head="                  O3";
            Head=Head+" "+Min+" "+Max;
            if(length==1)  Head=Head+"      "+pts;
            if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
		if(length==7)  Head=Head+pts;
		// The temperature depends on selIndex: 13 gives 228.00 and 14 gives 295.00; everything else
		// gives 195.00.
		if(selIndex==13)  Head=Head+" 228.00";
		else if(selIndex==14)  Head=Head+" 295.00";
		else
		Head=Head+" 195.00";
		Head=Head + " 00.00"  ;
		Head=Head+MaxVal+"0.008"+"             O3"+"    "+"   "+" 18";
  	try{ 
                    byte [] record=new byte[102];
                    record[101]='\n';
                    record[100]='\r';
		    DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                    for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		    outFile.write(record,0,102);
		    String tmpstr="";
                    String tmpstr1="";
		    int tmpcount=0;
                    for(int i=2;i<lines;i++){             
                      tmpstr=Buffer[i].substring(11,25).trim();
                      double tempInten=new Double(tmpstr).doubleValue();
                      if(tempInten<0.0) tempInten=0.0;
                      tmpstr= new Format("%10.3E").form(tempInten);
                      tmpstr1=tmpstr1+tmpstr;
		      if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
		    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		   outFile.close();
                   // Message is given lines, which includes the two skipped lines.
                   Message(XFile,outputFilename,lines);
                   }catch( Exception e){
		       System.err.println(e);
                       {
                       String sname = "JavaHAWKS Message Box";
                       MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                       mb.show(); 
                       }
                   }
                   }
/**
 * Handles two source formats. selIndex 4 reads data from index 40 onward, running from high to low
 * wavenumber, and writes it reversed without resampling. Any other selIndex reads the wavelength
 * format also read by H2OConvert and resamples it onto a descending grid whose step is the mean
 * spacing.
 */
private void COConvert(String[] Buffer){
            double maxVal=-100.0;
            if(selIndex==4)
            {
            // Subtracting one excludes the last downloaded line from everything below: 1000 lines
            // give indices 40 to 998 and a count of 959.
            lines=lines-1;
            for(int line=40; line < lines; line++){         
            // The peak comes from the second whitespace-separated token, while the written values
            // come from columns 11–24 and Min and Max from columns 0–10.
            StringTokenizer t = new StringTokenizer(Buffer[line]);  
	    String Inten=t.nextToken();
	    String IntVal = t.nextToken();
            double temp=new Double(IntVal).doubleValue();
            if(temp>maxVal) maxVal=temp;				
	    }//end for
            String MaxVal= new Format("%10.3E").form(maxVal);
            // Min is read from the last kept line and Max from Buffer[40], so the range matches
            // the data only when wavenumbers fall down the file.
            String Min = Buffer[lines-1].substring(0,11).trim();
            double min=new Double(Min).doubleValue();
            Min= new Format("%9.2f").form(min);
            String Max = Buffer[40].substring(0,11).trim();
            double max=new Double(Max).doubleValue();
            Max= new Format("%9.2f").form(max);
	    String pts=(Integer.toString(lines-40)).trim();
	    int length=pts.length();
            String Head="                  CO";
            Head=Head+" "+Min+" "+Max;
            if(length==1)  Head=Head+"      "+pts;
            if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
		if(length==7)  Head=Head+pts;
		Head=Head+" 295.00";
		Head=Head + " 00.00";
		Head=Head+MaxVal+"0.008"+"             CO"+"    "+"   "+" 18";
  	try{ 
                    byte [] record=new byte[102];
                    record[101]='\n';
                    record[100]='\r';
		    DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                    for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		    outFile.write(record,0,102);
		    String tmpstr="";
                    String tmpstr1="";
                    int NumOfLines=100;
		    int tmpcount=0;
                    // Written from the last kept line back to index 40, which gives ascending
                    // wavenumber under that ordering.
                    for(int i=lines-1;i>=40;i--){             
                      tmpstr=Buffer[i].substring(11,25).trim();
                      double tempInten=new Double(tmpstr).doubleValue();
                      if(tempInten<0.0) tempInten=0.0;
                      tmpstr= new Format("%10.3E").form(tempInten);
                      tmpstr1=tmpstr1+tmpstr;
		      if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
		    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		   outFile.close();
                   Message(XFile,outputFilename,lines);
                   }catch( Exception e){
		       System.err.println(e);
                       {
                       String sname = "JavaHAWKS Message Box";
                       MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                       mb.show(); 
                       }
                   }
                   }
          else
          {
          int begin=0;
          double wavenumber[]=new double[lines+1];
          double intensity[]=new double[lines+1];
          for(int line=begin; line < lines; line++){
               String WaveLength = Buffer[line].substring(0,16).trim();
               double temp0=new Double(WaveLength).doubleValue();
               wavenumber[line]=1.0E8/temp0;        
               String IntVal = Buffer[line].substring(16,32).trim();
               double temp=new Double(IntVal).doubleValue();
               intensity[line]=temp;
	     }//end for
             // The step is the whole span divided by the line count: 2200 down to 2000 over 400
             // lines gives 0.5.
             double minVal=java.lang.Math.abs(wavenumber[0]-wavenumber[lines-1])/lines;
		String MinVal=new Format("%4.2f").form(minVal);
        System.out.println(MinVal);
                // start is the last sample and end the first, so this branch expects wavenumbers
                // that fall down the buffer. That holds when the first column rises, since the
                // reciprocal reverses order.
                double start = wavenumber[lines-1];
                double end = wavenumber[0];
		double INTERVAL= new Double(MinVal).doubleValue();
	        // With the numbers above, 200/0.5 gives 400, so Lines is 401 and the grid has 402
	        // points from 2200 down to 1999.5, the last one extrapolated.
	        int Lines=(int)((end-start)/INTERVAL)+1;
		double WAVENUMBER[]=new double[Lines+1];
		double INTENSITY[]=new double[Lines+1];
		WAVENUMBER[0]=wavenumber[0];
                INTENSITY[0]=intensity[0];
                if(INTENSITY[0]>maxVal) maxVal=INTENSITY[0];
		WAVENUMBER[Lines]=wavenumber[0]-INTERVAL*Lines;
                double slope, intercept;
		for(int test=1;test<Lines;test++){
		  double min = 10000.0;
		  int indexnumber=0;
		  double WN= WAVENUMBER[0]-test*INTERVAL;
		  WAVENUMBER[test]=WN;
		  for(int k=0;k<lines;k++){
		    double difference = java.lang.Math.abs(wavenumber[k]-WN);
		    if(difference < min){
		      min = difference;
		      indexnumber=k;
		    }//end if
		  }//end for(k)
		  int Lower=lowerOfPair(wavenumber,indexnumber,WN), Upper=Lower+1;
		  slope=(intensity[Upper]-intensity[Lower])/(wavenumber[Upper]-wavenumber[Lower]);
		  intercept=intensity[Lower]-slope*wavenumber[Lower];
		  INTENSITY[test]=slope*WN+intercept;
                  if(INTENSITY[test]>maxVal) maxVal=INTENSITY[test];             
	        }//end for
                slope= (intensity[lines-1]-intensity[lines-2])/(wavenumber[lines-1]-wavenumber[lines-2]);
                intercept=intensity[lines-2]-slope*wavenumber[lines-2];
                INTENSITY[Lines] = slope*WAVENUMBER[Lines]+intercept;
                if(INTENSITY[Lines]>maxVal) maxVal=INTENSITY[Lines];
                lines=Lines+1;
		String MaxVal= new Format("%10.3E").form(maxVal);
                double min,max; 
                min=WAVENUMBER[lines-1]; max=WAVENUMBER[0];
		String Min= new Format("%9.2f").form(min);
                String Max= new Format("%9.2f").form(max);
		String pts=(Integer.toString(lines)).trim();
		int length=pts.length();
		String Head="                  CO";
		Head=Head+" "+Min+" "+Max;
		if(length==1)  Head=Head+"      "+pts;
		if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
		if(length==7)  Head=Head+pts;
                String InterVal=new Format("%4.2f").form(INTERVAL);
                // The temperature is 77.00 for selIndex 0 or 2 and 295.00 otherwise; selIndex 4
                // never reaches this branch.
                if(selIndex==0 || selIndex==2)
		Head=Head+"  77.00"; 
		else
		Head=Head+" 295.00"; 
		Head=Head + " 00.00";
		Head=Head+MaxVal+" "+InterVal+"             CO"+"    "+"   "+" 18";
  	try{ 
                    byte [] record=new byte[102];
                    record[101]='\n';
                    record[100]='\r';
		    DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                    for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		    outFile.write(record,0,102);
		    String tmpstr="";
                    String tmpstr1="";
                    int NumOfLines=100;
	            int tmpcount=0;
                    // The descending grid is written from its last point back, so the file runs
                    // upward in wavenumber.
                    for(int i=lines-1;i>=0;i--){             
                      if(INTENSITY[i]<0.0) INTENSITY[i]=0.0;
                      tmpstr= new Format("%10.3E").form(INTENSITY[i]);
                      tmpstr1=tmpstr1+tmpstr;
		      if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
		    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		   outFile.close();
                   Message(XFile,outputFilename,lines);
                   }catch( Exception e){
		       System.err.println(e);
                       {
                       String sname = "JavaHAWKS Message Box";
                       MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                       mb.show(); 
                       }
                   }
                   }//end else
                   }
/**
 * Writes intensities in file order without resampling and skips the first two lines. The range
 * comes from columns 0–9 of Buffer[2] and of the last line, and intensities from columns 11–24;
 * the count written is lines-2.
 */
private void O2Convert(String[] Buffer){
            double maxVal=-100.0;
            for(int line=2; line < lines; line++){          
            String IntVal = Buffer[line].substring(11,25).trim();
            double temp=new Double(IntVal).doubleValue();
            if(temp>maxVal) maxVal=temp;				
	    }//end for
            String MaxVal= new Format("%10.3E").form(maxVal);
            String Min = Buffer[2].substring(0,10).trim();
            double min=new Double(Min).doubleValue();
            Min= new Format("%9.2f").form(min);
            String Max = Buffer[lines-1].substring(0,10).trim();
            double max=new Double(Max).doubleValue();
            Max= new Format("%9.2f").form(max);
	    String pts=(Integer.toString(lines-2)).trim();
	    int length=pts.length();
            String Head="                  O2";
            Head=Head+" "+Min+" "+Max;
            if(length==1)  Head=Head+"      "+pts;
            if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
		if(length==7)  Head=Head+pts;
		// The temperature is three characters copied from the first line, columns 22–24 when
		// selIndex is below 10 and 23–25 otherwise, followed by .00. substring always yields
		// exactly three characters, so the header width holds, but a first line shorter than the
		// end column throws before the output is opened.
		if(selIndex<10)
		Head=Head+" "+((Buffer[0].substring(22,25)))+".00";
		else
		Head=Head+" "+((Buffer[0].substring(23,26)))+".00";
		Head=Head + " 00.00";
		Head=Head+MaxVal+"0.008"+"             O2"+"    "+"   "+" 18";
  	try{ 
                    byte [] record=new byte[102];
                    record[101]='\n';
                    record[100]='\r';
		    DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                    for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		    outFile.write(record,0,102);
		    String tmpstr="";
                    String tmpstr1="";
                    int NumOfLines=100;
		    int tmpcount=0;
                    for(int i=2;i<lines;i++){             
                      tmpstr=Buffer[i].substring(11,25).trim();
                      double tempInten=new Double(tmpstr).doubleValue();
                      if(tempInten<0.0) tempInten=0.0;
                      tmpstr= new Format("%10.3E").form(tempInten);
                      tmpstr1=tmpstr1+tmpstr;
		      if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
		    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		   outFile.close();
                   Message(XFile,outputFilename,lines);
                   }catch( Exception e){
		       System.err.println(e);
                       {
                       String sname = "JavaHAWKS Message Box";
                       MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                       mb.show(); 
                       }
                   }
                   }
/**
 * Two formats chosen by selIndex. Below 18 the file is read like O2Convert, with a fixed
 * temperature of 213.00. From 18 up every line is data, split on whitespace into a wavenumber and
 * an intensity multiplied by 1.e-16, with 295.00 as the temperature. The header is built first in
 * either branch, and the same test then picks the writing loop.
 */
private void SO2Convert(String[] Buffer){
            StringTokenizer t;
	    String Head="                 SO2";
            if(selIndex < 18)
            {
            double maxVal=-100.0;
            for(int line=2; line < lines; line++){          
            String IntVal = Buffer[line].substring(11,25).trim();
            double temp=new Double(IntVal).doubleValue();
            if(temp>maxVal) maxVal=temp;				
	    }
            String MaxVal= new Format("%10.3E").form(maxVal);
            String Min = Buffer[2].substring(0,10).trim();
            double min=new Double(Min).doubleValue();
            Min= new Format("%9.2f").form(min);
            String Max = Buffer[lines-1].substring(0,10).trim();
            double max=new Double(Max).doubleValue();
            Max= new Format("%9.2f").form(max);
	    String pts=(Integer.toString(lines-2)).trim();
	    int length=pts.length();
            Head=Head+" "+Min+" "+Max;
            if(length==1)  Head=Head+"      "+pts;
            if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
		if(length==7)  Head=Head+pts;
		Head=Head+" 213.00";
		Head=Head + " 00.00"  ;
		Head=Head+MaxVal+"0.008"+"            SO2"+"    "+"   "+" 18";
            }//end if
           else
           {//else
            double maxVal=-100.0;
            for(int line=0; line < lines; line++){          
            t= new StringTokenizer(Buffer[line]);       
            String Inten=t.nextToken();
            String IntVal = t.nextToken();
            // The peak uses the scaled value, matching what the writing loop emits, e.g. 3.2
            // becomes 3.200E-16.
            double temp=new Double(IntVal).doubleValue()*1.e-16;
            if(temp>maxVal) maxVal=temp;				
	    }
            String MaxVal= new Format("%10.3E").form(maxVal);
            t= new StringTokenizer(Buffer[0]);       
            String Min = t.nextToken();
            double min=new Double(Min).doubleValue();
            Min= new Format("%9.2f").form(min);
            t= new StringTokenizer(Buffer[lines-1]);       
            String Max = t.nextToken();
            double max=new Double(Max).doubleValue();
            Max= new Format("%9.2f").form(max);
	    String pts=(Integer.toString(lines)).trim();
	    int length=pts.length();
            Head=Head+" "+Min+" "+Max;
            if(length==1)  Head=Head+"      "+pts;
            if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
		if(length==7)  Head=Head+pts;
		Head=Head+" 295.00";
		Head=Head + " 00.00"  ;
		Head=Head+MaxVal+"0.008"+"            SO2"+"    "+"   "+" 18";
            }
                    try{ 
                            byte [] record=new byte[102];
                            record[101]='\n';
                            record[100]='\r';
		    DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                    for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		    outFile.write(record,0,102);
		    String tmpstr="";
                    String tmpstr1="";
                    int NumOfLines=100;
		    int tmpcount=0;
                    // This repeats the selIndex test above, so the header and the records always
                    // come from the same format.
                    if(selIndex<18)
                    {
                    for(int i=2;i<lines;i++){             
                    tmpstr= Buffer[i].substring(11,25).trim();
                    double tempInten=new Double(tmpstr).doubleValue();
                      if(tempInten<0.0) tempInten=0.0;
                      tmpstr= new Format("%10.3E").form(tempInten);
                      tmpstr1=tmpstr1+tmpstr;
		    if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
		    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		    outFile.close();
                   Message(XFile,outputFilename,lines);
                   }//end if
                   else
                   { for(int i=0;i<lines;i++){             
                      t= new StringTokenizer(Buffer[i]);       
                      String Inten=t.nextToken();
                      String IntVal = t.nextToken().trim();
                      double tempInten=new Double(IntVal).doubleValue();
                      // Negative intensities are written as zero; other values are scaled here, as
                      // in the peak loop.
                      if(tempInten<0.0) 
                      {
                      tempInten=0.0;
                      }
                      else
                      {
                      tempInten=tempInten*1.e-16;
                      }
                      tmpstr= new Format("%10.3E").form(tempInten);
                      tmpstr1=tmpstr1+tmpstr;
		    if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
		    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		    outFile.close();
                   Message(XFile,outputFilename,lines);
                   }
                   }catch( Exception e){
		       System.err.println(e);
                       {
                       String sname = "JavaHAWKS Message Box";
                       MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                       mb.show(); 
                       }
                   }
                   }
/**
 * Every line is data in fixed columns: wavenumber in 0–10 and intensity in 11–20. Min comes from
 * the last line and Max from the first, so wavenumbers are expected to fall down the file. Records
 * are written from the last line back, in ascending order, and the temperature is fixed at 298.50.
 */
private void NO2Convert(String[] Buffer){
	    String Head="                 NO2";
            double maxVal=-100.0;
            for(int line=0; line < lines; line++){          
            String IntVal = Buffer[line].substring(11,21).trim();
            double temp=new Double(IntVal).doubleValue();
            if(temp>maxVal) maxVal=temp;				
	    }
            String MaxVal= new Format("%10.3E").form(maxVal);
            String Min = Buffer[lines-1].substring(0,11).trim();
            double min=new Double(Min).doubleValue();
            Min= new Format("%9.2f").form(min);
            String Max = Buffer[0].substring(0,11).trim();
            double max=new Double(Max).doubleValue();
            Max= new Format("%9.2f").form(max);
	    String pts=(Integer.toString(lines)).trim();
	    int length=pts.length();
            Head=Head+" "+Min+" "+Max;
            if(length==1)  Head=Head+"      "+pts;
            if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
		if(length==7)  Head=Head+pts;
		Head=Head+" 298.50";
		Head=Head + " 00.00";
		Head=Head+MaxVal+"0.008"+"            NO2"+"    "+"   "+" 18";
  	            try{ 
                            byte [] record=new byte[102];
                            record[101]='\n';
                            record[100]='\r';
		    DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                    for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		    outFile.write(record,0,102);
		    String tmpstr="";
                    String tmpstr1="";
                    int NumOfLines=100;
		    int tmpcount=0;
                    for(int i=lines-1;i>=0;i--){             
                      tmpstr= Buffer[i].substring(11,21).trim();
                      double tempInten=new Double(tmpstr).doubleValue();
                      if(tempInten<0.0) tempInten=0.0;
                      tmpstr= new Format("%10.3E").form(tempInten);
                      tmpstr1=tmpstr1+tmpstr;
		      if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
		    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		   outFile.close();
                   Message(XFile,outputFilename,lines);
                   }catch( Exception e){
		       System.err.println(e);
                       {
                       String sname = "JavaHAWKS Message Box";
                       MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                       mb.show(); 
                       }
                   }
                   }
/**
 * Skips six leading lines and resamples the remaining whitespace-separated pairs like COConvert's
 * wavelength branch. The differences are that intensities are multiplied by 1.e-18 and the step is
 * the largest gap between neighbours, as in H2OConvert.
 */
private void N2Convert(String[] Buffer){
                   double wavenumber[]=new double[lines+1];
                   double intensity[]=new double[lines+1];
                   double maxVal=-100.0;
                   for(int line=6; line < lines; line++){
                   StringTokenizer t= new StringTokenizer(Buffer[line]);       
                   String WaveNum=(t.nextToken()).trim();
                   double temp0=new Double(WaveNum).doubleValue();
                   // Values are stored six places lower, so index 0 holds the seventh line.
                   wavenumber[line-6]=1.0E8/temp0;        
                   String IntVal = (t.nextToken()).trim();
                   double temp=new Double(IntVal).doubleValue();
                   intensity[line-6]=temp*1.e-18;
	                  }//end for
                   // lines must shrink before the gap loop, the resampling and lowerOfPair, all of
                   // which take the sample count from it; 506 downloaded lines leave 500 samples
                   // at indices 0 to 499.
                   lines=lines-6;
                   double minVal=-10.0;
                   for(int j=0;j<lines-1;j++){
                   double diff=java.lang.Math.abs(wavenumber[j+1]-wavenumber[j]);
                   if(diff>minVal) minVal=diff;
                   }//end for
                   String MinVal=new Format("%4.2f").form(minVal);
                   double INTERVAL = new Double(MinVal).doubleValue();
                   double end = wavenumber[0];
                   // end is the first sample and start the last, so the grid descends from the
                   // first sample.
                   double start= wavenumber[lines-1];
	           int Lines=(int)((end-start)/INTERVAL)+1;
	           double WAVENUMBER[]=new double[Lines+1];
	           double INTENSITY[]=new double[Lines+1];
	           WAVENUMBER[0]=wavenumber[0];
                   INTENSITY[0]=intensity[0];
                   if(INTENSITY[0]>maxVal) maxVal=INTENSITY[0];
	           WAVENUMBER[Lines]=wavenumber[0]-INTERVAL*Lines;
                   double slope, intercept;
	           for(int test=1;test<Lines;test++){
	           double min = 10000.0;
	           int indexnumber=0;
	           double WN= WAVENUMBER[0]-test*INTERVAL;
	           WAVENUMBER[test]=WN;
	           for(int k=0;k<lines;k++){
		   double difference = java.lang.Math.abs(wavenumber[k]-WN);
		   if(difference < min){
		   min = difference;
		   indexnumber=k;
	           }//end if
	           }//end for(k)
	           int Lower=lowerOfPair(wavenumber,indexnumber,WN), Upper=Lower+1;
                  slope=(intensity[Upper]-intensity[Lower])/(wavenumber[Upper]-wavenumber[Lower]);
                  intercept=intensity[Lower]-slope*wavenumber[Lower];
		  INTENSITY[test]=slope*WN+intercept;
                  if(INTENSITY[test]>maxVal) maxVal=INTENSITY[test];
	                  }//end for
                  slope= (intensity[lines-1]-intensity[lines-2])/(wavenumber[lines-1]-wavenumber[lines-2]);
                  intercept=intensity[lines-2]-slope*wavenumber[lines-2];
                  INTENSITY[Lines] = slope*WAVENUMBER[Lines]+intercept;
                  if(INTENSITY[Lines]>maxVal) maxVal=INTENSITY[Lines];
                  lines=Lines+1;
	          String MaxVal= new Format("%10.3E").form(maxVal);
                  double min,max;
                  min=WAVENUMBER[lines-1];
                  max=WAVENUMBER[0];
	          String Min= new Format("%9.2f").form(min);
                  String Max= new Format("%9.2f").form(max);
	          String pts=(Integer.toString(lines)).trim();
	          int length=pts.length();
	          String Head="                  N2";
	          Head=Head+" "+Min+" "+Max;
	          if(length==1)  Head=Head+"      "+pts;
		  if(length==2)  Head=Head+"     "+pts;
		  if(length==3)  Head=Head+"    "+pts;
		  if(length==4)  Head=Head+"   "+pts;
		  if(length==5)  Head=Head+"  " +pts;
		  if(length==6)  Head=Head+" "  +pts;
		  if(length==7)  Head=Head+pts;
                  String InterVal=new Format("%4.2f").form(INTERVAL);
		  Head=Head+" 295.00"; 
		  Head=Head + " 00.00";
		  Head=Head+MaxVal+" "+InterVal+"             N2"+"    "+"   "+" 18";
  	           try{ 
                     byte [] record=new byte[102];
                     record[101]='\n';
                     record[100]='\r';
		     DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                     for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		     outFile.write(record,0,102);
		     String tmpstr="";
                     String tmpstr1="";
                     int NumOfLines=100;
		     int tmpcount=0;
                  // Written from the last grid point back, as in COConvert, giving ascending
                  // wavenumber.
                  for(int i=lines-1;i>=0;i--){             
                      if(INTENSITY[i]<0.0) INTENSITY[i]=0.0;
                      tmpstr= new Format("%10.3E").form(INTENSITY[i]);
                      tmpstr1=tmpstr1+tmpstr;
		      if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
		    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		   outFile.close();
                   Message(XFile,outputFilename,lines);
                   }catch( Exception e){
		   System.err.println(e);
                       {
                       String sname = "JavaHAWKS Message Box";
                       MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                       mb.show(); 
                       }
                   }
                   }
/**
 * Skips two lines and writes intensities from columns 9–19 without resampling. Min is the last
 * line's columns 0–8 and Max those of Buffer[2], so wavenumbers are expected to fall; records go
 * from the last line back to index 2.
 */
private void C2H2Convert(String[] Buffer){
	    String Head="                C2H2";
            double maxVal=-100.0;
            for(int line=2; line < lines; line++){          
            String IntVal = Buffer[line].substring(9,20).trim();
            double temp=new Double(IntVal).doubleValue();
            if(temp>maxVal) maxVal=temp;				
	    }
            String MaxVal= new Format("%10.3E").form(maxVal);
            String Min = Buffer[lines-1].substring(0,9).trim();
            double min=new Double(Min).doubleValue();
            Min= new Format("%9.2f").form(min);
            String Max = Buffer[2].substring(0,9).trim();
            double max=new Double(Max).doubleValue();
            Max= new Format("%9.2f").form(max);
	    String pts=(Integer.toString(lines-2)).trim();
	    int length=pts.length();
            Head=Head+" "+Min+" "+Max;
            if(length==1)  Head=Head+"      "+pts;
            if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
  	        if(length==7)  Head=Head+pts;
		// The temperature is columns 7–9 of the first line, trimmed, plus .00. If trimming leaves
		// fewer than three characters, the header falls short of 100 and the record copy throws
		// inside the try below, which shows the output-file message.
		String T=Buffer[0].substring(7,10).trim();
		Head=Head+" "+T+".00";
		Head=Head + " 00.00";
	        Head=Head+MaxVal+"0.008"+"           C2H2"+"    "+"   "+" 18";
  	            try{ 
                    byte [] record=new byte[102];
                    record[101]='\n';
                    record[100]='\r';
		    DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                    for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		    outFile.write(record,0,102);
		    String tmpstr="";
                    String tmpstr1="";
                    int NumOfLines=100;
		    int tmpcount=0;
                    // i>1 stops at index 2, the first data line.
                    for(int i=lines-1;i>1;i--){             
                      tmpstr= Buffer[i].substring(9,20).trim();
                      double tempInten=new Double(tmpstr).doubleValue();
                      if(tempInten<0.0) tempInten=0.0;
                      tmpstr= new Format("%10.3E").form(tempInten);
                      tmpstr1=tmpstr1+tmpstr;
		      if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
		    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		   outFile.close();
                   Message(XFile,outputFilename,lines);
                   }catch( Exception e){
                       System.err.println(e);
                       {
                       String sname = "JavaHAWKS Message Box";
                       MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                       mb.show(); 
                       }
                   }
                   }
/**
 * Skips two lines and splits each remaining line on whitespace into a wavenumber and an intensity.
 * Min is the first data line and Max the last, so wavenumbers are expected to rise, and values are
 * written in file order. The temperature is fixed at 295.00.
 */
private void N2OConvert(String[] Buffer){
	    String Head="                 N2O";
            double maxVal=-100.0;
            for(int line=2; line < lines; line++){    
            StringTokenizer t= new StringTokenizer(Buffer[line]);       
	    // The first token is read only to reach the intensity behind it.
	    String Inten=t.nextToken();
            String IntVal = t.nextToken();
            double temp=new Double(IntVal).doubleValue();
            if(temp>maxVal) maxVal=temp;				
	    }
            String MaxVal= new Format("%10.3E").form(maxVal);
            StringTokenizer t= new StringTokenizer(Buffer[2]);       
            String Min = t.nextToken().trim();
            double min=new Double(Min).doubleValue();
            Min= new Format("%9.2f").form(min);
            t= new StringTokenizer(Buffer[lines-1]);       
            String Max = t.nextToken().trim();
            double max=new Double(Max).doubleValue();
            Max= new Format("%9.2f").form(max);
	    String pts=(Integer.toString(lines-2)).trim();
	    int length=pts.length();
            Head=Head+" "+Min+" "+Max;
            if(length==1)  Head=Head+"      "+pts;
            if(length==2)  Head=Head+"     "+pts;
		if(length==3)  Head=Head+"    "+pts;
		if(length==4)  Head=Head+"   "+pts;
		if(length==5)  Head=Head+"  " +pts;
		if(length==6)  Head=Head+" "  +pts;
		if(length==7)  Head=Head+pts;
		Head=Head+" 295.00";
		Head=Head + " 00.00";
		Head=Head+MaxVal+"0.008"+"            N2O"+"    "+"   "+" 18";
  	 try{ 
                            byte [] record=new byte[102];
                            record[101]='\n';
                            record[100]='\r';
		    DataOutputStream outFile = new DataOutputStream( new FileOutputStream(outputFilename) );
                    for(int j=0;j<100;j++) record[j]=(byte)Head.charAt(j);
		    outFile.write(record,0,102);
		    String tmpstr="";
                    String tmpstr1="";
                    int NumOfLines=100;
		    int tmpcount=0;
                    for(int i=2;i<lines;i++){             
                      t= new StringTokenizer(Buffer[i]);       
                      String Inten=t.nextToken();
		      tmpstr= t.nextToken().trim();
                      double tempInten=new Double(tmpstr).doubleValue();
                      if(tempInten<0.0) tempInten=0.0;
                      tmpstr= new Format("%10.3E").form(tempInten);
                      tmpstr1=tmpstr1+tmpstr;
                      if(++tmpcount==10)
                      {
                        record[101]='\n';
                        record[100]='\r';
      	                for(int j=0;j<100;j++) record[j]=(byte)tmpstr1.charAt(j);
                        outFile.write(record,0,102);
                        tmpstr1="";
                        tmpcount=0;
                      }
	 	    }//end for
                   record[101]='\n';
                   record[100]='\r';
                   for(int j=0;j<10*tmpcount;j++) record[j]=(byte)tmpstr1.charAt(j);
                   for(int j=10*tmpcount;j<100;j++) record[j]=(byte)' ';
                   outFile.write(record,0,102);
		   outFile.close();
                   Message(XFile,outputFilename,lines);
                   }catch( Exception e){
		       System.err.println(e);
                       {
                       String sname = "JavaHAWKS Message Box";
                       MessageBox mb = new MessageBox(parentFrame, this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
                       mb.show(); 
                       }
                   }
                   }
/**
 * Shown when opening the download stream or the local copy throws, whatever the cause.
 */
private void Message1(){
      String sname = "JavaHAWKS Message Box";
      MessageBox mb = new MessageBox(parentFrame, this, sname, "The network is done,or CFA's server is not working.\nTry it later.");
      mb.show();		
      } 
/**
 * Any count of 40 or more is reported as a successful conversion naming both files. Below 40,
 * including the 0 passed from extract's failure path, it reports that no data was transferred.
 * Converters pass either the number of values written or the raw line count, depending on the
 * method.
 */
private void Message(String cfafile, String hitranfile, int line){
      String formatstring;
      if(line>=40) {
      formatstring="Have successfully transferred Cfa xsection file " + cfafile + " \n";
      formatstring=formatstring+"into HITRAN xsection file "+ hitranfile + ".\n";
      }
      else{
      formatstring="No data is transferred."+"\n";
      } 
      String sname = "JavaHAWKS Message Box";
      MessageBox mb = new MessageBox(parentFrame, this, sname,formatstring);
      mb.show();		
           }//enddef
 }//end class
