/*
 * Exercises line selection, deselection, temperature scaling, format conversion and band
 * statistics. Each test configures a HawksSelect and calls ok with the title of the run
 * information box, which starts the worker. The test then waits for the worker window, GetLines or
 * Bandsums, to close and reads the output. The shared setup keeps water's 0 1 0 - 0 0 0 band and
 * CO isotope 1 lines between 2000 and 2200 cm-1 above 1e-25, with CO2 and CO isotope 2 turned off.
 * Two further tests check that selection objects built later keep their own sizes, and that
 * buttons and check boxes fire only on a press released without leaving them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;

/** Select, Deselect, Change Format and Band Stats, started as HawksSelect starts them. */
public class SelectLinesTest extends HawksTestSupport {

    // H2O 0 1 0 - 0 0 0, CO2, H2O in an unselected band, CO iso 1, CO iso 2, CO below the cutoff.
    final String h2o = rec160(1, 1, 2001.0, 1e-20, 10.0, "0 1 0", "0 0 0", "");
    final String co2 = rec160(2, 1, 2003.0, 2e-20, 20.0, "0 0 0 11", "0 0 0 01", "");
    final String h2oOther = rec160(1, 1, 2005.0, 3e-20, 30.0, "1 0 0", "0 0 0", "");
    final String co = rec160(5, 1, 2050.0, 4e-20, 100.0, "1", "0", "     R  3");
    final String co2nd = rec160(5, 2, 2060.0, 5e-20, 110.0, "1", "0", "     R  4");
    final String weak = rec160(5, 1, 2100.0, 5e-26, 120.0, "1", "0", "     R  5");

    /**
     * Starts a run and blocks until its GetLines window has gone, so the output file is complete
     * when read.
     */
    HawksSelect run(File in, int flag, String temperature) throws Exception {
        HawksSelect sel = start(in, flag, temperature);
        waitGone(GetLines.class);
        return sel;
    }

    HawksSelect start(File in, int flag, String temperature) throws Exception {
        HawksSelect sel = select();
        sel.setHitranFilename(in.getPath());
        sel.setOutputFilename(new File(tmp.getRoot(), "out.par").getPath());
        sel.setMinWavenumber("2000");
        sel.setMaxWavenumber("2200");
        // The weak CO line at 5e-26 falls below this cutoff and is dropped.
        sel.setCutoff("1e-25");
        sel.setTemp(temperature);
        // Index 1 is molecule 2, so every CO2 record is left out.
        sel.setMolecule(1, false);
        // Molecule index 4 and isotope index 1 are CO isotope 2, which removes the co2nd record.
        sel.setIsotope(4, 1, false);
        // Water's transition list is emptied and given only 0 1 0 - 0 0 0, so the water line of
        // the 1 0 0 band does not match.
        sel.clearTransitions(0);
        sel.addTransition(0, sel.findLevel(0, "0 1 0"), sel.findLevel(0, "0 0 0"));
        // what OK in the run information box does
        sel.ok(flag == 0 ? "Hawks Run Select Info" : "Hawks Run Deselect Info");
        return sel;
    }

    @Test
    public void selectKeepsTheSelectedRecordsInTheWindowAboveTheCutoff() throws Exception {
        // Two extra CO lines at 1990 and 2300 cm-1 lie outside the 2000 to 2200 window and must
        // not be written.
        File in = lineFile("in.par", rec160(5, 1, 1990.0, 1e-20, 0, "1", "0", ""), h2o, co2, h2oOther,
                co, co2nd, weak, rec160(5, 1, 2300.0, 1e-20, 0, "1", "0", ""));
        run(in, 0, "296.0");
        assertEquals(Arrays.asList(h2o, co), read(new File(tmp.getRoot(), "out.par")));
        // Two records of 160 characters each end in a two-byte line end, 162 bytes apiece, so the
        // file holds 324 bytes.
        assertEquals((h2o.length() + 2) * 2, new File(tmp.getRoot(), "out.par").length());
    }

    @Test
    public void deselectKeepsTheRecordsThatFailTheSelection() throws Exception {
        File in = lineFile("in.par", h2o, co2, h2oOther, co, co2nd, weak);
        run(in, 1, "296.0");
        // Deselect writes the records that fail the band, molecule and isotope choices, but the
        // weak line below the cutoff is still absent.
        assertEquals(Arrays.asList(co2, h2oOther, co2nd), read(new File(tmp.getRoot(), "out.par")));
    }

    @Test
    public void selectReadsLevelCodesOf100CharacterRecords() throws Exception {
        // 100-character records carry numeric level codes: 2 and 1 match the selected water band,
        // while 3 does not.
        String h2o100 = rec100(1, 1, 2001.0, 1e-20, 10.0, 2, 1, "");
        String other100 = rec100(1, 1, 2005.0, 3e-20, 30.0, 3, 1, "");
        String co100 = rec100(5, 1, 2050.0, 4e-20, 100.0, 2, 1, "");
        run(lineFile("in.par", h2o100, other100, co100), 0, "296.0");
        assertEquals(Arrays.asList(h2o100, co100), read(new File(tmp.getRoot(), "out.par")));
    }

    @Test
    public void selectScalesIntensitiesToTheTemperature() throws Exception {
        run(lineFile("in.par", co), 0, "250.0");
        double c2 = 1.438786;
        // Lower energy 100 cm-1 and line position 2050 cm-1 give the Boltzmann and
        // stimulated-emission ratios from the 296 K reference to 250 K.
        double expected = 4e-20 * Math.exp(-c2 * 100 / 250) / Math.exp(-c2 * 100 / 296)
                * (1 - Math.exp(-c2 * 2050 / 250)) / (1 - Math.exp(-c2 * 2050 / 296));
        String out = read(new File(tmp.getRoot(), "out.par")).get(0);
        // Only the intensity field, characters 15 to 25, may change; the checks below require
        // every other character to stay as read.
        assertEquals(String.format(Locale.ROOT, "%10.3E", expected), out.substring(15, 25));
        assertEquals(co.substring(0, 15), out.substring(0, 15));
        assertEquals(co.substring(25), out.substring(25));
    }

    @Test
    public void aTemperatureOutsideThePartitionTableEndsTheSelection() throws Exception {
        // 3500 K lies outside the partition table, so an Invalid Temp box appears and the run ends
        // after Ok.
        start(lineFile("in.par", co, co2nd), 0, "3500.0");
        press(dialog(MessageBox.class, "Invalid Temp"), "Ok");
        waitGone(GetLines.class);
        // A length of 0 holds whether the output was created empty or never created.
        assertEquals(0, new File(tmp.getRoot(), "out.par").length());
    }

    @Test
    public void selectionsBuiltLaterKeepTheirOwnSizesAndSavedCopies() {
        select();
        // Built after select() has already made its own isotope table, so the isotope table does
        // not depend on its creation order.
        HawksIsotopes later = new HawksIsotopes(par());
        later.saveIso();
        assertTrue(later.getOldiso(0, 0));
        HawksMolecules first = new HawksMolecules(39);
        try {
            // A later molecule set of size 40 must leave the first one's answers intact; the
            // finally builds one of size 39 again so any size shared between instances is back to
            // 39 for later tests.
            new HawksMolecules(40);
            first.setAllMolecules(false);
            assertTrue(first.isAllMolecules(false));
        } finally {
            new HawksMolecules(39);
        }
    }

    @Test
    public void aPressDraggedOffAButtonOrABoxFiresNothing() {
        OntFormButton button = new OntFormButton("CO2");
        OntFormChbox box = new OntFormChbox("CO2");
        int[] fired = {0};
        button.addActionListener(e -> fired[0]++);
        box.addActionListener(e -> fired[0]++);
        // Press, exit, release: leaving the component between press and release must cancel the
        // action for both kinds.
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_EXITED, MouseEvent.MOUSE_RELEASED}) {
            button.processMouseEvent(new MouseEvent(button, id, 0, 0, 1, 1, 1, false));
            box.processMouseEvent(new MouseEvent(box, id, 0, 0, 1, 1, 1, false));
        }
        assertEquals(0, fired[0]);
        assertFalse(box.getState());
        // A press and release with no exit between them fires exactly once and turns the box on.
        box.processMouseEvent(new MouseEvent(box, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        box.processMouseEvent(new MouseEvent(box, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
        assertEquals(1, fired[0]);
        assertTrue(box.getState());
    }

    @Test
    public void changeFormatWritesOneReadableLinePerRecord() throws Exception {
        File out = new File(tmp.getRoot(), "readable.txt");
        // GetLines built with only input and output names performs Change Format rather than a
        // selection.
        new GetLines(frame, lineFile("in.par", h2o, co).getPath(), out.getPath(), select()).start();
        waitGone(GetLines.class);
        List<String> lines = read(out);
        // A header line, then one line per input record.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).contains("Einstein A"));
        assertTrue(lines.get(1).matches("H2O +2001\\.000000  1\\.000E-20 .* +0 1 0 +0 0 0 .*"));
        assertTrue(lines.get(2).matches("CO +2050\\.000000  4\\.000E-20 .* +1 +0 +R  3 .*"));

        // The same output file is rewritten from a single 100-character record, whose header names
        // a different quantity.
        new GetLines(frame, lineFile("in100.par", rec100(1, 1, 2001.0, 1e-20, 10.0, 6, 1, "")).getPath(),
                out.getPath(), select()).start();
        waitGone(GetLines.class);
        lines = read(out);
        assertTrue(lines.get(0).contains("Transition Probability Squared"));
        // code 6 is the last reserved level of H2O's class
        assertTrue(lines.get(1).matches("H2O .* +RESERVED +0 0 0 .*"));
    }

    @Test
    public void bandStatsSumTheRecordsOfEachBand() throws Exception {
        // Each band-center line holds molecule, isotope code, upper and lower level in
        // 15-character fields, and the band center.
        File bands = lineFile("bands.dat",
                " 5   26  " + String.format("%15s   %15s   %-10s", "1", "0", "2143.2712"),
                " 5   26  " + String.format("%15s   %15s   %-10s", "2", "0", "4260.0624"),
                " 1  161  " + String.format("%15s   %15s   %-10s", "0 1 0", "0 0 0", "1594.7498"));
        HawksSelect sel = select();
        // Two CO lines at 2050 and 2070 cm-1 fall in the same band, so its count is 2 and its sum
        // 4e-20 + 2e-20 = 6e-20.
        sel.setBandinFilename(lineFile("in.par", h2o, co, rec160(5, 1, 2070.0, 2e-20, 80.0, "1", "0", "     R  1")).getPath());
        sel.setBandcenterFilename(bands.getPath());
        sel.setBandoutFilename(new File(tmp.getRoot(), "stats.txt").getPath());
        sel.setPrintBand("2");
        sel.ok("Bandsum Run Info");
        waitGone(Bandsums.class);
        List<String> lines = read(new File(tmp.getRoot(), "stats.txt"));
        // Six lines: a header, then each band's line, with the CO band followed by one line of its
        // records' values.
        assertEquals(6, lines.size());
        assertTrue(lines.get(1).matches("H2O +161 +0 1 0 +0 0 0 1594\\.7498 +1  1\\.000E-20"));
        assertTrue(lines.get(3).matches("CO +26 +1 +0 2143\\.2712 +2  6\\.000E-20"));
        // Values of the two CO records are printed side by side in pairs, the 2050 record first.
        assertEquals(String.format(Locale.ROOT, "     %s  %s  %s  %s 0.0700 0.0700 0.0800 0.0800    80.0000   100.0000 0.75 0.75 -0.002000 -0.002000   1   3",
                "2.000E-20", "4.000E-20", "2050.000000", "2070.000000"), lines.get(4));
        // The second CO band has no records in the input, so it reports a count of 0 and a sum of
        // zero.
        assertTrue(lines.get(5).matches("CO +26 +2 +0 4260\\.0624 +0  0\\.000E\\+00"));
    }

    @Test
    public void bandStatsReadTheOldBandCenterLayout() throws Exception {
        // level codes of the 100-character records are Hawks/OldVib.dat's: 2 is "1", 1 is "0"
        File bands = lineFile("bands.dat", String.format(" 5   26  %8s   %8s   %-10s", "1", "0", "2143.2712"));
        // The band-center line above uses 8-character level fields, the older layout, which must
        // still be read.
        HawksSelect sel = select();
        sel.setBandinFilename(lineFile("in.par", rec100(5, 1, 2050.0, 4e-20, 100.0, 2, 1, "")).getPath());
        sel.setBandcenterFilename(bands.getPath());
        sel.setBandoutFilename(new File(tmp.getRoot(), "stats.txt").getPath());
        sel.setPrintBand("2");
        sel.ok("Bandsum Run Info");
        waitGone(Bandsums.class);
        assertTrue(read(new File(tmp.getRoot(), "stats.txt")).get(1).matches("CO +26 +1 +0 2143\\.2712 +1  4\\.000E-20"));
    }

    @Test
    public void bandStatsReportAMissingBandCenterFile() throws Exception {
        HawksSelect sel = select();
        sel.setBandinFilename(lineFile("in.par", co).getPath());
        // The file does not exist, so Bandsums reports an open error and writes no statistics
        // file.
        sel.setBandcenterFilename("none.dat");
        File out = new File(tmp.getRoot(), "stats.txt");
        sel.setBandoutFilename(out.getPath());
        sel.setPrintBand("2");
        sel.ok("Bandsum Run Info");
        press(dialog(MessageBox.class, "HITRAN Open Error"), "Ok");
        waitGone(Bandsums.class);
        assertTrue(!out.exists());
    }
}
