/*
 * Tests TextPane sort and merge and the Graph1 plots. Private fields that a file dialog would
 * normally fill are set by reflection, then the worker is started and the test waits for the
 * window to close or for the plot title to end in DONE. pane builds a TextPane sorting by W with U
 * for unique, 162-byte records and scratch files in the temporary folder. plot also checks that
 * Exit ends the plot's worker thread within two seconds, and max takes the largest value from the
 * plot's maxV array.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;

/** Sort and Merge through TextPane, and the plots through Graph1. */
public class SortMergePlotTest extends HawksTestSupport {

    /**
     * getDeclaredField on the runtime class finds only fields declared in that exact class, not
     * inherited ones.
     */
    static Object get(Object o, String field) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Sets what the file dialogs of TextPane.fileSel would set. */
    static void set(Object o, String field, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    /**
     * Type 0 sorts and type 1 merges, as the tests below use them; rlen of 162 is a 160-character
     * record plus its two-byte line end.
     */
    TextPane pane(int type, File out) throws Exception {
        HawksSelect sel = select();
        sel.setSortBy("W");
        sel.setUnique("U");
        TextPane tp = new TextPane(frame, sel, type);
        set(tp, "tofile", out.getPath());
        set(tp, "rlen", 162);
        set(tp, "scra", tmp.getRoot() + "/scra");
        set(tp, "scrb", tmp.getRoot() + "/scrb");
        return tp;
    }

    final String a = rec160(1, 1, 2001.0, 1e-20, 10.0, "0 1 0", "0 0 0", "");
    final String b = rec160(2, 1, 2003.0, 2e-20, 20.0, "0 0 0 11", "0 0 0 01", "");
    final String c = rec160(5, 1, 2050.0, 4e-20, 100.0, "1", "0", "     R  3");

    @Test
    public void sortOrdersByWavenumberAndFlagsDuplicates() throws Exception {
        File out = new File(tmp.getRoot(), "sorted.par");
        TextPane tp = pane(0, out);
        set(tp, "fromfile", lineFile("in.par", c, a, b, a).getPath());
        tp.start();
        waitGone(TextPane.class);
        // Sorted by wavenumber 2001, 2003, 2050; the repeated record keeps its first 159
        // characters and then gets a space and an asterisk.
        assertEquals(Arrays.asList(a, a.substring(0, 159) + " *", b, c), read(out));
    }

    @Test
    public void mergeJoinsSortedFiles() throws Exception {
        File out = new File(tmp.getRoot(), "merged.par");
        TextPane tp = pane(1, out);
        // Only the first two slots are filled, and nruns tells the merge how many of them to read.
        String[] files = new String[100];
        files[0] = lineFile("one.par", a, c).getPath();
        files[1] = lineFile("two.par", b).getPath();
        set(tp, "files", files);
        set(tp, "nruns", 2);
        tp.start();
        waitGone(TextPane.class);
        assertEquals(Arrays.asList(a, b, c), read(out));
    }

    /** Plots, waits until the plot reports DONE and closes it; the plot's worker ends with it. */
    Graph1 plot(HawksSelect sel, int type) throws Exception {
        Graph1 g = new Graph1(frame, sel, type);
        g.start();
        // The worker is fetched before Exit so it can still be joined after the window has closed.
        Thread worker = (Thread) get(g, "myThread");
        // Polls up to 300 times every 100 ms, about 30 seconds, for the title to end in DONE.
        for (int i = 0; i < 300 && !g.getTitle().endsWith("DONE"); i++) Thread.sleep(100);
        assertTrue(g.getTitle(), g.getTitle().endsWith("DONE"));
        g.actionPerformed(new ActionEvent(g, ActionEvent.ACTION_PERFORMED, "Exit"));
        worker.join(2000);
        assertFalse(worker.isAlive());
        return g;
    }

    /** The largest value drawn. */
    static double max(Graph1 g) throws Exception {
        return Arrays.stream((double[]) get(g, "maxV")).max().getAsDouble();
    }

    @Test
    public void lineByLinePlotsReadBothRecordWidths() throws Exception {
        HawksSelect sel = select();
        sel.setPlotFilename(lineFile("plot160.par", a, b, c).getPath());
        // an auto-scaled log axis spans the lines drawn, not the empty pixels between them
        sel.getGraphPar().yType = "LG";
        Graph1 g = plot(sel, 0);
        // 4e-20 is the strongest of the three plotted lines.
        assertEquals(4e-20, max(g), 1e-30);
        // An auto-scaled log axis starts at the weakest drawn line, 1e-20, whose log10 is -20.
        assertEquals("-20.0", ((GraphPar1) get(g, "gp")).yMin);
        sel.setPlotFilename(lineFile("plot100.par", rec100(1, 1, 2001.0, 1e-20, 10.0, 2, 1, ""),
                rec100(5, 1, 2050.0, 3e-20, 100.0, 2, 1, "")).getPath());
        // 100-character records must plot too, with their stronger line at 3e-20 as the maximum.
        assertEquals(3e-20, max(plot(sel, 0)), 1e-30);
    }

    @Test
    public void differencePlotsTakeTheMassOfTheRecordsMolecule() throws Exception {
        // molecule 38 (C2H4) is the last in the mass table
        HawksSelect sel = select();
        sel.setPlotFilename(lineFile("plot.par", rec160(38, 1, 2001.0, 1e-20, 10.0, "", "", "")).getPath());
        sel.setPlotDifName(lineFile("dif.par", rec160(38, 1, 2001.0, 2e-20, 10.0, "", "", "")).getPath());
        sel.setDifGauss("0.5");
        sel.setDifType(true);
        // Passes when plotting the difference reaches DONE and its worker ends.
        plot(sel, 0);
        // a comparison file that ends before the plot starts
        sel.setPlotDifName(lineFile("early.par", rec160(38, 1, 1000.0, 2e-20, 10.0, "", "", "")).getPath());
        plot(sel, 0);
    }

    @Test
    public void axisLabelsKeepTheDigitsOfTheirFraction() throws Exception {
        Graph1 g = new Graph1(frame, select(), 0);
        // Labels end with a space and keep both fraction digits of 2.05.
        assertEquals("2.05 ", g.sTrans(2.05, 2));
        // a last digit of 9 is rounded up, into the whole part when the fraction is all 9s
        assertEquals("3.0 ", g.sTrans(2.99, 2));
    }

    @Test
    public void crossSectionPlotsReadTheChosenPanel() throws Exception {
        StringBuilder first = new StringBuilder(), second = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            first.append(String.format(Locale.ROOT, "%10.3E", 9e-19));
            second.append(String.format(Locale.ROOT, "%10.3E", (i + 1) * 1e-20));
        }
        String head1 = pad("            CFC11   800.00   900.00     10 296.00    0.0", 100);
        String head2 = pad("            CFC11  1000.00  1100.00     10 216.00    0.0", 100);
        File xsc = lineFile("two.xsc", head1, first.toString(), head2, second.toString());
        HawksSelect sel = select();
        GraphPar1 gp = sel.getXGraphPar();
        gp.plotCrossFilename = xsc.getPath();
        gp.crossHeader = head2.substring(0, 59);
        // Each line is 100 characters plus a two-byte line end, so 3 x 102 = 306 is the start of
        // the fourth line, the second panel's data.
        gp.position = 3 * 102;
        gp.xMin = "1000";
        gp.xMax = "1100";
        // The second panel's largest value, 10 x 1e-20 = 1e-19, is expected; the first panel's
        // 9e-19 must not be read.
        assertEquals(1e-19, max(plot(sel, 5)), 1e-30);
    }
}
