/*
 * Reads a fixed-width line list, either a local file or a copy downloaded from a URL, or a
 * cross-section file, and plots it in a window with one bin per horizontal screen pixel. The
 * constructor copies and parses the plot parameters and calls scale(), but nothing is read until
 * start() launches a worker thread. That thread's run() calls getData() once, and getData() calls
 * dataRead() to fill the shared minV/maxV/sumV/cnt arrays, rescale the axes and set loadpar to 2.
 * run() then repaints, and paint() draws the bins before drawServ() and vPrint() add the axes,
 * tick labels and captions. In difference mode, each line of two files is spread by convolute()
 * into maxV, and the result shown is their normalized difference; printing reuses paint() with a
 * PrintGraphics.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

public class Graph1 extends Frame implements Runnable, ActionListener, MessageBoxProcessor 
{  private int PixelsInInch;
   /**
    * Reciprocal of ln 10: multiplying a natural log by it gives a base-10 log (see log10), and
    * dividing a decade exponent by it gives a natural log, as paint does for top1 and bot1.
    */
   private final double clog= 1./Math.log(10.);
   static class MyMenuItem extends MenuItem 
   {private final Graph1 owner;
    /**
     * The item registers the listener itself, so its label becomes the action command that
     * actionPerformed compares against.
     */
    public MyMenuItem(Graph1 owner, String s, ActionListener al) 
    { super(s);
     this.owner = owner;
     addActionListener(al);
    }
   }
   /**
    * typepar becomes gType; 5 selects the cross-section plot, which takes its parameters from
    * getXGraphPar instead of getGraphPar.
    */
   public Graph1(Frame pFrame, HawksSelect sel, int typepar) 
   { int    row;
     String titl;

     select      = sel;
     parentFrame = pFrame;
     gType = typepar;
     finepr=0;       //finepr=1 for fine use of the printer resolution
     setTitle("HAWKS--wait reading plot data");
     // A clone is used because scale() writes rounded bounds back into gp; the selector only sees
     // them when Edit or Redraw hands gp back.
     if (typepar!=5) 
     {  gp = (GraphPar1) select.getGraphPar().clone();
     } 
     else 
     { gp= (GraphPar1) select.getXGraphPar().clone();
     }

     MenuBar mbar = new MenuBar();
     Menu m = new Menu("Plot");
     m.add(new MyMenuItem(this, "Redraw", this));
     // Print is offered only when the stored parameters are not in difference mode; the later
     // override of difType does not change the menu.
     if (!gp.difType)  m.add(new MyMenuItem(this, "Print", this));
     m.add(new MyMenuItem(this, "Edit",  this));
     
     m.add(new MyMenuItem(this, "Exit", this));
     mbar.add(m);

     // Window events are enabled so that processWindowEvent receives the close request.
     enableEvents(AWTEvent.WINDOW_EVENT_MASK);
     PixelsInInch=Toolkit.getDefaultToolkit().getScreenResolution();
     // A copy of the screen resolution is kept because paint overwrites PixelsInInch on each call.
     scnPixelsInInch=PixelsInInch;
     String temp;
     temp = gp.plotFilename;

     fuelgauge= new FuelGauge("Drawing plot  "+gp.plotFilename,"");

//adjustments

     min_x  = new Double(gp.xMin).doubleValue();
     max_x  = new Double(gp.xMax).doubleValue();
     min_y  = new Double(gp.yMin).doubleValue();
     max_y  = new Double(gp.yMax).doubleValue();
     yheight= new Double(gp.ySize).doubleValue();
     xheight= new Double(gp.xSize).doubleValue();
     gauss = new Double(gp.difGauss.trim()).doubleValue();
     // Convolution is on only for a Gaussian parameter above 1e-40, so zero or a negative value
     // turns it off.
     bconvolute= (gauss > 1.0e-40);
     xdec   = Integer.parseInt(gp.xDigits);
     ydec   = Integer.parseInt(gp.yDigits);
     divx   = Integer.parseInt(gp.xDivs);
     divy   = Integer.parseInt(gp.yDivs);

     // yType 0 means a log axis ("LG"); any other value means linear. The auto flags are true only
     // for exactly "T".
     if (gp.yType.compareTo("LG") == 0)  yType = 0; else yType = 1;
     if (gp.yAuto.compareTo("T")  == 0)  yaxis = true;else yaxis = false;
     if (gp.xAuto.compareTo("T")  == 0)  xaxis = true; else xaxis = false;

     difType  = gp.difType;
     bnin=0.; //scrap minimum  nu for crossec
     bnax=0.; //scrap maximum  nu for crossec
     // The header tokens are a name, the first and last wavenumber, and the point count DIM1; a
     // header with fewer than four tokens throws NoSuchElementException.
     if (typepar==5)
     {  //crossec initalisation
        StringTokenizer t= new StringTokenizer(gp.crossHeader);
        t.nextToken();                 //skip name
        bnin  = new Double(t.nextToken()).doubleValue();
        bnax  = new Double(t.nextToken()).doubleValue();
        bconvolute=false;
        difType = false;
        DIM1=Integer.parseInt(t.nextToken());
     }
     // This first scale() uses the stored bounds; dataRead calls it again once the file range or
     // the y range is known.
     scale();

     // loadpar runs 0 (not started), 1 (loading) and 2 (ready); paint draws nothing until it is 2.
     loadpar = 0;
     myThread = null;
//title
     if (gType == 0)   titl = "HAWKS Intensity WAIT";
     else if (gType == 1)  titl = "HAWKS Intensity Entire Range WAIT";
     else if (gType == 2)  titl = "HAWKS Transition Probability WAIT";
     else if (gType == 3)  titl = "HAWKS Lower State Energy WAIT";
     else if (gType == 4)  titl = "HAWKS Einstein A Coefficient WAIT";
     else if (gType == 5 ) titl = "HAWKS CROSS SECTION WAIT";
     setMenuBar(mbar);
     prp = new Properties();
     // Difference mode needs convolution, so it is dropped when bconvolute is false.
     if (!bconvolute && difType) difType = false;
     if (difType )
     {  gauss=50000.*(1.-Math.exp(-4.*gauss));
        conv_const= Math.sqrt(11630.639999999998*gauss)/3.e8;
        mass_sqrt=new double[mol_mass.length];
        // Square roots are cached per molecule index, because convolute needs one for every line.
        for(row=0;row<mol_mass.length;row++) mass_sqrt[row]=Math.sqrt(mol_mass[row]);
        // Difference values are signed ratios, so the axis is forced to linear.
        gp.yStyle="L"; //in difType the y scale is always linear
        gp.yType ="LN";
        yType = 1;
     }
     setSize(600, 450);
  // The gauge shows progress in the south slot; paint hides it once the data is ready.
  add("South", fuelgauge);
  show();

  {
this.setLayout(new BorderLayout(0, 0));
this.setSize(new Dimension(600, 450));
setVisible(true);
setTitle("title");

}
}

   public void resume()
   { myThread.resume();
   }

   /**
    * A thread is created only while myThread is null, so repeated calls start at most one worker.
    */
   public void start() 
   {  if (myThread == null) 
      { try
        {
           myThread = new Thread(this);
           myThread.start();
        }
        catch (Exception e)
        { System.out.println("Error in start: " + e);
          System.out.flush();
        }
      }
   }

   public void stop() 
   {  myThread = null;
   }

   /**
    * Polls every 100 ms: on the first pass it loads the data on this thread, not the AWT thread,
    * and once loadpar reaches 2 it repaints exactly once, guarded by frst.
    */
   public void run() 
   { int     frst;
     frst=0;
     if(myThread == null) return;
     try 
     { 
        // Runs until the window is closed, which clears myThread.
        while (myThread != null) 
        { if (loadpar == 0)
          { toFront();
            // loadpar is set before reading so the loop never reloads. If getData fails, loadpar
            // stays 1 and the window keeps showing the gauge.
            loadpar = 1;
            getData();
          }
          if (loadpar == 2 && frst==0) 
          { frst=1;
            repaint();
          }
          myThread.sleep(100);
        }
     } 
     catch (Exception e) 
     { System.out.println("run Thread Execption on " + e);
       System.out.flush();
     }
   }

//from menu
   public void actionPerformed(ActionEvent e) 
   {  if (e.getActionCommand().equals("Exit"))
      {  stop();
         dispose();
         return;
      }
      else if (e.getActionCommand().equals("Edit")) 
      { if (gType != 5) select.setGraphPar(gp);
        else 
        { select.setXGraphPar(gp);
        }
        new SelectPlotDialog((Hawks)parentFrame, parentFrame, select,  gType,     this);
      } 
      else if (e.getActionCommand().equals("Redraw")) 
      { if (gType != 5) select.setGraphPar(gp);
        else 
        { select.setXGraphPar(gp);
        }
        // Edit passes gType itself (0..5), while Redraw passes -gType-3 (-3 for type 0 down to -8
        // for type 5), so the two modes never collide.
        new SelectPlotDialog((Hawks)parentFrame, parentFrame, select,  -gType-3,  this);
        return;
      } 
      else if (e.getActionCommand().equals("Print")) 
      { PrintJob pjob = getToolkit().getPrintJob(this, "Print?", prp);
        System.out.println("got printjob"); System.out.flush();
        if (pjob != null) 
        { Graphics pg = pjob.getGraphics();
          System.out.println("got pg"); System.out.flush();
          if (pg != null) 
          { System.out.println("before printall"); System.out.flush();
            // The page size and resolution must be set before prin, because paint reads printDim
            // and prnPixelsInInch when it sees a PrintGraphics.
            printDim = pjob.getPageDimension();
            prnPixelsInInch=pjob.getPageResolution();
            prin(pg);
          }
          else { System.out.println("pg is null"); System.out.flush();}
          pjob.end();
          // Redraws the window with the Graphics saved by the last screen paint.
          paint(lastg);
        }
        else{System.out.println("pjob is null"); System.out.flush();}
        return;
      }
      // Any other command is only logged.
      System.out.println("User selected " + e.getActionCommand());
      if (e.getSource() instanceof ItemSelectable) 
      { ItemSelectable is = (ItemSelectable)e.getSource();
        System.out.println("The value is: " + (is.getSelectedObjects().length != 0));
      }
   }

   /**
    * Only a PrintGraphics is accepted, since paint picks the page size by that type; pg is
    * disposed afterwards, so the caller must not reuse it.
    */
   private int prin(Graphics pg) 
   { if (!(pg instanceof PrintGraphics)) 
     { throw new IllegalArgumentException("Graphics context not PrintGraphics");
     }
     Font helv = new Font("Helvetica", Font.PLAIN, 12);
     pg.setFont(helv);
     paint(pg);
     pg.dispose();
     return 0;
   }

   protected void processWindowEvent(WindowEvent e) 
   {  if (e.getID() == WindowEvent.WINDOW_CLOSING) 
      { stop();
        dispose();
        return;
      }
      super.processWindowEvent(e);
   }

   /**
    * Callbacks for the error MessageBox; no follow-up is needed after its OK.
    */
   public void ok(String s)
   {
   }

   public void cancel(String s)
   {
   }

   /**
    * Picks the file to read, learns the record length and the first and last wavenumbers,
    * allocates one bin per pixel, then hands over to dataRead. Every failure path returns false
    * and leaves loadpar at 1.
    */
   private boolean getData()
   { int     FileIndex=0;
     String temp;

     // The bin count equals the plot width in pixels; for example 6 inches at 96 dpi gives 576,
     // and each array gets 577 entries.
     int DIM  =(int)(xheight*PixelsInInch);
     File plotFile=null;
     File difFile=null;
     RandomAccessFile  fin=null;

      if (gType != 5)
      {  temp= gp.plotFilename.substring(0,4);
         if ( temp.equals("http") || temp.equals("ftp:")) FileIndex=1;
         if (FileIndex==1)
         {  try {
                URL u = new URL(gp.plotFilename);
                BufferedReader dis = new BufferedReader(new InputStreamReader(u.openStream()));
                String s=dis.readLine();
                int linelength;
                linelength=s.length();
                // Only 100- or 160-character lines are accepted; the added 2 assumes a two-byte
                // line terminator, as the local path does with rlen += 2.
                if (linelength == 100 || linelength == 160)  linelength=linelength+2;
                else                                         
                { MessageBox mb = new MessageBox(parentFrame, (MessageBoxProcessor) this, "Hitran Read Error", "Wrong line length in hitran file");
                  mb.addOk();
                  mb.setSize(300, 120);
                  mb.show();
                  return false;
                }
                Hitran_internet_file="HitranPlot.par";
                byte[] record= new byte[linelength];
                // A second stream over the same URL copies raw fixed-size records. Each readLine
                // on the first reader only counts a line, so one record is copied per line.
                DataInputStream d = new DataInputStream(u.openStream());
                DataOutputStream HITRAN=null;
                HITRAN = new DataOutputStream(new FileOutputStream(Hitran_internet_file));
                d.readFully(record,0,linelength);
                HITRAN.write(record,0,linelength);
                while(( s=dis.readLine()) != null ) 
                { d.readFully(record,0,linelength);
                  HITRAN.write(record,0,linelength);
                }
                d.close();
                dis.close();
                HITRAN.close();
           }
           catch(IOException e3)
           {  System.out.println(e3);
              return false;
           }
        }
        if (FileIndex==0) plotFile = new File(gp.plotFilename);
        else              plotFile = new File("HitranPlot.par");
     }
     else
     {  temp= gp.plotCrossFilename;
        if ( temp.startsWith("http") || temp.startsWith("ftp:")) FileIndex=1;
        else                              FileIndex=0;
        if ( FileIndex==1 && gType == 5) plotFile = new File("Temp.xsc");
        else                             plotFile = new File(gp.plotCrossFilename);
     }

    if(plotFile.exists())
    {  try 
       {
         // For line files the record length is the first line plus two terminator bytes; the
         // cross-section plot keeps the current rlen, default 102.
         if (gType != 5)
         {
             BufferedReader br = new BufferedReader(new FileReader(plotFile));
             rlen=br.readLine().length();
             br.close();
             rlen += 2;
         }
         fin  = new RandomAccessFile(plotFile,"r");
         // Adding 1 keeps the count right when the final line lacks one terminator byte: 305 bytes
         // with rlen 102 gives 306/102 = 3 records.
         long   numRec=(plotFile.length()+1)/(long)rlen;
         double fwl;
         double lwl;
         byte[] rb    = new byte[rlen];
         if (gType == 5)
         {  fin.seek(gp.position);
            fwl=min_x;
            lwl=max_x;
            numRec=DIM1;
         }
         else
         {  fin.seek(0);
            fin.read(rb,0,rlen);
            // The wavenumber is the 12 characters from offset 3. The first and last records give
            // the file's range, used for the entire-range and auto-x plots.
            fwl = new Double( new String(rb,3,12)).doubleValue();
            fin.seek((numRec-1)*rlen);
            fin.read(rb,0,rlen);
            lwl= new Double( new String(rb,3,12)).doubleValue();
            fin.seek(0);
         }

         minV   = new double[DIM+1];
         maxV   = new double[DIM+1];
         sumV   = new double[DIM+1];
         cnt    = new long[DIM+1];
         // All four arrays are reset together, since they are parallel with one entry per pixel.
         clear_ar();
         boolean success = dataRead(fin, numRec, fwl, lwl, plotFile);

         fin.close();
         // Downloaded or temporary copies are deleted once read.
         if (FileIndex == 1)
	 {
           if (gType != 5) 
 	   {  File FilePlot=new File("HitranPlot.par");
              FilePlot.delete();
	    }
           else
	   {  File FilePlot=new File("Temp.xsc");
              FilePlot.delete();
	   } 
	 }
	 return success;
      }
      catch(IOException e1)
      {  System.out.println("IOExecption\ton "+gp.plotFilename);
     	 System.out.flush();
         return false;
      }
    }
    System.out.println(" File "+ gp.plotFilename +" not exist ");
    System.out.flush();
    return  false;
   }//getData

   /**
    * Reads records from the search start until past the right edge and bins each value per pixel,
    * or in difference mode convolves it. Afterwards it forms the normalized difference, sets the
    * title, fits an auto y range and sets loadpar to 2.
    */
   private boolean dataRead(RandomAccessFile inFile, long endrec, double fwl, double lwl, File pltFile)
   { 
     int     dil;
     byte[]  record = new byte[rlen];
     double[] dbuf = new double[10];
     int jj=0;
     int jjj=0;
     int dind = 0;
     int iii;
     byte[]  record1 = new byte[rlen];
     double  vl=0.;
     double  vd=0.;
     double  istr1=0.;
     double  istr;
     long    nrec;
     int     prevpro;
     int     pro;
     boolean b1=true;
     boolean b2=true;
     int     i;
     int     bxs;
     String  strtmp;
     String  stm;
     bxs = maxV.length;
     BufferedInputStream difFile = null;
     try         
     {
        if (difType)
        {
           System.out.println(gp.plotDifFilename);
           // The diff file is read in rlen-byte chunks, so its records are assumed to match the
           // plot file's length.
           difFile  = new BufferedInputStream(new FileInputStream(gp.plotDifFilename),1020);
           System.out.println("Diff file opened = "+gp.plotDifFilename);
        }
// scale
        if (gType == 1 || xaxis) 
        {  min_x = fwl;
           max_x = lwl;
           scale();
        }
//find first point to be viewed
        if (difType) 
        { difFile.read(record1, 0, rlen);
          vd= new Double( new String(record1,3,12)).doubleValue();
          // A file that ends first leaves vd past the plot, so nothing of it is drawn.
          while (vd < xstart) { if (difFile.read(record1, 0, rlen) < 100) vd = Double.MAX_VALUE;
             else vd= new Double( new String(record1,3,12)).doubleValue();
          }
          System.out.println("Diff file at = "+vd);
        }
        // posn is the column of the 10-character plotted value: 15 for intensity and difference,
        // 25 for types 2 and 4, 45 for type 3.
        int posn=15;
        if (gType == 0) posn=15;
        if (gType == 2) posn=25;
        if (gType == 3) posn=45;
        if (gType == 4) posn=25;
        if (difType)    posn=15;
        long startRec=0;
        if (gType != 5)
        {
           // A binary search finds a record near xstart. If the search is invalid, reading starts
           // at record 0, where getData left the file pointer.
           String searchValue = new Double(xstart).toString();
           HitranBinSerch hbs = new HitranBinSerch(parentFrame, pltFile, searchValue, new CompareDoubles());
           if (hbs.isValid()) 
           { hbs.runHitranBinSrch( );
             startRec = hbs.getLowNumber( );
             inFile.seek(startRec*rlen);
             System.out.println("start ="+startRec); 
    	   }
	} 
	else 
	{  startRec = 0;
          String fs = File.separator;
	  String homeDir = select.getPar().getHomeDir();
	  // The cross-section plot loads an image that vPrint draws as the vertical axis caption.
	  img = Toolkit.getDefaultToolkit().getImage( homeDir + fs + "Hawks" + fs + "k6.gif");

          endrec=DIM1;
        }
/**
 *main cycle: collect the values into one bin per screen pixel
 */
        prevpro=0;
        add("South", fuelgauge);
        doLayout();
        for(nrec=startRec; nrec < endrec; nrec++)
        {  if (gType != 5)
           {   dil     = inFile.read(record,0,rlen);
               // A short read ends the loop. Records before xstart are skipped, since the search
               // can land a little early, and the first record past the right edge stops it.
               if(dil < 100) break;
               vl = new Double( new String(record,3,12)).doubleValue();

             if(vl < xstart)
	     {
                continue;
             }
             if(vl > xstart+xheight*xscale) break;
             istr = new Double( new String(record,posn,10)).doubleValue();
             if (difType)
             {  int mol = Integer.parseInt(new String(record,0,2).trim());
                dil = convolute(vl, istr, mol);
             }
           }
           else
           {   vl = bnin + (bnax-bnin)*nrec/ (endrec-1);
               // Values come ten per text line into dbuf, with dind as the read index; a new line
               // is read at 0 or 10, and the last line holds only the remaining count.
               if (dind==10||dind==0)
               {  strtmp=inFile.readLine();
                  StringTokenizer t= new StringTokenizer(strtmp);
                  jjj=(int)(endrec-nrec);
                  if(jjj<10)  jjj=jjj;
                  else jjj=10;
                  stm="";
                  for(iii=0;iii<jjj;iii++)
		  {  try
                     {
                        stm  = t.nextToken();
                        dbuf[iii]= new Double(stm).doubleValue();
                     }
		     catch (NumberFormatException  e99)
		     { //two numbers run together in one token
			  dbuf[iii]=new Double(stm.substring(0,9)).doubleValue();
			  dbuf[iii+1]=new Double(stm.substring(11)).doubleValue();
			  if (++iii >=jjj) break;
		     }
                  }
                  istr=dbuf[0];
                  dind=1;
               }
               else{ istr=dbuf[dind++];}
               // These tests come after reading, so dind stays in step with the file even for
               // skipped points.
               if(vl < min_x)  continue;
               if(vl > max_x)  break;
           } 

               //show progress
               pro=(int)(((nrec-startRec)*100)/(endrec-startRec));
               if (pro  > prevpro) { prevpro=pro; fuelgauge.update(prevpro); setTitle("Wait "+prevpro+"% Done");}
               // In difference mode binning is skipped, since convolute has already added the line
               // into maxV.
               if (!difType)
               { if(yaxis)
                 {
                    // Auto y clamps to [1e-60, 1e60] so that scale's log10 stays finite; a fixed y
                    // range clamps to its own bounds.
                    if (istr < 1.e-60) istr=1.0e-60;
                    if (istr > 1.e60)  istr=1.e60;
                 }
                 else
                 {   if(istr < min_y) istr = min_y;
                     if(istr > max_y) istr = max_y;
                 }
	         //puting  to the screen pixel
    	         i=(int)((vl-xstart)*(bxs-1)/(xheight*xscale));
                 if (i < bxs)
	         {
	                 cnt[i]++;
       	                 // The first value in a bin seeds its min, max and sum; later ones
       	                 // accumulate.
       	                 if(cnt[i]==1)
                         {   
                            minV[i]=istr;
                            maxV[i]=istr;
                            sumV[i]=istr;
			 }
		         else sumV[i]=sumV[i]+istr;
       	               if(istr > maxV[i])  maxV[i]=istr;
       	               if(istr < minV[i])  minV[i]=istr;
	         }
               }
 
        }//for nrec
   
        remove(fuelgauge);
        doLayout();
/*
 * normalized difference between the convolved plot file and the convolved diff file
 */
        if (difType)
        {
          // The plot file's convolved profile moves into minV as a negative, and maxV is cleared
          // to take the diff file's profile over the visible range.
          for(i=0;i<maxV.length;i++)
          { minV[i]=-maxV[i];
            maxV[i]=0.;
          }
          while(vd <= xstart+xheight*xscale)
          { istr = new Double( new String(record1,posn,10)).doubleValue();
            if (istr < 1.e-60) istr=1.0e-60;
            if (istr > 1.e60)  istr=1.e60;
            int mol = Integer.parseInt(new String(record1,0,2).trim());
            dil = convolute(vd, istr, mol);
            if ((dil=difFile.read(record1, 0, rlen)) < 100) break;
            vd= new Double( new String(record1,3,12)).doubleValue();
          }
          for(i=0;i<maxV.length;i++)
          { if(minV[i] == 0. && maxV[i] == 0.)  minV[i]=0.; 
            else                                minV[i]=((minV[i]+maxV[i])/(maxV[i]-minV[i])); 
            maxV[i]=minV[i];
            sumV[i]=minV[i];
            cnt[i]=1;
          }
        }//difType
     }
     catch(IOException e1)
     { System.out.println("IOExecption\ton "+gp.plotFilename);
       System.out.flush();
       return false;
     }
     if (difType )                                                      setTitle("HAWKS DIFF DONE");                                                
     else 
     {
     if (gType == 0)                                                      setTitle("HAWKS Intensity DONE");                                                
     if (gType == 1)                                                      setTitle("HAWKS Intensity Entire Range DONE");                                                
     if (gType == 2)                                                      setTitle("HAWKS Transition Probability DONE");                                                
     if (gType == 3)                                                      setTitle("HAWKS Lower State Energy DONE");                                                
     if (gType == 4)                                                      setTitle("HAWKS Einstein A Coefficient DONE");                                                
     if (gType == 5)                                                      setTitle("HAWKS Cross Section DONE");                                                
     }
/*
*if set yaxis auto find minimum and max of the min/max set
 */
 
     if(yaxis)
     {  if(difType && yaxis)
        {  min_y = sumV[0];
           max_y = sumV[0];
           for(i = 1; i < bxs; i++)
           { if(sumV[i] < min_y) min_y = sumV[i];
             if(sumV[i] > max_y) max_y = sumV[i];
           }
        }
        else
        { // Pixels that hold no line are left out; the first filled one seeds the range.
          int j = 0;
          while(j < bxs-1 && cnt[j] == 0) j++;
          min_y = minV[j];
          max_y = maxV[j];
          for(i = j+1; i < bxs; i++)
          { if(cnt[i] == 0) continue;
            if(min_y > minV[i]) min_y = minV[i];
            if(max_y < maxV[i]) max_y = maxV[i];
          }
        }
        // Rescales y so the rounded bounds and tick decimals fit the data just found.
        scale();
    }
    // Lets run trigger the single repaint and lets paint draw.
    loadpar = 2;
    return true;
  }//dataRead

   /**
    * Returns early while loading, showing the gauge. Otherwise it draws one column per bin from
    * xorg, clipped to the window's inner width, then the frame and labels via drawServ.
    */
   public void paint(Graphics g) 
   { 
     int yStylef=0;//lines or points for absorbform
     if (gp == null)  return;
     // A style starting with 'L' joins points column to column; any other style draws vertical
     // bars from the axis.
     if (gp.yStyle.charAt(0) == 'L') yStylef=1;

     if (loadpar == 0)  return;
     if (loadpar == 1) 
     { fuelgauge.setVisible(true);
       return;
     }
     else
       fuelgauge.setVisible(false);

     int  i, leftSpace,bottomSpace, yorg, xorg;
     int  x1,y1=0,y2=0;
     double top, bot;
     double top1, bot1;
     Dimension wsz;
     double opt4;
     int  sz;
     double op1;
     double ratiop=1.; // sca/pr
     int    prevy=0;
     long pcnt;
     boolean frst = true;

     // Printing uses the page size. finepr is set to 0 in the constructor, so printed output
     // reuses the screen bins.
     if (g instanceof PrintGraphics)  //printing
     {  printg=true;
        wsz=printDim;   
        PixelsInInch=scnPixelsInInch;
        System.out.println("PrintPxl="+prnPixelsInInch);
        ratiop = 1.;
        if (finepr==1){ maxV_pr=maxV; minV_pr=minV; sumV_pr=sumV; cnt_pr=cnt; getData(); }
     } 
     else 
     { wsz = getSize();
       lastg = g;
       scrsz = wsz;
       PixelsInInch=scnPixelsInInch;
       printg=false;
     }

     if(gp == null) return;

//Add offsets
     yorg=0;
     // The offsets are in inches and become pixels; they also serve as the left and bottom margins
     // for labels.
     if(gp.yOrg != null)
       yorg = (int)(new Double(gp.yOrg.trim()).doubleValue()*PixelsInInch);
     xorg=0;
     if(gp.xOrg != null)
       xorg = (int)(new Double(gp.xOrg.trim()).doubleValue()*PixelsInInch);
     bottomSpace = yorg;
     leftSpace   = xorg;

     // Log axes keep decade exponents, so bot and top become values through 10^x, and top1 and
     // bot1 become natural logs. Exponents -3..2 give bot 0.001, top 100 and bot1 about -6.91.
     top=ystart+yheight*yscale;
     bot = ystart;
     top1=top/clog;        //natural log of the top for log scale
     bot1=bot/clog;
     if (yType == 0) 
     {  bot=Math.pow(10.,bot); top=Math.pow(10.,top);
     }
     g.getColor();
     setBackground(Color.white);


     Insets is = getInsets();
     // Screen rows grow downward, so yorg becomes the row of the x axis.
     yorg = wsz.height - yorg;

     sz = maxV.length;
     int visiblePoints = 0;

     // Pixels per plotted unit: for example 4 inches at 96 dpi over a span of 10 gives 38.4 for
     // op1.
     opt4 = yheight*PixelsInInch/(top1-bot1);
     op1 = yheight*PixelsInInch/(top-bot);
     i=0;
     prevy=0;

        int sz1=sz;
	int i7=0;
	if (printg && finepr==0) sz1=(int)(sz*ratiop);
	for (i7=0;i7<sz1;i7=i7+1)
        {  x1 = xorg + i7;
	   i=i7;
	   if (printg && finepr==0) i=(int)(i7/ratiop);
	   pcnt=cnt[i];
           if (x1 > (wsz.width - is.left - is.right)) break;

           visiblePoints = i7;

           double v1 = minV[i];
           double v2 = maxV[i];
	   if (printg && finepr==0) 
	   { if (PixelsInInch > prnPixelsInInch ) 
	     { int icn=i;
	       v1 = minV[i];
	       v2 = maxV[i];
	       for (icn=i+1;icn*ratiop<i7+1;icn=icn+1)
	       { pcnt+=cnt[i];
	         v1=Math.min(v1,minV[icn]);
	         v2=Math.max(v2,maxV[icn]);
               }
	    }
	    else
            { // linear interpolation but no + cnt for all points
 
             double co=i7/ratiop-i;
	     if (i< sz-1)
	     { v1=(1-co)*minV[i]+co*minV[i+1];
	       v2=(1-co)*maxV[i]+co*maxV[i+1];
	     }
  
            }
          }
          // An empty bin is skipped and breaks the joined line, so the next point starts fresh.
          if (pcnt == 0) { frst = true; continue; }
          if (v1 < bot) v1 = bot;
          if (v2 > top) v2 = top;
          if (yType == 1) 
          { y1 = (int)((v1-bot)*op1);
            y2 = (int)((v2-bot)*op1);
          }
          if (yType == 0) 
          { if (bot <= 0) 
              System.out.println("For logarithm MinY for axis Y has to be > 0 ");
            else 
            { y1 = (int)((Math.log(v1)-bot1)*opt4);
              y2 = (int)((Math.log(v2)-bot1)*opt4);
            }
          }
          // Heights become screen rows, clamped between the window top and the axis.
          y2=yorg-y2;
          y1=yorg-y1;
          if(y1 < 0) y1=0;
	  if(y2 < 0) y2=0;
          if(y2 > yorg) y2=yorg;
          if(y1 > yorg) y1=yorg;

          // Bars draw blue from the axis to the minimum and red from the minimum to the maximum.
          // When the two coincide or the style joins points, only red is drawn, joined to the
          // previous column in difference or joined style.
          if (yStylef!=1 && y1 != y2) //lines
          {
              g.setColor(Color.blue);
              g.drawLine(x1, yorg, x1, y1);
              g.setColor(Color.red);
              g.drawLine(x1, y2, x1, y1);
          }
          else //points
          { g.setColor(Color.red);
	    if (difType || yStylef==1)
            { if (frst) { g.drawLine(x1, y2, x1, y2); frst=false;}
                   else { g.drawLine(x1-1,prevy,x1, y2);}
              prevy=y2;
	    }
            else     g.drawLine(x1, yorg, x1, y2);
            
          }
      } // for
      boolean ss;
      ss=drawServ(g, leftSpace, bottomSpace, xorg, yorg, visiblePoints);
      return;
   } // paint

   /**
    * Draws the plot frame, the x tick labels and wavenumber caption, the y tick labels with the
    * vertical caption from vPrint, and the title lines above the plot.
    */
   private boolean drawServ(Graphics g, int leftSpace, int bottomSpace, int xorg, int yorg, int visiblePoints)
   { int     tw;
     int     i;
     int     xmv;
     int     dx;
     int     dy;
     int     dx1;
     int     dy1;
     int     xsiz;
     int     yht;
     int     ysiz;
     int     ticpos;
     double  dv;
     int     steps;
     int     nexts;
     int     sw;
     double  yhi;
     double  db;
     int     p;
     int     offs;
     double  outnum;
     String  sb;
     String  st1;
     FontMetrics fms=null;
     double  pp;
//headers
     ysiz = (int)(yheight*PixelsInInch);
     xsiz = (int)(xheight*PixelsInInch);
     steps=0;
     nexts=0;
     xmv=0; 

     g.setColor(Color.black);
//y
     offs = Math.min(leftSpace, 10);
     if (xaxis) xmv=2;
     g.drawLine(xorg-offs, yorg, xorg+xsiz+offs, yorg);
     g.drawLine(xorg-offs, yorg-ysiz, xorg+xsiz+offs, yorg-ysiz);
     offs = Math.min(bottomSpace, 10);
     // The side lines are clipped so they never run above the window top.
     yht = Math.min((int)(yheight*PixelsInInch),yorg);
     g.drawLine(xorg-xmv, yorg+offs, xorg-xmv, yorg-yht-offs);
     g.drawLine(xorg+xsiz+xmv,yorg+offs, xorg+xsiz+xmv, yorg-yht-offs);
//steps
     Font fnt;
     dx=0;
     dy=0;
     fnt = new Font("Helvetica", Font.BOLD, 12);
     if (fnt!=null)
     { g.setFont(fnt);
       fms=g.getFontMetrics(fnt);

//Wavenumber label
       st1 = "W A V E N U M B E R S  cm";
       // The caption is centred over the columns actually drawn, then followed by a small raised
       // "-1".
       dx = (visiblePoints - fms.stringWidth(st1))/2;
       dy = yorg + bottomSpace*2/5 + fms.getHeight();
       g.drawString(st1, xorg+dx, dy);
       dx1 = xorg+dx+fms.stringWidth(st1);
       dy1 = dy - fms.getHeight()*3/5;
       
      if (printg && finepr==0) dx1=dx1+fms.stringWidth("m")*2/3;		

       Font fnt2 = new Font("Helvetica", Font.BOLD, 9);  
       if (fnt2!=null)
       { g.setFont(fnt2);
         g.drawString("-1", dx1, dy1);
       }

       dv = xscale*xheight/divx;
       dy = yorg + bottomSpace/10 + fms.getHeight();
       // floor(divx+1.5) gives one label more than the divisions, so 5 divisions give 6 labels.
       // Inner ticks only, since the ends sit on the frame.
       steps=(int)Math.floor(divx+1.5);
       tw = (int)(PixelsInInch*xheight/divx);
       for (i = 0; i < steps; i++)
       { ticpos = xorg+ i * tw;
         if (i !=0 && i != steps-1)
         { drawTicx(g,ticpos,yorg,0);
           drawTicx(g,ticpos,yorg-yht,1);
         }
         outnum = xstart+dv*i;
         sb=sTrans(outnum, xdec);   
         dx = ticpos;
         if( nexts == 0)
         { sw=fms.stringWidth(sb);
           g.drawString(sb , dx- sw/3 , dy);
           // A label wider than one division skips the next sw/tw labels: width 130 over spacing
           // 60 skips 2.
           if( sw > tw )     nexts=sw/tw;     //skip labels that would overlap
         }
         else{ nexts=nexts-1;}
       }
     }//step 
     if (difType)        vPrint(g,"DIFFERENCE",xorg,yorg-ysiz);
     else
     {
        if (gType == 0)      vPrint(g, "INTENSITY", xorg, yorg-ysiz);
        if (gType == 1)      vPrint(g, "INTENSITY ENTIRE RANGE", xorg, yorg-ysiz);
        if (gType == 2)      vPrint(g, "TRANSITION PROBABILITY", xorg, yorg-ysiz);
        if (gType == 3)      vPrint(g, "LOWER STATE ENERGY", xorg, yorg-ysiz);
        if (gType == 4)      vPrint(g, "EINSTEIN A COEFFICIENT", xorg, yorg-ysiz);
        if (gType == 5)      vPrint(g, "Knu ( cm^-1 molec^-1 )", xorg, yorg-ysiz);
     }
     dv = 1;
     // Without a division count the y axis uses 5 divisions and 6 labels.
     if(divy != 0 )
        dv = yscale*yheight/divy;
     else
        dv = yscale*yheight/5; 

     pp = 1;
     dx=xorg-2;
     if(divy != 0 )
     { steps=(int)Math.floor(divy+1.5);
       tw = (int)(PixelsInInch*yheight/divy);
     }
     else
     { steps = 6; 
       tw = (int)(PixelsInInch*yheight/5);
     }
     int yStartPos;
     yStartPos = yorg - ysiz;
     yhi=ystart+yscale*yheight;
     // Linear labels are divided by pp = 10^floor(log10(top)), and vPrint prints the shared power:
     // a top of 3500 gives pp = 1000 and a label of 3.5.
     if (yType == 1 ) 
     { db=ystart+yheight*yscale;
       if (db <=0) db=ystart;
        else if (ystart < 0 ) db=db-ystart;
       db=log10(db);
       p=(int)Math.floor(db);
       pp=powi(10.,p);
     }
     int ypo=1;

     
     for (i = 0; i < steps; i++)
     { 
       ticpos = yStartPos+ i * tw;
       // Tick rows above the window top are skipped.
       if (ticpos < 0) continue;
       if (i != 0 && i != steps-1)
       { 
         drawTicy(g,ticpos,xorg,0);
         drawTicy(g,ticpos,xorg+xsiz,1);
       }
       outnum = yhi- dv * i;
       ypo = ydec; 
       // Log axes label exponents with one decimal; linear axes use ydec.
       if (yType == 0) ypo=1;
       if (yType == 1) outnum = outnum/pp; 
       sb=sTrans(outnum, ypo);   
       sw=fms.stringWidth(sb);
       dy = ticpos; 
       g.drawString(sb, dx-sw, dy);
     }

     st1 = "";
     if (gType == 0)      
     st1 = "HAWKS INTENSITY File "+gp.plotFilename;
     if (gType == 1)      
     st1 = "HAWKS INTENSITY ENTIRE RANGE File "+gp.plotFilename;
     if (gType == 2)       
     st1 = "HAWKS TRANSITION PROBABILITY File "+gp.plotFilename;
     if (gType == 3)     
     st1 = "HAWKS LOWER STATE ENERGY File "+gp.plotFilename;
     if (gType == 4)        
     st1 = "HAWKS EINSTEIN A COEFFICIENT File "+gp.plotFilename;
     if (gType == 5)        
     st1 = "HAWKS CROSS SECTION File "+gp.plotCrossFilename;
     fnt = new Font("Helvetica", Font.BOLD, 16);  
     g.setFont(fnt);
     fms=g.getFontMetrics(fnt);
     if (difType)  
        g.drawString("DIFFERENCE between File"+gp.plotDifFilename+ " and "+gp.plotFilename, xorg+xorg,  yorg-ysiz-fms.getHeight()*3); //diff
     else
        g.drawString(st1, xorg+xorg,  yorg-ysiz-fms.getHeight()*2); //normal
     if (gType == 5)
     {
       // Builds the cross-section subtitle from header tokens 1, 2, 3, 5 and 6, skipping the point
       // count; the header needs at least six tokens.
       StringTokenizer t= new StringTokenizer(gp.crossHeader);
       String s="";
       String s1;
       s1=t.nextToken();
       s=s+s1+" ";
       s1=t.nextToken();
       s=s+s1+" Vmin ";
       s1=t.nextToken();
       s=s+s1+" Vmax ";
       s1=t.nextToken();
       s1=t.nextToken();
       s=s+s1+" K ";
       s1=t.nextToken();
       s=s+s1+" mb ";
       g.drawString(s, xorg+xorg,  yorg-ysiz-fms.getHeight()*3);
    }
    return true;
   }//drawServ

   /**
    * Writes the caption vertically, one character per row, left of the plot. With yheight 4 at 96
    * dpi and a 9-character text the rows are 384/14 = 27 pixels apart. Then "x10" with the
    * exponent follows for linear axes, or the image for cross sections.
    */
   boolean vPrint(Graphics g, String txt, int lftSpace, int sta)
   {
      int  fsz = 12;
      Font fnt = new Font("Helvetica", Font.BOLD, fsz);
      g.setFont(fnt);
      Font fnt1 = fnt;

     int     dx,dy;
     FontMetrics fms = g.getFontMetrics(fnt);
     int ddx = lftSpace - fms.stringWidth("xxxxxxxxxxxx");
     dx=ddx;
     int sl = txt.length();
     char[] ca;
     String sc;
     int sp=0;
     if (gType == 5)
     { 
         g.drawImage(img, dx, sta+100, this);  
     }
     else
     {
       // Log axes print "LOG" in the first three rows and the text from the fifth; linear axes
       // start at the second.
       if (yType == 0)
       { sp = (int)(yheight*PixelsInInch)/(sl+5);
         g.drawString("L", dx, sta+sp*1);
         g.drawString("O", dx, sta+sp*2);
         g.drawString("G", dx, sta+sp*3);
         for (int i=0;i<sl;i++)
         { dy=sta+sp*(i+5);
           dx=ddx;
           ca = new char[1];
           ca[0]=txt.charAt(i);
           sc = new String(ca);
           g.drawString(sc,dx,dy);//draw INT....
         }
       }
       if (yType==1)
       { sp = (int)(yheight*PixelsInInch)/(sl+5);
         for (int i=0;i<sl;i++)
         { dy=sta+sp*(i+2);
           ca = new char[1];
           ca[0]=txt.charAt(i);
           sc = new String(ca);
           g.drawString(sc,dx,dy);//draw INT..
         }
       }
   }
   if (gType == 5)
   { g.drawString("x10",dx, sta+70);
     dx+=fms.stringWidth("x10");
   }
/*
 * already scaled
 */
     int tw = fms.stringWidth("x10"); 
     int th = fms.getHeight();
     double db;
     int    p;
     int    tw1;
     double dch;

     p=0;
     if (difType)
     { db=ystart+yheight*yscale;
       if (db <=0) db=ystart;
       else if (ystart < 0 ) db=db-ystart;
       db=log10(db);
       p=(int)Math.floor(db);
     }
     else
     {
       // Outside difference mode the exponent is floor(log10(top)), matching pp in drawServ when
       // ystart is not negative.
       p=(int)Math.floor(log10(ystart+yheight*yscale));   //min
     }
     // 12*4/5+1 is 10, and the loop lowers it once to 9, since a new Font is never null.
     fsz=fsz*4/5+1;
     do
     { fsz--;
       fnt = new Font("Helvetica", Font.BOLD, fsz);
       
     } while(fnt==null);
     g.setFont(fnt);
     
     if (gType == 5)
     {
     }
     if (divy != 0 ) tw1 = (int)(PixelsInInch*yheight/divy);
     else            tw1 = (int)(PixelsInInch*yheight/5.);
     int mv = sta+sp*(sl+3);
     // If the exponent row falls within half a text height of a tick row, it moves down by one
     // text height or half a division so the labels do not overlap.
     dch = (sp*(sl+3)-th/2)%tw1;
     if (Math.abs(dch) < th/2) 
     { if(th < tw1/2)
       { mv+=th;
       }
       else
       { mv+=tw1/2;
       }
     }
     if(gType == 5)
     { mv = sta+70;
       g.drawString(Integer.toString(p),dx,mv-th/2);
     }
     else
     { if(yType == 1) g.drawString(Integer.toString(p),dx+tw*2/3+1,mv-th/2);
     }
     g.setFont(fnt1);

     if((gType != 5) && (yType == 1)) 
       g.drawString("x10", dx-tw/3, mv);

     return true;
   }//vPrint

   /**
    * flg 0 draws a 5-pixel tick below the bottom line; flg 1 draws a 10-pixel tick through the top
    * line.
    */
   boolean drawTicx(Graphics g, int ticpos, int yorg, int flg)
   { 
     if( flg==0) g.drawLine(ticpos, yorg+5, ticpos, yorg);
     if( flg==1) g.drawLine(ticpos, yorg+5, ticpos, yorg-5);
     return true;
   }
   /**
    * flg 0 draws a 5-pixel tick left of the left line; flg 1 draws one right of the right line.
    */
   boolean drawTicy(Graphics g, int ticpos, int xorg, int flg)
   { 
     if( flg==0)g.drawLine(xorg-5, ticpos, xorg, ticpos);
     if( flg==1)g.drawLine(xorg, ticpos, xorg+5, ticpos);
     return true;
   }

   /**
    * Formats a number with up to decpos decimals and a trailing space. A tenth of the last place
    * is added before truncating, so 3.0 with two decimals gives "3.0 ".
    */
   String sTrans(double onum, int decpos)
   { 
     char  sn=' ';

     double on=onum;
     double tp;
     int  itmp;
     String sst1;
     String sst2;
     if(on < 0) { on = -on; sn='-'; }
     on = on + 1.0/powi(10.,decpos+1);
     itmp = (int)Math.floor(on);
     sst1 = Integer.toString(itmp);
     // With no decimals, only the whole part and sign are printed.
     if ( decpos <= 0) 
     { if(sn == ' ')
       { return sst1+' ';
       }
       else
       { return sn+sst1+' ';
       }
     }
     tp = powi(10.,decpos);
     on = (on-itmp)*tp;
     itmp = (int)Math.floor(on);

     // Trailing zeros are removed from the fraction, and a fraction one below a multiple of ten is
     // rounded up first, carrying into the whole part when it reaches one. nd counts the digits
     // left, so leading zeros are kept: 2.05 with two decimals stays 2.05.
     int nd = decpos;
     if(itmp != 0)
     { if(itmp%10 == 0)
       { do
         { itmp = itmp/10; nd--;
         } while(itmp%10 == 0);
       }
       else if((itmp+1)%10 == 0)
       { itmp++;
         if(itmp == (int)tp)
         { itmp = 0;
           sst1 = Integer.toString(Integer.parseInt(sst1)+1);
         }
         else do
         { itmp = itmp/10; nd--;
         } while(itmp%10 == 0);
       }
     }
     sst2 = Integer.toString(itmp);
     while(itmp != 0 && sst2.length() < nd) sst2 = '0'+sst2;
     if(sn == ' ')
     { return sst1+'.'+sst2+' ';
     }
     else
     { return sn+sst1+'.'+sst2+' ';
     }
   }

   /**
    * Sets start and units per inch for each axis. Auto axes round outward to multiples of getDv's
    * step and write the bounds back into gp; for example x 2003..2097 becomes 2000..2100 in steps
    * of 10, with xscale 25 for 4 inches, divx 10 and xdec 0.
    */
   private int scale()
   { double dv;
     double bot;
     double top;

//x
     if(xaxis)
     {
        // Equal bounds are widened by one so the range is never zero.
        if(min_x == max_x) max_x = max_x+1.d;
        dv = getDv(max_x, min_x);
        bot = Math.floor(min_x/dv)*dv;
        top = Math.ceil(max_x/dv)*dv;
        if(top == bot) top = 1.d;
        if (xheight <= 0.) xheight=4;
        xscale = (top-bot)/xheight;
        xstart = bot;
	gp.xMin = new Double(bot).toString();
	gp.xMax = new Double(top).toString();
        divx = (top-bot)/dv;
        // Decimals are the step's decimals minus the bound's: step 0.05 on top 2100 gives 2 - 0 =
        // 2.
        if (top == 0.0) xdec = 1;
        else if (top > 0.) xdec= scaleDecimal(dv) - scaleDecimal(top);
        else               xdec= scaleDecimal(dv) - scaleDecimal(bot);
     }
     else
     { xstart = min_x;
       if (xheight == 0) xheight=4;
       xscale = (max_x-min_x)/xheight;
       if(divx == 0)   divx = 1;
     }
//y
     if(yaxis)
     {
       if (yType == 1 ) 
       {  if(min_y == max_y) max_y = max_y+1.d;
          dv = getDv(max_y, min_y);
          bot = Math.floor(min_y/dv)*dv;
          top = Math.ceil(max_y/dv)*dv;
          
          if (top == 0.0) ydec = 1;
          else if (top > 0.) ydec= scaleDecimal(dv) - scaleDecimal(top);
          else               ydec= scaleDecimal(dv) - scaleDecimal(bot);

          // A zero decimal count is raised to 1; a negative one is kept.
          if (ydec == 0) ydec++;
          gp.yMin = new Double(bot).toString();
          gp.yMax = new Double(top).toString();
       }
       else
       {  dv=1.0;
          // Log axes use whole decades: 3e-25..4e-20 becomes exponents -25..-19, six divisions.
          // Non-positive bounds fall back to -33 and -30.
          if (min_y>0) bot=Math.floor(log10(min_y));
          else         bot=-33;
          if (max_y>0) top=Math.ceil(log10(max_y));
          else         top=-30;
          gp.yMin    = new Double(bot).toString();
          gp.yMax    = new Double(top).toString();
       }
       if (yheight == 0) yheight=4;
       yscale= (top-bot)/yheight;
       ystart = bot;
       divy = (top-bot)/dv;
     }
     else
     { if (yType == 1)
       { ystart = min_y;
         if (yheight == 0) yheight=4;
         yscale= (max_y-min_y)/yheight;
       }
       else
       { dv=1.0;
          if (min_y>0.0) bot=Math.floor(log10(min_y));
          else           bot=-33;
          if (max_y>0.0) top=Math.ceil(log10(max_y));
          else           top=-30;
          if (yheight == 0) yheight=4;
          yscale= (top-bot)/yheight;
          ystart = bot;
          divy = (top-bot)/dv;
       }
     }
     return 1;
   }//scale

   /**
    * Picks a step of 1, 0.5 or 0.2 times the range's power of ten, by whether the scaled range
    * exceeds 5 or 2: 94 gives 10, 30 gives 5, 15 gives 2. A non-positive range gives 1.
    */
   private double getDv(double max, double min)
   { double rng = max-min;
     double dv;
     int    scale;

     if(rng <= 0.) return 1.;
     scale = (int)Math.floor(log10(rng));
     rng = rng*powi(10.,-scale);
     if(rng > 5.) 
     { dv = 1.*powi(10.,scale);
     }
     else if(rng > 2.) 
     { dv = 0.5*powi(10.,scale);
     }
     else 
     { dv = 0.2*powi(10.,scale);
     }
     return dv;
   }

   /**
    * Raises x to the power n by repeated squaring, using the reciprocal for negative n: 10^5 takes
    * bits 101, giving 10 times 10^4. x = 0 returns 0 even for n = 0.
    */
   private double powi(double x, int n)
   { int nn;
     double  xx;
     double p;
     int    k;

     xx = x;
     if(x == 0.) return 0.;
     nn = n;
     if(n < 0) 
     { nn = -n;
       xx = 1./x;
     }
     p = 1.;
     k = nn&1;
     if(k == 1) p = xx;
     while(true) 
     { nn=nn>>1; //the same divide by 2
       if(nn == 0) break;
       xx = xx*xx;
       k = nn&1;
       if(k == 1) p = p*xx;
     }
     return p;
   }

   /**
    * Steps above 1 need no decimals, zero gets 2, and others get -floor(log10): 0.05 gives 2, 1
    * gives 0.
    */
   int scaleDecimal(double step)
   { int   ndec;
     if(step < 0) step = Math.abs(step);
     if (step > 1) ndec=0;
     else if(step == 0) ndec=2;
     else               { ndec = (int)Math.floor(log10(step)); ndec= -1*ndec; }
     return ndec;
   }

   private final double log10( double x)
   { return Math.log(x)*clog;
   }

    /**
     * Adds a line of strength ist at v to every bin of maxV as ist*exp(-0.7((v-x)/vwidth)^2),
     * sampled mlt/0.002 times per bin; mlt 0.25 gives 125 samples. It returns 0 without adding
     * when the line's window lies wholly left of the plot.
     */
    int    convolute(double v, double ist, int mol)
   {  int i;
      double gx;
      int    gstart, gend, gcenter;
   
      int count;
      double gwidth,vwidth,vcenter;
      double vxx, mlt;
      int m;
   
      // Plot units per pixel, the bin width.
      mlt = xscale/PixelsInInch;  //cm-1
      System.out.println("Runing convolute");
         vwidth=v*conv_const/mass_sqrt[mol-1];   //Doppler width
         gwidth=vwidth/mlt;                    //in points
         vcenter = v;
         gcenter=(int)((vcenter - xstart)/mlt);
         gstart=gcenter-(int)(7.*gwidth);
         gend=gcenter+(int)(7.*gwidth);
         if (gstart < 0)   gstart=0;
         if (gend > xheight*PixelsInInch)  gend= (int)(xheight*PixelsInInch);
         if (gend <= 0)    return 0;

         count=(int)(mlt/0.002);          // points to adding
         vxx=xstart;

         gstart=0;
         gend=(int)(xheight*PixelsInInch);
         for(i=gstart;i<gend;i++)
         { for(m=0;m<count;m++)
           { gx=(v-vxx-m*0.002)/vwidth;   //cm-1
             gx=-0.7*gx*gx;
             maxV[i]+=ist*Math.exp(gx);
           }
           vxx+=mlt;
         }
     return 1;
   }//convolute

   /**
    * Zeroes the four parallel bin arrays, which share one length.
    */
   private void clear_ar()
   { int lim = cnt.length;
     int i;
     for(i=0; i<lim; i++)
     { minV[i] = 0.; maxV[i] = 0.; sumV[i] = 0.; cnt[i] = 0;
     }
   }
// array holding the different molecular masses
   static double[] mol_mass = new double[38];
   /**
    * Indexed by the record's two-digit molecule number less one, so molecule 38 is the last.
    */
   static
   { mol_mass[ 0]=18.;mol_mass[ 1]=44.;mol_mass[ 2]=48.;mol_mass[ 3]=44.
   ; mol_mass[ 4]=28.;mol_mass[ 5]=16.;mol_mass[ 6]=32.;mol_mass[ 7]=30.
   ; mol_mass[ 8]=64.;mol_mass[ 9]=46.;mol_mass[10]=17.;mol_mass[11]=63.
   ; mol_mass[12]=17.;mol_mass[13]=20.;mol_mass[14]=36.5;mol_mass[15]=81.
   ; mol_mass[16]=128.;mol_mass[17]=51.5;mol_mass[18]=60.;mol_mass[19]=30.
   ; mol_mass[20]=52.;mol_mass[21]=28.;mol_mass[22]=27.;mol_mass[23]=50.5
   ; mol_mass[24]=34.5;mol_mass[25]=26.;mol_mass[26]=30.;mol_mass[27]=34.
   ; mol_mass[28]=66.;mol_mass[29]=146.;mol_mass[30]=34.;mol_mass[31]=46.
   ; mol_mass[32]=33.;mol_mass[33]=16.;mol_mass[34]=97.5;mol_mass[35]=30.
   ; mol_mass[36]=96.5;mol_mass[37]=28.;
   }

   /**
    * For line files this becomes the first line's length plus 2; the cross-section plot keeps 102.
    */
   private int     rlen=102;   //record length in bytes
   private double[] mass_sqrt;     //sqrt for mass  mol_mass
   /**
    * Set only in difference mode, together with mass_sqrt.
    */
   private double  conv_const = 0.0;

   /**
    * Page resolution from the print job, set just before printing.
    */
   private int prnPixelsInInch = 0;
   private int scnPixelsInInch = 0;
   private Dimension scrsz;
   private boolean printg;
   /**
    * Number of cross-section points, the fourth header token.
    */
   private int DIM1;
   private String titl;
   private String Hitran_internet_file;
   /**
    * Set to 0 by the constructor; 1 would re-read the data at printer resolution.
    */
   private int finepr;
   /**
    * Last screen Graphics, used to restore the window after printing.
    */
   private Graphics lastg; 
   private int    loadpar;
   private Thread myThread;
   /**
    * Parallel per-pixel bins: cnt 0 marks an empty column, and in difference mode all four hold
    * the normalized value.
    */
   private double[] sumV;
   private double[] minV;
   private double[] maxV;
   private long[]   cnt;
   private double[] sumV_pr;
   private double[] minV_pr;
   private double[] maxV_pr;
   private long[] cnt_pr;
   /**
    * The visible x range is xstart to xstart + xheight*xscale, with xheight in inches and xscale
    * in units per inch.
    */
   private double  xstart;
   private double  xheight;
   private double  xscale;
   /**
    * Same layout for y; on a log axis ystart and yscale are in decades.
    */
   private double  ystart;
   private double  yheight;
   private double  yscale;
   private double  gauss;
   private boolean difType;
   /**
    * Cross-section wavenumber range from the header, used to space the points.
    */
   private double  bnin;
   private double  bnax;
   private double  min_x;
   private double  max_x;
   private double  min_y;
   private double  max_y;
   private double  min_sum;
   private double  max_sum;
   /**
    * Division counts kept as doubles, since auto scaling computes them as range over step.
    */
   private double  divx;
   private double  divy;
   private int     xdec;
   private int     ydec;
   private boolean xaxis; //true is auto
   private boolean yaxis; //true is auto
   private boolean bconvolute;
   private int     yType; //for log 0 , else 1
   private GraphPar1 gp;
   private Image   img;
   private Dimension printDim;
   private int  gType; // 0=interval 1=entire range 2=transition probability 3=lower state energy 4=Einstein A 5=cross section
   private HawksSelect select;
   private Frame parentFrame;
   Properties prp;
   private FuelGauge fuelgauge;

}
