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
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads a 100- or 160-character line file on a background thread, records followed by CR LF.
 * Select (flag_sel 0) writes the records from start to end (0-based, end exclusive) inside
 * [minK, maxK] that pass the cutoff and the molecule, isotope and band selections, with their
 * intensities scaled to the temperature; Deselect (flag_sel 1) writes those that fail the
 * selections. With transform set, every record becomes one readable text line instead.
 */
public class GetLines extends Frame implements Runnable, ActionListener, MessageBoxProcessor {

	/**
	 * Only shows the progress window; nothing is read until start() runs the worker. start and end
	 * are 0-based record numbers, and end is exclusive.
	 */
	public GetLines(Frame parent, String fname, String out, double cutoff, long start, long end,
			HawksSelect sel, double temperature, double minK, double maxK, boolean transform, int flag_sel) {
		pFrame = parent;
		hitranFilename = fname;
		outputFilename = out;
		ctoff = cutoff;
		start2 = start;
		this.end = end;
		select = sel;
		this.temperature = temperature;
		this.minK = minK;
		this.maxK = maxK;
		this.transform = transform;
		this.flag_sel = flag_sel;
		// Works on clones of the selection sets taken at construction, as Grab1 does.
		molecules = (HawksMolecules)sel.getMol().clone();
		isotopes = (HawksIsotopes)sel.getIso().clone();
		vibs = (HawksVibs)sel.getVib().clone();

		MenuBar mbar = new MenuBar();
		Menu m = new Menu("Selecting");
		MenuItem mi = m.add(new MenuItem("Exit"));
		mi.addActionListener(this);
		mbar.add(m);
		Panel p = new Panel();
		Button button;
		p.add(button = new Button("Exit"));
		button.addActionListener(this);
		add("South", p);
		fnt = new Font("Helvetica", Font.BOLD, 15);
		setMenuBar(mbar);
		setSize(430, 270);
		setTitle("HAWKS- extracting data to " + outputFilename);
		show();
		toFront();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	/** Transform to readable form: every record of inFile becomes one text line in outFile. */
	public GetLines(Frame parent, String inFile, String outFile, HawksSelect sel) {
		// 296 K is the stored reference temperature, so no rescaling happens. The unbounded record
		// and wavenumber limits let every record reach transform.
		this(parent, inFile, outFile, 0, 0, Long.MAX_VALUE, sel, 296.0,
				-Double.MAX_VALUE, Double.MAX_VALUE, true, 0);
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			stop();
			pFrame.toFront();
			dispose();
		}
	}

	/** Starts the worker thread and returns at once. */
	public void start() {
		// A second call while the worker runs starts nothing. After stop(), a new worker can
		// start.
		if (myThread == null) {
			myThread = new Thread(this);
			myThread.start();
		}
	}

	/** Makes the worker stop at the next record. */
	public void stop() {
		// myThread is volatile, so the worker's loop test sees the cleared value at its next
		// record.
		myThread = null;
	}

	public void run() {
		try {
			// The window closes itself only after a finished read. After the wrong-length box or
			// an exception it stays open.
			if (extract()) {
				pFrame.toFront();
				dispose();
			}
		} catch (Exception e) {
			System.out.println("run Thread Execption\ton " + e);
			System.out.flush();
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Exit")) {
			stop();
			pFrame.toFront();
			dispose();
		}
	}

	public void ok(String s) {
	}

	public void cancel(String s) {
	}

	/**
	 * Reads the records from start to end, hands each to record, and closes the output. Returns
	 * false when the file has neither record length.
	 */
	protected boolean extract() throws IOException {
		// Web names are read line by line from the URL, as Graph1 does.
		boolean remote = hitranFilename.startsWith("http") || hitranFilename.startsWith("ftp:");
		BufferedReader in = reader(remote, 0);
		String rec = in.readLine();
		// The first line's length, with its terminator stripped, decides the format. An empty file
		// gives 0 and the error box.
		type = rec == null ? 0 : rec.length();
		if (type != 100 && type != 160) {
			in.close();
			MessageBox mb = new MessageBox(pFrame, this, "HITRAN Read Error", "Wrong line length in HITRAN file");
			mb.addOk();
			mb.setSize(300, 120);
			mb.show();
			return false;
		}
		long total = end;
		if (!remote) {
			// total only drives the progress bar. Each local record takes type + 2 bytes, and the
			// +1 counts a last line missing one terminator byte; e.g. 10199 bytes with type 100
			// give 100. For a URL, total stays end.
			total = Math.min(end, (new File(hitranFilename).length() + 1) / (type + 2));
			if (start2 > 0) {
				in.close();
				in = reader(false, start2 * (type + 2));
				rec = in.readLine();
			}
		}
		outFile = new DataOutputStream(new FileOutputStream(outputFilename));
		if (transform) {
			write("Isotopologue    Wavenumber  Intensity "
					+ (type == 160 ? "Einstein A" : "Transition Probability Squared")
					+ "  Air Width  Self Width  E''  n  Shift  Upper Vib  Lower Vib"
					+ "  Upper Local  Lower Local  Codes");
		}
		for (long i = start2; rec != null && i < end && myThread != null; i++) {
			// Percent done since start2. The max keeps the divisor at least 1 when total is not
			// above start2.
			int pro = (int)((i - start2) * 100 / Math.max(1, total - start2));
			if (pro > prevpro) {
				prevpro = pro;
				repaint();
			}
			// A false from record stops the loop, but finish, the closes and the true return still
			// follow.
			if (!record(rec)) break;
			rec = in.readLine();
		}
		finish();
		outFile.close();
		in.close();
		System.out.println("Finish writing " + outputFilename);
		return true;
	}

	/** The line file, skipping skip bytes of a local file. */
	private BufferedReader reader(boolean remote, long skip) throws IOException {
		InputStream is = remote ? new URL(hitranFilename).openStream() : new FileInputStream(hitranFilename);
		is.skip(skip);
		// ISO-8859-1 maps each byte to one char, so the substring columns below are byte columns,
		// and writeBytes in write gives the same bytes back.
		return new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));
	}

	/** Handles one record; returns false to end the read (a record above maxK, or no partition sum). */
	protected boolean record(String rec) throws IOException {
		// Molecule and isotope numbers are 1-based; they become 0-based indices for the selection
		// sets.
		int mol = Format.atoi(rec.substring(0, 2));
		int iso = Format.atoi(rec.substring(2, 3));
		if (transform) {
			write(transform(rec, mol, iso));
			return true;
		}
		double nu = Format.atof(rec.substring(3, 15));
		// Records below minK are skipped, and the first one above maxK ends the read, which relies
		// on the file being sorted by wavenumber.
		if (nu < minK) return true;
		if (nu > maxK) return false;
		double st = Format.atof(rec.substring(15, 25));
		// Intensities are stored at 296 K, so only a different temperature changes them.
		if (temperature != 296.0) {
			st = scale(st, nu, Format.atof(rec.substring(45, 55)), mol, iso);
			// HawksQt has reported a molecule or temperature outside its tables.
			if (Double.isNaN(st)) return false;
			// The rescaled intensity goes back into columns 15 to 24 as a 10-character field,
			// which keeps every later column in place.
			rec = rec.substring(0, 15) + new Format("%10.3E").form(st) + rec.substring(25);
		}
		// When all levels of a molecule are selected, the transition test is skipped. The cutoff
		// applies in both modes, so Deselect also drops records at or below ctoff.
		boolean pass = molecules.isMoleculeSet(mol - 1)
				&& isotopes.isIsotopeSet(mol - 1, iso - 1)
				&& (vibs.isAllVibs(mol - 1, true)
				|| vibs.isSelectedTransition(mol - 1, upper(rec, mol), lower(rec, mol)));
		// Grab1's strict cutoff test; Deselect keeps the records that fail the selections.
		if (st > ctoff && pass == (flag_sel == 0)) write(rec);
		return true;
	}

	/** Called after the last record. */
	protected void finish() throws IOException {
	}

	protected void write(String line) throws IOException {
		// Each line ends in CR LF, the two terminator bytes the record-length arithmetic in
		// extract assumes.
		outFile.writeBytes(line + "\r\n");
	}

	/** Upper level number: the 100-character code, or the 160-character label looked up. */
	protected int upper(String rec, int mol) {
		// 100-character records hold numeric level codes in columns 67-69 and 70-72. 160-character
		// records hold 15-character labels in 67-81 and 82-96, which vibs maps to numbers.
		return type == 100 ? Format.atoi(rec.substring(67, 70)) : vibs.vibes(rec.substring(67, 82), mol - 1);
	}

	protected int lower(String rec, int mol) {
		return type == 100 ? Format.atoi(rec.substring(70, 73)) : vibs.vibes(rec.substring(82, 97), mol - 1);
	}

	/** Intensity at temperature from its 296 K value, wavenumber nu and lower-state energy e. */
	private double scale(double s, double nu, double e, int mol, int iso) {
		// The partition-sum tables are built only when the first record needs rescaling.
		if (qt == null) qt = new HawksQt(select.getPar());
		// c2 is the second radiation constant, in cm K.
		double c2 = 1.438786;
		// S(T) = S(296) * Q(296)/Q(T) * exp(-c2 E''/T)/exp(-c2 E''/296) * (1 - exp(-c2 nu/T))/(1 -
		// exp(-c2 nu/296)), with Q taken from HawksQt.
		return s * qt.getPartitionFunction(mol, iso, 296.0, pFrame)
				/ qt.getPartitionFunction(mol, iso, temperature, pFrame)
				* Math.exp(-c2 * e / temperature) / Math.exp(-c2 * e / 296.0)
				* (1 - Math.exp(-c2 * nu / temperature)) / (1 - Math.exp(-c2 * nu / 296.0));
	}

	private String transform(String rec, int mol, int iso) {
		String up, low, rest;
		if (type == 100) {
			// Level codes are 1-based, so one is subtracted before looking up the label.
			up = vibs.vibes(upper(rec, mol) - 1, mol - 1);
			low = vibs.vibes(lower(rec, mol) - 1, mol - 1);
			rest = rec.substring(73, 82) + " " + rec.substring(82, 91) + " " + rec.substring(91);
		} else {
			up = rec.substring(67, 82);
			low = rec.substring(82, 97);
			rest = rec.substring(97, 112) + " " + rec.substring(112, 127) + " " + rec.substring(127);
		}
		// Output line: the isotopologue name padded to 12, then the record's fields in column
		// order separated by single spaces, with the level labels right-aligned to 15.
		return new Format("%-12s").form(new MoleNames().getMoleName(mol - 1, iso - 1))
				+ rec.substring(3, 15) + " " + rec.substring(15, 25) + " " + rec.substring(25, 35)
				+ " " + rec.substring(35, 40) + " " + rec.substring(40, 45) + " " + rec.substring(45, 55)
				+ " " + rec.substring(55, 59) + " " + rec.substring(59, 67)
				+ " " + new Format("%15s").form(up.trim()) + " " + new Format("%15s").form(low.trim())
				+ " " + rest;
	}

	public void paint(Graphics g) {
		g.setFont(fnt);
		g.drawString("Reading " + hitranFilename, 10, 70);
		g.drawString("to file " + outputFilename, 10, 100);
		int wid = getSize().width - 40;
		if (prevpro > 0) {
			g.drawString(prevpro + " %", wid / 2, 120);
			g.setColor(Color.red);
			g.drawRect(10, 130, wid, 10);
			// The bar is wid pixels long and filled in proportion; e.g. wid 390 at 50 % fills 195.
			g.fillRect(10, 130, (wid * prevpro) / 100, 10);
		}
	}

	protected Frame pFrame;
	protected HawksSelect select;
	protected HawksIsotopes isotopes;
	protected int type;
	protected String hitranFilename;
	private String outputFilename;
	private double ctoff, temperature, minK, maxK;
	private long start2, end;
	private boolean transform;
	private int flag_sel;
	private HawksMolecules molecules;
	private HawksVibs vibs;
	private HawksQt qt;
	private DataOutputStream outFile;
	private Font fnt;
	private int prevpro;
	private volatile Thread myThread = null;
}
