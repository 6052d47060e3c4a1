import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Shared set-up for the job tests: the Hawks data folder, line records and the AWT windows. */
abstract class HawksTestSupport {

    /**
     * basedir is set by the build when present; otherwise the working folder is used.
     */
    static final File BASE = new File(System.getProperty("basedir", "."));

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final Frame frame = new Frame();

    {
        // a displayable parent, as the main window is, gives the message boxes their font
        frame.pack();
    }

    /** Closes what a test left open, modal dialogs included. */
    @After
    public void closeWindows() throws Exception {
        // The windows are disposed on the event thread, and the call waits, so the next test
        // starts with none open.
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /** Settings as Cpw3 writes them for an install in the project folder. */
    static HawksPar par() {
        HawksPar hp = new HawksPar();
        hp.homeDir = BASE.getAbsolutePath();
        // These are the same four file names Cpw3 writes under Hawks.
        String dir = hp.homeDir + File.separator + "Hawks" + File.separator;
        hp.logo_file = dir + "hawks.gif";
        hp.part_file = dir + "Qt.dat";
        hp.vib_file = dir + "Vib.dat";
        hp.iso_file = dir + "Iso.dat";
        return hp;
    }

    HawksSelect select() {
        return new HawksSelect(frame, par(), true);
    }

    /** A 160-character record; the levels are Vib.dat names, lowQ the lower local quanta. */
    static String rec160(int mol, int iso, double nu, double s, double e, String up, String low, String lowQ) {
        // The fields take 2+1+12+10+10+5+5+10+4+8 = 67 characters, plus 4 x 15 = 60, giving 127,
        // padded to 160. Locale.ROOT keeps the decimal point a dot.
        return pad(String.format(Locale.ROOT, "%2d%1d%12.6f%10.3E%10.3E%5.3f%5.3f%10.4f%4.2f%8.5f%15s%15s%15s%-15s",
                mol, iso, nu, s, 1.0, 0.07, 0.08, e, 0.75, -0.002, up, low, "", lowQ), 160);
    }

    /** A 100-character record with level codes. */
    static String rec100(int mol, int iso, double nu, double s, double e, int up, int low, String lowQ) {
        // The fields take 67 + 3+3+9+9 = 91 characters, padded to 100.
        return pad(String.format(Locale.ROOT, "%2d%1d%12.6f%10.3E%10.3E%5.3f%5.3f%10.4f%4.2f%8.5f%3d%3d%9s%-9s",
                mol, iso, nu, s, 1.0, 0.07, 0.08, e, 0.75, -0.002, up, low, "", lowQ), 100);
    }

    static String pad(String s, int n) {
        // Longer strings are kept whole, not cut to n.
        return String.format("%-" + n + "s", s);
    }

    /** Writes the lines, each followed by CR LF. */
    File lineFile(String name, String... lines) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // ISO-8859-1 writes one byte per character, so the record lengths in bytes equal their
        // character counts.
        Files.write(f.toPath(), (String.join("\r\n", lines) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        return f;
    }

    static List<String> read(File f) throws Exception {
        return Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1);
    }

    /** Waits until no window of the class is on the screen any more. */
    static void waitGone(Class<?> c) throws Exception {
        // 300 tries at 100 ms each give about 30 seconds.
        for (int i = 0; i < 300; i++) {
            boolean open = false;
            for (Window w : Window.getWindows()) open |= c.isInstance(w) && w.isDisplayable();
            if (!open) return;
            Thread.sleep(100);
        }
        throw new AssertionError(c.getName() + " still open");
    }

    /** Waits for a shown dialog of the class with the title. */
    static <T extends Dialog> T dialog(Class<T> c, String title) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (c.isInstance(w) && w.isShowing() && title.equals(((Dialog) w).getTitle())) return c.cast(w);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Presses the button with the command, as a click does, on the event thread. */
    static void press(ActionListener l, String command) {
        // invokeLater keeps the test thread free when the handler opens a modal dialog.
        EventQueue.invokeLater(() -> l.actionPerformed(new ActionEvent(l, ActionEvent.ACTION_PERFORMED, command)));
    }

    /** Runs a modal dialog's constructor off the test thread. */
    static void open(Runnable r) {
        // A modal show() blocks the constructor, so it runs on its own thread while the test looks
        // for the dialog.
        new Thread(r).start();
    }

    /** The components of a container and all of its children. */
    static <T extends Component> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) found.add(type.cast(k));
            if (k instanceof Container) found.addAll(find((Container) k, type));
        }
        return found;
    }
}
