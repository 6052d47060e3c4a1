/*
 * Example that plays the installer host's part and no more: it creates the named action and
 * calls install with a proxy for the given install folder.
 * Usage: java RunInstallAction <action class> <install folder>
 */
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;

public class RunInstallAction {

    public static void main(String[] args) throws Exception {
        CustomCodeAction action = (CustomCodeAction) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        action.install(new InstallerProxy(args[1]));
    }
}
