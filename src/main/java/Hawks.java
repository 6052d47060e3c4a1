/*
 * Runs the program's main window. It loads file names, fonts and the home directory from two
 * properties files into one shared HawksPar, then restores the user's selection state from
 * select2.dat in that home directory, or builds a fresh one. Each menu item reports back to
 * actionPerformed by its label. A command either opens a dialog that receives the shared selection
 * object, opens a web page, or starts the chosen PDF reader on a document in the home directory.
 * On close or Exit, the selection is written back to select2.dat and two plot work files are
 * deleted before the JVM stops.
 */
import java.awt.AWTEvent;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Properties;

public class Hawks extends Frame implements ActionListener {

    /**
     * Joins the home directory to file names, as in the select2.dat path read at start-up and
     * written at exit.
     */
    private static String fs = File.separator;      // file separator

    /**
     * Returns the parameter object filled from the two properties files, or whatever setPar put in
     * its place later.
     */
    public HawksPar getPar() {
        return hawksPar;
    }

    /**
     * The field initializer runs before the constructor body, so getHawksInfo1 and getHawksInfo2
     * can fill this object in place.
     */
    private HawksPar hawksPar = new HawksPar();

    private BrowserLauncher bl=new BrowserLauncher();

    /**
     * A menu item that registers its listener when it is built. No action command is set, so AWT
     * reports the label as the command, and actionPerformed compares against that label; renaming
     * an item means changing its branch there too.
     */
    static class MyMenuItem extends MenuItem {

        private final Hawks hawks;

        public MyMenuItem(Hawks hawks, String s, ActionListener al) {
            super(s);
            this.hawks = hawks;
            addActionListener(al);
        }
    }

    /**
     * True once a PDF reader path is known, either restored from select2.dat or picked through the
     * file chooser; enableAcro copies this flag onto the Reference menu items.
     */
    private boolean isAcroPath = false;

    /**
     * Selection state handed to every dialog opened from the menus; the constructor reassigns it
     * after trying the saved copy.
     */
    private HawksSelect select;

    public Hawks() {
        super("Hawks");
        // Both property loads must come first, because only they set homeDir, which the
        // saved-state path below needs, and the fonts. A missing file is only printed, and the
        // fields keep whatever HawksPar starts with.
        getHawksInfo1();
        getHawksInfo2();
        // This first selection object is built with false, and its restoreIso call runs before the
        // saved copy is read; the try below then assigns select again in every outcome it handles.
        select = new HawksSelect(this, hawksPar, false);
        select.getIso().restoreIso();
        System.out.println("home dir = " + hawksPar.homeDir);
        try {
            // A missing file surfaces as FileNotFoundException, which is an IOException, so on a
            // first run control falls through to a fresh selection built with true.
            FileInputStream fileIn =
                    new FileInputStream(hawksPar.homeDir + fs + "select2.dat");
            ObjectInputStream is = new ObjectInputStream(fileIn);
            select = (HawksSelect) is.readObject();
            is.close();
            // A reader path counts as set only when it is longer than one character, so an empty
            // string or a single character leaves the reader items disabled.
            isAcroPath = select.getAcroPath().length() > 1;
        } catch (ClassNotFoundException e) {
            select = new HawksSelect(this, hawksPar, true);
        } catch (IOException e) {
            select = new HawksSelect(this, hawksPar, true);
        }
        // Runs on whichever object ended up in select, whether read from disk or new, so it points
        // back at this window.
        select.setParentFrame(this);

        setTitle("JavaHAWKS");
        // mbar must exist before enableAcro runs. Menus are added in the order File, Select, Band
        // Stats, Sort, Internet, Reference, Plot, Help, which puts Reference at index 5, the index
        // enableAcro reads.
        mbar = new MenuBar();
        Menu File = new Menu("File");
        File.add(new MyMenuItem(this, "Change Format", this));
        File.addSeparator();
        File.add(new MyMenuItem(this, "Exit", this));
        mbar.add(File);
        Menu Select = new Menu("Select");
        Select.add(new MyMenuItem(this, "Select", this));
        mbar.add(Select);
        Menu BandStats = new Menu("Band Stats");
        BandStats.add(new MyMenuItem(this, "Run Band Stats", this));
        mbar.add(BandStats);
        Menu Sort = new Menu("Sort");
        Sort.add(new MyMenuItem(this, "Sort...", this));
        Sort.add(new MyMenuItem(this, "Merge...", this));
        Sort.add(new MyMenuItem(this, "Sort Type", this));
        mbar.add(Sort);
        Menu Internet = new Menu("Internet");
        Internet.add(new MyMenuItem(this, "HITRAN Website", this));
        Internet.add(new MyMenuItem(this, "HITRAN FTP Site", this));
        Internet.add(new MyMenuItem(this, "JPL Submillimeter Data", this));
        Internet.add(new MyMenuItem(this, "Cologne Spectroscopy Data", this));
        Internet.add(new MyMenuItem(this, "CFA UV Xsection Data", this));
        mbar.add(Internet);
        Menu Reference = new Menu("Reference");
        Reference.add(new MyMenuItem(this, "Molecule", this));
        Reference.add(new MyMenuItem(this, "Xsection", this));
        Reference.addSeparator();
        // This is item 3 of the Reference menu, so enableAcro enables or disables it together with
        // the two document items and the separator.
        Reference.add(new MyMenuItem(this, "Acrobat Reader", this));
        mbar.add(Reference);
        Menu Plot = new Menu("Plot");
        Plot.add(new MyMenuItem(this, "Plot Line by Line", this));
        Plot.add(new MyMenuItem(this, "Plot Xsect", this));
        mbar.add(Plot);
        Menu Help = new Menu("Help");
        Help.add(new MyMenuItem(this, "HAWKS Manual", this));
        Help.add(new MyMenuItem(this, "List of references used in HITRAN", this));
        Help.add(new MyMenuItem(this, "HITRAN 2004 article", this));
        Help.add(new MyMenuItem(this, "HITRAN 2001 article", this));
        Help.add(new MyMenuItem(this, "HITRAN 1996 article", this));
        Help.add(new MyMenuItem(this, "HITRAN 1992 article", this));
        Help.add(new MyMenuItem(this, "HITRAN 1986 article", this));
        Help.add(new MyMenuItem(this, "AFGL Trace Gas Compilation 1982 article", this));
        Help.add(new MyMenuItem(this, "AFGL Atmospheric Compilation 1980 article", this));
        Help.add(new MyMenuItem(this, "AFGL Trace Gas Compilation 1980 article", this));
        Help.add(new MyMenuItem(this, "AFCRL Atmospheric Absorption Line Parameters Compilation (1973)", this));
        Help.add(new MyMenuItem(this, "Proceedings of the 8th Biennal HITRAN Database Conference (2004)", this));
        Help.add(new MyMenuItem(this, "Proceedings of the 7th Biennal HITRAN Database Conference (2002)", this));
        Help.add(new MyMenuItem(this, "Proceedings of the 6th Biennal HITRAN Database Conference (2000)", this));
        Help.addSeparator();
        // enableAcro does not touch this item, so the reader can still be chosen here while the
        // Reference items are disabled; both items of this label reach the same branch.
        Help.add(new MyMenuItem(this, "Acrobat Reader", this));
        Help.addSeparator();
        Help.add(new MyMenuItem(this, "About", this));

        mbar.add(Help);
        setMenuBar(mbar);
        enableAcro();                              // set acrobat menu items

        // getImage returns at once and loads the pixels later; progress is reported to
        // imageUpdate, which resizes the frame to fit the logo.
        im = Toolkit.getDefaultToolkit().getImage(hawksPar.logo_file);
        // Needed so that processWindowEvent receives window events, since no WindowListener is
        // registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // The window holds no components, only the painted logo, so no layout manager is needed.
        setLayout(null);
        // A starting size only: main sets a smaller one, and imageUpdate later resizes the frame
        // to the logo plus insets. The frame stays hidden until main shows it.
        setSize(430, 270);
        setVisible(false);
        // This title replaces the one set earlier in the constructor.
        setTitle("JavaHAWKS 2004 ");
    }

    /**
     * Closing runs the same save and clean-up steps as the Exit menu item, after the superclass
     * has handled the event; other window events only reach the superclass.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.out.println("close mainwin ");
            System.out.flush();
            super.processWindowEvent(e);
            // Writes the selection to the same path the constructor reads, so its state, including
            // the reader path, comes back on the next start.
            select.saveData(hawksPar.homeDir + fs + "select2.dat");
            // Both work files are named relative to the working directory. File.delete returns
            // false instead of throwing when a file is absent, so this step does nothing when no
            // plot was made.
            File FilePlot = new File("HitranPlot.par");   // name of plot file
            FilePlot.delete();                            // delete the file
            File FilePlotX = new File("Temp.xsc");   // name of plot file
            FilePlotX.delete();                            // delete the file
            System.exit(0);
        } else super.processWindowEvent(e);
    }


    /**
     * Dispatches by exact string comparison of the menu label. A command with no matching branch
     * does nothing. The Molecule item and the references list item open the same document.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Exit")) {
            System.out.println("Exit menu ");
            System.out.flush();
            // Same save and clean-up as closing the window; keep it in step with
            // processWindowEvent.
            select.saveData(hawksPar.homeDir + fs + "select2.dat");
            File FilePlot = new File("HitranPlot.par");   // name of plot file
            FilePlot.delete();                            // delete the file
            File FilePlotX = new File("Temp.xsc");   // name of plot file
            FilePlotX.delete();                            // delete the file
            System.exit(0);
        } else if (e.getActionCommand().equals("Select")) {

            new SelectDialog(this, select);
        } else if (e.getActionCommand().equals("Run Band Stats")) {

            new BandcenterDialog(this, select);
        } else if (e.getActionCommand().equals("Plot Line by Line")) {

            new SelectPlotDialog(this, this, select, -1, null);
        } else if (e.getActionCommand().equals("Plot Xsect")) {

            new CrosstabDialog(this, select, -2);
        } else if (e.getActionCommand().equals("Change Format")) {

            new ChangeFormatDialog(this, select);
        } else if (e.getActionCommand().equals("Sort Type")) {

            new SortTypeDialog(this, select);
        } else if (e.getActionCommand().equals("Sort...")) {

            // Sort builds the pane with 0 and Merge with 1; otherwise the two branches behave
            // alike, disposing the pane when no file was chosen.
            TextPane tp = new TextPane(this, select, 0);
            if (tp.fileSel())                     // user selected a file
                tp.start();                // strip chars for sorting
            else
                tp.dispose();
        } else if (e.getActionCommand().equals("Merge...")) {

            TextPane tp = new TextPane(this, select, 1);
            if (tp.fileSel())                     // user selected a file
                tp.start();                // strip chars for sorting
            else
                tp.dispose();
        } else if (e.getActionCommand().equals("JPL Submillimeter Data")) {

            // Each of the three data sources has its own dialog class, and all of them are given
            // the shared selection.
            new BrowseInternetDialog(this, select);
        } else if (e.getActionCommand().equals("Cologne Spectroscopy Data")) {

            new BrowseCologneDialog(this, select);
        } else if (e.getActionCommand().equals("CFA UV Xsection Data")) {

            new CFADataDialog(this, select);
        } else if (e.getActionCommand().equals("HITRAN Website")) {

            // A failure to open the page is printed to standard error, and the menu stays usable.
            try {
                BrowserLauncher.openURL("http://cfa-www.harvard.edu/hitran/updates.html");
            } catch (Exception x) {
                System.err.println("Caught: " + x);
            }
        } else if (e.getActionCommand().equals("HITRAN FTP Site")) {

            try {
                BrowserLauncher.openURL("ftp://cfa-ftp.harvard.edu/pub/hitran04/");
            } catch (Exception x) {
                System.err.println("Caught: " + x);
            }
        } else if (e.getActionCommand().equals("Wavenumber")) {

            new ReferenceDialog(this, select);
        } else if (e.getActionCommand().equals("About")) {

            new AboutDialog(this, hawksPar);
        } else if (e.getActionCommand().equals("Acrobat Reader")) {

            // The load dialog is modal, so show blocks until the user picks a file or cancels.
            // setFile pre-fills an .exe pattern in the name field, and on cancel getFile returns
            // null.
            FileDialog d = new FileDialog(this, "Select Acrobat Reader", FileDialog.LOAD);
            d.setFile("*.exe");
            d.show();
            if (d.getFile() != null) {
                // The path is stored in select, so it is saved at exit and sets isAcroPath again
                // at the next start.
                select.setAcroPath(d.getDirectory() + d.getFile());
                isAcroPath = true;
                enableAcro();
                System.out.println("acropath= = " + select.getAcroPath());
            } else
                isAcroPath = false;

        } else if (e.getActionCommand().equals("Molecule")) {

            // Each document branch joins homeDir, the separator and a fixed PDF name into one path
            // and passes it to the reader path held in select. Any exception from exec is caught,
            // printed, and the window carries on.
            String cmLine = "Ref-Table2004.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                // The reader and the document go as two arguments, spaces and all. A failure to
                // start the process is only printed.
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("Xsection")) {

            String cmLine = "Crosssection.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("HITRAN 1992 article")) {

            // Same steps as the branches above; only the document name differs.
            String cmLine = "HITRAN92.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("HITRAN 1996 article")) {

            String cmLine = "HITRAN96.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("HAWKS Manual")) {

            String cmLine = "hawksman.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("Proceedings of the 6th Biennal HITRAN Database Conference (2000)")) {

            String cmLine = "Proceedings_6th.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("Proceedings of the 7th Biennal HITRAN Database Conference (2002)")) {

            String cmLine = "Proceedings_7th.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("List of references used in HITRAN")) {

            // Opens the same document as the Molecule item of the Reference menu.
            String cmLine = "Ref-Table2004.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("AFGL Trace Gas Compilation 1982 article")) {

            String cmLine = "AFGL_TGC_1982.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("AFGL Trace Gas Compilation 1980 article")) {

            String cmLine = "AFGL_TGC_1980.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("AFCRL Atmospheric Absorption Line Parameters Compilation (1973)")) {

            String cmLine = "AFCRL_AALPC.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("AFGL Atmospheric Compilation 1980 article")) {

            String cmLine = "AFGL_AALPC_1980.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("HITRAN 2004 article")) {

            String cmLine = "HITRAN2004.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("HITRAN 2001 article")) {

            String cmLine = "HITRAN2001.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("Proceedings of the 8th Biennal HITRAN Database Conference (2004)")) {

            String cmLine = "Proceedings_8th.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        } else if (e.getActionCommand().equals("HITRAN 1986 article")) {

            // Last branch of the chain; a label matched by none of the branches above falls out
            // with no effect.
            String cmLine = "HITRAN86.pdf";                        // acrobat command line
            String sep = java.io.File.separator;             // file separator
            cmLine = hawksPar.homeDir + sep + cmLine;
            String exeFile = select.getAcroPath();
            System.out.println("cmline=" + cmLine);
            try {
                Runtime.getRuntime().exec(new String[] {exeFile, cmLine});
            } catch (Exception ex) {
                System.out.println("run exception = " + ex);
            }
        }
    }


    /**
     * Draws the logo offset by itop, which stays 0 until imageUpdate sees the complete image;
     * until then drawImage shows whatever part has loaded.
     */
    public void paint(Graphics g) {
        g.drawImage(im, 0, itop, this);    // offset by the top inset
    }

    /**
     * Logo loaded in the constructor from hawksPar.logo_file and drawn by paint.
     */
    private Image im;
    /**
     * Top inset captured once the logo has fully loaded; paint uses it as the vertical offset so
     * the logo clears the title bar.
     */
    private int itop;

    /**
     * AWT calls this while the logo loads. Once ALLBITS is set, the frame is sized to the image
     * plus insets: a 400 by 240 logo with a top inset of 30, a bottom of 4 and sides of 4 gives
     * 408 by 274, with itop 30. Returning true keeps updates coming.
     */
    public boolean imageUpdate(Image image, int flags, int x, int y,
                               int w, int h) {

        // Before ALLBITS, a known width and height are applied without insets, so the frame can
        // briefly be the bare image size; after ALLBITS the same size is simply set a second time.
        int height = im.getHeight(this);
        int width = im.getWidth(this);

        if ((flags & ALLBITS) != 0) {
            height = im.getHeight(this) + getInsets().top + getInsets().bottom;
            width = im.getWidth(this) + getInsets().right + getInsets().left;
            itop = getInsets().top;

            setSize(width, height);
            repaint();
        }
        // Until the size is known it reads -1, and the frame keeps its size.
        if (width >= 0 && height >= 0) setSize(width, height);
        return true;
    }

    private MenuBar mbar;


    /**
     * Creates the window and shows it; the 320 by 200 size replaces the constructor's and holds
     * until the logo's size is known.
     */
    public static void main(String[] args) {
        System.out.println("in main ");
        Frame f = new Hawks();
        f.setSize(320, 200);
        f.show();
    }


    /**
     * Reads the Reference menu at index 5 and sets its items 0 to 3 to isAcroPath: the two
     * document items, the separator and the reader chooser. It depends on the menu order built in
     * the constructor; adding a menu before Reference, or an item at its top, shifts what gets
     * toggled.
     */
    private void enableAcro() {
        Menu mn;

        mn = mbar.getMenu(5);
        for (int i = 0; i < 4; i++) {
            mn.getItem(i).setEnabled(isAcroPath);
        }
    }


    /**
     * Replaces only this window's field; it does not pass the new object to select or to any
     * dialog already built.
     */
    public void setPar(HawksPar hp) {
        hawksPar = hp;
    }

    /**
     * Reads Hawks.properties from the working directory. An absent key leaves null in its field,
     * and homeDir later prefixes select2.dat and every PDF path.
     */
    private void getHawksInfo1() {
        String fname = "Hawks.properties";

        try {
            InputStream is = new FileInputStream(fname);
            Properties p = new Properties();
            p.load(is);
            System.out.println("load prop ");
            System.out.println("prop= " + p);
            hawksPar.part_file = p.getProperty("Hawks.partition.file");
            hawksPar.parsum_file = p.getProperty("Hawks.parsum.file");
            hawksPar.vib_file = p.getProperty("Hawks.vib_levels.file");
            hawksPar.iso_file = p.getProperty("Hawks.isotopes.file");
            hawksPar.homeDir = p.getProperty("Hawks.home.dir");
            System.out.println(hawksPar.homeDir);
            hawksPar.logo_file = p.getProperty("Hawks.logo.file");
        } catch (FileNotFoundException e) {
            System.out.println("File not found:");
            System.out.println(fname);
        } catch (IOException e) {
            System.out.println("IOException" + e);
            System.out.println(fname);
        }
    }

    /**
     * Fonts come from ontarGraphics.properties. Given null, as for an absent key, Font.decode
     * returns a plain 12-point Dialog font.
     */
    private void getHawksInfo2() {
        String fname = "ontarGraphics.properties";

        try {
            InputStream is = new FileInputStream(fname);
            Properties p = new Properties();
            p.load(is);
            hawksPar.butFnt = Font.decode(p.getProperty("OntButton.font"));
            hawksPar.lblFnt = Font.decode(p.getProperty("OntLabel.font"));
            hawksPar.txtFnt = Font.decode(p.getProperty("OntTextField.font"));
            hawksPar.chbFnt = Font.decode(p.getProperty("OntCheckbox.font"));
            hawksPar.chf1Fnt =
                    Font.decode(p.getProperty("OntChemFormula.normal.font"));
            hawksPar.chf2Fnt =
                    Font.decode(p.getProperty("OntChemFormula.script.font"));
            hawksPar.lstFnt = Font.decode(p.getProperty("OntList.font"));
        } catch (FileNotFoundException e) {
            System.out.println("File not found:");
            System.out.println(fname);
        } catch (IOException e) {
            System.out.println("IOException");
            System.out.println(fname);
        }

    }


    /**
     * Display a file in the system browser. If you want to display a
     * file, you must include the absolute path name.
     *
     * @param url the file's url (the url must start with either "http://"
     *            or "file://").
     */
    public static void displayURL(String url) {
        // Builds one command string from the platform code that isWindowsPlatform returns, for
        // example "open " plus the URL on code 1. Runtime.exec splits that string on whitespace
        // into the program and its arguments.
        int windows = isWindowsPlatform();
        String cmd = null;
        Properties props = System.getProperties();
        Enumeration e = props.propertyNames();
        String key = (String) e.nextElement();
        String value = props.getProperty(key);
        try {
            if (windows == 0) {
                // cmd = 'rundll32 url.dll,FileProtocolHandler http://...'
                cmd = WIN_PATH + " " + WIN_FLAG + " " + url;
                Process p = Runtime.getRuntime().exec(cmd);
            } else if (windows == 1) {
                // cmd = 'open http://...'
                cmd = MAC_PATH + " " + url;
                Process p = Runtime.getRuntime().exec(cmd);
            } else {
                // Under Unix, Netscape has to be running for the '-remote'
                // command to work. So, we try sending the command and
                // check for an exit value.  If the exit command is 0,
                // it worked, otherwise we need to start the browser.

                // cmd = 'netscape -remote openURL(http://...)'
                cmd = UNIX_PATH + " " + UNIX_FLAG + "(" + url + ")";
                // waitFor blocks the calling thread until the remote command ends, so on this path
                // the method returns only after that first process exits.
                Process p = Runtime.getRuntime().exec(cmd);
                try {
                    // wait for exit code -if it's 0, command worked,
                    // otherwise we need to start the browser up.
                    int exitCode = p.waitFor();
                    if (exitCode != 0) {

                        // Command failed, start up the browser
                        cmd = UNIX_PATH + " " + url;
                        // The fallback browser is started without waiting for it.
                        p = Runtime.getRuntime().exec(cmd);

                    }
                } catch (InterruptedException x) {
                    System.err.println("Error bringing up browser, cmd='" + cmd + "'");
                    System.err.println("Caught: " + x);
                }
            }
        } catch (IOException x) {
            // couldn't exec browser
            System.err.println("Could not invoke browser, command=" + cmd);
            System.err.println("Caught: " + x);
        }
    }

    /**
     * Try to determine whether this application is running under Windows
     * or some other platform by examing the "os.name" property.
     *
     * @return 0 if this is a Windows machine
     *         1 if this is a Mac
     *         2 if this is a non-Windows or non-Mac platform
     */
    public static int isWindowsPlatform() {
        // os.name is matched by case-sensitive prefix: "Windows XP" gives 0, "Mac OS X" gives 1,
        // "Linux" gives 2, and a null property also gives 2.
        String os = System.getProperty("os.name");
        if (os != null && os.startsWith(WIN_ID))
            return 0;
        else if (os != null && os.startsWith(MAC_ID))
            return 1;
        else return 2;
    }

    // Used to identify the windows platform.
    private static final String WIN_ID = "Windows";
    // Used to identify the mac platform
    private static final String MAC_ID = "Mac";
    // The default system browser under windows.
    private static final String WIN_PATH = "rundll32";
    // The flag to display a url.
    private static final String WIN_FLAG = "url.dll,FileProtocolHandler";
    // The command that opens a url on the mac.
    private static final String MAC_PATH = "open";
    // The default browser under unix.
    private static final String UNIX_PATH = "netscape";
    // The flag to display a url.
    private static final String UNIX_FLAG = "-remote openURL";


}
