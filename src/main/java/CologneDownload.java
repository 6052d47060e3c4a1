/*
 * Downloads a line listing from the web address given to the constructor. It keeps the records
 * whose first field, scaled by constant, lies between min and max, and writes each one to FileName
 * as a 160-character line ending in CR LF. The constructor stores the request, fills three
 * 15-entry tables read by INDEX, and shows a window with a fuel gauge and an Exit button. start()
 * runs run() on a new thread, which calls extract() once; extract() builds the URL and hands over
 * to submitData(), which reads, filters, converts and writes. Exit or closing the window clears
 * myThread, which the read loop checks before each record.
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
import java.net.MalformedURLException;
import java.net.URL;

public class CologneDownload extends Frame implements Runnable,
    MessageBoxProcessor, ActionListener {
/**
 * Owner of every message box opened here; on success and on failure this window is disposed before
 * its box is shown, so the box cannot belong to it.
 */
private Frame parentFrame;
private Panel p;
private String titl;

     /**
      * Stores the request and shows the window at once, but downloads nothing until start() is
      * called; the sel argument is not kept. Min and Max are in the units made by multiplying the
      * catalogue frequency by constant, and index must be a row of the tables below, 0 to 14.
      */
     public CologneDownload(Frame pFrame, HawksSelect sel, String NewString,
	         double Min, double Max, String CologneFile, String iso,
                 String filename, int index) {
     super();
     parentFrame=pFrame;
     this.newString= NewString;
     this.min=Min;
     this.max=Max;
     this.FileName=filename;
     this.CologneFILE=CologneFile;
     this.Iso=iso;
     this.INDEX=index;
      titl="Start to Download Data From Internet";
      // One factor per INDEX row, multiplied into every converted intensity together with
      // abundance[INDEX]; rows 0 and 1 hold the same value.
      partition=new double[15];
      partition[0]= 1.016639238418358;
      partition[1]= 1.016639238418358;
      partition[2]= 1.0166739568049183;
      partition[3]= 1.0135023555583236;
      partition[4]= 1.0135041858994733;
      partition[5]= 1.0135135821322718;
      partition[6]= 1.020921901090775;
      partition[7]= 1.013504439668831;
      partition[8]= 1.013504806056214;
      partition[9]= 1.0135164055970676;
      partition[10]= 1.0209224344166217;
      partition[11]= 1.020921901090775;
      partition[12]= 1.0238539715517396;
      partition[13]= 1.0238539715517396;
      partition[14]= 1.023863594426333;
      abundance=new double[15];
      abundance[0]= 0.985114;
      abundance[1]= 0.985114;
      abundance[2]= 0.0110676;
      abundance[3]= 0.986544;
      abundance[4]= 0.0110836;
      abundance[5]= 0.000367867;
      abundance[6]= 0.986237;
      abundance[7]= 0.00197822;
      abundance[8]= 0.00000413292;
      abundance[9]= 0.0000222250;
      abundance[10]= 0.0110802;
      abundance[11]= 0.00197761;
      abundance[12]= 0.945678;
      abundance[13]= 0.945678;
      abundance[14]= 0.0419503;
      // Selects the branches that build the quantum-number columns. Only 8, 14, 15 and 16 occur,
      // so rows 6 and 10 to 14 share one layout, rows 0, 2, 3 and 7 another, rows 4, 5, 8 and 9 a
      // third, and row 1 its own.
      group=new int[15];
      group[0]=14;
      group[1]=16;
      group[2]=14;
      group[3]=14;
      group[4]=15;
      group[5]=15;
      group[6]=8;
      group[7]=14;
      group[8]=15;
      group[9]=15;
      group[10]=8;
      group[11]=8;
      group[12]=8;
      group[13]=8;
      group[14]=8;
	fuelgauge = new FuelGauge("Extracting data from ");
	add("Center", fuelgauge);

    p = new Panel();
    Button bb;
    p.add(bb = new Button("Exit"));
    bb.addActionListener(this);
    p.setSize(300,10);
    add("South", p);
    setSize(400, 100);
    // Without this mask processWindowEvent would not get WINDOW_CLOSING, so closing the window
    // could not stop the download.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    show();
    setLayout(null);              // turn off layout manager
      setSize(330,170);  // set size of top level window
    setTitle(titl);   // set title of top level window
  }

  /**
   * Creates a thread only while none is held, so a second call during a download does nothing.
   * After stop() a new thread can start, but run() works only while loadpar is 0, so one window
   * downloads at most once.
   */
  public void start () {
    if (myThread == null) {
      try {
       myThread = new Thread(this);
       myThread.start();
       myThread.setPriority(myThread.getPriority()-1);
      }
      catch (Exception e) {
       System.out.println ("Error in start: "+e);
       System.out.flush();
      }
    }
  }

  /**
   * Only clears the reference. A download under way stops at its next record, before any
   * conversion.
   */
  public void stop () {
   myThread = null;
  }

  /**
   * loadpar is set before extract() and never reset, and the myThread check skips everything if
   * stop() came before the thread began.
   */
  public void run () {
    if (myThread!=null) {
      try {
            if (loadpar==0) {
	                    loadpar=1;
            	            System.out.flush();
                            toFront();
	                    extract ();
	                    repaint();
        	            return;
            }
      }
      catch (Exception e) {
               System.out.println ("run Thread Execption on " + e);
	           System.out.flush();
      }
    }
  }

  /**
   * Clearing myThread before disposing makes a download that is still reading return without
   * writing or reporting anything. The conversion loop does not check myThread, so a close during
   * conversion still writes the file and shows the final box.
   */
  protected void processWindowEvent(WindowEvent e) {
      if (e.getID() == WindowEvent.WINDOW_CLOSING) {
       stop();
       dispose();
      }
      else
          super.processWindowEvent(e);
  }

  /**
   * Left empty, so a reply to any dialog built here with this object leads to no further action.
   */
  public void ok(String s) {
 }

  public void cancel(String s) {
  }

  /**
   * "Exit" is the label of the only button given this listener; it then acts like closing the
   * window.
   */
  public void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("Exit")) {
          stop();
          dispose();
      }
 }

  /**
   * Keeps the given window as owner and registers al for its clicks when built.
   */
  static class MyMenuItem extends MenuItem {
      private final CologneDownload owner;

      public MyMenuItem(CologneDownload owner, String s, ActionListener al) {
          super(s);
          this.owner = owner;
          addActionListener(al);
      }
  }

    private void Message1() {
	String formatstring,sname;
        MessageBox mb;
            formatstring  ="The network is done,or Cologne's server is not working.\nTry it later.";
            sname = "JavaHAWKS Message Box";
	    mb = new MessageBox(parentFrame, this, sname,formatstring);
	    mb.show();
    }

  private void Message(String cfafile,String hitranfile,int line) {
	String formatstring,sname;
        MessageBox mb;
	// Fewer than 40 lines counts as nothing transferred. For example, 39 gives "No data is
	// transferred.", while 40 gives the text naming both cfafile and hitranfile.
	if(line >= 40 ) {
	    formatstring = "Have successfully transferred Cfa xsection file " + cfafile + " \n";
            formatstring = formatstring + "into HITRAN xsection file " + hitranfile + ".\n";
	}
        else
            formatstring = "No data is transferred.\n";
        sname = "JavaHAWKS Message Box";
	mb = new MessageBox(parentFrame, this, sname,formatstring);
	mb.show();
    }

  /**
   * A malformed newString is only printed to standard error, with no dialog, which leaves the
   * window open with an empty gauge.
   */
  public void extract() {
      try {
	   u= new URL(newString);
           submitData();
      } catch (MalformedURLException exec) {
	 System.err.println(newString + "is not a URL I understand.");
      }
  }

/**
 * Reads the catalogue page, keeps the records whose converted frequency lies in min to max, and
 * then writes each one to FileName as a fixed 162-byte line. Progress shows in the title and fuel
 * gauge. Every outcome ends in a message box, except a download ended by closing the window.
 */
private void submitData() {
     int prevpro=0;
     int prnpercent=0;
     int lines=0,line=0;
     // buffer holds at most 100000 kept records; one more in range throws, and the catch below
     // reports it with the page-not-found box.
     int NumberOfLines=100000;
     String buffer[] = new String[NumberOfLines];
     try {
            // DataInputStream.readLine reads each byte as one char up to a line end and returns
            // null at end of stream.
            DataInputStream dis = new DataInputStream(u.openStream());
            double start =min,end=max;
            // skip the page header up to the start of the listing
            String nextLine=dis.readLine();
            // The marker must match this text exactly. If the stream ends first, equals is called
            // on null, which throws, and the catch shows the page-not-found box.
            while (!(nextLine.equals("</head><body><pre>")))

            nextLine=dis.readLine();
            nextLine=dis.readLine();
            // Reading stops at the first record above end, at the markup line that closes the
            // listing, or when the window is closed, so the listing must come in ascending
            // frequency. A record shorter than 13 characters throws and is reported by the catch
            // as a missing page.
            while (myThread != null && !nextLine.startsWith("<"))  {
             // catalogue frequency converted into wavenumbers
             middle= new Double(nextLine.substring(0,13));
             // Example: the field " 1000000.0000" parses to 1000000 and becomes 33.356409, which
             // is kept only when min ≤ 33.356409 ≤ max.
             middle=middle*constant;
             if (middle<start) {
              nextLine=dis.readLine();
              if (nextLine==null) break;
             }
             else if (middle>=start && middle<=end) {
              // Records are kept as raw text, and conversion later re-reads their fixed columns.
              buffer[lines]=nextLine;
              lines++;
	      // Progress is refreshed at 100, 200 and so on kept records; counts in between are not
	      // shown.
	      if(lines % 100 == 0) {
		  fuelgauge.update(lines);
                  setTitle("Wait! Download From Internet In Progress.");
                  p.setFont(Font.decode("MS Sans Serif-plain-14"));
                  Graphics g=p.getGraphics();
                  g.drawString(lines+" lines downloaded",10,10);
		  fuelgauge.setVisible(true);
	      }
              nextLine=dis.readLine();
              if (nextLine==null) break;
             }
             else break;
           }
            setTitle("Download data finished.");
           dis.close();
           // A window closed during reading ends here: the stream is closed, nothing is written
           // and no box is shown.
           if (myThread == null) return;
      }
         catch (Exception e) {
             // Any read failure lands here, including a missing marker, a short or non-numeric
             // record and more than 100000 kept records.
             System.err.println(e);
             String sname = "JavaHAWKS Message Box";
	        MessageBox mb = new MessageBox(parentFrame, this, sname,"The page cannot be found.\nWeb server may be down.\nTry again later.");
               mb.addOk();
               mb.addCancel();
		mb.show();

             return;
          }
   line=lines;
   // Zero kept records may come from an empty range or from a read that ended early; both get the
   // same box, and no file is made.
   if(line < 1) {
   String formatstring = "Download data from internet failed.\n";
   formatstring = formatstring + "There is no data for your selection,\n";
   formatstring = formatstring + "or the network failed.\n";
   String sname = "JavaHAWKS Message Box";
   MessageBox mb = new MessageBox(parentFrame, this, sname,formatstring);
   mb.show();
   return;
   }
   try{
   // FileOutputStream creates FileName or truncates an existing file, so earlier output at this
   // path is lost once conversion begins.
   DataOutputStream outFile = new DataOutputStream
      (new FileOutputStream(FileName));
   double TempIntensity=2.99792458e18;
   for(int i=0;i<line;i++) {
                 String ISO1=Iso;
                 // The wavenumber is recomputed from the same 13 columns used for filtering.
                 // Example: 1000000.0 gives 33.356409, written by %12.6f as "   33.356409", twelve
                 // characters after Iso.
                 String WN1 = buffer[i].substring(0,13);
                 double WN=new Double(WN1).doubleValue()*constant;
                 WN1=new Format("%12.6f").form(WN);
                 String Temp=ISO1+WN1;

                 // Columns 21 to 28 hold the intensity and 31 to 40 the energy ELO; EUP is ELO
                 // plus the line position.
                 String IntensOut=buffer[i].substring(21,29).trim();
                 String ELOstr=buffer[i].substring(31,41).trim();
                 double TempInten=new Double(IntensOut).doubleValue();
                 double ELO=new Double(ELOstr).doubleValue();
                 double EUP=WN+ELO;
                 // rescale the line intensity from 300 K to 296 K
                 double A1=Math.exp(-ELO*1.438786/296.);
                 // The locals A1 and A2 hide the checkbox fields of the same names. AB divides the
                 // difference of the two exponentials at 296 by the same difference at 300.
                 // Example: with ELO 0, A1 and B1 are 1, and AB reduces to (1-A2)/(1-B2).
                 double A2=Math.exp(-EUP*1.438786/296.);
                 double B1=Math.exp(-ELO*1.438786/300.);
                 double B2=Math.exp(-EUP*1.438786/300.);
                 double AB=(A1-A2)/(B1-B2);
                 // An INDEX outside 0 to 14 throws here, and the catch reports that a record
                 // cannot be converted.
                 double X=AB*partition[INDEX];
                 X=X*abundance[INDEX];
                 // the catalogue gives the intensity as a base-10 logarithm
                 TempInten=Math.exp(2.302585*TempInten);
                 // Example: a catalogue value of -5.0 gives exp(2.302585 × -5), about 1.0E-5,
                 // which is then divided by 2.99792458e18 and scaled by X.
                 TempInten=TempInten/TempIntensity;
                 TempInten=TempInten*X;
                 String Temps = Double.toString(TempInten);
                 // For text such as "4.9999E-21", characters 2 to 4 are "999", so the text is cut
                 // to its first five and last four characters, giving "4.999E-21". Any other value
                 // goes through %10.3E. Text shorter than five characters, such as "0.0" for a
                 // zero intensity, throws here and stops the conversion.
                 String temp = Temps.substring(2,5);
                 if(temp.compareTo("999") == 0) {
                  int strlen = Temps.length();
                  IntensOut=Temps.substring(0,5) + Temps.substring(strlen-4,strlen);
                 }
                 else
                   IntensOut=new Format("%10.3E").form(TempInten);
                 // Pads on the left to ten characters; "4.999E-21" has nine, so it gets one blank.
                 // Longer text is kept whole and shifts the rest of the line.
                 int length = IntensOut.length();
                 String temp1 = "";
                 for(int len = 0; len < (10-length) ; len++ ) {
                   temp1 = temp1 + " ";
                 }
                 temp1 = temp1 + IntensOut;
                 Temp=Temp+temp1;

                 Temp=Temp+"          ";
                 Temp=Temp+"     ";
                 Temp=Temp+"     ";
                 // Twenty blanks come before and twelve after the ten raw energy characters, which
                 // are copied unparsed, completing the fixed prefix the quanta follow.
                 Temp=Temp+buffer[i].substring(31,41);
                 Temp=Temp+"    ";
                 Temp=Temp+"        ";
                 String ustring;
                 // upper and lower vibrational quanta
                 if (group[INDEX]==1 || group[INDEX]==2 || group[INDEX]==3) {
                 // For these INDEX values, an Omega of 1 or 2 in columns 57 to 58 and 69 to 70
                 // picks X1/2 or X3/2. INDEX 5 also reads columns 61 to 62 and 73 to 74 into the
                 // last digit, and other rows write X1/2 0 twice. A code outside 1 and 2 appends
                 // nothing, which leaves the line short.
                 if (INDEX==1 || INDEX==6 || INDEX==10 || INDEX==25 || INDEX==61) {
                  ustring=buffer[i].substring(57,59);
                  double Omega=(new Double(ustring)).doubleValue();
                  if (Omega==1.)
                  Temp=Temp+"       X1/2   0";
                  else if (Omega==2.)
                  Temp=Temp+"       X3/2   0";
                  ustring=buffer[i].substring(69,71);
                  Omega=(new Double(ustring)).doubleValue();
                  if (Omega==1.)
                  Temp=Temp+"       X1/2   0";
                  else if (Omega==2.)
                  Temp=Temp+"       X3/2   0";}
		   else if (INDEX==5 || INDEX==62) {
                  ustring=buffer[i].substring(57,59);
                  double Omega=(new Double(ustring)).doubleValue();
                  ustring=buffer[i].substring(61,63);
                  if (INDEX==5) {
                  double F1=(new Double(ustring)).doubleValue();
                  if (F1==1.) {
                   if (Omega==1.)
                   Temp=Temp+"       X1/2   1";
                   else if (Omega==2.)
                   Temp=Temp+"       X3/2   1";
                   }
                   else if (F1==2.) {
                   if (Omega==1.)
                   Temp=Temp+"       X1/2   2";
                   else if (Omega==2.)
                   Temp=Temp+"       X3/2   2";
                   }}
                   else
                  Temp=Temp+"       X1/2   0";
                  ustring=buffer[i].substring(69,71);
                  Omega=(new Double(ustring)).doubleValue();
                  ustring=buffer[i].substring(73,75);
                  if (INDEX==5) {
                  double F1=(new Double(ustring)).doubleValue();
                  if (F1==1.) {
                   if (Omega==1.)
                   Temp=Temp+"       X1/2   1";
                   else if (Omega==2.)
                   Temp=Temp+"       X3/2   1";
                   }
                   else if (F1==2.) {
                   if (Omega==1.)
                   Temp=Temp+"       X1/2   2";
                   else if (Omega==2.)
                   Temp=Temp+"       X3/2   2";
                   }}
                   else
                  Temp=Temp+"       X1/2   0";}
                  else {
                  Temp=Temp+"       X1/2   0";
                  Temp=Temp+"       X1/2   0";}
                  }
               else if (group[INDEX]==4) {
                  // A 0 or 1 in columns 59 to 60 and 71 to 72 becomes s or a; INDEX 4 uses the 0 1
                  // 0 0 pattern and other rows use 0 0 0 0.
                  ustring=buffer[i].substring(59,61);
                  double V=(new Double(ustring)).doubleValue();
                  if (INDEX==4) {
                   if (V==0.)
                   Temp=Temp+"      0 1 0 0 s";
                   else if (V==1.)
                   Temp=Temp+"      0 1 0 0 a";
                  }
                  else if (V==0.)
                  Temp=Temp+"      0 0 0 0 s";
                  else if (V==1.)
                  Temp=Temp+"      0 0 0 0 a";
                  ustring=buffer[i].substring(71,73);
                  V=(new Double(ustring)).doubleValue();
                  if (INDEX==4) {
                   if (V==0.)
                   Temp=Temp+"      0 1 0 0 s";
                   else if (V==1.)
                   Temp=Temp+"      0 1 0 0 a";
                  }
                  else if (V==0.)
                  Temp=Temp+"      0 0 0 0 s";
                  else if (V==1.)
                  Temp=Temp+"      0 0 0 0 a";
               }
               else if (group[INDEX]==5 || group[INDEX]==6) {
                  Temp=Temp+"         GROUND";
                  Temp=Temp+"         GROUND";}
               else if (group[INDEX]==7) {
               // Columns 61 to 62 are parsed before INDEX is checked, so even INDEX 36, which
               // ignores them, needs a number there. For INDEX 51 and 53 only the codes 1 and 3
               // add text; for other rows 0 gives 0 0 0 and any other value gives 0 1 0.
               String S=buffer[i].substring(61,63);
               double D1=(new Double(S)).doubleValue();
               if (INDEX==51) {
                 if(D1==1.)
                 Temp=Temp+"          1 0 0";
                 else if(D1==3.)
                 Temp=Temp+"          0 0 1";
                 S=buffer[i].substring(73,75);
                 D1=(new Double(S)).doubleValue();
                 if(D1==1.)
                 Temp=Temp+"          1 0 0";
                 else if(D1==3.)
                 Temp=Temp+"          0 0 1";}
               else if (INDEX==53) {
                 if(D1==1.)
                 Temp=Temp+"          1 1 0";
                 else if(D1==3.)
                 Temp=Temp+"          0 1 1";
                 S=buffer[i].substring(73,75);
                 D1=(new Double(S)).doubleValue();
                 if(D1==1.)
                 Temp=Temp+"          1 1 0";
                 else if(D1==3.)
                 Temp=Temp+"          0 1 1";}
               else if (INDEX==36) {
                Temp=Temp+"    0 0 0 0 0 0";
                Temp=Temp+"    0 0 0 0 0 0";
               }
               else {
                 if(D1==0.)
                 Temp=Temp+"          0 0 0";
                 else
                 Temp=Temp+"          0 1 0";
                 S=buffer[i].substring(73,75);
                 D1=(new Double(S)).doubleValue();
                 if(D1==0.)
                 Temp=Temp+"          0 0 0";
                 else
                 Temp=Temp+"          0 1 0";}
               }
               else if (group[INDEX]==8 || group[INDEX]==9 ||
                        group[INDEX]==10 || group[INDEX]==12 ||
                        group[INDEX]==13) {
               // Rows below 12 get six zero digits per state and the rest get three; in the table
               // this splits group 8 into rows 6, 10 and 11 and rows 12, 13 and 14.
               if (INDEX<12) {
               Temp=Temp+"    0 0 0 0 0 0";
               Temp=Temp+"    0 0 0 0 0 0";}
               else {
               Temp=Temp+"          0 0 0";
               Temp=Temp+"          0 0 0";}
               }
               else if(group[INDEX]==11) {
               if (INDEX==87 || INDEX==86) {
                Temp=Temp+"         GROUND";
                Temp=Temp+"         GROUND";}
               else {
                 Temp=Temp+"          0 0 0";
                 Temp=Temp+"          0 0 0";
               }
               }
               else if (group[INDEX]==14) {
               // Group 14 holds rows 0, 2, 3 and 7 in the table: rows 0 and 2 get four zeros per
               // state, and rows 3 and 7 a single 0.
               if (INDEX<3) {
               Temp=Temp+"        0 0 0 0";
               Temp=Temp+"        0 0 0 0";}
               else if (INDEX==3 || INDEX==7) {
               Temp=Temp+"              0";
               Temp=Temp+"              0";}
               }
               else if(group[INDEX]==15) {
               Temp=Temp+"              0";
               Temp=Temp+"              0";}
               else if(group[INDEX]==16) {
               // Row 1 maps the code in columns 57 to 58 and 69 to 70 with its sign dropped: ±1
               // gives 0 1 1 0, ±2 gives 0 2 2 0 and 0 gives 0 2 0 0. Any other code adds nothing.
               ustring=buffer[i].substring(57,59);
               double Omega=(new Double(ustring)).doubleValue();
               if (Omega==1.)
               Temp=Temp+"        0 1 1 0";
               else if (Omega==-1.)
               Temp=Temp+"        0 1 1 0";
               else if (Omega==2.)
               Temp=Temp+"        0 2 2 0";
               else if (Omega==-2.)
               Temp=Temp+"        0 2 2 0";
               else if (Omega==0.)
               Temp=Temp+"        0 2 0 0";
               ustring=buffer[i].substring(69,71);
               Omega=(new Double(ustring)).doubleValue();
               if (Omega==1.)
               Temp=Temp+"        0 1 1 0";
               else if (Omega==-1.)
               Temp=Temp+"        0 1 1 0";
               else if (Omega==2.)
               Temp=Temp+"        0 2 2 0";
               else if (Omega==-2.)
               Temp=Temp+"        0 2 2 0";
               else if (Omega==0.)
               Temp=Temp+"        0 2 0 0";
               }
                else if(group[INDEX]==17) {
                if (INDEX==44) {
                 Temp=Temp+"       0 0 0 01";
                 Temp=Temp+"       0 0 0 01";}
                 else {
                 Temp=Temp+"              0";
                 Temp=Temp+"              0";}
                }
                else if (group[INDEX]==18 || group[INDEX]==19 ||
                         group[INDEX]==20) {
                Temp=Temp+"            X 0";
                Temp=Temp+"            X 0";
                }
                else {
                // Any group not matched above gets thirty blanks, which keeps the later columns in
                // place.
                Temp=Temp+"               ";
                Temp=Temp+"               ";
                }
                // upper and lower rotational quanta
                if (group[INDEX]==1 || group[INDEX]==2 || group[INDEX]==3) {
                // J1 is columns 55 to 56 less one half, so "11" gives 10.5; J2 comes from 67 to 68
                // the same way. The branch is Q when the two are equal, P when J1 is one less, R
                // when it is one more, and otherwise four blanks. The parity field in 71 to 72
                // adds e for 1 and f for -1.
                ustring=buffer[i].substring(55,57);
                double J1=(new Double(ustring)).doubleValue()-0.5;
                ustring=buffer[i].substring(61,63);
                if (group[INDEX]==3) {
                double F=(new Double(ustring)).doubleValue();
                ustring=new Format("%5.1f").form(F);
                Temp=Temp+"          "+ustring;}
                else if (group[INDEX]==2) {
                double F=(new Double(ustring)).doubleValue()-0.5;
                ustring=new Format("%5.1f").form(F);
                Temp=Temp+"          "+ustring;}
                else {
                ustring=buffer[i].substring(63,65);
                double F=(new Double(ustring)).doubleValue();
                ustring=new Format("%5.1f").form(F);
                Temp=Temp+"          "+ustring;}
                ustring=buffer[i].substring(67,69);
                double J2=(new Double(ustring)).doubleValue()-0.5;
                ustring=new Format("%5.1f").form(J2);
                if(J1==J2)
                Temp=Temp+"   Q";
                else if(J1==(J2-1))
                Temp=Temp+"   P";
                else if(J1==(J2+1))
                Temp=Temp+"   R";
                else Temp=Temp+"    ";
                Temp=Temp+ustring;
                ustring=buffer[i].substring(71,73);
                double V=(new Double(ustring)).doubleValue();
                if(V==1)
                Temp=Temp+"e";
                else if(V==-1)
                Temp=Temp+"f";
                ustring=buffer[i].substring(73,75);
               if (group[INDEX]==3) {
                double F=(new Double(ustring)).doubleValue();
                ustring=new Format("%5.1f").form(F);
                Temp=Temp+ustring;}
                else if (group[INDEX]==2) {
                double F=(new Double(ustring)).doubleValue()-0.5;
                ustring=new Format("%5.1f").form(F);
                Temp=Temp+ustring;}
                else {
                ustring=buffer[i].substring(75,77);
                double F=(new Double(ustring)).doubleValue();
                ustring=new Format("%5.1f").form(F);
                Temp=Temp+ustring;}}
                else if (group[INDEX]==4) {
                // The two-character fields at 55 to 58 and 67 to 70 are copied as they stand; the
                // third field of each state, 0 or 1, becomes s or a.
                ustring=buffer[i].substring(55,57);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(57,59);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(59,61);
                double V=(new Double(ustring)).doubleValue();
                if (V==0.)
                Temp=Temp+"    s    ";
                else if (V==1.)
                Temp=Temp+"    a    ";
                ustring=buffer[i].substring(67,69);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(69,71);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(71,73);
                V=(new Double(ustring)).doubleValue();
                if (V==0.)
                Temp=Temp+"    s    ";
                else if (V==1.)
                Temp=Temp+"    a    ";
                }
                else if (group[INDEX]==5 || group[INDEX]==6) {
                // Two fields per state are copied, and the third is shown less one half with
                // %4.1f, so "03" gives 2.5. A blank third field becomes nine blanks, so the width
                // is kept.
                ustring=buffer[i].substring(55,57);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(57,59);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(59,61);
                if(ustring.compareTo("  ")==0)
                Temp=Temp+"         ";
                else {
                double J1=(new Double(ustring)).doubleValue()-0.5;
                ustring=new Format("%4.1f").form(J1);
                Temp=Temp+"     "+ustring;}
                ustring=buffer[i].substring(67,69);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(69,71);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(71,73);
                if(ustring.compareTo("  ")==0)
                Temp=Temp+"         ";
                else {
                double J2=(new Double(ustring)).doubleValue()-0.5;
                ustring=new Format("%4.1f").form(J2);
                Temp=Temp+"     "+ustring;}
                }
                else if(group[INDEX]==11 || group[INDEX]==12) {
                // Three fields per state are copied, and the fourth is shown less one half with
                // %5.1f plus a blank, or as six blanks when empty.
                ustring=buffer[i].substring(55,57);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(57,59);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(59,61);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(61,63);
               if(ustring.compareTo("  ")==0)
                Temp=Temp+"      ";
                else {
                double J1=(new Double(ustring)).doubleValue()-0.5;
                ustring=new Format("%5.1f").form(J1);
                Temp=Temp+ustring+" ";}
                ustring=buffer[i].substring(67,69);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(69,71);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(71,73);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(73,75);
               if(ustring.compareTo("  ")==0)
                Temp=Temp+"      ";
                else {
                double J2=(new Double(ustring)).doubleValue()-0.5;
                ustring=new Format("%5.1f").form(J2);
                Temp=Temp+ustring+" ";}
                }
                else if(group[INDEX]==7 || group[INDEX]==8 || group[INDEX]==9) {
                // Three two-character fields are copied per state, and groups 7 and 8 pad with six
                // blanks. Group 9 instead appends columns 63 to 64 (75 to 76 for the upper state),
                // marked "-" when they equal the field before them and "+" otherwise.
                ustring=buffer[i].substring(55,57);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(57,59);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(59,61);
                if (group[INDEX]==7 || group[INDEX]==8) {
                Temp=Temp+" "+ustring+"      ";}
                else {
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(61,63);
                double J1=(new Double(ustring)).doubleValue();
                ustring=buffer[i].substring(63,65);
                double F1=(new Double(ustring)).doubleValue();
                if(J1==F1)
                Temp=Temp+"   "+ustring+"-";
                else Temp=Temp+"   "+ustring+"+";
                }
                ustring=buffer[i].substring(67,69);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(69,71);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(71,73);
                if (group[INDEX]==7 || group[INDEX]==8 || group[INDEX]==13) {
                Temp=Temp+" "+ustring+"      ";}
                else {
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(73,75);
                double J2=(new Double(ustring)).doubleValue();
                ustring=buffer[i].substring(75,77);
                double F2=(new Double(ustring)).doubleValue();
                if(J2==F2)
                Temp=Temp+"   "+ustring+"-";
                else Temp=Temp+"   "+ustring+"+";
                }}
                else if(group[INDEX]==10) {
                // Each state shows three copied fields, then F minus J with %5.1f, and a sign from
                // J minus N: -0.5 gives "-", 0.5 gives "+" and any other difference a blank.
                // Example: N "03", J "04" (3.5) and F "05" (4.5) give "  1.0+".
                ustring=buffer[i].substring(55,57);
                double N1=(new Double(ustring)).doubleValue();
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(57,59);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(59,61);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(61,63);
                double J1 = (new Double(ustring)).doubleValue() - 0.5;
                ustring=buffer[i].substring(63,65);
                double F1 = (new Double(ustring)).doubleValue() - 0.5;
                double F1_J1=F1-J1;
                ustring=new Format("%5.1f").form(F1_J1);
                Temp=Temp+ustring;
                double C1=J1-N1;
                if(C1==-0.5)
                Temp = Temp + "-";
                else if (C1==0.5)
                Temp = Temp + "+";
                else Temp=Temp+" ";
                ustring=buffer[i].substring(67,69);
                double N2=(new Double(ustring)).doubleValue();
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(69,71);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(71,73);
                Temp=Temp+" "+ustring;
                ustring=buffer[i].substring(73,75);
                double J2=(new Double(ustring)).doubleValue()-0.5;
                ustring=buffer[i].substring(75,77);
                double F2=(new Double(ustring)).doubleValue()-0.5;
                double F2_J2=F2-J2;
                ustring=new Format("%5.1f").form(F2_J2);
                Temp=Temp+ustring;
                double C2=J2-N2;
                if(C2==-0.5)
                Temp = Temp + "-";
                else if (C2==0.5)
                Temp = Temp + "+";
                else Temp=Temp+" ";
                }
                else if (group[INDEX]==14 || group[INDEX]==15) {
                 // Group 14 leaves the first block blank; group 15 shows columns 57 to 58 after
                 // ten blanks, or fifteen blanks when empty. J1 from 55 to 56 and J2 from 67 to 68
                 // set the branch, so J1 3 and J2 4 give P. A difference above one adds no letter,
                 // leaving the line one character short.
                 ustring=buffer[i].substring(55,57);
                 double J1=(new Double(ustring)).doubleValue();
                 if(group[INDEX]==14)
                  Temp=Temp+"               ";
                 else{
                 ustring=buffer[i].substring(57,59);
                  if(ustring.compareTo("  ")==0)
                  Temp=Temp+"               ";
                  else {
                  double F=(new Double(ustring)).doubleValue();
                  ustring=new Format("%5.1f").form(F);
                  Temp=Temp+"          "+ustring;}}
                 Temp=Temp+"     ";
                 ustring=buffer[i].substring(67,69);
                 double J2=(new Double(ustring)).doubleValue();
                 if(J1==J2)
                  Temp=Temp+"Q";
                 else if (J1 == (J2-1))
                  Temp=Temp+"P";
                 else if (J1 == (J2+1))
                  Temp=Temp+"R";
                 Temp=Temp+" "+ustring;
		 // Catalogue lines shorter than 71 characters have no field at columns 69 to 70. They get
		 // six blanks, keeping the block at the same width.
		 if (buffer[i].length() < 71)
		   Temp=Temp+"      ";
		 else
		   { ustring=buffer[i].substring(69,71);
		      double F=(new Double(ustring)).doubleValue();
		      ustring=new Format("%5.1f").form(F);
		      Temp=Temp+" "+ustring; }

                }
                else if (group[INDEX]==16) {
                 // The letter and J2 are written only when J1 and J2 differ by at most one.
                 // Columns 69 to 70 then give e for 1 or 2, f for -1 or -2 and blanks for 0, each
                 // padded to six characters.
                 ustring=buffer[i].substring(55,57);
                 double J1=(new Double(ustring)).doubleValue();
                 Temp=Temp+"               ";
                 Temp=Temp+"     ";
                 ustring=buffer[i].substring(67,69);
                 double J2=(new Double(ustring)).doubleValue();
                 if(J1==J2)
                  Temp=Temp+"Q "+ustring;
                 else if (J1 == (J2-1))
                  Temp=Temp+"P "+ustring;
                 if (J1==(J2+1))
                  Temp=Temp+"R "+ustring;
                 ustring=buffer[i].substring(69,71);
                 double S=(new Double(ustring)).doubleValue();
                 if(S==0)
                  Temp=Temp+"      ";
                 else if(S==1)
                 Temp=Temp+"e     ";
                 else if(S==-1)
                 Temp=Temp+"f     ";
                 else if(S==2)
                  Temp=Temp+"e     ";
                 else if(S==-2)
                  Temp=Temp+"f     ";

                }
                else if (group[INDEX]==17) {
                 // F is columns 57 to 58 less one half, so "04" gives 3.5, and the upper F comes
                 // from 69 to 70 the same way; the branch rule matches group 16.
                 ustring=buffer[i].substring(55,57);
                 double J1=(new Double(ustring)).doubleValue();
                 ustring=buffer[i].substring(57,59);
                 double F=(new Double(ustring)).doubleValue()-0.5;
                 ustring=new Format("%5.1f").form(F);
                  Temp=Temp+"          "+ustring;
                 Temp=Temp+"     ";
                 ustring=buffer[i].substring(67,69);
                 double J2=(new Double(ustring)).doubleValue();
                 if(J1==J2)
                  Temp=Temp+"Q "+ustring;
                 else if (J1 == (J2-1))
                  Temp=Temp+"P "+ustring;
                 if (J1==(J2+1))
                  Temp=Temp+"R "+ustring;
                 ustring=buffer[i].substring(69,71);
                 F=(new Double(ustring)).doubleValue()-0.5;
                 ustring=new Format("%5.1f").form(F);
                  Temp=Temp+" "+ustring;
                 }
                else if (group[INDEX]==18) {
                // N1 one below N2 gives P, two below gives O, one above gives R and two above
                // gives S.
                ustring=buffer[i].substring(55,57);
                double N1=(new Double(ustring)).doubleValue();
                Temp=Temp+"               ";
                ustring=buffer[i].substring(67,69);
                double N2=(new Double(ustring)).doubleValue();
                 if(N1==N2)
                  Temp=Temp+" Q "+ustring+"          ";
                 else if (N1 == (N2-1))
                  Temp=Temp+" P "+ustring+"          ";
                 else if (N1== (N2+1))
                  Temp=Temp+" R "+ustring+"          ";
                 else if (N1 == (N2-2))
                  Temp=Temp+" O "+ustring+"          ";
                 else if (N1 == (N2+2))
                  Temp=Temp+" S "+ustring+"          ";
                 else
                  Temp=Temp+"   "+ustring+"          ";
                 }

                 else if (group[INDEX]==19 || group[INDEX]==20) {
                // One letter comes from N (columns 55 to 56 against 67 to 68) and another from J
                // (57 to 58 against 69 to 70) under the same five-way rule. The fields in 59 to 60
                // and 71 to 72 are shown less one half, or as blanks when empty.
                ustring=buffer[i].substring(55,57);
                double N1=(new Double(ustring)).doubleValue();
                ustring=buffer[i].substring(57,59);
                double J1=(new Double(ustring)).doubleValue();
                ustring=buffer[i].substring(59,61);
                if(ustring.compareTo("  ")==0)
                Temp=Temp+"               ";
                else{
                 double X1=(new Double(ustring)).doubleValue()-0.5;
                 ustring=new Format("%5.1f").form(X1);
                 Temp=Temp+"          "+ustring;}
                ustring=buffer[i].substring(67,69);
                if(ustring.compareTo("  ")!=0){
                double N2=(new Double(ustring)).doubleValue();
                 if(N1==N2)
                  Temp=Temp+" Q "+ustring;
                 else if (N1 == (N2-1))
                  Temp=Temp+" P "+ustring;
                 else if (N1== (N2+1))
                  Temp=Temp+" R "+ustring;
                 else if (N1 == (N2-2))
                  Temp=Temp+" O "+ustring;
                 else if (N1 == (N2+2))
                  Temp=Temp+" S "+ustring;
                 else
                  Temp=Temp+"   "+ustring;}
                  else
                  Temp=Temp+"     ";
                ustring=buffer[i].substring(69,71);
                if(ustring.compareTo("  ")!=0){
                 double J2=(new Double(ustring)).doubleValue();
                 if(J1==J2)
                  Temp=Temp+"Q "+ustring;
                 else if (J1 == (J2-1))
                  Temp=Temp+"P "+ustring;
                 else if (J1== (J2+1))
                  Temp=Temp+"R "+ustring;
                 else if (J1 == (J2-2))
                  Temp=Temp+"O "+ustring;
                 else if (J1 == (J2+2))
                  Temp=Temp+"S "+ustring;
                 else
                  Temp=Temp+"  "+ustring;}
                  else
                  Temp=Temp+"  "+ustring;

                ustring=buffer[i].substring(71,73);
                if(ustring.compareTo("  ")==0)
                Temp=Temp+"      ";
                else{
                  double F=(new Double(ustring)).doubleValue()-0.5;
                  ustring=new Format("%5.1f").form(F);
                  Temp=Temp+ustring+" ";}
                 }
                 // no quantum number information

                else {
                Temp=Temp+"               ";
                Temp=Temp+"               ";
                }
                // accuracy code derived from the frequency uncertainty
                String Err=buffer[i].substring(13,21).trim();
                // The uncertainty in columns 13 to 20 is scaled like the frequency, and its power
                // of ten becomes one digit. Example: 50 becomes 0.00166782, which lies in 0.001 to
                // 0.01 and gives "300000".
                double Error=new Double(Err).doubleValue()*constant;
                if (Error>=1.)
                 Temp=Temp+"000000";
                if (Error>=0.1 && Error<1.)
                 Temp=Temp+"100000";
                if (Error>=0.01 && Error<0.1)
                 Temp=Temp+"200000";
                if (Error>=0.001 && Error<0.01)
                 Temp=Temp+"300000";
                if (Error>=0.0001 && Error<0.001)
                 Temp=Temp+"400000";
                if (Error>=0.00001 && Error<0.0001)
                 Temp=Temp+"500000";
                if (Error<0.00001)
                 Temp=Temp+"600000";
                // With every block at full width, the text after Iso totals 157 characters, so an
                // Iso of three characters makes exactly 160.
                Temp=Temp+" 0 0 0 0 0 0";
                Temp=Temp+"               ";
                 // The record is the first 160 characters of Temp plus CR and LF. A shorter Temp
                 // throws in charAt and is reported as a conversion failure, characters beyond 160
                 // are dropped, and each char keeps only its low eight bits.
                 byte[] record=new byte[162];
                 record[161]=(byte)10;
                 record[160]=(byte)13;
                 for (int j=0; j<160; j++)
                   record[j]=(byte) Temp.charAt(j);
	   outFile.write(record,0,162);
             // This is true for i = 1, 21, 41 and so on. The gauge is given lines, the total kept,
             // rather than i, so only the title and panel text mark this phase.
             if ((i-1)%20==0) {
                 fuelgauge.update(lines);
		 setTitle("Wait! Convert Data is In Progress.");
		 p.setFont(Font.decode("MS Sans Serif-plain-14"));
		 Graphics g=p.getGraphics();
		 g.drawString("converting data......",10,10);
		 fuelgauge.setVisible(true);
	         }
   }
            setTitle("Convert data Finished.");
            dispose();
  outFile.close();
  String formatstring;
  String sname;
  MessageBox mb;
  formatstring = "Download data from Cologne successfully.\n";
  formatstring = formatstring + "Total lines selected: %d\n";
  formatstring = formatstring + "Data is converted into HITRAN 160-character format,\n";
  formatstring = formatstring + "And is saved into the file " + FileName + ".\n";
  formatstring = new Format(formatstring).form(line);
  sname = "JavaHAWKS Message Box";
  mb = new MessageBox(parentFrame, this, sname,formatstring);
  mb.show();
      } catch (Exception e) {
       // Reached when the file cannot be opened or written, or a record fails to parse or index;
       // the window closes before the box appears.
       System.err.println(e);
       dispose();
       MessageBox mb = new MessageBox(parentFrame, this, "JavaHAWKS Message Box", "Download data from Cologne failed.\nThe file " + FileName + " cannot be written,\nor a downloaded record cannot be converted.");
       mb.show();
      }
   }

   String newString;
   String query;
   String CologneFILE;
   private HawksSelect select;
   private DoubleTextField minWavenumber;
   private DoubleTextField maxWavenumber;
   private OntCheckbox Hz;
   private OntCheckbox Wn;
   private OntCheckbox A1;
   private OntCheckbox A2;
   private OntCheckbox A3;
   private Choice Molecule = null;
   private Choice Datasource = null;
   private Choice xsectionfile = null;
   String CFAFILE;
   String outputFilename = "default";
   String codeURLName;
   Molecules molecules;
   TextArea codeDisplay;
   String componentName;
   String webString;
   /**
    * Output path; submitData creates it or overwrites it.
    */
   String FileName;
   String XFile;
   String[] isotope;
   static boolean windowClosed = false;
   private FuelGauge fuelgauge;
   /**
    * submitData declares locals named lines and line, so its counts never reach this field.
    */
   int lines, ID, selIndex;
   URL u;

   private HawksPar hawksPar;
   private int prevpro;
   private DataOutputStream out;
   /**
    * Stays 0 until run() begins the download, then 1, which blocks a second download from the same
    * window.
    */
   private int loadpar;
   /**
    * stop() sets this to null, and the read loop tests it before each record.
    */
   private Thread myThread;
   private boolean transform;
   private int flag_sel = 0;
   /**
    * min and max bound the converted frequency inclusively; middle holds the current record's
    * converted value while reading.
    */
   private double min, max, middle;
   /**
    * Multiplies both the catalogue frequency and its uncertainty before they are compared or
    * written.
    */
   private double constant = 3.3356409e-5;
   private String Buffer[];
   double[] partition,abundance;
   private int[] group;
   /**
    * Row of partition, abundance and group used for every record.
    */
   int INDEX;
   /**
    * Text placed at the front of each output line, before the wavenumber.
    */
   String Iso;

}
