/*
 * Stand-in for the browser launcher library the program was built against: the served release
 * cannot start a browser on Linux, so this one starts the command named by the BROWSER
 * environment variable, else xdg-open, with the URL.
 */
import java.io.IOException;

public class BrowserLauncher {

    public static void openURL(String url) throws IOException {
        String browser = System.getenv("BROWSER");
        new ProcessBuilder(browser != null && !browser.isEmpty() ? browser : "xdg-open", url).start();
    }
}
