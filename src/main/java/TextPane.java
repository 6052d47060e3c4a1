/*
 * Sorts one file of fixed-length text records, or merges up to 100 such files, and shows progress
 * lines in its own window. fileSel collects the input, output and scratch paths and the record
 * length. start then runs run on a new thread, and run calls dosort or do1merge according to type.
 * Sorting cuts the input into memory-sized runs, orders each with memsort under hitrancmp, writes
 * them to scratch files and merges at most four at a time through smerge until one file remains;
 * merging skips the run forming. Every written record passes through putrec, whose unique mode
 * marks a record equal to the one before it using the shared last_record.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;


/**
 * Serves as the window, the thread body through Runnable, and the listener for its own Exit menu
 * item and button.
 */
public class TextPane extends Frame implements Runnable, ActionListener {

	/**
	 * Starts at 20, but the constructor replaces it with the screen resolution reported by the
	 * default toolkit.
	 */
	private int PixelsInInch = 20;// default

	private final double clog = 1 / Math.log(10.0);
	private Object myT;

	// creates the menu for selecting the function
	public TextPane(Frame ppFrame, HawksSelect sel, int typeo) {
		pFrame = ppFrame;
		myThread = null;
		select = sel;
		last_record = "";
		type = typeo;

		PixelsInInch = Toolkit.getDefaultToolkit().getScreenResolution();

		int fsz = 12;

		MenuBar mbar = new MenuBar();
		Menu m;
		MenuItem mi;
		Button ex;

		// Adds menu with Exit menu item
		m = new Menu("Exit");
		(m.add(mi = new MenuItem("Exit"))).addActionListener(this);
		mbar.add(m);
		Panel p = new Panel();
		p.add(ex = new Button("Exit Sort/Merge"));
		ex.addActionListener(this);
		add("South", p);

		setMenuBar(mbar);

		// A Font constructor never yields null, so the loop body runs once and leaves an 11-point
		// bold font.
		do {
			fsz--;

			fnt = new Font("Helvetica", Font.BOLD, fsz);
			// point Helvetica forced
		} while (fnt == null);
		loadpar = 0;

		// With fsz at 11 this gives 1200 / 88 = 13 display lines; printLines gets one spare slot
		// that printLn's shift reads from.
		nLines = 1200 / (8 * fsz);
		lastLine = 0;
		printLines = new String[nLines + 1];
		setSize(300, 200);
		setVisible(true);

		// Without this mask processWindowEvent would not be called for window events such as
		// closing.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setLayout(null);
		setSize(430, 270);
		setVisible(false);
		setTitle("HAWKS-sort/merge");
	} // end of constructor

	// processes Window Evevents
	protected void processWindowEvent(WindowEvent e) {
		// Closing stops the thread and disposes this window, then raises the parent. stop only
		// clears the thread reference, so a sort already past run's entry check keeps going.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			super.processWindowEvent(e);
			stop();
			dispose();
			pFrame.toFront();
		} else
			super.processWindowEvent(e);
	} // end or processWindowEvent

	// start thread
	public void start() {
		System.out.println(" in start: ");
		System.out.flush();
		// At most one worker thread is made while myThread is set; stop clears it so a later start
		// can make another.
		if (myThread == null) {
			try {
				myThread = new Thread(this);
				myThread.start();
				this.toFront();
				pFrame.toBack();
				// The worker runs one priority step below the level it inherited.
				myThread.setPriority(myThread.getPriority() - 1);
			} catch (Exception e) {
				System.out.println("Error in start: " + e);
				System.out.flush();
			}
		}
	} // end or start()

	// stop thread
	public void stop() {
		myThread = null;
		System.out.println(" in stop");
		System.out.flush();
	}

	// Function which actually perform work
	public void run() {
		// The job runs once. loadpar moves from 0 to 1 before the job, and the job sets it to 2,
		// which leads to the finish message and dispose. If dosort returns -1, loadpar stays 1 and
		// the window stays open.
		if (myThread != null) {
			try {
				System.out.println(" start run ");
				System.out.flush();
				if (loadpar == 0) {
					loadpar = 1;
					toFront(); // make it the front one
					if (type == 0)
						dosort();
					if (type == 1)
						do1merge();

				}

				System.out.println(" in run ");
				System.out.flush();

				if (loadpar == 2) {
					System.out.println(" finish run");
					System.out.flush();
					printLn("Finish sort/merge-press exit to leave window");
					this.setTitle("Finish sort/merge-press exit to leave window");

					stop();
					dispose();

					return;
				}

			} catch (Exception e) {
				// Any exception from the job ends up here and leaves the window open, such as
				// NumberFormatException from a non-numeric sort field in hitrancmp.
				System.out.println("run Thread Execption on " + e);
				System.out.flush();
			}
		}
	} // end of run

	// select input file dialog
	public boolean fileSel() {
		// For sorting, the dialog starts in the directory of select's stored file name, taken as
		// the text before its last backslash, so C:\data\x.par opens in C:\data. A name with no
		// backslash leaves the dialog's default directory.
		if (type == 0) {
			FileDialog d = new FileDialog(pFrame,
					"Select file to sort", FileDialog.LOAD);
			String src = "*.*";
			d.setFile(src);
			String stmp = select.getHitranFilename();
			int i, j = -1;

			for (i = stmp.length() - 1; i >= 0; i--) {
				if (stmp.charAt(i) == '\\') {
					j = i;
					break;
				}
			}
			if (j == -1)
				stmp = "";
			else
				stmp = stmp.substring(0, j);

			if (j != -1)
				d.setDirectory(stmp);
			d.show();
			stmp = d.getFile();
			if (stmp == null) {
				System.out.println("No sort file selected");
				System.out.flush();
				return false;
			}
			fromfile = d.getDirectory() + stmp;

			try {

				BufferedReader br = new BufferedReader(new FileReader(fromfile));

				// Record length is the first line plus two bytes for CR LF. An empty file has no
				// records to sort.
				String first = br.readLine();
				br.close();
				if (first == null) return false;
				// A first line of 100 characters gives rlen 102. Any rlen above 120 selects the
				// long record layout in hitrancmp and putrec.
				rlen = first.length() + 2; // from file

			} catch (IOException e) {
				System.out.println("Io Exception thrown in doFirstMergePass");
				System.out.flush();
				return false;
			}

			d = new FileDialog(pFrame,
					"Select sort result", FileDialog.SAVE);
			d.setFile("*.*");
			stmp = select.getOutputFilename();

			j = -1;

			for (i = stmp.length() - 1; i >= 0; i--) {
				if (stmp.charAt(i) == '\\') {
					j = i;
					break;
				}
			}

			if (j == -1)
				stmp = "";
			else
				stmp = stmp.substring(0, j);

			if (j != -1)
				d.setDirectory(stmp);

			d.show();

			stmp = d.getFile();

			if (stmp == null) {
				System.out.println("No sort file selected");
				System.out.flush();
				return false;
			}

			// A name still holding the filter text, such as out.*.*, is cut to out.
			if (stmp.indexOf(".*.*") != -1) {
				stmp = stmp.substring(0, d.getFile().indexOf(".*.*"));
			}

			tofile = d.getDirectory() + stmp;

			// An empty default directory name falls back to the relative directory dfdir.
			if ((stmp = select.getDefDir()).length() < 1) {
				stmp = "dfdir";
			}
			File dfdir = new File(stmp);
			// An existing directory, or one created here, holds the scratch files scra and scrb.
			if (dfdir.exists()) { // if exists
				if (dfdir.isDirectory()) { // and is directory
					scra = dfdir + File.separator + "scra";
					scrb = dfdir + File.separator + "scrb";
					// loadpar goes back to 0 so run will start the job once the thread begins.
					loadpar = 0;
					return true;
				} else {
					System.out.println("scratch dir exist not a dir");
					System.out.flush();
					return false;
				}
			}

			if (dfdir.mkdirs()) {
				scra = dfdir + File.separator + "scra";
				scrb = dfdir + File.separator + "scrb";
				loadpar = 0;
				return true;
			} else {
				System.out.println("fail to create dir" + dfdir);
				System.out.flush();
				return false;
			}
		} else if (type == 1) {
			int i, j = -1;
			// files holds up to 100 full paths. The list ends at a cancel, at a name starting with
			// the filter text, or after 100 picks.
			files = new String[100];
			for (i = 0; i < 100; i++)
				files[i] = "";
			String stmp = select.getHitranFilename();

			for (i = stmp.length() - 1; i >= 0; i--) {
				if (stmp.charAt(i) == '\\') {
					j = i;
					break;
				}
			}
			if (j == -1)
				stmp = "";
			else
				stmp = stmp.substring(0, j);

			FileDialog d = new FileDialog(pFrame,
					"Select file to merge", FileDialog.LOAD);
			for (i = 0; i < 100; i++) {
				d.setFile("*.*");
				// Only the first round opens in select's directory. stmp then follows the
				// directory of each later pick, for use by the output dialog.
				if (i == 0 && j != -1)
					d.setDirectory(stmp);
				d.show();
				files[i] = d.getFile();

				if (files[i] == null)
					break; // end of input

				if (files[i].indexOf(".*.*") != -1) {
					if (files[i].indexOf(".*.*") == 0)
						break;
					files[i] = files[i].substring(0, d.getFile()
							.indexOf(".*.*"));
				}

				files[i] = d.getDirectory() + files[i];
				stmp = d.getDirectory();
				try {
					int ln;
					BufferedReader br = new BufferedReader(new FileReader(
							files[i]));

					// An empty file counts as length 0 and fails the check below.
					String first = br.readLine();
					ln = first == null ? 0 : first.length();
					// The first file fixes rlen: a first line longer than 130 characters means
					// 162-byte records, otherwise 102.
					if (i == 0) {
						if (ln > 130)
							rlen = 162;// from file
						else
							rlen = 102;
					}

					// Each file's first line must be rlen-2 or rlen-1 characters long. With rlen
					// 102, lines of 100 or 101 characters pass, while 99 fails the whole
					// selection.
					if (!((rlen <= ln + 2) && rlen >= ln + 1)) {
						System.out
								.println("record length " + rlen
										+ " in merging files not equal " + ln);
						System.out.flush();
						br.close();
						return false;
					}
					br.close();
				} catch (IOException e) {
					System.out
							.println("Io Exception thrown in doFirstMergePass");
					System.out.flush();
					return false;
				}

			}
			// i is the number of accepted paths, 0 to 100, when the loop stops.
			nruns = i;

			d = new FileDialog(pFrame,
					"Select merge result", FileDialog.SAVE);
			d.setFile("*.*");
			j = -1;

			// The result dialog opens in the last chosen directory, cut at its final backslash.
			for (i = stmp.length() - 1; i >= 0; i--) {
				if (stmp.charAt(i) == '\\') {
					j = i;
					break;
				}
			}

			if (j == -1)
				stmp = "";
			else
				stmp = stmp.substring(0, j);

			if (j != -1)
				d.setDirectory(stmp);

			d.show();
			stmp = d.getFile();
			if (stmp == null) {
				System.out.println("No sort file selected");
				System.out.flush();
				return false;
			}
			if (stmp.indexOf(".*.*") != -1) {
				stmp = stmp.substring(0, d.getFile().indexOf(".*.*"));
			}

			tofile = d.getDirectory() + stmp;
			// Here a name shorter than two characters falls back to \dfdir.
			if ((stmp = select.getDefDir()).length() < 2) {
				stmp = "\\dfdir";
			}

			File dfdir = new File(stmp);
			if (dfdir.exists()) { // if exists
				if (dfdir.isDirectory()) { // and is directory
					scra = dfdir + File.separator + "scra";
					scrb = dfdir + File.separator + "scrb";
					loadpar = 0;
					return true;
				} else {
					System.out.println("scratch dir exist not a dir");
					System.out.flush();
					return false;
				}
			}

			if (dfdir.mkdirs()) {
				scra = dfdir + File.separator + "scra";
				scrb = dfdir + File.separator + "scrb";
				loadpar = 0;
				return true;
			} else {
				System.out.println("fail to create dir" + dfdir);
				System.out.flush();
				return false;
			}

		}
		// Any other type needs no selection and reports success.
		return true;
	} // end of fileSel

	public void actionPerformed(ActionEvent e) {

		// The menu item and the button send these two commands; either one stops the worker,
		// closes this window and raises the parent.
		if (e.getActionCommand().equals("Exit")
				|| e.getActionCommand().equals("Exit Sort/Merge")) {
			stop();
			dispose();

			pFrame.toFront();

		} // end of processing Exit (e.getActionCommand().equals("Exit") )
	} // end of actionPerformed

	// proccess lins of printing
	void printLn(String line) {
		if (lastLine == nLines) {
			for (int i = 0; i < nLines; i++)
				printLines[i] = printLines[i + 1];
			printLines[nLines - 1] = line;
		} else {
			printLines[lastLine] = line;
			lastLine++;
		}
		repaint();
	}

	// painting for text pane
	public void paint(Graphics g) {
		// Lines share three quarters of the window height. At 270 pixels and 13 lines, step is 810
		// / 56 = 14, so line i has its baseline at 14i + 7.
		int yn = getSize().height;
		int step = (yn * 3) / (4 * (nLines + 1));
		g.setFont(fnt);
		for (int i = 0; i < lastLine; i++) {
			g.drawString(printLines[i], 10, i * step + step / 2);
		}
	}

	// function for merge pass
	int doFirstMergePass(String[] scrin, String scrout, int nruns_in) {
		BufferedOutputStream outf;
		String oname;
		try {
			int m;
			int i;
			int nruns_out;

			// Merges the user's files in groups of up to MAX_MERGE. When nruns_in is at most
			// MAX_MERGE, the single group writes tofile directly; otherwise group k goes to scrout
			// with k appended. For example, 9 inputs form groups of 4, 4 and 1, write scra0 to
			// scra2 and return 3.
			MDATA[] md = new MDATA[MAX_MERGE];
			for (i = 0; i < MAX_MERGE; i++)
				md[i] = new MDATA();
			int first;
			// The record buffers are reused by every group, one row for each MDATA slot.
			byte[][] buf = new byte[MAX_MERGE][MAX_RSIZE];

			nruns_out = 0;
			for (first = 0; first < nruns_in; first += MAX_MERGE) {
				m = nruns_in - first;
				// merge no more than MAX_MERGE at once.
				if (m > MAX_MERGE)
					m = MAX_MERGE;
				if (nruns_in <= MAX_MERGE)
					oname = tofile;
				else
					oname = mkname(scrout, nruns_out);
				// do_open only builds the File and logs its name; the stream constructor opens it.
				outf = new BufferedOutputStream(new FileOutputStream(
						do_open(oname)), rlen * 50);

				for (i = 0; i < m; i++) {
					md[i].fname = scrin[first + i];
					md[i].fsin = new BufferedInputStream(new FileInputStream(
							do_open(scrin[first + i])), rlen * 20);

					md[i].pbuf = buf[i];
				}

				// smerge copies every record of the group; its input streams are closed here
				// afterwards.
				smerge(md, m, outf);
				printLn("Close " + m + " input files");
				System.out.println("Close " + m + " input files");
				System.out.flush();
				for (i = 0; i < m; i++) {
					md[i].fsin.close();
				}
				printLn("close output file");
				System.out.println("close output file");
				System.out.flush();
				outf.close();
				nruns_out++;
			}
			printLn("return nrun_out " + nruns_out);
			System.out.println("return nrun_out " + nruns_out);
			System.out.flush();
			md = null;
			return nruns_out;
		} catch (IOException e) {
			System.out.println("Io Exception thrown in doFirstMergePass");
			System.out.flush();
		}
		// An I/O error returns 0, which do1merge treats like a merge needing no further passes.
		return 0;
	}

	// pass for merging with header
	int dopass(String scrin, String scrout, int nruns_in, byte[] head) {
		String oname;
		BufferedOutputStream outf;
		try {
			int m;
			int i;
			int nruns_out;

			// Works like the three-argument dopass, but can first write header bytes from head to
			// the output.
			MDATA[] md = new MDATA[MAX_MERGE];
			for (i = 0; i < MAX_MERGE; i++)
				md[i] = new MDATA();
			int first;
			byte[][] buf = new byte[MAX_MERGE][MAX_RSIZE];

			nruns_out = 0;
			for (first = 0; first < nruns_in; first += MAX_MERGE) {
				m = nruns_in - first;
				if (m > MAX_MERGE)
					m = MAX_MERGE;
				if (nruns_in <= MAX_MERGE)
					oname = scrout;
				else
					oname = mkname(scrout, nruns_out);

				outf = new BufferedOutputStream(new FileOutputStream(
						do_open(oname)), rlen * 20);

				// The header goes out only when nruns_in is below MAX_MERGE and head_size is
				// positive, as head_size * rlen bytes written before the merged records.
				if (nruns_in < MAX_MERGE) {
					if (head_size > 0)
						outf.write(head, 0, rlen * head_size);

				}

				for (i = 0; i < m; i++) {
					md[i].fname = mkname(scrin, first + i);

					md[i].fsin = new BufferedInputStream(new FileInputStream(
							do_open(md[i].fname)), rlen * 20);
					md[i].pbuf = buf[i];
				}
				smerge(md, m, outf);

				for (i = 0; i < m; i++) {

					md[i].fsin.close();
				}
				printLn("close output file " + oname);
				System.out.println("close output file " + oname);
				System.out.flush();
				outf.close();
				nruns_out++;
			}
			printLn("return nrun_out=" + nruns_out);
			System.out.println("return nrun_out=" + nruns_out);
			System.out.flush();
			md = null;
			return nruns_out;
		} catch (IOException e) {
			System.out.println("Io Exception thrown in doPass");
			System.out.flush();
		}
		return 0;

	}

	// pass for merging
	int dopass(String scrin, String scrout, int nruns_in) {
		BufferedOutputStream outf;
		String oname;
		try {
			int m;
			int i;
			int nruns_out = 0;
			// Reads the runs scrin0 to scrin(n-1) and returns the number of files written: 1 when
			// nruns_in is at most MAX_MERGE, with scrout itself as the name, otherwise nruns_in /
			// 4 rounded up, so 10 runs give 3.
			MDATA[] md = new MDATA[MAX_MERGE];
			for (i = 0; i < MAX_MERGE; i++)
				md[i] = new MDATA();
			int first;
			byte[][] buf = new byte[MAX_MERGE][MAX_RSIZE];

			for (first = 0; first < nruns_in; first += MAX_MERGE) {
				m = nruns_in - first;
				if (m > MAX_MERGE)
					m = MAX_MERGE;
				if (nruns_in <= MAX_MERGE)
					oname = scrout;
				else
					oname = mkname(scrout, nruns_out);
				outf = new BufferedOutputStream(new FileOutputStream(
						do_open(oname)), rlen * 20);
				for (i = 0; i < m; i++) {
					md[i].fname = mkname(scrin, first + i);

					md[i].fsin = new BufferedInputStream(new FileInputStream(
							do_open(md[i].fname)), rlen * 20);
					md[i].pbuf = buf[i];
				}
				smerge(md, m, outf);

				for (i = 0; i < m; i++) {

					md[i].fsin.close();
				}
				printLn("close output file " + oname);
				System.out.println("close output file " + oname);
				System.out.flush();
				outf.close();
				nruns_out++;
			}
			printLn("return nrun_out=" + nruns_out);
			System.out.println("return nrun_out=" + nruns_out);
			System.out.flush();
			return nruns_out;
		} catch (IOException e) {
			System.out.println("Io Exception thrown in doPass");
			System.out.flush();
			return 0;
		}

	}

	// function which perform merge
	int smerge(MDATA[] md, int m, BufferedOutputStream outf) {
		int i;
		MDATA[] prec;
		try {
			// prec is kept so that prec[m-1] holds the smallest current record under hitrancmp.
			// mergcmp inverts hitrancmp, so mergsort orders the array from largest to smallest.
			prec = new MDATA[MAX_MERGE];
			for (i = 0; i < MAX_MERGE; i++)
				prec[i] = new MDATA();
			long lines = 0;

			// An empty run takes no part in the merge.
			int filled = 0;
			for (i = 0; i < m; i++) {
				prec[filled] = md[i];
				if (getrec(prec[filled].pbuf, MAX_RSIZE, prec[filled].fsin) > 0)
					filled++;
			}
			// A stream whose first getrec fails is overwritten by the next md entry, and m shrinks
			// to the number of streams that produced a record.
			m = filled;

			mergsort(prec, m); // sort array

			// Each step writes the smallest record and reads the next one from the same stream.
			// That stream is then dropped at its end, or resort moves its new record into place.
			// Streams holding A,C and B,D give A,B,C,D.
			while (m > 0) {
				putrec(prec[m - 1].pbuf, outf);

				if (getrec(prec[m - 1].pbuf, MAX_RSIZE, prec[m - 1].fsin) <= 0)

					m--;
				else
					resort(prec, m);

				// Progress is reported when lines is 0, 1000, 2000 and so on.
				if (0 == lines % 1000) {
					printLn("Merge " + lines + " linnes ");
					System.out.println("Merge " + lines + " linnes ");
					System.out.flush();
				}
				lines++;
			}
			// m is 0 once the loop ends, so closing the inputs is left to the caller.
			for (i = 0; i < m; i++)
				prec[i].fsin.close();
			return 1;
		} catch (IOException e) {
			System.out.println("Io Exception thrown in smerge");
			System.out.flush();
			return 0;
		}

	}

	int dosort() {
		// head receives header records in formruns and is passed to the merge passes.
		byte[] head = new byte[25600];
		printLn("sort from " + fromfile + " to " + tofile);
		System.out.println("sort from " + fromfile + " to " + tofile);
		System.out.flush();
		nruns = formruns(fromfile, scra, tofile, head);
		count1 = 0;
		printLn("nruns= " + nruns);
		System.out.println("nruns= " + nruns);
		System.out.flush();
		// A negative run count ends the sort without setting loadpar to 2.
		if (nruns < 0) {
			head = null;
			return -1;
		}
		// With a single run, formruns has already written tofile and domerge's loop does not run.
		domerge(scra, scrb, tofile, nruns, head);
		head = null;
		loadpar = 2;

		return 1;
	}

	int do1merge() {
		// If doFirstMergePass wrote tofile directly it returns 1, and no more passes follow.
		int runsToMerge = doFirstMergePass(files, scra, nruns);
		if (runsToMerge > 1) {
			nruns = runsToMerge;
			domerge();
		}
		loadpar = 2;
		return 1;
	}

	int domerge() {

		printLn("domerge " + nruns + " files");
		System.out.println("domerge " + nruns + " files");
		System.out.flush();
		// Works on the fields, so after the call scra and scrb stay swapped and one may hold
		// tofile. Example: 10 runs in scra give 3 in scrb; after the swap 3 fits one group, so the
		// next pass writes tofile and returns 1.
		while (nruns > 1) {

			// Once the runs fit one group, the output name becomes tofile so the last pass writes
			// the result.
			if (nruns <= MAX_MERGE)
				scrb = tofile;

			nruns = dopass(scra, scrb, nruns);
			String tmps = scrb;
			// The swap makes this pass's output the input of the next pass.
			scrb = scra;
			scra = tmps;
		}
		return 1;
	}

	// perform merging with header
	int domerge(String scra, String scrb, String tofile, int nruns, byte[] head) {

		printLn("domerge " + nruns + " files");
		System.out.println("domerge " + nruns + " files");
		System.out.flush();
		// Same loop as domerge(), but on parameters that shadow the fields, which therefore keep
		// their values. Each pass uses the header-writing dopass.
		while (nruns > 1) {

			if (nruns <= MAX_MERGE)
				scrb = tofile;

			nruns = dopass(scra, scrb, nruns, head);
			String tmps = scrb;
			scrb = scra;
			scra = tmps;
		}
		return 1;
	}

	int resort(MDATA[] pa, int na) {
		MDATA ptemp;
		int i, j;

		i = na - 1; // put last element where it belongs
		ptemp = pa[i];

		// Entries that hitrancmp ranks below the new record move one slot toward the end, keeping
		// the smallest record last. An equal entry stops the scan, so the new record lands just
		// after it.
		for (j = i - 1; j >= 0 && mergcmp(ptemp, pa[j]) < 0; j--)
			pa[j + 1] = pa[j];
		pa[j + 1] = ptemp;
		return 1;

	}

	int mergsort(MDATA[] prec, int m) {
		int i, j;
		MDATA ptemp;

		for (i = 1; i < m; i++) {
			ptemp = prec[i];
			// Insertion sort of the first m entries from largest to smallest under hitrancmp, so
			// the smallest record ends at prec[m-1].
			for (j = i - 1; j >= 0 && mergcmp(ptemp, prec[j]) <= 0; j--) {
				prec[j + 1] = prec[j];
			}
			prec[j + 1] = ptemp;
		}
		return 1;
	}

	int mergcmp(MDATA p1, MDATA p2) {
		// The sign flip turns hitrancmp's ascending order into the descending order the merge
		// array keeps.
		return -hitrancmp(p1.pbuf, p2.pbuf);
	}

	int hitrancmp(byte[] s1, byte[] s2) {
		int i;
		int ione;
		int itwo;

		String st1, st2;
		// A record starting with a space and then '0' ranks first; if both records do, this first
		// test wins and -1 is returned.
		if (s1[0] == ' ' && s1[1] == '0')
			return -1;
		if (s2[0] == ' ' && s2[1] == '0')
			return 1;
		// Only the first 102 bytes, or 162 when rlen exceeds 120, become text.
		int charCmp=102;
		if (rlen > 120)
			charCmp=162;
			
		st1 = new String(s1, 0, charCmp);
		st2 = new String(s2, 0, charCmp);
		// Sort key W compares the double in columns 3-15 first. Next comes the integer in columns
		// 0-3, then doubles in columns 15-25, 25-35, 35-40, 40-45, 45-55, 55-59 and 59-67, and
		// finally text columns. Each trimmed numeric field must parse, or NumberFormatException
		// leaves the call.
		if (select.getSortBy().compareTo("W") == 0) {
			String sv1, sv2;

			sv1 = st1.substring(3, 15).trim();
			sv2 = st2.substring(3, 15).trim();
			double d1 = new Double(sv1).doubleValue();
			double d2 = new Double(sv2).doubleValue();
			if (d1 > d2)
				return 1;
			else if (d1 < d2)
				return -1;

			ione = Integer.parseInt(st1.substring(0, 3).trim());
			itwo = Integer.parseInt(st2.substring(0, 3).trim());
			if (ione > itwo)
				return 1;
			else if (ione < itwo)
				return -1;

			String sv3, sv4;

			sv3 = st1.substring(15, 25).trim();
			sv4 = st2.substring(15, 25).trim();
			double d3 = new Double(sv3).doubleValue();
			double d4 = new Double(sv4).doubleValue();
			if (d3 > d4)
				return 1;
			else if (d3 < d4)
				return -1;

			String sv5, sv6;

			sv5 = st1.substring(25, 35).trim();
			sv6 = st2.substring(25, 35).trim();
			double d5, d6;
			// Only this field may be blank, and a blank counts as 0.0.
			if (sv5.equals(""))
				d5 = 0.0;
			else
				d5 = new Double(sv5).doubleValue();
			if (sv6.equals(""))
				d6 = 0.0;
			else
				d6 = new Double(sv6).doubleValue();

			if (d5 > d6)
				return 1;
			else if (d5 < d6)
				return -1;

			String sv7, sv8;

			sv7 = st1.substring(35, 40).trim();
			sv8 = st2.substring(35, 40).trim();
			double d7 = new Double(sv7).doubleValue();
			double d8 = new Double(sv8).doubleValue();
			if (d7 > d8)
				return 1;
			else if (d7 < d8)
				return -1;

			String sv9, sv10;

			sv9 = st1.substring(40, 45).trim();
			sv10 = st2.substring(40, 45).trim();
			double d9 = new Double(sv9).doubleValue();
			double d10 = new Double(sv10).doubleValue();
			if (d9 > d10)
				return 1;
			else if (d9 < d10)
				return -1;
			String sv11, sv12;

			sv11 = st1.substring(45, 55).trim();
			sv12 = st2.substring(45, 55).trim();
			double d11 = new Double(sv11).doubleValue();
			double d12 = new Double(sv12).doubleValue();
			if (d11 > d12)
				return 1;
			else if (d11 < d12)
				return -1;

			String sv13, sv14;

			sv13 = st1.substring(55, 59).trim();
			sv14 = st2.substring(55, 59).trim();
			double d13 = new Double(sv13).doubleValue();
			double d14 = new Double(sv14).doubleValue();
			if (d13 > d14)
				return 1;
			else if (d13 < d14)
				return -1;

			String sv15, sv16;

			sv15 = st1.substring(59, 67).trim();
			sv16 = st2.substring(59, 67).trim();
			double d15 = new Double(sv15).doubleValue();
			double d16 = new Double(sv16).doubleValue();
			if (d15 > d16)
				return 1;
			else if (d15 < d16)
				return -1;

			// Short records end with text in columns 67-91 and 91-99; long records use columns
			// 67-127 and 127-159. The final compareTo result is returned unchanged, so it may be
			// any int.
			if (rlen < 120) {
				i = st1.substring(67, 91).compareTo(st2.substring(67, 91));
				if (i > 0)
					return 1;
				if (i < 0)
					return -1;
				i = st1.substring(91, 99).compareTo(st2.substring(91, 99));
				return i;
			} else {
				i = st1.substring(67, 127).compareTo(st2.substring(67, 127));
				if (i > 0)
					return 1;
				if (i < 0)
					return -1;
				i = st1.substring(127, 159).compareTo(st2.substring(127, 159));
				return i;
			}

		} else {
			// Any other sort key compares only the leading text columns from 67, then the integer
			// in columns 0-3; records equal in both return 0.
			if (rlen < 120)
				i = st1.substring(67, 91).compareTo(st2.substring(67, 91));
			else
				i = st1.substring(67, 127).compareTo(st2.substring(67, 127));
			if (i > 0)
				return 1;
			else if (i < 0)
				return -1;
			ione = Integer.parseInt(st1.substring(0, 3).trim());
			itwo = Integer.parseInt(st2.substring(0, 3).trim());
			if (ione > itwo)
				return 1;
			else if (ione < itwo)
				return -1;

			return 0;
		}
	}

	// read one record from file
	// fd is file Descriptor
	int getrec(byte[] s, int maxs, // s as message
			BufferedInputStream fd) {
		int d2;
		try {

			// One read of up to rlen bytes. A read of at least rlen-4 bytes still counts as a
			// record, so with rlen 102, reads of 98 to 102 bytes are accepted.
			d2 = fd.read(s, 0, rlen);
			if (d2 < rlen - 4) { // for the case of file ended without /r/n
				return -1;
			}
		} catch (IOException e) {
			System.out.println("Io Exception thrown in getrec");
			System.out.flush();
			return -1;
		}

		// The last two record bytes are set to CR LF and byte rlen to 0. This needs a buffer
		// longer than rlen, which MAX_RSIZE of 180 provides for both 102 and 162.
		s[rlen - 2] = 13;
		s[rlen - 1] = 10;
		s[rlen] = 0; // add delimiter with 0
		// Callers test only for -1 or for a positive result.
		return 128;
	}

	// put rec in file
	// fd is the output stream
	int putrec(byte[] s, BufferedOutputStream fd) {
		try {
			// Without unique mode U, every record is written whole.
			if (select.getUnique().compareTo("U") != 0) {
				fd.write(s, 0, rlen);
				return 0;
			};
			// last_record is empty only before the first unique-mode write. It is never cleared
			// later, so comparisons carry over between run files and passes.
			if (last_record.length() < 5) {
				last_record = new String(s, 0, rlen);
				fd.write(s, 0, rlen);
				return 0;
			}

			// compare

			String sl = last_record; // must be a string to use as
										// parameter
			String ts = new String(s, 0, MAX_RSIZE); // must be a string to use
			// as parameter
			byte[] bst = sl.getBytes();
			// On an equal record under hitrancmp, the current record gets '*' at byte 100 (or
			// 160). If any of the four integer fields in either record equals 60, the previous
			// record's bytes go out instead; either way the current record becomes last_record.
			if (0 == hitrancmp(bst, s)) {
				// The mark goes into byte 100 for records shorter than 120 bytes and byte 160
				// otherwise, before either record is written.
				if (rlen < 120)
					s[100] = '*';
				else
					s[160] = '*';
				if (rlen < 120) {
					if (60 == Format.atoi(sl.substring(67, 70))
							|| 60 == Format.atoi(sl.substring(70, 73))
							|| 60 == Format.atoi(ts.substring(67, 70))
							|| 60 == Format.atoi(ts.substring(70, 73))) {
						last_record = new String(s, 0, rlen);
						fd.write(bst, 0, rlen);
						return 0;
					} else {
						last_record = new String(s, 0, rlen);
						fd.write(s, 0, rlen);
						return 0;
					}
				} else {
					// Long records take the two compared integer fields from columns 67-82 and
					// 82-97 instead of 67-70 and 70-73.
					if (60 == Format.atoi(sl.substring(67, 82))
							|| 60 == Format.atoi(sl.substring(82, 97))
							|| 60 == Format.atoi(ts.substring(67, 82))
							|| 60 == Format.atoi(ts.substring(82, 97))) {
						last_record = new String(s, 0, rlen);
						fd.write(bst, 0, rlen);
						return 0;
					} else {
						last_record = new String(s, 0, rlen);
						fd.write(s, 0, rlen);
						return 0;
					}
				}

			} else {
				last_record = new String(s, 0, rlen);
				fd.write(s, 0, rlen);
				return 0;
			}

		} catch (IOException e) {
			System.out.println("Io Exception thrown in putrec");
			System.out.flush();
			return -1;
		}
	}

	// write sorted structure in file
	int outfile(String oname) {
		BufferedOutputStream ofl;
		File ofile = new File(oname);
		try {
			ofl = new BufferedOutputStream(new FileOutputStream(ofile),
					rlen * 20);
			// Writes the first nrec entries of p in their sorted order; putrec's unique handling
			// applies here too.
			for (int i = 0; i < nrec; i++) {

				putrec(p[i], ofl);
			}
			ofl.close();
		} catch (IOException e) {
			System.out.println("Io Exception thrown in outfile");
			System.out.flush();
			return -1;
		}
		return 1;
	}

	// form run
	int formruns(String fromfile, String scr, String tofile, byte[] head) {
		int nr, i, ret, irun, rmax, end;
		BufferedInputStream fin;
		try {
			nr = 0;
			File infile = new File(fromfile);
			fin = new BufferedInputStream(new FileInputStream(infile),
					rlen * 20);

			File tofl = new File(tofile);
			BufferedOutputStream fout;
			fout = new BufferedOutputStream(new FileOutputStream(tofl),
					rlen * 20);
			rmax = end = 0;
			// count max_rec
			long freemem = Runtime.getRuntime().freeMemory();
			// Half of the free heap, counted in 180-byte records, sizes the sort area, so
			// 36,000,000 free bytes give 100,000 records. An odd count is lowered by one.
			rmax = (int) (freemem / MAX_RSIZE / 2);
			if (rmax % 2 == 1)
				rmax--;
			printLn(" Forming runs " + rmax);
			System.out.println(" Forming runs " + rmax);
			System.out.flush();
			p = new byte[rmax][];
			for (i = 0; i < rmax; i++)
				p[i] = new byte[MAX_RSIZE];

			printLn(" Max_rec " + rmax + " count " + count1++);
			System.out.println(" Max_rec " + rmax + " count " + count1++);
			System.out.flush();
			// intfill reads the header from the first record. The stream is then reopened, and nr
			// records are skipped before fillarea reads data.
			nr = intfill(fin, head);
			fin.close();
			fin = new BufferedInputStream(new FileInputStream(infile),
					rlen * 20);
			for (i = 0; i < nr; i++) {
				fin.read(p[0], 0, rlen);
			}
			printLn(" head_size=" + head_size);
			System.out.println(" head_size=" + head_size);
			System.out.flush();
			if (head_size < 0)
				return -1;

			irun = 0;
			// Input of exactly rmax records fills the area once; the second fill then reads
			// nothing and writes an empty run, which smerge later skips.
			do {
				ret = fillarea(rmax, fin); // fill area, then sort
				printLn("Nrecord read " + nrec + " count=" + count1);
				System.out.println("Nrecord read " + nrec + " count=" + count1++);
				System.out.flush();
				memsort(0, nrec);

				// If the first fill reaches the end of input, everything fits in memory and the
				// sorted records go straight to tofile. Otherwise each fill becomes scr0, scr1 and
				// so on: 250,000 records with rmax 100,000 make three runs and a return of 3.
				if (ret == 1 && irun <= 0) {
					outfile(tofile);
				} else {
					outfile(mkname(scr, irun));
				}
				irun++;
			} while (ret != 1);

			for (i = 0; i < rmax; i++) {
				p[i] = null;
			}

			p = null;
			fin.close();
			fout.close();
			return irun;

		} catch (IOException e) {
			System.out.println("Io Exception thrown in formruns");
			System.out.flush();
			return -1;
		}
	}

	// reads header records from file
	int intfill(BufferedInputStream infile, // input file
			byte[] head // output header
	) {
		int r, cnt = 0;
		int i = 0;
		try {
			// The loop ends after its first read whatever the record holds. The result is 0 when
			// that record does not begin with a space and '0', and -1 on end of input, on such a
			// record or on an I/O error.
			for (; i < 250; i++) { // 250 lines OF HEADERcan be in database
				if (infile.read(head, rlen * i, rlen) == -1) {
					return -1; // throws error
				} else if ((r = ++cnt) < 0) {
					return -1; // throw error
				} else if (head[i * rlen] == ' ' && head[i * rlen + 1] == '0') {
					System.out.println("too big header");
					System.out.flush();
					return -1;
				} else
					break;
			}
			return cnt - 1; // excluding last record
		} catch (IOException e) {
			System.out.println("Io Exception thrown in intfill");
			System.out.flush();
			return -1;
		}
	}

	private final int LIMIT = 8; // How small before insert?

	int memsort(int felem, int na) {
		byte[] ppart, ptemp;
		int i, j, nr;
		// Quicksort over na entries of p from felem, in ascending hitrancmp order; spans shorter
		// than LIMIT use insertion sort instead.
		if (na < LIMIT) {
			insert(felem, na);
		} else {
			ppart = p[felem + (na / 2)]; // use middle element as partitioning
			// element
			for (i = -1, j = na;;) // partition
			{
				// Partition around the middle entry. i stops at an entry not below the pivot and j
				// at one not above it, and the two swap until they cross. Entries before felem+i
				// then rank no higher than the pivot, and those from felem+i rank no lower.
				while (hitrancmp(p[felem + (++i)], ppart) < 0)
					;
				while (hitrancmp(p[felem + (--j)], ppart) > 0)
					;

				if (i >= j)
					break;
				ptemp = p[felem + i];
				p[felem + i] = p[felem + j];
				p[felem + j] = ptemp;
			}
			// The side judged smaller by comparing i with na/2 is sorted first; both sides still
			// recurse.
			nr = na - i;
			if (i < (na / 2)) {
				memsort(felem, i);
				memsort(felem + i, nr);
			} else {
				memsort(felem + i, nr);
				memsort(felem, i);
			}
		}
		return 1;
	}

	int fillarea(int maxrec, BufferedInputStream infile) {
		int len = 0;

		// Returns 1 when input ends, with nrec as the number of records read, possibly 0. Returns
		// 0 when all maxrec slots are filled.
		nrec = 0; // set zero record in cache
		while (nrec < maxrec) {
			if ((len = getrec(p[nrec], MAX_RSIZE, infile)) == -1) {
				return 1; // file is finished
			}
			nrec++;
		}
		return 0;
	}

	String mkname(String prefix, int run_no) {
		// Run files are named by the prefix with the run number appended, so mkname("scra", 3)
		// gives scra3.
		return prefix + Integer.toString(run_no).trim();
	}

	int insert(int felem, int na) {
		int i, j;
		byte[] ptemp;
		for (i = 1; i < na; i++) {
			ptemp = p[felem + i];
			// A record moves ahead of earlier entries equal to it, since the shift continues while
			// the comparison is zero.
			for (j = i - 1; j >= 0 && hitrancmp(ptemp, p[felem + j]) <= 0; j--)
				p[felem + j + 1] = p[felem + j];
			p[felem + j + 1] = ptemp;
		}
		return 1;
	}

	File do_open(String fname) {
		// Only builds the File and logs the name; the callers' stream constructors do the opening.
		File fd = new File(fname);
		printLn(" file" + fname + " opened");
		System.out.println(" file" + fname + " opened");
		System.out.flush();
		return fd;
	}

	/**
	 * Bytes per record, line end included. fileSel sets it from the chosen input, and every read,
	 * write and compare uses it.
	 */
	private int rlen = 102; // record length
	private String titl;
	private String[] files;
	private String scra = "scra";
	private String scrb = "scrb";
	private int head_size;

	/**
	 * Number of records held in p after the last fillarea.
	 */
	private int nrec = 0;
	private int down;
	/**
	 * Set by fileSel for merging, by formruns through dosort, and reduced by each merge pass.
	 */
	private int nruns;

	private String last_record; // last written record

	/**
	 * The sort area: rmax rows of MAX_RSIZE bytes, allocated in formruns and released at its end.
	 * memsort swaps row references rather than bytes.
	 */
	private byte[][] p;

	/**
	 * Must exceed the largest rlen of 162, because getrec writes a 0 at index rlen.
	 */
	private final int MAX_RSIZE = 180;// maximal value
	/**
	 * Largest number of runs merged in one pass; each pass divides the run count by this, rounding
	 * up.
	 */
	private final int MAX_MERGE = 4;// maximal value

	/**
	 * 0 selects sorting and 1 selects merging, in both fileSel and run.
	 */
	int type;

	private String fromfile; // input file path
	private String tofile; // output file path

	// temporary vars
	private Font fnt;

	/**
	 * 0 before the job, 1 while it runs, 2 once it has finished.
	 */
	private int loadpar;
	private int count1 = 0;
	private Frame pFrame; // will be actualy used to call dlg
	private Thread myThread;

	private HawksSelect select;

	/**
	 * Holds nLines visible lines plus the spare slot read by printLn's shift.
	 */
	private String[] printLines;
	private int nLines; // number of display lines
	private int lastLine; // number of last line

};
