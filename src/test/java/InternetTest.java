/*
 * Runs the JPL, Cologne and CFA download dialogs against a local HTTP server started from
 * WebStandIn over the stubs/web folder. That server is registered as both HTTP and FTP proxy, so
 * the dialogs' requests are answered from those files. browse fills a dialog's range and species
 * and presses Browse Internet, and lines polls the output file until it is long enough. check
 * recomputes each expected HITRAN record from its catalogue line. Tests cover converted records
 * inside a range, reading to the end of a catalogue, a species the server lacks, an unconvertible
 * record, and the CFA cross-section conversion and interpolation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.Choice;
import java.awt.TextField;
import java.io.File;
import java.util.List;
import java.util.Locale;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The JPL, Cologne and CFA downloads through the stand-in web server, reached as the proxy. */
public class InternetTest extends HawksTestSupport {

    /**
     * Shared by every test in the class; it is started once before them and stopped after all have
     * run.
     */
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back from the server's
        // address.
        server = WebStandIn.start(0, new File(BASE, "stubs/web"));
        String port = Integer.toString(server.getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("ftp.proxyHost", "127.0.0.1");
        System.setProperty("ftp.proxyPort", port);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Fills the dialog's range and species and presses Browse Internet. */
    void browse(java.awt.Dialog d, int species, String min, String max) {
        List<TextField> range = find(d, TextField.class);
        range.get(0).setText(min);
        range.get(1).setText(max);
        find(d, Choice.class).get(0).select(species);
        // The cast is needed because press takes an ActionListener and the dialog is passed in as
        // a plain Dialog.
        press((java.awt.event.ActionListener) d, "Browse Internet");
    }

    /** Waits until the file holds n lines. */
    static List<String> lines(File f, int n) throws Exception {
        // Each record is 160 characters plus a two-byte line end, 162 bytes, so four records need
        // at least 648 bytes; polling stops after 300 tries of 100 ms, about 30 seconds.
        for (int i = 0; i < 300 && (!f.exists() || f.length() < n * 162L); i++) Thread.sleep(100);
        // After the size is reached, a further pause comes before reading.
        Thread.sleep(200);
        return read(f);
    }

    /** The catalogue lines served for CO, J = 1 to 12, as the stand-in server holds them. */
    static List<String> catalogue(String path) throws Exception {
        // Reads the same file under stubs/web that the server returns for that path, so expected
        // values come from the served data itself.
        return read(new File(BASE, "stubs/web/" + path));
    }

    /** Checks a 160-character record against its catalogue line. */
    static void check(String record, String iso, String cat, double factor) {
        assertEquals(160, record.length());
        // The catalogue frequency in MHz, from the first 13 characters, is converted to cm-1 by
        // 3.3356409e-5, so 100000 MHz gives 3.3356409 cm-1.
        double nu = Double.parseDouble(cat.substring(0, 13)) * 3.3356409e-5;
        double elo = Double.parseDouble(cat.substring(31, 41));
        // Ratio of the lower-minus-upper Boltzmann terms at 296 K to those at 300 K, with c2 =
        // 1.438786 cm K and the lower energy from characters 31 to 41.
        double ab = (Math.exp(-elo * 1.438786 / 296) - Math.exp(-(elo + nu) * 1.438786 / 296))
                / (Math.exp(-elo * 1.438786 / 300) - Math.exp(-(elo + nu) * 1.438786 / 300));
        // The catalogue intensity is a base-10 logarithm; dividing by 2.99792458e18 turns nm2 MHz
        // into HITRAN units, since 1e-14 cm2 times 3.3356409e-5 is 1/2.99792458e18.
        double s = Math.pow(10, Double.parseDouble(cat.substring(21, 29))) / 2.99792458e18 * ab * factor;
        assertEquals(iso, record.substring(0, 3));
        assertEquals(String.format(Locale.ROOT, "%12.6f", nu), record.substring(3, 15));
        // The written intensity may differ from the recomputed one by 0.2 percent, which allows
        // for the rounding of its printed digits.
        assertEquals(s, Double.parseDouble(record.substring(15, 25)), s * 2e-3);
        // The lower-state energy text is expected to be copied unchanged from the catalogue into
        // characters 45 to 55.
        assertEquals(cat.substring(31, 41), record.substring(45, 55));
    }

    @Test
    public void jplDownloadWritesHitranRecordsOfTheRange() throws Exception {
        HawksSelect sel = select();
        File out = new File(tmp.getRoot(), "jpl.par");
        sel.setOutputFilename(out.getPath());
        open(() -> new BrowseInternetDialog(frame, sel));
        // Species index 18 of the choice with a range of 5 to 20 cm-1.
        browse(dialog(BrowseInternetDialog.class, "Downloading Data From JPL Site And Converted Into HITRAN File"), 18, "5", "20");
        List<String> records = lines(out, 4);
        List<String> cat = catalogue("spec.jpl.nasa.gov/ftp/pub/catalog/c028001.cat");
        assertEquals(4, records.size());
        // Record i is checked against catalogue line i + 1, so the first served line is not
        // expected among the four records.
        for (int i = 0; i < 4; i++) check(records.get(i), " 51", cat.get(i + 1), 1.0135023555583236 * 9.86544E-001);
    }

    @Test
    public void cologneDownloadWritesHitranRecordsOfTheRange() throws Exception {
        HawksSelect sel = select();
        File out = new File(tmp.getRoot(), "cologne.par");
        sel.setOutputFilename(out.getPath());
        open(() -> new BrowseCologneDialog(frame, sel));
        String title = "Downloading Data From Cologne Site And Converted Into HITRAN File";
        browse(dialog(BrowseCologneDialog.class, title), 3, "5", "20");
        List<String> records = lines(out, 4);
        List<String> cat = catalogue("www.ph1.uni-koeln.de/cdms/c028503.cat");
        assertEquals(4, records.size());
        for (int i = 0; i < 4; i++) check(records.get(i), " 51", cat.get(i + 1), 1.0135023555583236 * 0.986544);
    }

    @Test
    public void aSpeciesTheSiteLacksEndsInPageNotFound() throws Exception {
        HawksSelect sel = select();
        File out = new File(tmp.getRoot(), "missing.par");
        sel.setOutputFilename(out.getPath());
        open(() -> new BrowseCologneDialog(frame, sel));
        // Species index 0 has no catalogue on the server; after the message box is dismissed the
        // output file must not exist.
        browse(dialog(BrowseCologneDialog.class, "Downloading Data From Cologne Site And Converted Into HITRAN File"), 0, "5", "20");
        press(dialog(MessageBox.class, "JavaHAWKS Message Box"), "Ok");
        assertFalse(out.exists());
        // the failed lookup starts no download
        for (java.awt.Window w : java.awt.Window.getWindows()) assertFalse(w instanceof CologneDownload && w.isDisplayable());
    }

    @Test
    public void cologneDownloadReadsToTheEndOfTheCatalogue() throws Exception {
        HawksSelect sel = select();
        File out = new File(tmp.getRoot(), "all.par");
        sel.setOutputFilename(out.getPath());
        open(() -> new BrowseCologneDialog(frame, sel));
        // A range of 1 to 1000 cm-1 spans the whole served catalogue, so all twelve of its lines
        // are expected as records.
        browse(dialog(BrowseCologneDialog.class, "Downloading Data From Cologne Site And Converted Into HITRAN File"), 3, "1", "1000");
        assertEquals(12, lines(out, 12).size());
    }

    @Test
    public void aCatalogueRecordThatCannotBeConvertedIsReported() throws Exception {
        HawksSelect sel = select();
        sel.setOutputFilename(new File(tmp.getRoot(), "short.par").getPath());
        open(() -> new BrowseCologneDialog(frame, sel));
        // Species index 4 leads to a served catalogue whose record the conversion rejects, and the
        // message text names the Cologne download as failed.
        browse(dialog(BrowseCologneDialog.class, "Downloading Data From Cologne Site And Converted Into HITRAN File"), 4, "1", "20");
        MessageBox box = dialog(MessageBox.class, "JavaHAWKS Message Box");
        assertTrue(find(box, FormattedLabelCanvas.class).get(0).getLabel().startsWith("Download data from Cologne failed"));
    }

    @Test
    public void cfaDownloadConvertsTheCrossSections() throws Exception {
        // The number passed selects the species; here the written header expects CO2.
        open(() -> new CFADataConvertDialog(frame, select(), 2));
        press(dialog(CFADataConvertDialog.class, "Convert Cfa UV Xsection File Into HITRAN Format Xsection File"),
                "Browse Internet And Convert");
        press(dialog(MessageBox.class, "JavaHAWKS Message Box"), "Ok");
        List<String> served = catalogue("cfa-www.harvard.edu/amdata/ampdata/co296/co2r.dat");
        // The converted cross sections are written to a file named default in the working folder.
        List<String> out = read(new File("default"));
        assertTrue(out.get(0).startsWith("                 CO2  50000.00  50098.00     50 295.00 00.00"));
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < served.size(); i++) {
            // Each served value is taken from character 11 onward and printed %10.3E, so ten
            // values fill one 100-character output line.
            values.append(String.format(Locale.ROOT, "%10.3E", Double.parseDouble(served.get(i).substring(11).trim())));
        }
        // The first data line must hold the first ten served values in their served order.
        assertEquals(values.substring(0, 100), out.get(1));
        assertEquals(100, out.get(5).length());
    }

    @Test
    public void cfaDownloadInterpolatesBetweenTheNeighboursOfEachGridPoint() throws Exception {
        open(() -> new CFADataConvertDialog(frame, select(), 4));
        press(dialog(CFADataConvertDialog.class, "Convert Cfa UV Xsection File Into HITRAN Format Xsection File"),
                "Browse Internet And Convert");
        press(dialog(MessageBox.class, "JavaHAWKS Message Box"), "Ok");
        // samples at 50000, 49998, 49997 and 49994.95 cm-1 on a grid of 1.26 from 50000 down, written upward
        List<String> out = read(new File("default"));
        // Six points on a 1.26 cm-1 grid down from 50000 end at 50000 - 5 x 1.26 = 49993.70, the
        // header's lower bound.
        assertTrue(out.get(0).startsWith("                  CO  49993.70  50000.00      6"));
        // The six values are written from the lowest wavenumber upward, each interpolated from the
        // samples on either side of its grid point.
        assertEquals(" 1.166E-19 7.971E-20 4.283E-20 3.440E-20 3.520E-20 1.000E-20", out.get(1).substring(0, 60));
    }
}
