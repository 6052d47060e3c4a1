import java.awt.Frame;
import java.io.File;
import java.io.IOException;

/**
 * Band statistics: reads the bands of a band center file through BandcenterData, sums the
 * records of a 100- or 160-character line file into their bands, and writes per band the number
 * of lines, the sum of intensities and the ranges of the line parameters. With printBand 2 the
 * ranges go on a second line.
 */
public class Bandsums extends GetLines {

	public Bandsums(Frame parent, String hitranFile, String bandcenterFile, String outputFile,
			int printBand, HawksSelect sel) {
		super(parent, hitranFile, outputFile, 0, 0, Long.MAX_VALUE, sel, 296.0,
				-Double.MAX_VALUE, Double.MAX_VALUE, false, 0);
		bandcenterFilename = bandcenterFile;
		this.printBand = printBand;
	}

	protected boolean extract() throws IOException {
		// BandcenterData only prints a file it cannot read, so both files are checked here.
		String missing = !new File(hitranFilename).canRead() ? hitranFilename
				: !new File(bandcenterFilename).canRead() ? bandcenterFilename : null;
		if (missing != null) {
			MessageBox mb = new MessageBox(pFrame, select, "HITRAN Open Error",
					new Format("File %s \n does not exits").form(missing));
			mb.addOk();
			mb.setSize(300, 120);
			mb.show();
			dispose();
			return false;
		}
		// bcd must be set before record() runs, since record() reads it without a null check.
		bcd = new BandcenterData(pFrame, bandcenterFilename, select);
		return super.extract();
	}

	/** Adds one record to the band of its species whose code matches. */
	protected boolean record(String rec) {
		int mol = Format.atoi(rec.substring(0, 2));
		// The line file holds a one-digit isotope at character 2, unlike the four-character code
		// in the band center file. Example: isoVector 5 and iso 2 give species 6.
		int iso = Format.atoi(rec.substring(2, 3));
		int sp = isotopes.isoVector(mol - 1) + iso - 1;
		// Built the same way as the band codes in BandcenterData, so a record is counted only when
		// both decoders give the same level indices.
		int code = 1000 * upper(rec, mol) + lower(rec, mol);
		// Only the first band with a matching code is updated, so a repeated code in the band
		// center file collects no lines.
		for (int j = 0; j < bcd.getNl(sp); j++) {
			if (bcd.getL1(sp, j) == code) {
				double st = Format.atof(rec.substring(15, 25));
				// The lower quantum field starts at 82 in 100-character records and at 112 in
				// 160-character ones.
				String lowerLocal = type == 100 ? rec.substring(82, 91) : rec.substring(112, 127);
				bcd.sumS1(sp, j, st);
				bcd.intensityRange(sp, j, st);
				bcd.freqRange(sp, j, Format.atof(rec.substring(3, 15)));
				bcd.airHalfWidthRange(sp, j, Format.atof(rec.substring(35, 40)));
				bcd.selfHalfWidthRange(sp, j, Format.atof(rec.substring(40, 45)));
				bcd.energyRange(sp, j, Format.atof(rec.substring(45, 55)));
				bcd.tempDepRange(sp, j, Format.atof(rec.substring(55, 59)));
				bcd.shiftRange(sp, j, Format.atof(rec.substring(59, 67)));
				bcd.rotationRange(sp, j, new JRot().getJRot(mol, iso, lowerLocal));
				bcd.incN1(sp, j);
				break;
			}
		}
		return true;
	}

	/** Writes the statistics of every band read from the band center file. */
	protected void finish() throws IOException {
		VibsForBandstats oldVib = bcd.oldformat ? new VibsForBandstats(select) : null;
		write("Mol      Iso Upper           Lower           Band Center Lines  Sum of S"
				+ (printBand == 2 ? "" : "  S range  Wavenumber range  Air width  Self width  E''  n  Shift  J"));
		for (int m = 0; m < isotopes.getNumMoles(); m++) {
			for (int sp = isotopes.isoVector(m); sp < isotopes.isoVector(m) + isotopes.isoNumber(m); sp++) {
				for (int j = 0; j < bcd.getNl(sp); j++) {
					// Reverses the band code into 0-based levels. Example: 12003 gives up 11 and
					// low 2.
					int up = bcd.getL1(sp, j) / 1000 - 1;
					int low = bcd.getL1(sp, j) % 1000 - 1;
					String line = new Format("%-8s").form(isotopes.getMolid(m))
							+ new Format("%4d").form(isotopes.iso1982(sp))
							+ new Format(" %15s").form(label(oldVib, up, m))
							+ new Format(" %15s").form(label(oldVib, low, m))
							+ " " + bcd.getBc(sp, j)
							+ new Format(" %6d").form(bcd.getN1(sp, j))
							+ new Format(" %10.3E").form(bcd.getS1(sp, j));
					// A band with no lines holds only its initial bounds, so its ranges are left
					// off.
					if (bcd.getN1(sp, j) == 0) {
						write(line);
						continue;
					}
					String ranges = new Format("%10.3E").form(bcd.getSl(sp, j))
							+ new Format(" %10.3E").form(bcd.getSh(sp, j))
							+ new Format(" %12.6f").form(bcd.getRl1(sp, j))
							+ new Format(" %12.6f").form(bcd.getRh1(sp, j))
							+ new Format(" %6.4f").form(bcd.getGl(sp, j))
							+ new Format(" %6.4f").form(bcd.getGh(sp, j))
							+ new Format(" %6.4f").form(bcd.getGal(sp, j))
							+ new Format(" %6.4f").form(bcd.getGah(sp, j))
							+ new Format(" %10.4f").form(bcd.getEl(sp, j))
							+ new Format(" %10.4f").form(bcd.getEh(sp, j))
							+ new Format(" %4.2f").form(bcd.getXnl(sp, j))
							+ new Format(" %4.2f").form(bcd.getXnh(sp, j))
							+ new Format(" %9.6f").form(bcd.getDl(sp, j))
							+ new Format(" %9.6f").form(bcd.getDh(sp, j))
							+ new Format(" %3d").form(bcd.getJl(sp, j))
							+ new Format(" %3d").form(bcd.getJh(sp, j));
					if (printBand == 2) {
						write(line);
						write("    " + ranges);
					} else {
						write(line + " " + ranges);
					}
				}
			}
		}
	}

	/** Name of a 0-based level, from the old band center layout's names when it was read. */
	private String label(VibsForBandstats oldVib, int level, int m) {
		return (oldVib != null ? oldVib.Oldvibes(level, m) : select.getVib().vibes(level, m)).trim();
	}

	private String bandcenterFilename;
	private int printBand;
	private BandcenterData bcd;
}
