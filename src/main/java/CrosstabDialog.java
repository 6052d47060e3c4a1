/*
 * Modal dialog for picking a cross-section file, choosing one section (a panel) from it, and
 * plotting that section. Choosing a file runs scanFile, which lists each section's header and
 * records the offset where its data begins. Picking a list entry parses that header into the
 * x-axis range of gp, the dialog's copy of the x-graph parameters. Plot copies the chosen header
 * and data offset into gp, stores it back in select and starts a Graph1 of type 5. Buttons are
 * enabled in stages: the axis and panel buttons after a file is chosen, and Plot after a panel is
 * chosen.
 */
import java.awt.AWTEvent;
import java.awt.Button;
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
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public final class CrosstabDialog extends Dialog implements ActionListener, ItemListener {

	public CrosstabDialog(Frame frame, HawksSelect sel, int gt) { 
		super(frame,"Plot Cross Section",true);
		select = sel; filePos = new Vector(20); line1 = new Vector(20);
		gType = gt;
		parentFrame = frame;gp = (GraphPar1) select.getXGraphPar().clone();
		oldgp = (GraphPar1) select.getGraphPar().clone();
		selection =-2; OntButton cancel; 
		GridBagLayout  gbl = new GridBagLayout();setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 100; gbc.weighty = 100;
		gbc.insets = new Insets(10,10,10,10);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		add(new OntLabel("Cross Section File Name"),gbl,gbc,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1);
		add(lb1 = new OntLabel("XXXXXXXXXXXXXXXXXXXXXXXXXXX"),gbl,gbc,GridBagConstraints.RELATIVE,0,2,1);
		add(new OntLabel("Selected Panel"),gbl,gbc,0,2,1,1);
		add(lb2 = new OntLabel("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX"),gbl,gbc,1,2,2,1);
		list1 = new OntList(35,10,false); add(list1,gbl,gbc,0,3,3,1); list1.addActionListener(this);
		OntButton delete;
		add(delete = new OntButton("Select File to Plot","XXXXXXXXXXXXXXXXXXXXXX"),gbl,gbc,0,4,1,1);
		delete.addActionListener(this);
		add(_add = new OntButton("Select Panel","XXXXXXXXXXXXXXXXXX"),gbl,gbc,1,4,1,1);
		_add.addActionListener(this);
		add(ok= new OntButton("Plot","XXXXXXXX"),gbl,gbc,0,5,1,1);ok.addActionListener(this);
		add(cancel = new OntButton("Cancel","XXXXXXXX"),gbl,gbc,1,5,1,1); cancel.addActionListener(this);
		list1.makeVisible(0);
		xAxis = new OntButton("X-Axis"); xAxis.addActionListener(this);
		add(xAxis,gbl,gbc,2,4,1,1);
		yAxis = new OntButton("Y-Axis"); yAxis.addActionListener(this);
		add(yAxis,gbl,gbc,2,5,1,1);
		Dimension d=getPreferredSize();
		d.width=d.width+parentFrame.getInsets().right+parentFrame.getInsets().left;
		d.height=d.height+parentFrame.getInsets().bottom+parentFrame.getInsets().top;
		setSize(d);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);enableEvents(AWTEvent.ITEM_EVENT_MASK);
		xAxis.setEnabled(false);yAxis.setEnabled(false);ok.setEnabled(false); _add.setEnabled(false);
		show(); 
	}
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {setVisible(false); dispose();}
		else super.processWindowEvent(e); 
	}
	public void itemStateChanged(ItemEvent e) {
		if(e.getItemSelectable() instanceof Checkbox) {
			System.out.println("Check box changed");
			Checkbox cb = (Checkbox) e.getItemSelectable();
			if(cb.getLabel().equals("All") && cb.getState()) {
				list3.removeAll(); System.out.println("Setting all transitions");
			}
		}
	}
	public void actionPerformed(ActionEvent e) {
		int ind;
		if(e.getActionCommand().equals("Select File to Plot")) {
			// gp.plotCrossFilename is read right after PlotXfileDialog returns, and it is the file
			// that scanFile opens.
			new PlotXfileDialog(parentFrame, gp);
			lb1.setText(gp.plotCrossFilename);
			// selection must be -1 before scanFile runs, because scanFile scans nothing while it
			// is -2. All three lists are cleared so that list1, line1 and filePos stay
			// index-aligned.
			selection= -1;
			list1.removeAll();line1.removeAllElements();filePos.removeAllElements();
			lb2.setText("XXXXXXXXXXXXXXXXXXXXXXXXXX");
			scanFile();
			xAxis.setEnabled(true); yAxis.setEnabled(true); ok.setEnabled(false);  _add.setEnabled(true);
			return;
		} 
		if(e.getActionCommand().equals("Ok")) {setVisible(false); dispose(); return;}
		// A double-click in the list sends an ActionEvent from the list, which is handled the same
		// way as Select Panel.
		if(e.getActionCommand().equals("Select Panel") || (e.getSource() instanceof OntList)) {
			ind=list1.getSelectedIndex();
			if(ind!=-1) {selection=ind;
				// Worked example: a header with tokens A B C D E F sets xMin to B and xMax to C,
				// skips D, and shows "A B Vmin C Vmax E K F mb ". Fewer than six tokens throws
				// NoSuchElementException.
				StringTokenizer t  = new StringTokenizer((String)line1.elementAt(selection));
				String s = "";
				String s1 = t.nextToken(); s = s + s1+ " ";
				s1 = t.nextToken(); s = s + s1+" Vmin ";
				gp.xMin = s1;
				s1= t.nextToken(); s = s + s1+ " Vmax ";
				gp.xMax = s1;
				gp.xAuto = "T";
				s1= t.nextToken();
				s1= t.nextToken(); s = s + s1 + " K ";
				s1= t.nextToken(); s = s + s1 + " mb ";
				lb2.setText(s);
				ok.setEnabled(true);
			}
			return;
		}
			
		if(e.getActionCommand().equals("Plot")) {
			if(selection>=0) {
				gp.crossHeader = (String)line1.elementAt(selection);
				gp.position = ((Long)filePos.elementAt(selection)).longValue();
				select.setXGraphPar(gp);
				Graph1 d = new Graph1(parentFrame, select, 5);
				d.start(); setVisible(false); dispose();
			}
			return;
		}

		if(e.getActionCommand().equals("Cancel")) {setVisible(false); dispose(); return;}
		if(e.getActionCommand().equals("X-Axis")) {
			gp.gType = 5;
			if(selection>=0) {
				gp.crossHeader = (String)line1.elementAt(selection);
				gp.position = ((Long)filePos.elementAt(selection)).longValue();
			}
			new XAxisDialog(parentFrame, gp); return;
		}
		if(e.getActionCommand().equals("Y-Axis")) {
			gp.gType = 5;
			if(selection>=0) {
				gp.crossHeader = (String)line1.elementAt(selection);
				gp.position = ((Long)filePos.elementAt(selection)).longValue();
			}
			new YAxisDialog(parentFrame, gp); return;
		}
	}
	/**
	 * Returns the selected item of l, or an empty string when nothing is selected (index -1).
	 */
	private String getSelectedString(List l) {
		int index = l.getSelectedIndex();
		if(index > -1) return l.getSelectedItem();
		return "";
	}

	// Find the positions of all cross sections in a file
 	private int scanFile() {
		// Returns 0 after a scan or when selection is -2, and 1 on an IOException. Other runtime
		// errors, such as a non-numeric fourth token, are not caught.
		int FileIndex    = 0;
		// Names starting with "http" are fetched as a URL.
		String temp =gp.plotCrossFilename;
		if (temp.startsWith("http")) FileIndex=1;
		if ( selection == -2) return 0;
		if ( FileIndex!=1){
				try {
				RandomAccessFile fin = new RandomAccessFile(gp.plotCrossFilename,"r");
				fin.seek(0);int numXsc = 0,ii=0,jj=0;
				long fsz = fin.length();
				String part = "";
				int percent = 0; 
				String title = getTitle();
				boolean showProgress = fsz > 10000L;
				// The body runs at least once and repeats while more than five bytes remain after
				// the pointer, so a short tail such as trailing blank lines ends the scan.
				for(boolean endFlag=true;endFlag;endFlag = (fsz - fin.getFilePointer()) > 5) {
				// pos is the offset just past the header line, where that section's data starts;
				// Plot and the axis dialogs pass it on as gp.position.
				String bf = fin.readLine(); long pos = fin.getFilePointer();
			// Each header line must be at least 60 characters long. The list and line1 keep 60.
			list1.addItem(bf.substring(0,60));
					// Both vectors grow by 10 whenever the next index exceeds their size minus 5.
					// The first header grows the size from 0 to 10, and index 6 grows it from 10
					// to 20; unused slots stay null.
					if(numXsc > (filePos.size() - 5)) {
						filePos.setSize(filePos.size() + 10);
						line1.setSize(line1.size() + 10);
					}
					filePos.setElementAt(new Long(pos), numXsc);
					line1.setElementAt(bf.substring(0,60),numXsc++); 
					StringTokenizer t = new StringTokenizer(bf);
					if(showProgress)  { 
						// For example, pos 5000 in a 20000-byte file shows 25%; files of 10000
						// bytes or less show no progress.
						percent = (int)(pos*100L/fsz);
						setTitle(title +" WAIT Reading File "+percent+"%");
					}
					// The fourth header token is the number of points; skip the data block
					for(ii=0;ii<4;ii++) part=t.nextToken();
					// The data block holds ceil(n/10) lines. For n = 25, rep is 3, so the seek
					// skips two lines assumed to be 102 bytes each, and readLine consumes the
					// third, leaving the pointer at the next header.
					int rep = (Integer.parseInt(part)-1)/10+1; 
					fin.seek(pos +(rep-1)*102);
					fin.readLine();
					jj = 0;
				}
				fin.close();
				// The window title is restored only on this successful path; after an IOException
				// it keeps the last progress text.
				selection= -1; setTitle(title); return 0;
			} catch (IOException e) {
				System.out.println("IOExecption\t" + "on "+gp.plotCrossFilename + ": " + e); System.out.flush();
				return 1;
			}
	}
		else{
		try{
		URL u;
		BufferedReader dis;
			// A remote file is copied line by line into Temp.xsc in the working directory,
			// replacing any earlier copy, and is then scanned exactly like a local file.
			u = new URL(gp.plotCrossFilename);
			dis = new BufferedReader(new InputStreamReader(u.openStream()));
			DataOutputStream XSCFile = new DataOutputStream(new FileOutputStream("Temp.xsc"));
			PrintWriter XSC = new PrintWriter(XSCFile);
			String s;
			while((s = dis.readLine()) != null)     {
			XSC.println(s);
			}
			dis.close();
			XSC.close();
				RandomAccessFile fin = new RandomAccessFile("Temp.xsc","r");
				fin.seek(0);int numXsc = 0,ii=0,jj=0;
				long fsz = fin.length();
				String part = "";
				int percent = 0; 
				String title = getTitle();
				boolean showProgress = fsz > 10000L;
				for(boolean endFlag=true;endFlag;endFlag = (fsz - fin.getFilePointer()) > 5) {
				String bf = fin.readLine(); long pos = fin.getFilePointer();
			list1.addItem(bf.substring(0,60));
					if(numXsc > (filePos.size() - 5)) {
						filePos.setSize(filePos.size() + 10);
						line1.setSize(line1.size() + 10);
					}
					filePos.setElementAt(new Long(pos), numXsc);
					line1.setElementAt(bf.substring(0,60),numXsc++); 
					StringTokenizer t = new StringTokenizer(bf);
					if(showProgress)  { 
						percent = (int)(pos*100L/fsz);
						setTitle(title +" WAIT Reading File "+percent+"%");
					}
					for(ii=0;ii<4;ii++) part=t.nextToken();
					int rep = (Integer.parseInt(part)-1)/10+1; 
					fin.seek(pos +(rep-1)*102);
					fin.readLine();
					jj = 0;
				}
				fin.close();
				selection= -1; setTitle(title); return 0;
			} catch (IOException e) {
				System.out.println("IOExecption\t" + "on "+gp.plotCrossFilename + ": " + e); System.out.flush();
				return 1;
			}
}}
	private void add( Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h ) {
      gbc.gridx = x; gbc.gridy = y; gbc.gridwidth = w; gbc.gridheight = h;
      gbl.setConstraints(c, gbc); add( c );
    }
	/**
	 * s must contain at least one '-'; the method splits on '-' and trims the first two parts, and
	 * otherwise throws NoSuchElementException.
	 */
	private void setTransitions(int mol, String s) {
		StringTokenizer t  = new StringTokenizer(s,"-");
		String s1 = t.nextToken().trim(); String s2 = t.nextToken().trim();
	}
private Frame parentFrame; private OntList list1,list2,list3; private OntLabel lb1, lb2;
	/**
	 * -2 until a file is chosen, -1 after a scan with no panel picked, and otherwise the index of
	 * the chosen panel in list1, line1 and filePos.
	 */
	private int selection;
	private HawksSelect select; private GraphPar1 gp, oldgp;
	private int gType;
	private Vector filePos; private Vector line1;
	private Button xAxis, yAxis, _add, ok;
       private static String fs = File.separator;
	private HawksPar hawksPar = new HawksPar();
}
