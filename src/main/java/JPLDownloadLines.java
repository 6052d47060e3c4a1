/*
 * Downloads a line catalog from a URL on a background thread and keeps the lines whose scaled
 * first field lies between min and max. It then rewrites each kept line as a 160-character record
 * ending in CR LF and writes it to FileName. The constructor stores the request and the per-entry
 * tables indexed by INDEX, then shows a progress window with an Exit button. start() launches
 * run(), which calls extract() once; extract builds the URL and hands it to submitData, which
 * reads, filters and converts the lines. stop(), reached from Exit and from closing the window,
 * clears the thread reference that the read loop polls. Results and failures are reported in
 * MessageBox dialogs opened with parentFrame.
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

public class JPLDownloadLines extends Frame implements Runnable, MessageBoxProcessor, ActionListener
{
	/**
	 * Passed as the first argument of every MessageBox this window opens.
	 */
	private Frame parentFrame;

	private Panel p;

	private String titl;
	/**
	 * Text of the catalog URL; extract() turns it into u.
	 */
	String newString;
	String query;
	String JPLFILE;
	
   	private HawksSelect select;
   	private DoubleTextField minWavenumber;
	private DoubleTextField maxWavenumber;



	private OntCheckbox Hz;
	private OntCheckbox Wn;
	private OntCheckbox A1;
	private OntCheckbox A2;
	private OntCheckbox A3;


        /**
         * Keeps the request fields and fills the three 88-entry tables, then shows the progress
         * window at once. Nothing is downloaded until the caller calls start(). INDEX selects one
         * entry in each table and must be 0–87. Iso is copied unchanged to the front of every
         * output record. min and max are compared with the first field after scaling by constant,
         * not with the raw value.
         */
        public JPLDownloadLines(Frame pFrame, HawksSelect sel, String NewString, double Min, double Max,String JPLFile,String iso,String filename,int index)
	{

		parentFrame = pFrame;
		
		newString = NewString;
		min=Min;
		max=Max;
		FileName=filename;
		JPLFILE=JPLFile;
		Iso=iso;
		INDEX=index;
		titl = "Start to Download Data From Internet";
		
 		// Per-entry factor read only as partition[INDEX]; submitData multiplies it into the
 		// intensity scale factor x.
 		partition = new double[88];
 		partition[0]=1.0;
 		partition[1]=1.014264664946372;
 		partition[2]=1.0210231325853334;
 		partition[3]=1.0209003811734945;
 		partition[4]=1.0210231325853334;
 		partition[5]=1.014264664946372;
 		partition[6]=1.0153511484596704;
 		partition[7]=1.0210235967271177;
 		partition[8]=1.0203952186508325;
 		partition[9]=1.0203952186508325;
 		partition[10]=1.014273361214231;
 		partition[11]=1.0205755779905001;
 		partition[12]=1.020264839706628;
 		partition[13]=1.0130655097409558;
 		partition[14]=1.020392591125277;
 		partition[15]=1.0203912792286758;
 		partition[16]=1.016639238418358;
 		partition[17]=1.016639238418358;
 		partition[18]=1.0135023555583236;
 		partition[19]=1.0166739568049183;
 		partition[20]=1.0167364507997385;	
 		partition[21]=1.0135041858994733;	
 		partition[22]=1.0135135821322718;	
 		partition[23]=1.013504439668831;	
 		partition[24]=1.020921901090775;	// 25
 		partition[25]=1.0163011075244621;
 		partition[26]=1.0209224344166217;
 		partition[27]=1.0135338475490345;
 		partition[28]=1.0135338475490345;
 		partition[29]=1.020921901090775;
 		partition[30]=1.0135338475490345;
 		partition[31]=1.0207917656506573;	
 		partition[32]=1.01367933157493;
 		partition[33]=1.0136839489435612;	
 		partition[34]=1.0204981275589364;	
 		partition[35]=1.0215484082012896;	
 		partition[36]=1.027176277116864;	
 		partition[37]=1.013294483822143;	
 		partition[38]=1.01329467542782;
 		partition[39]=1.018522710211076;	// 40
 		partition[40]=1.018522710211076;
 		partition[41]=1.018522710211076;
 		partition[42]=1.0187500578596878;
 		partition[43]=1.0185928112699125;
 		partition[44]=1.0173509411564987;
 		partition[45]=1.0257582208856821;	
 		partition[46]=1.021927081962321;
 		partition[47]=1.0186330609381165;	
 		partition[48]=1.0173870733937316;
 		partition[49]=1.0228610315341726;
 		partition[50]=1.0228610315341726;
 		partition[51]=1.0228610315341726;	
 		partition[52]=1.0228610315341726;
 		partition[53]=1.0228610315341726;
 		partition[54]=1.0229349469622555;	
 		partition[55]=1.0229249501209372;
 		partition[56]=1.0229992132068002;	
 		partition[57]=1.0229985494137461;	// 58
 		partition[58]=1.0229992132068002;	// 59
 		partition[59]=1.0229985494137461;	// 60
 		partition[60]=1.0231160066874403;	
 		partition[61]=1.018237736737369;	
 		partition[62]=1.018237736737369;	
 		partition[63]=1.0220673970792586;	
 		partition[64]=1.0231162392360253;	// 65
 		partition[65]=1.018257395074242;	
 		partition[66]=1.018257395074242;	
 		partition[67]=1.0220675498006981;	// 68
 		partition[68]=1.0205338124684178;	// 69
 		partition[69]=1.0208764717987917;	// 70
 		partition[70]=1.0205342247602085;	
 		partition[71]=1.0207732837226156;
 		partition[72]=1.031107567186641;	
 		partition[73]=1.031107567186641;	
 		partition[74]=1.031107567186641;	// 75
 		partition[75]=1.031107567186641;	// 76
 		partition[76]=1.031107567186641;	// 77
 		partition[77]=1.031107567186641;	// 78
 		partition[78]=1.0238539715517396;	
 		partition[79]=1.0238539715517396;	// 80
 		partition[80]=1.0271560033462794;	
 		partition[81]=1.023863594426333;	
 		partition[82]=1.0133404967294501;	
 		partition[83]=1.0133405499617065;	
 		partition[84]=1.0228591023581537;	// 85
 		partition[85]=1.0482799485281127;	// 86
 		partition[86]=1.022868152451485;	
 		partition[87]=1.0482799329742376;	// 88		
		
 		// Per-entry factor read only as abundance[INDEX]; submitData multiplies it into x after
 		// partition.
 		abundance = new double[88];
 		abundance[0]=9.97628E-001;	// 1
 		abundance[1]=9.97473E-001;	// 2
 		abundance[2]=9.95872E-001;	// 3
 		abundance[3]=6.15751E-004;	// 4
 		abundance[4]=9.95872E-001;	// 5
 		abundance[5]=9.97473E-001;	// 6
 		abundance[6]=1.55371E-004;	// 7
 		abundance[7]=3.66129E-003;	// 8
 		abundance[8]=9.97317E-001;	// 9
 		abundance[9]=9.97317E-001;	// 10
 		abundance[10]=2.00014E-003;	// 11
 		abundance[11]=3.10693E-004;	// 12
 		abundance[12]=3.71884E-004;	// 13
 		abundance[13]=9.99844E-001;	// 14
 		abundance[14]=1.99983E-003;	// 15
 		abundance[15]=6.23003E-007;	// 16
 		abundance[16]=9.85114E-001;	// 17
 		abundance[17]=9.85114E-001;	// 18
 		abundance[18]=9.86544E-001;	// 19
 		abundance[19]=1.10676E-002;	// 20
 		abundance[20]=3.62174E-003;	// 21	
 		abundance[21]=1.10836E-002;	// 22
 		abundance[22]=3.67867E-004;	// 23
 		abundance[23]=1.97822E-003;	// 24
 		abundance[24]=9.86237E-001;	// 25
 		abundance[25]=9.93974E-001;	// 26
 		abundance[26]=1.10802E-002;	// 27
 		abundance[27]=9.95262E-001;	// 28
 		abundance[28]=9.95262E-001;	// 29
 		abundance[29]=1.97761E-003;	// 30
 		abundance[30]=9.95262E-001;	// 31
 		abundance[31]=9.95107E-001;	// 32
 		abundance[32]=7.42235E-004;	// 33
 		abundance[33]=3.99141E-003;	// 34
 		abundance[34]=9.49884E-001;	// 35
 		abundance[35]=9.99533E-001;	// 36
 		abundance[36]=9.94952E-001;	// 37
 		abundance[37]=7.57587E-001;	// 38
 		abundance[38]=2.42257E-001;	// 39
 		abundance[39]=9.90333E-001;	// 40
 		abundance[40]=9.90333E-001;	// 41
 		abundance[41]=9.90333E-001;	// 42
 		abundance[42]=3.64093E-003;	// 43
 		abundance[43]=3.64093E-003;	// 44
 		abundance[44]=7.33989E-004;	// 45
 		abundance[45]=9.83898E-001;	// 46
 		abundance[46]=9.91616E-001;	// 47
 		abundance[47]=1.98582E-003;	// 48
 		abundance[48]=3.94707E-003;	// 49
 		abundance[49]=9.92901E-001;	// 50
 		abundance[50]=9.92901E-001;	// 51
 		abundance[51]=9.92901E-001;	// 52
 		abundance[52]=9.92901E-001;	// 53
 		abundance[53]=9.92901E-001;	// 54
 		abundance[54]=3.70237E-004;	// 55
 		abundance[55]=7.40475E-004;	// 56
 		abundance[56]=1.99097E-003;	// 57
 		abundance[57]=3.98194E-003;	// 58
 		abundance[58]=1.99097E-003;	// 59
 		abundance[59]=3.98194E-003;	// 60
 		abundance[60]=7.48937E-001;	// 61
 		abundance[61]=7.55908E-001;	// 62
 		abundance[62]=7.55908E-001;	// 63
 		abundance[63]=7.55790E-001;	// 64
 		abundance[64]=2.39491E-001;	// 65
 		abundance[65]=2.41720E-001;	// 66
 		abundance[66]=2.41720E-001;	// 67
 		abundance[67]=2.41683E-001;	// 68
 		abundance[68]=9.37395E-001;	// 69
 		abundance[69]=1.05315E-002;	// 70
 		abundance[70]=4.15825E-002;	// 71
 		abundance[71]=1.87967E-003;	// 72	
 		abundance[72]=9.89110E-001;	// 73
 		abundance[73]=9.89110E-001;	// 74
 		abundance[74]=9.89110E-001;	// 75
 		abundance[75]=9.89110E-001;	// 76
 		abundance[76]=9.89110E-001;	// 77
 		abundance[77]=9.89110E-001;	// 78
 		abundance[78]=9.45678E-001;	// 79
 		abundance[79]=9.45678E-001;	// 80
 		abundance[80]=9.86544E-001;	// 81
 		abundance[81]=4.19503E-002;	// 82
 		abundance[82]=5.06781E-001;	// 83
 		abundance[83]=4.93063E-001;	// 84
 		abundance[84]=5.05579E-001;	// 85
 		abundance[85]=7.49570E-001;	// 86
 		abundance[86]=4.91894E-001;	// 87
 		abundance[87]=2.39694E-001;	// 88		
		
 		// Selects which quantum-label layout submitData builds for entry INDEX. The values present
 		// are 0–12 and 14–20. Group 0, used only by entry 0, falls to the blank fallbacks in both
 		// label stages, so each stage contributes 30 spaces.
 		group = new int[88];
 		group[0]=0;
 		group[1]=1;
 		group[2]=4;
 		group[3]=5;
 		group[4]=4;
 		group[5]=1;
 		group[6]=2;
 		group[7]=4;
 		group[8]=7;
 		group[9]=7;
 		group[10]=3;
 		group[11]=8;
 		group[12]=8;
 		group[13]=14;
 		group[14]=7;
 		group[15]=8;
 		group[16]=15;
 		group[17]=16;
 		group[18]=14;
 		group[19]=15;
 		group[20]=14;
 		group[21]=14;
 		group[22]=14;
 		group[23]=14;
 		group[24]=8;
 		group[25]=2;
 		group[26]=8;
 		group[27]=20;
 		group[28]=20;
 		group[29]=8;
 		group[30]=18;
 		group[31]=9;
 		group[32]=19;
 		group[33]=20;
 		group[34]=8;
 		group[35]=5;
 		group[36]=7;
 		group[37]=17;
 		group[38]=17;
 		group[39]=14;
 		group[40]=16;
 		group[41]=16;
 		group[42]=14;
 		group[43]=14;
 		group[44]=17;
 		group[45]=8;
 		group[46]=10;
 		group[47]=14;
 		group[48]=14;
 		group[49]=8;
 		group[50]=8;
 		group[51]=7;
 		group[52]=8;
 		group[53]=7;
 		group[54]=11;
 		group[55]=11;
 		group[56]=8;
 		group[57]=8;
 		group[58]=8;
 		group[59]=8;
 		group[60]=6;
 		group[61]=3;
 		group[62]=3;
 		group[63]=12;
 		group[64]=6;
 		group[65]=3;
		group[66]=3;
		group[67]=12;
		group[68]=14;
		group[69]=14;
		group[70]=14;
		group[71]=14;
 		group[72]=8;
 		group[73]=8;
 		group[74]=8;
 		group[75]=8;
 		group[76]=8;
 		group[77]=8;
		group[78]=8;	
		group[79]=8;
		group[80]=8;	
		group[81]=8;	
		group[82]=17;
		group[83]=17;
		group[84]=11;
		group[85]=11;
		group[86]=11;	
		group[87]=11;	
				       		
		// The gauge is updated during both the download and the conversion, so it has to exist
		// before start() is called.
		fuelgauge = new FuelGauge("Extracting data from ");
		add("Center", fuelgauge);	// add the fuelgauge to the frame
		
		p = new Panel();
		Button bb;
		// The Exit button's action command defaults to its label, which is the string
		// actionPerformed compares against.
		p.add(bb = new Button("Exit"));
		bb.addActionListener(this);
		p.setSize(300, 10);
		add("South", p);
	
		setSize(400, 100);
		// Window events are delivered to processWindowEvent only because this mask is enabled;
		// without it, closing the window would not stop the thread.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		show();
		// Frame uses a border layout by default, and show() has already placed the gauge and the
		// panel with it. Switching to a null layout here stops the resize below from laying them
		// out again.
		setLayout(null);
	
		setSize(330, 170);
		setTitle(titl);
		
	}
	/**
	 * Creates a worker only while myThread is null, so repeated calls while a download runs do
	 * nothing. The priority is lowered after the thread has started, so the thread may already be
	 * running at the old priority. A start() after stop() does create a new thread, but loadpar is
	 * already 1, so run() does no work.
	 */
	public void start() 
	{
		if (myThread == null) 
		{
		try 
		{
			myThread = new Thread(this);
			myThread.start();
			myThread.setPriority(myThread.getPriority()-1);
		} catch (Exception e) 
		{
			System.out.println("Error in start: " + e);
			System.out.flush();
		}
		}
	}//start
	public void stop() 
	{
		// Only clears the reference. A download under way stops at its next line, before any
		// conversion.
		myThread = null;
	}//stop
	/**
	 * Runs at most once per instance because loadpar is raised before extract() is called.
	 * Exceptions that escape extract() are printed and the window stays open.
	 */
	public void run() 
	{
		if (myThread != null) 
		{
		try 
		{
		  if (loadpar == 0) 
		  {
			loadpar = 1;
        		System.out.flush();
			toFront();
			extract();	
			repaint();
		
		
		  }
		} catch (Exception e) 
		{
			System.out.println("run Thread Execption on " + e);
			System.out.flush();
		}
		}

	}//run
       /**
        * Closing the window clears myThread before disposing of it, so an ongoing read ends
        * without converting or writing anything. All other window events go to the Frame's normal
        * handling.
        */
       protected void processWindowEvent(WindowEvent e) 
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
			stop();
			dispose();
		}
		else 
			super.processWindowEvent(e);
	}

        /**
         * The Exit button has the same effect as closing the window.
         */
        public void actionPerformed(ActionEvent e) 
	{
		if (e.getActionCommand().equals("Exit"))
		{
			stop();
			dispose();
		}
	}
	//The extract function is where the data is actually read from the net:
	public void extract()
	{
		//first we create a URL out of the string "newString"
		try 
		{
			// A MalformedURLException only prints to stderr; the user sees no dialog and the
			// progress window stays open.
			u = new URL(newString);
        		submitData();
		} catch (MalformedURLException exec) 
		{
			System.err.println(newString + "is not a URL I understand.");
		}
	}
	
	/**
	 * The annotation covers DataInputStream.readLine, which is deprecated.
	 */
	@SuppressWarnings("deprecation")
	private void submitData() 
	{
		int prevpro = 0;	// previous percentage
		int prnpercent = 0;	// current percentage	
		//parse the data to get the info that we need and store it in a large array,
		//if no information is recieved display a message
		int lines=0,line=0;
		// Only lines inside the range are stored, and the buffer holds at most 100000 of them. A
		// further in-range line throws an index exception, which reaches the catch below and shows
		// its message box.
		int NumberOfLines=100000;
		String Buffer[]=new String[NumberOfLines];
		try
		{
			DataInputStream dis = new DataInputStream(u.openStream());
			String s;
			double start=min;
			double end=max;
			// The loop polls myThread before each line, so stop() ends the download between lines.
			while (myThread != null && (s=dis.readLine())!=null)
			{
					// The first 13 columns are parsed as a number and multiplied by constant
					// before being compared with min and max. Example: with min 10 and max 20, a
					// line scaling to 9.9 is skipped, one at 15 is stored, and the first one at
					// 20.1 ends the read. This assumes the lines arrive in ascending order of that
					// value. A line shorter than 13 characters, or with a non-numeric start,
					// throws and ends up in the catch.
					middle=(new Double(s.substring(0,13))).doubleValue();
					middle*=constant;	
					if(middle<start)
						continue;
					else if((middle>=start)&&(middle<=end))
					{
						Buffer[lines]=s;
						lines++;
						// Progress is shown every 100 stored lines; the line count is drawn
						// straight onto the panel's Graphics rather than in a paint method.
						if (lines % 100 == 0)
						{
							fuelgauge.update(lines);
							setTitle("Wait! Download From Internet In Progress.");
							p.setFont(Font.decode("MS Sans Serif-plain-14"));
							Graphics g = p.getGraphics();
							g.drawString(lines +" lines downloaded",10, 10);
							fuelgauge.setVisible(true);
						}
					}
					else break;			
			}
			setTitle("Download data finished.");
			dis.close();
			// When stop() ran during the read, returns here with no file written and no dialog.
			if (myThread == null) return;
			
			
		} catch (Exception e) 
		{
			System.err.println(e);
			
			String sname = "JavaHAWKS Message Box";
			MessageBox mb =new MessageBox(parentFrame, this, sname,"The page cannot be found.\nWeb server may be down.\nTry again later.");
 			mb.addOk();
			mb.addCancel();
			mb.show();
			return;
		}
		line=lines;
		// Zero stored lines means that either nothing fell inside the range or the stream was
		// empty. The output file is then never created.
		if (line < 1) 
		{
			String formatstring = "Download data from internet failed.\n";
			formatstring += "There is no data for your selection,\n";
			formatstring += "or the network failed.\n";

			String sname = "JavaHAWKS Message Box";
			MessageBox mb =new MessageBox(parentFrame, this, sname, formatstring);
			mb.show();
        		return;
		}

     	try
     	{  
		 // The file is opened only after at least one line has been stored, and any existing file
		 // of that name is overwritten.
		 DataOutputStream outFile = new DataOutputStream(new FileOutputStream(FileName));
		 double TempIntensity=2.99792458e18;
		
		 // Each stored line is converted into one record, built in this order: Iso, frequency,
		 // intensity, spacing, lower energy, two local labels, two global labels, error class, and
		 // fixed trailing text.
		 for(int i=0;i < line;i ++)
		 {
		 	String tmpstr=Iso;
			// The frequency is rescaled exactly as in the read loop and written with the pattern
			// %12.6f.
			String freq=Buffer[i].substring(0,13);
			double freqval=new Double(freq).doubleValue();
			freqval*=constant;
			freq = new Format("%12.6f").form(freqval);
			tmpstr=tmpstr+freq;
			// Columns 21–29 are read as a base-10 logarithm of the intensity, and columns 31–41 as
			// the lower energy. Both are trimmed before parsing.
			String tempIntensity=Buffer[i].substring(21,29).trim();
			String ELO=Buffer[i].substring(31,41).trim();
		 	double tempInten=new Double(tempIntensity).doubleValue();
		 	double elo=new Double(ELO).doubleValue();
			// The upper energy is the scaled frequency plus the lower energy.
			double eup=freqval+elo;
		 	// AB = (A1−A2)/(B1−B2), using exponentials of the two energies with divisors 296 and
		 	// 300. Worked example: with elo 0 and a small frequency, both differences are close to
		 	// zero but their ratio tends to 300/296 ≈ 1.0135. x is AB multiplied by the entry's
		 	// partition and abundance values.
		 	double A1=Math.exp(-elo*1.438786/296);
		 	double A2=Math.exp(-eup*1.438786/296);
		 	double B1=Math.exp(-elo*1.438786/300);
		 	double B2=Math.exp(-eup*1.438786/300);
			double AB=(A1-A2)/(B1-B2);
			double x=AB*partition[INDEX];
			double xx=x;
			x=x*abundance[INDEX];
		
			// 2.302585 is ln 10, so this raises 10 to the parsed value. Example: a field of -5.0
			// gives 1e-5. Dividing by 2.99792458e18 gives about 3.336e-24, which is then
			// multiplied by x.
			tempInten=Math.exp(2.302585*tempInten);
			tempInten=tempInten/TempIntensity;
			tempInten=tempInten*x;
			String temps=Double.toString(tempInten);
			// Double.toString writes small values as d.ddd…E-nn. When the three digits after the
			// point are 999, the text is cut instead of formatted. Example: "9.9999998E-25"
			// becomes "9.999" + "E-25" = "9.999E-25". Any other value uses %10.3E.
			String temp1=temps.substring(2,5);
			if(temp1.compareTo("999")==0)
			{
				int strlen=temps.length();
				tempIntensity=temps.substring(0,5)+temps.substring(strlen-4,strlen);
			}		
			else
			{
				tempIntensity = new Format("%10.3E").form(tempInten);
			}
			
	
			int length=tempIntensity.length();
			String temp="";
			int len=0;
			// Left-pads the intensity with spaces to 10 characters. A string already 10 or longer
			// gets no padding and is not shortened.
			for(len=0;len < (10-length);len ++)
				temp+=" ";
			temp=temp+tempIntensity;
			tmpstr += temp;
			 // 20 spaces, then the untrimmed 10-character lower-energy columns, then 12 spaces, so
			 // the lower energy stays at a fixed offset from the frequency.
			 tmpstr+= "          "; 
			 tmpstr+= "     "; 
			 tmpstr+= "     "; 
			tmpstr=tmpstr+Buffer[i].substring(31,41);
			tmpstr= tmpstr+"    "+"        ";
			
			
		
		// next is the local identifications,so we have to know the group and do the 
		// suitable operations.

		if(group[INDEX]==1||group[INDEX]==2||group[INDEX]==3)
		{
			// For these entries, columns 57–59 (first state) and 69–71 (second state) hold a value
			// where 1 gives the X1/2 label and 2 gives the X3/2 label.
			if(INDEX==1||INDEX==6||INDEX==10||INDEX==25||INDEX==61)
			{
				String ustring=Buffer[i].substring(57,59);
				double Omega=new Double(ustring).doubleValue();
				if(Omega==1.0)
					tmpstr += "       X1/2   0";
				else if(Omega==2.0)
					tmpstr += "       X3/2   0";
				//get the information from second state
				ustring=Buffer[i].substring(69,71);
				Omega=new Double(ustring).doubleValue();
				if(Omega==1.0)
					tmpstr += "       X1/2   0";
				else if(Omega==2.0)
					tmpstr += "       X3/2   0";
				
			}
			else if(INDEX==5||INDEX==62)
			{
				// Entry 5 also reads columns 61–63 and 73–75, whose value 1 or 2 becomes the last
				// digit of the label. Entry 62 always gets "X1/2   0" for each state.
				String ustring=Buffer[i].substring(57,59);
				double Omega=new Double(ustring).doubleValue();
				ustring=Buffer[i].substring(61,63);
				if(INDEX==5)
				{
					double F1=new Double(ustring).doubleValue();
					if(F1==1.0)
					{
						if(Omega==1.0)
							tmpstr += "       X1/2   1";
						else if(Omega==2.0)
							tmpstr += "       X3/2   1";
					}
					else if(F1==2.0)
					{
						if(Omega==1.0)
							tmpstr += "       X1/2   2";
						else if(Omega==2.0)
							tmpstr += "       X3/2   2";
					}
				}
				else tmpstr += "       X1/2   0";
				ustring=Buffer[i].substring(69,71);
				Omega=new Double(ustring).doubleValue();
				ustring=Buffer[i].substring(73,75);
				if(INDEX==5)
				{
					double F1=new Double(ustring).doubleValue();
					if(F1==1.0)
					{
						if(Omega==1.0)
							tmpstr += "       X1/2   1";
						else if(Omega==2.0)
							tmpstr += "       X3/2   1";
					}
					else if(F1==2.0)
					{
						if(Omega==1.0)
							tmpstr += "       X1/2   2";
						else if(Omega==2.0)
							tmpstr += "       X3/2   2";
					}
				}
				else tmpstr += "       X1/2   0";
			}
			else 
			{
				// Any other entry in groups 1–3 gets the fixed label twice.
				tmpstr += "       X1/2   0";
				tmpstr += "       X1/2   0";
			}
		}
		else if(group[INDEX]==4)
		{
  			// The value in columns 59–61 (first state) and 71–73 (second) maps 0 to "s" and 1 to
  			// "a". Entry 4 uses the "0 1 0 0" prefix; the others use "0 0 0 0".
  			String ustring=Buffer[i].substring(59,61);
			double V=new Double(ustring).doubleValue();
			if(INDEX==4)
			{
				if(V==0.0)
					tmpstr+="      0 1 0 0 s";
				else if(V==1.0)
					tmpstr+="      0 1 0 0 a";
			}
			else if(V==0.0)
				tmpstr+="      0 0 0 0 s";
			else if(V==1.0)
				tmpstr+="      0 0 0 0 a";
  			ustring=Buffer[i].substring(71,73);
			V=new Double(ustring).doubleValue();
			if(INDEX==4)
			{
				if(V==0.0)
					tmpstr+="      0 1 0 0 s";
				else if(V==1.0)
					tmpstr+="      0 1 0 0 a";
			}
			else if(V==0.0)
				tmpstr+="      0 0 0 0 s";
			else if(V==1.0)
				tmpstr+="      0 0 0 0 a";
    		}
 		else if(group[INDEX]==5||group[INDEX]==6)
		{
    			tmpstr+="         GROUND"; // +
			tmpstr+="         GROUND"; // -
		}	
		else if(group[INDEX]==7)
		{
  			// The value in columns 61–63 (first state) and 73–75 (second) picks the label. Entries
  			// 51 and 53 map 1 and 3 to their own triples, entry 36 gets fixed six-digit labels,
  			// and every other entry maps 0 to "0 0 0" and anything else to "0 1 0".
  			String ustring=Buffer[i].substring(61,63);
			double D1=new Double(ustring).doubleValue();
			if(INDEX==51)
			{
				if(D1==1.0)
					tmpstr+="          1 0 0";
				else if(D1==3.0)
					tmpstr+="          0 0 1";
				ustring=Buffer[i].substring(73,75);
				D1=new Double(ustring).doubleValue();
				if(D1==1.0)
					tmpstr+="          1 0 0";
				else if(D1==3.0)
					tmpstr+="          0 0 1";
			}
			else if(INDEX==53)
			{
				if(D1==1.0)
					tmpstr+="          1 1 0";
				else if(D1==3.0)
					tmpstr+="          0 1 1";
				ustring=Buffer[i].substring(73,75);
				D1=new Double(ustring).doubleValue();
				if(D1==1.0)
					tmpstr+="          1 1 0";
				else if(D1==3.0)
					tmpstr+="          0 1 1";
			}
			else if(INDEX==36)
			{
				tmpstr+="    0 0 0 0 0 0";
				tmpstr+="    0 0 0 0 0 0";
			}
			else 
			{
				if(D1==0.0)
					tmpstr+="          0 0 0"; // v1, v2, v3 for p state"
				else 
					tmpstr+="          0 1 0";
				ustring=Buffer[i].substring(73,75);
				D1=new Double(ustring).doubleValue();
				if(D1==0.0)
					tmpstr+="          0 0 0"; // v1, v2, v3 for p state"
				else 
					tmpstr+="          0 1 0";
			}
    		}

		else if(group[INDEX]==8||group[INDEX]==9||group[INDEX]==10||group[INDEX]==12||group[INDEX]==13)
		{
			// These groups take fixed labels chosen by INDEX alone; nothing is read from the line.
			if(INDEX==24||INDEX==26||INDEX==29||INDEX==80)
			{
				tmpstr+="    0 0 0 0 0 0";
	    			tmpstr+="    0 0 0 0 0 0";
	    		}
	    		else if(INDEX==45||INDEX==72)
	    		{
	    			tmpstr+="         GROUND"; // +
				tmpstr+="         GROUND"; // -
		    	}
	    		else if(INDEX==73)
			{
				tmpstr+="             v7"; // +
				tmpstr+="             v7"; // -
			}
	    		else if(INDEX==74)
			{
				tmpstr+="             v9"; // +
				tmpstr+="             v9"; // -
			}
	    		else if(INDEX==75)
			{
				tmpstr+="             v6"; // +
				tmpstr+="             v6"; // -
			}
	    		else if(INDEX==76)
			{
				tmpstr+="             v8"; // +
				tmpstr+="             v8"; // -
			}
	    		else if(INDEX==77)
			{
				tmpstr+="             v5"; // +
				tmpstr+="             v5"; // -
			}

	    		else
	    		{
				tmpstr+="          0 0 0"; // v1, v2, v3 for p state"
	    			tmpstr+="          0 0 0";
	    		}
	    	}
		else if(group[INDEX]==11)
		{
			// Entries 85 and 87 get GROUND; the other group-11 entries get "0 0 0" for both
			// states.
			if(INDEX==85||INDEX==87)
			{
		    		tmpstr+="         GROUND"; // +
				tmpstr+="         GROUND"; // -
		    	}
	    		else
	    		{
				tmpstr+="          0 0 0"; // v1, v2, v3 for p state"
	    			tmpstr+="          0 0 0";
	    		}
	    	}
       		else if(group[INDEX]==14)
		{
			// In group 14, entries below 24 other than 20 get "0". Entry 48 gets "0 0 0 01", and
			// the rest get "0 0 0 0".
			if(INDEX<24&&INDEX!=20)
			{
				tmpstr+="              0"; // +
				tmpstr+="              0"; // -
			}
			else if(INDEX==48)
			{
				tmpstr+="       0 0 0 01"; // +
				tmpstr+="       0 0 0 01"; // -
			}
	    		else
	    		{
				tmpstr+="        0 0 0 0"; // +
	    			tmpstr+="        0 0 0 0"; // -
	    		}
	    			
		}
       		else if(group[INDEX]==15)
		{
			tmpstr+="        0 0 0 0";
	    		tmpstr+="        0 0 0 0";
		}	
	    	else if(group[INDEX]==16)
		{
	    		// The value in columns 57–59 (first state) and 69–71 (second) is matched by size:
	    		// ±1 gives "0 1 1 0", ±2 gives "0 2 2 0", and 0 gives "0 2 0 0".
	    		String ustring=Buffer[i].substring(57,59);
			double Omega=new Double(ustring).doubleValue();
			if(Omega==1.0)
				tmpstr+="        0 1 1 0";
			else if(Omega==-1.0)
				tmpstr+="        0 1 1 0";
			else if(Omega==2.0)
				tmpstr+="        0 2 2 0";	
			else if(Omega==-2.0)
				tmpstr+="        0 2 2 0";
			else if(Omega==0.0)
				tmpstr+="        0 2 0 0";
	    		ustring=Buffer[i].substring(69,71);
			Omega=new Double(ustring).doubleValue();
			if(Omega==1.0)
				tmpstr+="        0 1 1 0";
			else if(Omega==-1.0)
				tmpstr+="        0 1 1 0";
			else if(Omega==2.0)
				tmpstr+="        0 2 2 0";	
			else if(Omega==-2.0)
				tmpstr+="        0 2 2 0";
			else if(Omega==0.0)
				tmpstr+="        0 2 0 0";
		}	
	    	else if(group[INDEX]==17)
		{
			if(INDEX==44)
			{
				tmpstr+="       0 0 0 01"; // +
				tmpstr+="       0 0 0 01"; // -
			}
			else
			{
				tmpstr+="              0"; // +
				tmpstr+="              0"; // -
			}
			
		}
	    	else if(group[INDEX]==18||group[INDEX]==19||group[INDEX]==20)
		{
			// Groups 18–20 share one fixed label for both states.
			tmpstr+="            X 0"; // +
			tmpstr+="            X 0"; // -
		}
	    	
		else
		{		      
			tmpstr+="               ";
			tmpstr+="               ";
		}
		// next is global identifications	
		if(group[INDEX]==1||group[INDEX]==2||group[INDEX]==3)
		{
			// The first state's value in columns 55–57 minus 0.5 becomes J1, and the second
			// state's value in columns 67–69 minus 0.5 becomes J2. Example: "10" and "11" give J1
			// 9.5 and J2 10.5; J1 equals J2−1, so "P" is written, then J2 formatted as %5.1f.
			String ustring=Buffer[i].substring(55,57);
			double J1=new Double(ustring).doubleValue()-0.5;
			ustring=Buffer[i].substring(61,63);
			// The middle field depends on the group. Group 3 copies columns 61–63, group 2 writes
			// that value minus 0.5 as %5.1f, and group 1 copies columns 63–65. The second state
			// repeats the same pattern at columns 73–77.
			if(group[INDEX]==3) 
				tmpstr+="             "+ustring;
			else if(group[INDEX]==2) 
			{
				double F=new Double(ustring).doubleValue()-0.5;
				ustring = new Format("%5.1f").form(F);
			      tmpstr+="          "+ustring;
			}	
			else 
			{
				ustring=Buffer[i].substring(63,65);
				tmpstr+="             "+ustring;
			}
			ustring=Buffer[i].substring(67,69);
			double J2=new Double(ustring).doubleValue()-0.5;
			ustring = new Format("%5.1f").form(J2);
			if(J1==J2) 
				tmpstr+="   Q";
			else if(J1==J2-1)
				tmpstr+="   P";
			else if(J1==J2+1)
				tmpstr+="   R";
			else tmpstr+="    ";
			tmpstr+=ustring;
			ustring=Buffer[i].substring(71,73);
			// A value of 1 in columns 71–73 adds "e", and −1 adds "f". Any other value adds
			// nothing.
			double V=new Double(ustring).doubleValue();
			if(V==1)
				tmpstr+="e";
			else if(V==-1)
				tmpstr+="f";
			ustring=Buffer[i].substring(73,75);
			if(group[INDEX]==3) 
				tmpstr+="   "+ustring;
			else if(group[INDEX]==2) 
			{
				double F=new Double(ustring).doubleValue()-0.5;
				ustring = new Format("%5.1f").form(F);
			      tmpstr+=ustring;
			}	
			else 
			{
				ustring=Buffer[i].substring(75,77);
				tmpstr+="   "+ustring;
			}
		}
		else if(group[INDEX]==4)
		{
  			// Copies the two-column fields of each state straight through, then maps the value in
  			// columns 59–61 (first state) and 71–73 (second) to "s" or "a".
  			String ustring=Buffer[i].substring(55,57);
    			tmpstr+=" "+ustring;// Quantum number L, N, or 2S for state 1
			ustring=Buffer[i].substring(57,59);
			tmpstr+=" "+ustring;// Quantum number J for state 1
  			ustring=Buffer[i].substring(59,61);
			double V=new Double(ustring).doubleValue();
			if(V==0.0)
				tmpstr+="    s    ";
			else if(V==1.0)
				tmpstr+="    a    ";
			ustring=Buffer[i].substring(67,69);
    			tmpstr+=" "+ustring;// Quantum number L, N, or 2S for state 2
			ustring=Buffer[i].substring(69,71);
			tmpstr+=" "+ustring;// Quantum number J for state 2
  			 ustring=Buffer[i].substring(71,73);
			 V=new Double(ustring).doubleValue();
			if(V==0.0)
				tmpstr+="    s    ";
			else if(V==1.0)
				tmpstr+="    a    ";
    		}
		else if(group[INDEX]==5||group[INDEX]==6)
		{
  			String ustring=Buffer[i].substring(55,57);
    			tmpstr+=" "+ustring;// Quantum number L, N, or 2S for g
			ustring=Buffer[i].substring(57,59);
			tmpstr+=" "+ustring;// Quantum number J for g
			// Columns 59–61 and 71–73 are either blank, giving nine spaces, or a number written
			// minus 0.5 as %4.1f after five spaces. Example: "12" gives 11.5.
			ustring=Buffer[i].substring(59,61);
			if(ustring.compareTo("  ")==0)
				tmpstr+="         ";
			else 
			{
				double J=new Double(ustring).doubleValue()-0.5;
				ustring = new Format("%4.1f").form(J);
			      tmpstr+="     "+ustring;
			}
		 	ustring=Buffer[i].substring(67,69);
    		 	tmpstr+=" "+ustring;// Quantum number L, N, or 2S for g
			ustring=Buffer[i].substring(69,71);
			tmpstr+=" "+ustring;// Quantum number J for g
			ustring=Buffer[i].substring(71,73);
			if(ustring.compareTo("  ")==0)
				tmpstr+="         ";
			else 
			{
				double J=new Double(ustring).doubleValue()-0.5;
				ustring = new Format("%4.1f").form(J);
			      tmpstr+="     "+ustring;
			}
    		}	
    		else if(group[INDEX]==11||group[INDEX]==12) 
		{
			// The first three fields of each state are copied as they are. The fourth, in columns
			// 61–63 or 73–75, is written minus 0.5 as %5.1f, or as six spaces when blank.
			String ustring=Buffer[i].substring(55,57);
    			tmpstr+=" "+ustring;// Quantum number L, N, or 2S for g
			ustring=Buffer[i].substring(57,59);
			tmpstr+=" "+ustring;// Quantum number J for g
			ustring=Buffer[i].substring(59,61);
			tmpstr+=" "+ustring;// Quantum number Ka for g
			ustring=Buffer[i].substring(61,63);
			if(ustring.compareTo("  ")==0)
				tmpstr+="      ";
			else 
			{
				double X=new Double(ustring).doubleValue()-0.5;
				ustring = new Format("%5.1f").form(X);
			      tmpstr+=ustring+" ";
			}
			ustring=Buffer[i].substring(67,69);
    			tmpstr+=" "+ustring;// Quantum number L, N, or 2S for g
			ustring=Buffer[i].substring(69,71);
			tmpstr+=" "+ustring;// Quantum number J for g
			ustring=Buffer[i].substring(71,73);
			tmpstr+=" "+ustring;// Quantum number Ka for g
			ustring=Buffer[i].substring(73,75);
			if(ustring.compareTo("  ")==0)
				tmpstr+="      ";
			else 
			{
				double X=new Double(ustring).doubleValue()-0.5;
				ustring = new Format("%5.1f").form(X);
			      tmpstr+=ustring+" ";
			}
    		}
		else if(group[INDEX]==7||group[INDEX]==8||group[INDEX]==9)
		{
			String ustring=Buffer[i].substring(55,57);
      			tmpstr+=" "+ustring;// Quantum number N for g
			ustring=Buffer[i].substring(57,59);
			tmpstr+=" "+ustring;// Quantum number Ka for g
			ustring=Buffer[i].substring(59,61);
			// Groups 7 and 8 copy the third field and pad it. Group 9 also reads the next columns:
			// if the value in columns 61–63 equals the state's first value in columns 55–57, the
			// field in columns 63–65 is written with "-", otherwise with "+".
			if(group[INDEX]==7||group[INDEX]==8)
				tmpstr+=" "+ustring+"      ";// Quantum number H for g
			else 
			{
				tmpstr+=" "+ustring;// Quantum number N for g
				ustring=Buffer[i].substring(61,63);
				double F1=new Double(ustring).doubleValue();
				ustring=Buffer[i].substring(55,57);
				double N=new Double(ustring).doubleValue();
				ustring=Buffer[i].substring(63,65);
				if(F1==N)
					tmpstr+="   "+ustring+"-";
				else tmpstr+="   "+ustring+"+";
			}
			ustring=Buffer[i].substring(67,69);
	 		tmpstr+=" "+ustring;// Quantum number N for g
			ustring=Buffer[i].substring(69,71);
			tmpstr+=" "+ustring;// Quantum number Ka for g
			ustring=Buffer[i].substring(71,73);
			// The second state reads columns 67–77 in the same pattern as the first.
			if(group[INDEX]==7||group[INDEX]==8||group[INDEX]==13)
				tmpstr+=" "+ustring+"      ";// Quantum number H for g
			else 
			{
				tmpstr+=" "+ustring;// Quantum number N for g
				ustring=Buffer[i].substring(73,75);
				double F1=new Double(ustring).doubleValue();
				ustring=Buffer[i].substring(67,69);
				double N=new Double(ustring).doubleValue();
				ustring=Buffer[i].substring(75,77);
				if(F1==N)
					tmpstr+="   "+ustring+"-";// Quantum number Kc for g
				else tmpstr+="   "+ustring+"+";
			}
		}
		else if(group[INDEX]==10)
		{
	      		// Each state writes its first three fields as they are, then F = (value − 0.5) as
	      		// %5.1f. A sign follows from J − N, where J is the fourth field minus 0.5: −0.5
	      		// gives "-", 0.5 gives "+", and anything else gives a space. Example: N 3 with a
	      		// fourth field of "3" gives J 2.5, so "-".
	      		String ustring=Buffer[i].substring(55,57);
			double N1=new Double(ustring).doubleValue();
     			tmpstr+=" "+ustring;// Quantum number N for g
			ustring=Buffer[i].substring(57,59);
			tmpstr+=" "+ustring;// Quantum number Ka for g
			ustring=Buffer[i].substring(59,61);
			tmpstr+=" "+ustring;// Quantum number Kc for g
  		 	ustring=Buffer[i].substring(61,63);
			double J1=new Double(ustring).doubleValue()-0.5;
  		 	ustring=Buffer[i].substring(63,65);
			double F1_J1=new Double(ustring).doubleValue()-0.5;
			ustring = new Format("%5.1f").form(F1_J1);
 			tmpstr+=ustring;// Quantum number F for g

			double C1=J1-N1;
			if(C1==-0.5)
				tmpstr+="-";// Quantum number F for g
			else if(C1==0.5)
				tmpstr+="+";// Quantum number F for g
			else tmpstr+=" ";// Quantum number F for g

	    		ustring=Buffer[i].substring(67,69);
			double N2=new Double(ustring).doubleValue();
     			tmpstr+=" "+ustring;// Quantum number N for g
			ustring=Buffer[i].substring(69,71);
			tmpstr+=" "+ustring;// Quantum number Ka for g
			ustring=Buffer[i].substring(71,73);
			tmpstr+=" "+ustring;// Quantum number Kc for g
  		 	ustring=Buffer[i].substring(73,75);
			double J2=new Double(ustring).doubleValue()-0.5;
  		 	ustring=Buffer[i].substring(75,77);
			double F2_J2=new Double(ustring).doubleValue()-0.5;
			ustring = new Format("%5.1f").form(F2_J2);
 			tmpstr+=ustring;// Quantum number F for g

			double C2=J2-N2;
			if(C2==-0.5)
				tmpstr+="-";// Quantum number F for g
			else if(C2==0.5)
				tmpstr+="+";// Quantum number F for g
			else tmpstr+=" ";// Quantum number F for g

		}
		else if(group[INDEX]==14||group[INDEX]==15) 
		{
			// Group 14 always leaves the first field blank; group 15 copies columns 57–59 unless
			// they are blank. The branch letter compares columns 55–57 with 67–69, and the second
			// state's value from 67–69 is written after it.
			String ustring=Buffer[i].substring(55,57);
			double J1=new Double(ustring).doubleValue();
			if(group[INDEX]==14) tmpstr+="               ";
			else 
			{
				ustring=Buffer[i].substring(57,59);
				if(ustring.compareTo("  ")==0) tmpstr+="               ";
				else tmpstr+="             "+ustring;
			}
			tmpstr+="     ";
			ustring=Buffer[i].substring(67,69);
			double J2=new Double(ustring).doubleValue();
			if(J1==J2)
				tmpstr+="Q";
			else if(J1==(J2-1))
				tmpstr+="P";
			if(J1==(J2+1))
				tmpstr+="R";
			tmpstr+=" "+ustring;
			ustring=Buffer[i].substring(69,71);
			if(ustring.compareTo("  ")==0)
				tmpstr+="      ";
			else tmpstr+="    "+ustring;
		}
		else if(group[INDEX]==16)
		{
			// The first-state field is always blank. The letter is chosen from columns 55–57 and
			// 67–69 as in the other groups. The sign of the value in columns 69–71 then adds "e"
			// when positive, "f" when negative, and only spaces when zero.
			String ustring=Buffer[i].substring(55,57);
			double J1=new Double(ustring).doubleValue();
			tmpstr+="               "; // B
			tmpstr+="     ";
			
			ustring=Buffer[i].substring(67,69);
			double J2=new Double(ustring).doubleValue();
			if(J1==J2)
				tmpstr+="Q "+ustring;
			else if(J1==(J2-1))
				tmpstr+="P "+ustring;
			if(J1==(J2+1))
				tmpstr+="R "+ustring;
			ustring=Buffer[i].substring(69,71);
			double S=new Double(ustring).doubleValue();
			if(S==0.0)
				tmpstr+="      ";
			else if(S==1.0)
				tmpstr+="e     ";
			else if(S==-1.0)
				tmpstr+="f     ";
			else if(S==2.0)
				tmpstr+="e     ";
			else if(S==-2.0)
				tmpstr+="f     ";
		}
		else if(group[INDEX]==17)
		{
			// Columns 57–59 and 69–71 are each written minus 0.5 as %5.1f around the Q, P or R
			// letter.
			String ustring=Buffer[i].substring(55,57);
			double J1=new Double(ustring).doubleValue();
	 		ustring=Buffer[i].substring(57,59);
			double F=new Double(ustring).doubleValue()-0.5;
			ustring = new Format("%5.1f").form(F);
			tmpstr+="          "+ustring;
			tmpstr+="     ";
	    		ustring=Buffer[i].substring(67,69);
			double J2=new Double(ustring).doubleValue();
			if(J1==J2)
				tmpstr+="Q "+ustring;
			else if(J1==(J2-1))
				tmpstr+="P "+ustring;
			if(J1==(J2+1))
				tmpstr+="R "+ustring;
			ustring=Buffer[i].substring(69,71);
			F=new Double(ustring).doubleValue()-0.5;
			ustring = new Format("%5.1f").form(F);
			tmpstr+=" "+ustring;
		}
		else if(group[INDEX]==18)
		{
			// The N values may differ by up to 2, so O and S join P, Q and R. Example: 5 and 7
			// differ by −2 and give " O 7". A larger difference writes the value with no letter.
			String ustring=Buffer[i].substring(55,57);
			double N1=new Double(ustring).doubleValue();
			tmpstr+="               ";
			ustring=Buffer[i].substring(67,69);
			double N2=new Double(ustring).doubleValue();
			if(N1==N2)
				tmpstr+=" Q "+ustring+"          ";
			else if(N1==(N2-1))
				tmpstr+=" P "+ustring+"          ";
			else if(N1==(N2+1))
				tmpstr+=" R "+ustring+"          ";
			else if(N1==(N2-2))
				tmpstr+=" O "+ustring+"          ";
			else if(N1==(N2+2))
				tmpstr+=" S "+ustring+"          ";
			else tmpstr+="   "+ustring+"          ";
		}
   		else if(group[INDEX]==19||group[INDEX]==20)
		{
			// Both the N pair (columns 55 and 67) and the J pair (columns 57 and 69) get a branch
			// letter from O to S, and blank columns are carried as spaces. The field in columns
			// 71–73 is written minus 0.5 as %5.1f.
			String ustring=Buffer[i].substring(55,57);
			double N1=new Double(ustring).doubleValue();
	 		ustring=Buffer[i].substring(57,59);
			double J1=new Double(ustring).doubleValue();
	  		ustring=Buffer[i].substring(59,61);
			if(ustring.compareTo("  ")==0)
				tmpstr+="               ";
			else 
			{
				double X=new Double(ustring).doubleValue()-0.5;
	 			ustring = new Format("%5.1f").form(X);
				tmpstr+="          "+ustring;
			}
	  		String ustring1=Buffer[i].substring(67,69);
			if(ustring1.compareTo("  ")==0)
				tmpstr+="     ";
			else 
			{
				double N2=new Double(ustring1).doubleValue();
				if(N1==N2)
					tmpstr+=" Q "+ustring1;
				else if(N1==(N2-1))
					tmpstr+=" P "+ustring1;
				else if(N1==(N2+1))
					tmpstr+=" R "+ustring1;
				else if(N1==(N2-2))
					tmpstr+=" O "+ustring1;
				else if(N1==(N2+2))
					tmpstr+=" S "+ustring1;
				else tmpstr+="   "+ustring1;
			}
	    		ustring=Buffer[i].substring(69,71);
			if(ustring.compareTo("  ")==0)
				tmpstr+="  "+ustring;
			else 
			{
				double J2=new Double(ustring).doubleValue();
				if(J1==J2)
					tmpstr+="Q "+ustring;
				else if(J1==(J2-1))
					tmpstr+="P "+ustring;
				else if(J1==(J2+1))
					tmpstr+="R "+ustring;
				else if(J1==(J2-2))
					tmpstr+="O "+ustring;
				else if(J1==(J2+2))
					tmpstr+="S "+ustring;
				else tmpstr+="  "+ustring;
			}
			ustring=Buffer[i].substring(71,73);
			if(ustring.compareTo("  ")==0)
				tmpstr+="      ";
			else 
			{
				double F=new Double(ustring).doubleValue()-0.5;
		 		ustring = new Format("%5.1f").form(F);
				tmpstr+=ustring+" ";	
			}
		}
		else
		{		      
			tmpstr+="               ";
			tmpstr+="               ";
		}

		// next is HITRAN code for error in transition frequency
		String  error=Buffer[i].substring(13,21).trim();
		double err=new Double(error).doubleValue()*constant;
		
		if(err>=1.0)
			tmpstr+="000000";
		if( err>=0.1&&err<1.0) 
			tmpstr+="100000";
		if( err>=0.01&&err<0.1) 	
			tmpstr+="200000";
		if( err>=0.001&&err<0.01) 
			tmpstr+="300000";
		if( err>=0.0001&&err<0.001) 
			tmpstr+="400000";
		if( err>=0.00001&&err<0.0001) 
			tmpstr+="500000";
		if( err<0.00001) 
			tmpstr+="600000";
			
		tmpstr+=" 0 0 0 0 0 0";
		tmpstr+="               ";
				
			// Only the first 160 characters are copied, and each char is cast to a byte. A record
			// shorter than 160 throws and reaches the catch below. Bytes 160 and 161 are CR and
			// LF, so each record takes 162 bytes in the file.
			byte[] record=new byte[162];//CR+LF
			record[161]=10;
			record[160]=13;
			for(int j=0; j<160; j++) 
			{  
				record[j] =(byte)tmpstr.charAt(j);
	    	    	}
			outFile.write(record, 0,162);//+CR+LF #13#10 bytes
			// Shows progress on the records where i is 1, 21, 41 and so on.
			if ((i-1)%20 == 0)
			{
				fuelgauge.update(lines);
				setTitle("Wait! Convert Data is In Progress.");
					p.setFont(Font.decode("MS Sans Serif-plain-14"));
					Graphics g = p.getGraphics();
					g.drawString("converting data......",10, 10);
					fuelgauge.setVisible(true);
			}
		}	
		  setTitle("Convert data Finished.");
		// The progress window is disposed before the output file is closed.
		dispose();
		outFile.close();
		String formatstring = "Download data from JPL successfully.\n";
		formatstring += "Total lines selected: %d\n";
		formatstring += "Data is converted into HITRAN 160-character format,\n";
		formatstring += "And is saved into the file ";
		formatstring += FileName+".\n";
		// Replaces %d in the message with the number of records written.
		formatstring = new Format(formatstring).form(line);

		String sname = "JavaHAWKS Message Box";
		MessageBox mb =new MessageBox(parentFrame, this, sname, formatstring);
		mb.show();

     	} catch (Exception e){
		System.err.println(e);
		dispose();
		MessageBox mb =new MessageBox(parentFrame, this, "JavaHAWKS Message Box", "Download data from JPL failed.\nThe file " + FileName + " cannot be written,\nor a downloaded record cannot be converted.");
		mb.show();
	}
        }
	
	/**
	 * A menu item that keeps a reference to its owning window and registers the given listener
	 * when it is built.
	 */
	static class MyMenuItem extends MenuItem
	{
		private final JPLDownloadLines owner;
		public MyMenuItem(JPLDownloadLines owner, String s, ActionListener al)
		{
			super(s);
			this.owner = owner;
			addActionListener(al);
		}
	}
	/**
	 * MessageBoxProcessor callback; its body is empty, so a dialog opened here leads to no further
	 * step in this class.
	 */
	public void ok(String s)
	{

   	}
	public void cancel(String s)
	{
		
	}
	private void Message1()
	{
		String sname = "JavaHAWKS Message Box";
		MessageBox mb =new MessageBox(parentFrame, this, sname,"The network is done,or JPL's server is not working.\nTry it later.");
		mb.show();
	}
	 /**
	  * At 40 or more counted lines, reports that the transfer from cfafile into hitranfile
	  * succeeded; otherwise reports that nothing was transferred.
	  */
	 private void Message(String cfafile,String hitranfile,int line)
	{
		String formatstring;
		if(line>=40)
		{
			formatstring = "Have successfully transferred Cfa xsection file "+cfafile+" \n";
			formatstring += "into HITRAN xsection file "+ hitranfile+".\n";
		}
		else
		{
			formatstring = "No data is transferred.\n";
		}
		String sname = "JavaHAWKS Message Box";
		MessageBox mb =new MessageBox(parentFrame, this, sname, formatstring);
		mb.show();
	}

	 private Choice Molecule = null;
	private Choice Datasource = null;
   	private Choice xsectionfile = null;
	String CFAFILE; // Cfa xsection file name

	String outputFilename = "default";

	String codeURLName;
	Molecules molecules;
		
	TextArea codeDisplay;
	String componentName;

	String webString;
  
   	/**
   	 * Output path; opening it for writing replaces any existing file.
   	 */
   	String FileName;
  	String XFile;
    
	String[] isotope;

	static boolean windowClosed;
	
  	private FuelGauge fuelgauge;
	int lines;
	int ID;
	int selIndex; // current selected item in component Choice.
	URL u;
	private HawksPar hawksPar;
	private int prevpro;	// previous percentage
	private DataOutputStream out;
	/**
	 * Raised to 1 on the first run(), so extract() runs at most once per window.
	 */
	private int loadpar;
	/**
	 * Both the running flag and the stop signal: the read loop continues only while this is
	 * non-null, and stop() sets it to null.
	 */
	private Thread myThread;
	private boolean transform;
	private int flag_sel=0;
	/**
	 * Lower and upper bounds, inclusive, compared with the scaled first field, not with the raw
	 * catalog value.
	 */
	private double min;
	private double max;
	private double middle;
	/**
	 * Multiplies both the frequency field and its uncertainty field before they are compared,
	 * formatted or banded.
	 */
	private double constant=0.000033356409;
		private String[] Buffer;
	double[] partition;
	double[] abundance;
	int[] group;
	int INDEX;
	String Iso;
}
