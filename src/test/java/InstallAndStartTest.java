/*
 * Drives the installer and the main window end to end. install copies the Hawks data folder into a
 * target directory and runs RunInstallAction there. start installs into the working folder once
 * and opens a Hawks window, and selectOf reaches that window's private select field so tests can
 * set and read the selection directly. The tests check the two properties files the installer
 * writes and that Exit stores the selection for the next start. They also check that the Molecule
 * command launches the configured reader on the reference PDF, and that Run Select in the select
 * dialog writes only the matching record.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.Arrays;
import java.util.Properties;
import java.util.stream.Stream;
import org.junit.Test;

/** The installer action, the start with the saved selection, and Select > Select. */
public class InstallAndStartTest extends HawksTestSupport {

    /** Installs into dir: the Hawks data folder, then the installer action through the runner. */
    static void install(String action, File dir) throws Exception {
        // Each file of the Hawks folder under BASE is copied into dir/Hawks; REPLACE_EXISTING lets
        // repeated installs into the same folder succeed instead of failing on the first existing
        // file.
        Path data = new File(BASE, "Hawks").toPath();
        try (Stream<Path> files = Files.list(data)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // Creating the folder is idempotent, so repeating it per file is harmless; an
                // empty data folder leaves dir/Hawks uncreated.
                Files.createDirectories(dir.toPath().resolve("Hawks"));
                Files.copy(p, dir.toPath().resolve("Hawks").resolve(p.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Classes must exist before the action runs, because the action writes a second
        // Hawks.properties there, as the test below checks.
        new File(dir, "Classes").mkdirs();
        RunInstallAction.main(new String[] {action, dir.getAbsolutePath()});
    }

    @Test
    public void bothInstallerActionsWriteBothPropertiesFiles() throws Exception {
        // The plain and the package-qualified action names must behave alike, each run into its
        // own fresh folder.
        for (String action : Arrays.asList("Cpw3", "unnamed.Cpw3")) {
            File dir = tmp.newFolder();
            install(action, dir);
            // Expected values are absolute paths ending in the platform separator, so a folder
            // /tmp/x gives /tmp/x/Hawks/hawks.gif for the logo entry.
            String hawks = dir.getAbsolutePath() + File.separator + "Hawks" + File.separator;
            for (File f : new File[] {new File(dir, "Hawks.properties"), new File(dir, "Classes/Hawks.properties")}) {
                Properties p = new Properties();
                try (FileInputStream in = new FileInputStream(f)) {
                    p.load(in);
                }
                // Exactly five keys: four data-file paths and the home directory, in both files.
                assertEquals(5, p.size());
                assertEquals(hawks + "hawks.gif", p.getProperty("Hawks.logo.file"));
                assertEquals(hawks + "Qt.dat", p.getProperty("Hawks.partition.file"));
                assertEquals(hawks + "Vib.dat", p.getProperty("Hawks.vib_levels.file"));
                assertEquals(hawks + "Iso.dat", p.getProperty("Hawks.isotopes.file"));
                assertEquals(dir.getAbsolutePath(), p.getProperty("Hawks.home.dir"));
            }
        }
    }

    /**
     * Returns the window's own selection object, not a copy, so values set on it are what the
     * window later saves, runs and restores.
     */
    static HawksSelect selectOf(Hawks h) throws Exception {
        Field f = Hawks.class.getDeclaredField("select");
        f.setAccessible(true);
        return (HawksSelect) f.get(h);
    }

    /** A main window started in the working folder, as the start command starts it. */
    static Hawks start() throws Exception {
        // An empty path made absolute resolves to the current working directory, where the start
        // command runs the program.
        File home = new File("").getAbsoluteFile();
        // The first start in a JVM run installs; later starts find Hawks.properties and reuse that
        // install.
        if (!new File(home, "Hawks.properties").exists()) install("Cpw3", home);
        return new Hawks();
    }

    @Test
    @SuppressWarnings("removal")
    public void exitSavesTheSelectionThatTheNextStartRestores() throws Exception {
        // Removes select2.dat before the first start so the window does not begin from what that
        // file held after an earlier run.
        new File("select2.dat").delete();
        Hawks h = start();
        HawksSelect sel = selectOf(h);
        sel.setMinWavenumber("1234.5");
        sel.setMolecule(3, false);
        sel.setAcroPath("/bin/true");
        // Exit ends the program after saving; the test stays alive.
        System.setSecurityManager(new SecurityManager() {
            // Every permission except exit is allowed, so the window keeps working while the
            // manager is installed.
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                // The exit inside the Exit command becomes this exception, which the empty catch
                // below expects.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            h.actionPerformed(new ActionEvent(h, ActionEvent.ACTION_PERFORMED, "Exit"));
        } catch (SecurityException expected) {
        } finally {
            // Removing the manager in finally means later tests can exit normally, even if the
            // assertion path throws.
            System.setSecurityManager(null);
        }
        // Exit was stopped before the program ended, so the window is still open and is disposed
        // by hand.
        h.dispose();
        Hawks again = start();
        HawksSelect restored = selectOf(again);
        assertEquals("1234.5", restored.getMinWavenumber());
        assertFalse(restored.isMoleculeSet(3));
        // Molecule index 4 was never changed, so it stays set after the restart, while index 3 was
        // cleared.
        assertTrue(restored.isMoleculeSet(4));
        assertEquals("/bin/true", restored.getAcroPath());
        assertTrue(again.getMenuBar().getMenu(5).getItem(0).isEnabled());
        again.dispose();
    }

    @Test
    public void referenceEntriesRunTheReaderOnTheirDocument() throws Exception {
        Hawks h = start();
        // The folder name holds a space, so the reader's path only works if it reaches the process
        // as one argument.
        File dir = tmp.newFolder("a reader");
        File reader = new File(dir, "reader"), args = new File(dir, "args");
        // The script writes each argument it receives on its own line into the args file beside
        // it.
        Files.write(reader.toPath(), ("#!/bin/sh\nprintf '%s\\n' \"$@\" > '" + args + "'\n").getBytes());
        reader.setExecutable(true);
        selectOf(h).setAcroPath(reader.getPath());
        h.actionPerformed(new ActionEvent(h, ActionEvent.ACTION_PERFORMED, "Molecule"));
        // The reader runs as a separate process, so the test polls up to 100 times every 100 ms,
        // about 10 seconds, until the args file has content.
        for (int i = 0; i < 100 && args.length() == 0; i++) Thread.sleep(100);
        // Exactly one argument is expected: the absolute path of Ref-Table2004.pdf in the working
        // folder.
        assertEquals(Arrays.asList(new File("Ref-Table2004.pdf").getAbsolutePath()), read(args));
        h.dispose();
    }

    @Test
    public void runSelectInTheSelectDialogRunsTheSelection() throws Exception {
        Hawks h = start();
        HawksSelect sel = selectOf(h);
        String co = rec160(5, 1, 2050.0, 4e-20, 100.0, "1", "0", "");
        // The input holds a water line at 2001 cm-1 and the CO line; with molecule index 0 cleared
        // below, only the CO line can pass.
        sel.setHitranFilename(lineFile("in.par", rec160(1, 1, 2001.0, 1e-20, 10.0, "0 1 0", "0 0 0", ""), co).getPath());
        File out = new File(tmp.getRoot(), "out.par");
        sel.setOutputFilename(out.getPath());
        sel.setMinWavenumber("2000");
        sel.setMaxWavenumber("2200");
        // A cutoff of 0 keeps every line of the selected molecules inside the 2000 to 2200 range.
        sel.setCutoff("0");
        sel.setAllMolecules(true);
        sel.setMolecule(0, false);
        open(() -> new SelectDialog(h, sel));
        // Run Select opens an info box whose Ok starts the selection; the test then waits for both
        // the dialog and the GetLines worker to close.
        press(dialog(SelectDialog.class, "Select Options"), "Run Select");
        press(dialog(MessageBox.class, "Hawks Run Select Info"), "Ok");
        waitGone(SelectDialog.class);
        waitGone(GetLines.class);
        assertEquals(Arrays.asList(co), read(out));
        h.dispose();
    }
}
