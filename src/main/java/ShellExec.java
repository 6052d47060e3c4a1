/**
 * Loads the native HSWShellExec library and exposes its int-returning execute(command).
 */
public class ShellExec {
    public ShellExec() {
        System.loadLibrary("HSWShellExec");
    }

    public native int execute(String command);
}
