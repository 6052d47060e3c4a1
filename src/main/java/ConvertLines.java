/*
 * Background window that turns a buffer of fixed-column text lines into an output file of one
 * header line followed by intensity values, ten per line. start creates the worker thread once,
 * and run calls extract a single time, guarded by loadpar. After extract returns, run hides and
 * disposes the window. extract first scans every line for the peak intensity and reads the first
 * and last positions for the header, then writes the file. Closing the window or the Exit command
 * calls stop, which clears myThread so that a run not yet past its check does nothing.
 */
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

public class ConvertLines extends Frame  implements Runnable, ActionListener, MessageBoxProcessor {
    
    private int flag_sel = 0;
    
    class MyMenuItem extends MenuItem {
        public MyMenuItem(String s, ActionListener al) {
            super(s);
            addActionListener(al);
        }
    }
    String webString, Buffer[];
    static boolean windowClosed;
    
    /**
     * lineCount must be at least 1 and no larger than buffer.length, because extract reads
     * buffer[0] through buffer[lineCount-1].
     */
    public ConvertLines ( Frame parent, String buffer[], String outputName, int lineCount, int id, int source ) {
        parentFrame = parent;
        lines = lineCount;
        Buffer = buffer;
        outputFilename = outputName;
    }
    
    public void start() {
        if (myThread == null) {
            try {
                myThread = new Thread(this);
                myThread.start();
                myThread.setPriority(myThread.getPriority() - 1);
            } //try
            catch (Exception e) {
                System.out.println("Error in start: " + e); System.out.flush();
            }
        }
        return;
    }
    public void stop () {myThread = null;}
    
    public void run() {
        if (myThread != null) {
            
            
            try {
                // loadpar flips from 0 to 1 before extract runs, so a second call to run on the
                // same object does not convert again.
                if (loadpar == 0) {
                    loadpar = 1;

                    System.out.flush();
                    toFront();
                    extract();
                    if (fuelgauge != null) remove(fuelgauge);
                    setTitle("Finish - press Exit Button" );
                    setVisible(false);
                    dispose();
                    repaint();
                    return;
                }
            } catch (Exception e) {
                System.out.println("run Thread Execption on " + e); System.out.flush();
            } //catch
        } //if
    }
    
    
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            stop(); dispose();
        } else super.processWindowEvent(e);
    }
    
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Exit")) {
            stop(); dispose();
        }
    }

    /**
     * Empty MessageBoxProcessor callbacks, so nothing further happens when they are called.
     */
    public void ok(String s) {
    }

    public void cancel(String s) {
    }
    
    
    
    /**
     * Each buffer line must hold the position in columns 0 to 10 and the intensity in columns 11
     * to 24. A shorter or non-numeric line throws, and exceptions raised before the try block
     * reach the catch in run instead of the message box.
     */
    public void extract() {
        int line, prevpro=0,prnpercent=0;
        String tmpstr, Head;
        double maxVal=-100.0;
        
        for ( line=0; line<lines; line++ ) {
            String IntVal = Buffer[line].substring(11,25).trim();
            double temp = new Double(IntVal).doubleValue();
            if (temp > maxVal) maxVal=temp;
        }
        String MaxVal = new Format("%10.3E").form(maxVal);
        
        String Min = Buffer[0].substring(0,11).trim() ;
        double min = new Double(Min).doubleValue();
        Min = new Format("%9.2f").form(min);
        
        String Max = Buffer[lines-1].substring(0,11).trim() ;
        double max = new Double(Max).doubleValue();
        Max = new Format("%9.2f").form(max);
        
        // Every line is a point, from Min at Buffer[0] to Max at Buffer[lines-1].
        String  pts = Integer.toString(lines).trim() ;
        int length = pts.length();
        
        String T        = "195.00";
        String wgh      = " 00.00";
        String MACH     = " 18";
        String label    = "            CO2";
        String codeNumb = "    ";
        String Bl       = "   ";
        String Temp     = "0.008" ;
            // Header line: range, right-aligned point count, fixed fields and peak value
            Head = "                 CO2";
            Head+= " "+Min+" "+Max;
            // With lines = 250, pts is "250" (length 3), so four spaces are added and the count
            // fills a seven-character field.
            if (length==1) Head +="      "+pts;
            if (length==2) Head +="     "+pts;
            if (length==3) Head +="    "+pts;
            if (length==4) Head +="   "+pts;
            if (length==5) Head +="  "+pts;
            if (length==6) Head +=" "+pts;
            if (length==7) Head +=pts;
            Head = Head+" "+T+wgh+MaxVal+Temp+label+codeNumb+Bl+MACH;
            
        try
        {
            DataOutputStream outFile = new DataOutputStream(new FileOutputStream(outputFilename));
            PrintWriter ps = new PrintWriter(outFile);
            ps.println(Head);
 
            String tmpstr1 = ""; int NumOfLines = 100; int tmpcount = 0;
            // Ten intensity values per output line
            for (line=0; line<lines; line++)
            {
                tmpstr = Buffer[line].substring(11,25).trim();
                double tempInten = new Double(tmpstr).doubleValue();
                // Negative intensities are written as zero only in the data lines; the header peak
                // from the first loop still used the raw values.
                if (tempInten < 0.0) tempInten = 0.0;
                tmpstr = new Format("%10.3E").form(tempInten);
                tmpstr1 += tmpstr;
                tmpcount++;
                // With 25 input lines, this prints two full lines of ten values and leaves five in
                // tmpstr1 for the final println.
                if ( tmpcount == 10 ) {
                    ps.println(tmpstr1);
                    tmpstr1 = ""; tmpcount = 0;
                }
            } // for
                // Writes the last partial line. When lines is a multiple of 10, this produces an
                // empty line.
                ps.println(tmpstr1);
                ps.close();
            if (fuelgauge != null) remove(fuelgauge);
            doLayout();
        }
        catch(Exception e)
        {
            // Any exception from opening or writing the output file lands here; the message box
            // offers OK and Cancel, whose handlers in this class are empty.
            System.err.println(e);
            String sname = "JavaHAWKS Message Box";
            MessageBox mb = new MessageBox(parentFrame, (MessageBoxProcessor) this, sname, "The output file cannot be found.\nIt may now be used by other program.\nTry again.");
            mb.addOk(); mb.addCancel(); mb.show();
        }
    } // extract
    
    
    private HawksPar hawksPar;
    
    private Panel p; private String titl; private int prevpro;
    private String hitranFilename, outputFilename;
    private DataOutputStream out;
    private long begin, end, nrecout, nrecsrc, N1, N2;
    int lines;
    private RandomAccessFile fin;
    private HawksSelect select;
    int ID=0;
    private int loadpar;
    private Frame parentFrame;
    private Thread myThread;
    private FuelGauge fuelgauge;
    private boolean transform;
}
