/*
 * Installer custom action that writes two identical properties files of resource paths under the
 * chosen install directory. On systems other than Windows, OS/2 and Mac it then runs a recursive
 * chmod 755 on that directory. Paths are rebuilt with backslashes doubled so they survive
 * properties-file escaping. Uninstall does nothing.
 */
package unnamed;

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

		// The install directory resolved from the installer variable; every path written below
		// derives from it.
		String Sroot= ip.substitute("$USER_INSTALL_DIR$");
		System.out.println("*********Sroot is "+Sroot );
		Runtime rs= Runtime.getRuntime();
		String OSName= System.getProperty("os.name");
		String fileSepNorm = "";

		
		String fileSep = File.separator;
		String pathSeparator=File.pathSeparator;
		String fileName=Sroot+fileSep+"Classes"+fileSep+"Hawks.properties";
		String lineString2Write="";
		String resourceLogo="Hawks.logo.file=";
		String resourcePartition="Hawks.partition.file=";
		String resourceVibLevels="Hawks.vib_levels.file=";
		String resourceIsoptopes="Hawks.isotopes.file=";
		String resourceHome="Hawks.home.dir=";
		String Slogo="hawks.gif";
		String Spar="Qt.dat";
		String Svib="Vib.dat";
		String SHiso="Iso.dat";
		String Shome= "";
		String fName2=Sroot+fileSep+"Hawks.properties";

		fileSepNorm = fileSep;
		// Only a backslash separator turns fileSepNorm into two backslashes, because a single
		// backslash in a properties file is read as an escape.
		if (fileSepNorm.length() == 1 && fileSepNorm.charAt(0) == '\\') {
			fileSepNorm += fileSep;
		}

		// Copies Sroot into Shome, replacing each backslash with fileSepNorm, e.g. C:\App becomes
		// C:\\App on Windows, while elsewhere a backslash becomes /.
		for (int i = 0; i < Sroot.length(); i++) {
			char c = Sroot.charAt(i);
			if (c == '\\') {
				/* if finds a backslash to replace it with the fileSepNorm string ... */
				Shome += fileSepNorm;
			} else {
				Shome += c;
			}
		}

		String hawksDir = Shome + fileSepNorm + "Hawks" + fileSepNorm;
		// On Mac the unconverted root is used for the resource directory, while the home entry
		// still uses Shome.
		if (OSName.startsWith("Mac")) {
			hawksDir = Sroot + fileSepNorm + "Hawks" + fileSepNorm;
		}

		System.out.println("in root resn=" + fileName);
		System.out.flush();
		// Both files get the same five lines: the logo, partition, vibration-levels and isotopes
		// paths under hawksDir, then the home directory. An IOException on the first file stops
		// before the second and also skips the chmod.
		try {
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(
					fileName));
			PrintWriter site = new PrintWriter(dos);
			lineString2Write = resourceLogo + hawksDir + Slogo;
			site.print(lineString2Write);

			site.println();
			lineString2Write = resourcePartition + hawksDir + Spar;
			site.print(lineString2Write);

			
			site.println();
			lineString2Write = resourceVibLevels + hawksDir + Svib;
			site.print(lineString2Write);

			site.println();
			lineString2Write = resourceIsoptopes + hawksDir + SHiso;
			site.print(lineString2Write);


			site.println();
			lineString2Write = resourceHome + Shome ;
			site.print(lineString2Write);
			site.println();
			site.close();

			dos = new DataOutputStream(new FileOutputStream(fName2));
			site = new PrintWriter(dos);
			lineString2Write = resourceLogo + hawksDir + Slogo;
			site.print(lineString2Write);

			site.println();
			lineString2Write = resourcePartition + hawksDir + Spar;
			site.print(lineString2Write);

			site.println();
			lineString2Write = resourceVibLevels + hawksDir + Svib;
			site.print(lineString2Write);

			site.println();
			lineString2Write = resourceIsoptopes + hawksDir + SHiso;
			site.print(lineString2Write);


			site.println();
			lineString2Write = resourceHome + Shome ;
			site.print(lineString2Write);
			site.println();
			site.close();

		} catch (IOException e) {
			System.out.println("Io Exception thrown in writeOutPutFile");
			System.out.flush();
			return;
		}

		// on unix and linux systems update permissions of the install tree
		if( !OSName.startsWith("Windows") && !OSName.startsWith("OS2") && !OSName.startsWith("Mac") ) {
			try {
				// exec starts chmod and returns without waiting for it; a failure to start is only
				// printed.
				rs.exec(new String[] { "chmod", "-R", "755", Sroot });
			} catch(Exception ex){
				ex.printStackTrace();
			}
		}		
	}


	/**
	 * Nothing is undone on uninstall; the properties files written by install are not removed
	 * here.
	 */
	public void uninstall(UninstallerProxy uninstallerproxy)
			throws InstallException {
	}

	/**
	 * Text the installer shows while this action runs.
	 */
	public java.lang.String getActivityDescription() {
		return "Updating Permissions";
	}

	public java.lang.String getInstallStatusMessage() {
		return null;
	}

	public java.lang.String getUninstallStatusMessage() {
		return null;
	}
}
