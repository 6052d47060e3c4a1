/*
 * A modal dialog for choosing what to plot and then starting a Graph1 window. The constructor
 * clones the HawksSelect graph parameters into gp, or the crosstab parameters when the plot type
 * is 5, so that edits made here reach select only when a plot button or Ok writes gp back. With
 * plot type -1 it offers buttons for file choice, difference plot, axes and four plot kinds. With
 * any other type it offers axis buttons and an Ok that replaces the existing plot window. In
 * refresh mode it shows only Ok and Cancel. actionPerformed dispatches on the button text and
 * hands gp to the sub-dialogs.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Modal, because the Dialog constructor receives true, and it listens to every button it creates.
 */
class SelectPlotDialog extends Dialog implements ActionListener {

    /**
     * parent supplies the insets used for sizing and owns the file dialogs, frame owns this dialog
     * and the sub-dialogs, and gr1 is the plot window that Ok disposes.
     */
    public SelectPlotDialog(Hawks parent, Frame frame, HawksSelect sel, int gt, Frame gr1) {
        super(frame, "Plot Select", true);
        parentFrame = parent;
        pFrame = frame;
        select = sel;
		refresh = 0;
        // values below -2 request a refresh of plot type (-gt - 3)
        if(gt > -2)
            gType = gt;
		else {
			refresh = 1;
			gType = (-gt) - 3;
		}
		gr = gr1;
		// Type 5 edits the crosstab parameter set and every other type edits the main one; the Ok
		// branch writes back to the same set.
		if(gType != 5)
            gp = (GraphPar1)select.getGraphPar().clone();
		else
	        gp = (GraphPar1)select.getXGraphPar().clone();
        // Holds its own copy of the main parameters, taken before any edit in this dialog.
        oldgp = (GraphPar1)select.getGraphPar().clone();

        GridBagLayout gbl = new GridBagLayout();

        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;

        gbc.insets = new Insets(10, 10, 10, 10);

		// In refresh mode the parameter box is left out, so only the plot box and Cancel are
		// shown.
		if(refresh == 0)
			add(makeThreeDSelectParBox(), gbl, gbc, -1, -1, 0, 1);
        // Passing -1, -1, 0 sets RELATIVE placement and a REMAINDER width, so each box takes a row
        // of its own below the previous one.
        add(makeThreeDSelectPlotBox(), gbl, gbc, -1, -1, 0, 1);
        add(makeThreeDCancel(), gbl, gbc, -1, -1, 0, 1);

        if(gType == -1)
            setTitle("Select New Plot ");
        else if(gType == 0)
            setTitle("Edit HAWKS Intensity file " + gp.plotFilename);
        else if(gType == 1)
            setTitle("Edit Edit HAWKS Intensity Entire Range file " + gp.plotFilename);
        else if(gType == 2)
            setTitle("Edit HAWKS Transition Probabikity file " + gp.plotFilename);
        else if(gType == 3)
            setTitle("Edit HAWKS Lower State Energy file " + gp.plotFilename);
        else if(gType == 4)
            setTitle("Edit HAWKS Einstein A Coefficient file " + gp.plotFilename);
        else if(gType == 5)
            setTitle("Edit HAWKS Crosstab file " + gp.plotCrossFilename);
        // The size is the preferred size plus the parent frame's insets. For example, a preferred
        // width of 200 with side insets of 4 and 4 gives 208, and any type other than -1 doubles
        // that to 416.
        Dimension d = getPreferredSize();
        d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
		if(gType != -1) d.width *= 2;
        d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
        setSize(d);
        // Window events are enabled before show() because a modal show() returns only after the
        // dialog closes.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		show();
    }

    /**
     * Closing the window disposes the dialog without writing gp anywhere, which is the same as
     * Cancel.
     */
    protected void processWindowEvent(WindowEvent e) {
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        } else super.processWindowEvent(e);
    }

    /**
     * Each branch matches the exact button text, and an unknown command does nothing.
     */
    public void actionPerformed(ActionEvent e) {
        FileDialog d;
        String plotFileName, plotDir;
        Filename plotFile;
		Graph1 gf1;
		String temp;
        boolean res = false;

        if(e.getActionCommand().equals("Select File to Plot")) {

            // PlotfileDialog receives gp, and the following code reads gp.plotFilename to decide
            // whether the name is a URL.
            new PlotfileDialog(pFrame, gp);
			temp = gp.plotFilename.substring(0, 4);
			if(temp.equals("http") || temp.equals("ftp:"))
				FileIndex = 1;
			else
				FileIndex = 0;
			// A name starting with "http" or "ftp:" is read as a URL, anything else as a local file path.
			try {
				// The URL object is built only for URL names, so a malformed URL is caught by the
				// outer handler.
				if(FileIndex == 1)
					u = new URL(gp.plotFilename);
                try {
                    rlen = 0;
                    // the first line's length tells the file format
                    if(FileIndex == 0) {
                        htfile = new File(gp.plotFilename);
                        BufferedReader br = new BufferedReader(new FileReader(htfile));
                        temp = br.readLine();
                        // A file with no lines gives a length of 0, which the length check below
                        // rejects.
                        rlen = temp == null ? 0 : temp.length();
                        br.close();
                    }
				else {
					dis = new BufferedReader(new InputStreamReader(u.openStream()));
					temp = (dis.readLine());
					rlen = temp == null ? 0 : temp.length();
					dis.close();
				}
				// Only lines of 100 or 160 characters are accepted. Any other length, an empty file,
				// or an I/O or URL error, returns without changing the button label.
				if(rlen != 100 && rlen != 160) {
					System.out.println("Wrong line length");
					return;
				}
                }
			catch(IOException iexp) {
				System.out.println("File IO Exception");
				return;
			}
			}
			catch(MalformedURLException murlexp) {
				System.out.println("URL Exception");
				return;
			}
			// After a successful check, a 160-character first line relabels the third plot button
			// as Einstein A Coefficient and a 100-character line relabels it Transition
			// Probability Squared, so its clicks match the corresponding branch below.
			if(rlen == 160)
				transitionProb.setLabel("Einstein A Coefficient");
				else
			transitionProb.setLabel("Transition Probability Squared");
        }
		else if(e.getActionCommand().equals("Difference Plot")) {
			// The first file dialog starts in the directory of the current plot file when one is
			// set.
			d = new FileDialog(parentFrame, "Select first File for Dif Plot", FileDialog.LOAD);
			String src = "*.*";
			d.setFile(src);

			if (gp.plotFilename != null) {
				plotFile = new Filename(gp.plotFilename);
				if (plotFile != null) d.setDirectory (plotFile.getPath());
			}

			// If a name is already present the user is asked to confirm it. res stays false when
			// there is no name or the user declines, and only then is the file dialog shown.
			if(gp.plotFilename.length() > 1) {
				MessageBox2 ask = new MessageBox2(pFrame, "Is it a correct first file name?", gp.plotFilename);
				ask.show();

				res = ask.getRes();
			}
			if(res == false) {
				d.show();
				plotFileName = d.getFile();
				plotDir = d.getDirectory();
				// Cancelling the first file turns the difference mode off and skips the second
				// choice.
				if (plotFileName == null) {
					gp.difType = false;
					return;
				}
				gp.plotFilename = plotDir + plotFileName;
			}
			// The second dialog opens in the directory of the first file just chosen.
			d = new FileDialog(parentFrame, "Select second Dif File", FileDialog.LOAD);
			String ss = "*.*";
			d.setFile(ss);
				if (gp.plotFilename != null) {
					plotFile = new Filename(gp.plotFilename);
					System.out.println("Full = " + select.getPlotName());
					System.out.println("Path = " + plotFile.getPath());
					System.out.println("Root = " + plotFile.getRoot());
					if (plotFile != null) d.setDirectory(plotFile.getPath());

				}
				d.show();

				plotFileName = d.getFile();
				plotDir = d.getDirectory();

			// Only when a second file is picked is its path stored, the Gauss parameters edited
			// and difType set. Cancelling here keeps the new first name but leaves difType as it
			// was.
			if(plotFileName != null) {
				gp.plotDifFilename = plotDir + plotFileName;
				new GaussDialog(pFrame, gp);
				gp.difType = true;
				}
        } else if(e.getActionCommand().equals("X-Axis")) {
            // Stamps the current plot type into gp before the axis dialogs receive it.
            gp.gType = gType;
            new XAxisDialog(pFrame, gp);
        } else if(e.getActionCommand().equals("Y-Axis")) {
            gp.gType = gType;
            new YAxisDialog(pFrame, gp);
        } else if(e.getActionCommand().equals("Intensity")) {
			System.out.println(" in plotsel: ");
			System.out.flush();
            // Each plot button writes gp back and opens Graph1 with a type code that matches the
            // constructor titles: Intensity 0, Entire Range 1, Transition Probability 2, Lower
            // State Energy 3 and Einstein A 4.
            select.setGraphPar(gp);
            gf1 = new Graph1(pFrame, select, 0);
            gf1.start();
            setVisible(false);
            dispose();
        } else if(e.getActionCommand().equals("Intensity - Entire Range")) {
            select.setGraphPar(gp);
            gf1 = new Graph1(pFrame, select, 1);
            gf1.start();
            setVisible(false);
            dispose();
        } else if(e.getActionCommand().equals("Transition Probability Squared")) {
            select.setGraphPar(gp);
            gf1 = new Graph1(pFrame, select, 2);
            gf1.start();
            setVisible(false);
            dispose();
        } else if(e.getActionCommand().equals("Einstein A Coefficient")) {
            select.setGraphPar(gp);
            gf1 = new Graph1(pFrame, select, 4);
            gf1.start();
            setVisible(false);
            dispose();
        } else if(e.getActionCommand().equals("Lower State Energy")) {
            select.setGraphPar(gp);
            gf1 = new Graph1(pFrame, select, 3);
            gf1.start();
            setVisible(false);
            dispose();
        } else if(e.getActionCommand().equals("Ok")) {
            // Ok writes gp back to the set chosen in the constructor, disposes the old plot window
            // gr and opens a new Graph1 of the same type.
            if(gType != 5)
                select.setGraphPar(gp);
            else
                select.setXGraphPar(gp);
            gr.dispose();
            gf1 = new Graph1(pFrame, select, gType);
            gf1.start();
            setVisible(false);
            dispose();
        }
        else if((e.getActionCommand().equals("Cancel"))) {
            setVisible(false);
            dispose();
        }
    }

    /**
     * The x, y, w and h arguments become gridx, gridy, gridwidth and gridheight. Here -1 is
     * GridBagConstraints.RELATIVE and a width of 0 is REMAINDER.
     */
    private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h) {

        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbl.setConstraints(c, gbc);
        add(c);
    }

    /**
     * A RELATIVE width followed by REMAINDER puts buttons in pairs, two to a row.
     */
    private void populateSelectParboxPanel(Panel p) {
        GridBagLayout gbl = new GridBagLayout();
        p.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(10, 10, 10, 10);

        Button xAxis = new OntButton("X-Axis");
        Button yAxis = new OntButton("Y-Axis");
		// Refresh mode neither listens to nor adds the axis buttons, and the constructor drops
		// this whole box in that mode.
		if(refresh == 0) {
			xAxis.addActionListener(this);
			yAxis.addActionListener(this);
		}
        // In new-plot mode the rows are Select File and Difference Plot, then X-Axis and Y-Axis.
        if(gType == -1) {
            Button openFile = new OntButton("Select File to Plot");
            openFile.addActionListener(this);
            Button difPlot = new OntButton("Difference Plot");
            difPlot.addActionListener(this);
            gbl.setConstraints(openFile, gbc);
            p.add(openFile);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbl.setConstraints(difPlot, gbc);
            p.add(difPlot);

            gbc.gridwidth = GridBagConstraints.RELATIVE;
            gbl.setConstraints(xAxis, gbc);
            p.add(xAxis);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbl.setConstraints(yAxis, gbc);
            p.add(yAxis);

        } else {
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            gbl.setConstraints(xAxis, gbc);
			if(refresh == 0)
                p.add(xAxis);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbl.setConstraints(yAxis, gbc);
			if(refresh == 0)
                p.add(yAxis);
        }
    }

    private void populateSelectPlotboxPanel(Panel p) {
        GridBagLayout gbl = new GridBagLayout();
        p.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.RELATIVE;

        gbc.insets = new Insets(10, 10, 10, 10);

        // In new-plot mode the four plot buttons form a two-by-two grid. transitionProb is kept in
        // a field so that file selection can relabel it.
        if(gType == -1) {
            Button intensity = new OntButton("Intensity");
            intensity.addActionListener(this);
            Button intenRange = new OntButton("Intensity - Entire Range");
            intenRange.addActionListener(this);
            transitionProb = new OntButton("Transition Probability Squared");
            transitionProb.addActionListener(this);
            Button lowerEnergy = new OntButton("Lower State Energy");
            lowerEnergy.addActionListener(this);
            gbl.setConstraints(intensity, gbc);
            p.add(intensity);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbl.setConstraints(intenRange, gbc);
            p.add(intenRange);

            gbc.gridwidth = GridBagConstraints.RELATIVE;
            gbl.setConstraints(transitionProb, gbc);
            p.add(transitionProb);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbl.setConstraints(lowerEnergy, gbc);
            p.add(lowerEnergy);
        } else {
            // Every other mode has a single Ok button, which redraws using the constructor's plot
            // type.
            Button ok = new OntButton("Ok");
            ok.addActionListener(this);
            gbl.setConstraints(ok, gbc);
            p.add(ok);
        }
    }

    private void populateCancelPanel(Panel p) {
        GridBagLayout gbl = new GridBagLayout();
        p.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        gbc.insets = new Insets(10, 10, 10, 10);

        Button cancel = new OntButton("Cancel");
        cancel.addActionListener(this);
        gbl.setConstraints(cancel, gbc);
        p.add(cancel);
    }

    /**
     * Wraps the panel in a Box titled Select Parameters inside a ThreeDBorder with argument 4.
     */
    private Border makeThreeDSelectParBox() {
        Panel p = new Panel();
        populateSelectParboxPanel(p);
        Box b = new Box(p, "Select Parameters");
        return new ThreeDBorder(b, 4);
    }

    private Border makeThreeDSelectPlotBox() {
        Panel p = new Panel();
        populateSelectPlotboxPanel(p);
        Box b = new Box(p, "Select Plot");
        return new ThreeDBorder(b, 4);
    }

    /**
     * The Cancel panel gets the border but no titled Box.
     */
    private Border makeThreeDCancel() {
        Panel p = new Panel();
        populateCancelPanel(p);
        return new ThreeDBorder(p, 4);
    }

    private Hawks parentFrame;
    private HawksSelect select;
    private Frame pFrame;
    private Frame graph;
    private Frame gr;
    private GraphPar1 gp = new GraphPar1();
    private GraphPar1 oldgp = new GraphPar1();
    private int gType = 0;
	private int refresh = 0;
	/**
	 * Assigned only when the plot type is -1, because only that mode creates the plot-kind
	 * buttons.
	 */
	Button transitionProb;
    private RandomAccessFile fin;
    private BufferedReader dis;
	private File htfile;
	private URL u;
	/**
	 * Set to 1 for http or ftp names read through the URL and to 0 for local files.
	 */
	private int FileIndex;
	/**
	 * Holds the length of the selected file's first line, which is 0 when the file is empty.
	 */
	private int rlen;

}
