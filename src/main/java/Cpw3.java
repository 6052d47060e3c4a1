/*
 * A custom installer action that writes five "key=path" lines naming the logo, partition,
 * vibration-levels and isotopes data files and the home directory under the install directory. The
 * same lines go to two identical copies of Hawks.properties, one in the install root and one in
 * its Classes folder. On operating systems other than Windows, OS2 and Mac it then recursively
 * sets the install tree to mode 755. Uninstalling does nothing.
 */
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class Cpw3 extends CustomCodeAction {

	public void install(InstallerProxy ip) throws InstallException {
		String sroot = ip.substitute("$USER_INSTALL_DIR$");
		System.out.println("*********Sroot is " + sroot);

		Runtime runtime = Runtime.getRuntime();

		String osName = System.getProperty("os.name");
		String sep= File.separator;
		String pathsep = File.pathSeparator;
		String resn = sroot + sep +"Classes"+sep+"Hawks.properties";
		String resname= sroot + sep + "Hawks.properties";
		String prop = "Hawks.logo.file=";
		String qtprop="Hawks.partition.file=";
		String vibprop="Hawks.vib_levels.file=";
		String isoprop="Hawks.isotopes.file=";
		String rootprop="Hawks.home.dir=";
		String propname = "hawks.gif";
		String qt = "Qt.dat";
		String vib = "Vib.dat";
		String iso = "Iso.dat";

		//Windows  => absolute paths are D:\hawks\
		//Win wants
		//File.Separator=\
		//File.pathSepatator=;
		//OS2 wants File.separator=/ and File.pathSeparator=;
		//Unix wants File.separator=/ and File.pathSepatator=:
		//need to do a double backslash for dirpath in windows
		//just goes for general file seperator = \\ for windows
		String fs = sep;
		// On Windows the separator "\" becomes two backslashes, since a backslash is an escape
		// character in properties-file syntax; elsewhere fs stays a single "/".
		if(fs.length() == 1 && fs.charAt(0) == '\\'){
			fs = fs + sep;
		}
		String a = "";
		char backs = 92;//'\\';
		// Each backslash in sroot is replaced with fs, so C:\Apps becomes C:\\Apps on Windows,
		// while on Unix any backslash becomes "/".
		for(int i=0;i<sroot.length();i++){
			char e = sroot.charAt(i);
			if(e == backs){
				a = a + fs;
			}else {
				a = a + e;
			}
		}
		String rt = a + fs + "Hawks" + fs;
		// On Mac the unconverted install path is used instead of a.
		if(osName.startsWith("Mac")){
			rt = sroot+fs+"Hawks"+fs;
		}
		String svalue = prop+rt+propname;
		String qtvalue = qtprop+rt+qt;
		String vibvalue=vibprop+rt+vib;
		String isovalue = isoprop+rt+iso;
		// The home directory value has no trailing separator, unlike rt.
		String rootvalue = rootprop +a;
		System.out.println("in root resn="+resn);
		System.out.flush();
		try{
			// Each FileOutputStream replaces any existing file of that name.
			DataOutputStream out = new DataOutputStream(new FileOutputStream(resn));
			PrintWriter outb = new PrintWriter(out);
			outb.print(svalue);
			outb.println();
			outb.print(qtvalue);
			outb.println();
			outb.print(vibvalue);
			outb.println();
			outb.print(isovalue);
			outb.println();
			outb.print(rootvalue);
			outb.println();
			outb.close();
			DataOutputStream inb =new DataOutputStream(new FileOutputStream(resname));
			PrintWriter outc = new PrintWriter(inb);
			outc.print(svalue);
			outc.println();
			outc.print(qtvalue);
			outc.println();
			outc.print(vibvalue);
			outc.println();
			outc.print(isovalue);
			outc.println();
			outc.print(rootvalue);
			outc.println();
			outc.close();
		}catch(IOException ee){
			System.out.println("Io Exception thrown in writeOutPutFile");
			System.out.flush();
			// A write failure skips the chmod step, and install returns without throwing.
			return;
		}
		//on Unix, chmod -R 755 dirname recursively
		//gives all read and execute permissions to the dir, write to the owner
		if(!osName.startsWith("Windows") && !osName.startsWith("OS2") && !osName.startsWith("Mac")){
			try{
				// Runtime.exec starts chmod without waiting for it to finish.
				runtime.exec(new String[] {"chmod", "-R", "755", sroot});
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public String getActivityDescription(){
		return "Updating Permissions";
	}
	public java.lang.String getInstallStatusMessage() {
		return null;
	}
	public String getUninstallStatusMessage() {
		return null;
	}
	public void uninstall(UninstallerProxy ip) throws InstallException {
	}
}
