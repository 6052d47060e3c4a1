/*
 * Tracks which molecules are selected, using a fixed table of 39 molecule names. The selection
 * array belongs to each instance, while the name table and the molecule count are static and are
 * rebuilt by fillAll whenever an instance is constructed or cloned. Selection queries walk the
 * instance's own array, and clone copies the flags into a fresh array.
 */
import java.io.Serializable;

public final class HawksMolecules implements Molecules, Serializable, Cloneable {

	private boolean[] selectedMolecules;

	/**
	 * Setting nm also changes the static count, but each instance keeps the size of its own
	 * selection. fillAll needs nm to be at least 39, because the 39 names are assigned by fixed
	 * index.
	 */
	public HawksMolecules(int nm) {
		NUMBER_OF_MOLECULES = nm;
		fillAll();
	}

	/**
	 * Allocates a fresh selection with every molecule selected and replaces the shared name table,
	 * which other instances then see too.
	 */
	void fillAll() {

		selectedMolecules = new boolean[NUMBER_OF_MOLECULES];
		moleculeNames = new String[NUMBER_OF_MOLECULES];

		for(int i=0 ; i<NUMBER_OF_MOLECULES ; i++) selectedMolecules[i] = true;

		moleculeNames[0]="H2O"; moleculeNames[1]="CO2"; moleculeNames[2]="O3";
		moleculeNames[3]="N2O"; moleculeNames[4]="CO"; moleculeNames[5]="CH4";
		moleculeNames[6]="O2"; moleculeNames[7]="NO"; moleculeNames[8]="SO2";
		moleculeNames[9]="NO2"; moleculeNames[10]="NH3"; moleculeNames[11]="HNO3";
		moleculeNames[12]="OH"; moleculeNames[13]="HF"; moleculeNames[14]="HCl";
		moleculeNames[15]="HBr"; moleculeNames[16]="HI"; moleculeNames[17]="ClO";
		moleculeNames[18]="OCS"; moleculeNames[19]="H2CO"; moleculeNames[20]="HOCl";
		moleculeNames[21]="N2"; moleculeNames[22]="HCN"; moleculeNames[23]="CH3Cl";
		moleculeNames[24]="H2O2"; moleculeNames[25]="C2H2"; moleculeNames[26]="C2H6";
		moleculeNames[27]="PH3"; moleculeNames[28]="COF2"; moleculeNames[29]="SF6";
		moleculeNames[30]="H2S"; moleculeNames[31]="HCOOH"; moleculeNames[32]="HO2";
		moleculeNames[33]="O"; moleculeNames[34]="ClONO2"; moleculeNames[35]="NO+";
		moleculeNames[36]="HOBr"; moleculeNames[37]="C2H4"; moleculeNames[38]="CH3OH";
	}

	public void setAllMolecules(boolean val) {
		for(int i=0 ; i<selectedMolecules.length ; i++) setMolecule(i,val);
	}

	public boolean isAllMolecules(boolean val) {
		for(int i=0 ; i<selectedMolecules.length ; i++) if(selectedMolecules[i]!=val) return false;
		return true;
	}

	/**
	 * True only when molecules 0 through 6 are selected and every later one is not; the selection
	 * needs at least seven entries.
	 */
	public boolean isFirstSeven() {
		int i;
		for(i=0 ; i<7 ; i++)   if(!selectedMolecules[i]) return false;
		for(i = 7 ; i<selectedMolecules.length ; i++) if(selectedMolecules[i]) return false;
		return true;
	}

	public void setMolecule(int i,boolean val) {
		selectedMolecules[i] = val;
	}

	public String nameOfMolecule(int i) {
		return moleculeNames[i];
	}

	/**
	 * Returns the shared count set by the latest constructor, which can differ from this
	 * instance's array length.
	 */
	public int numberOfMolecules() {
            return NUMBER_OF_MOLECULES;
	}

	public boolean isMoleculeSet(int i) {
		return selectedMolecules[i];
	}

	/** Creates and returns a copy of <code>this</code> <code>Object</code>.  */
	public Object clone() {
		try {
			HawksMolecules his = (HawksMolecules)super.clone();
			// fillAll gives the clone its own selection array, since super.clone left it sharing
			// this one; the flags are then copied over the all-true defaults.
			his.fillAll();
			for(int i=0 ; i<selectedMolecules.length ; i++) his.selectedMolecules[i] = selectedMolecules[i];
			return his;
		} catch (CloneNotSupportedException e) {
			System.out.println("Error in mol clone: " + e);
			System.out.flush();
			return null;
		}
	}

	/**
	 * Default count; each constructor call overwrites it.
	 */
	private static int NUMBER_OF_MOLECULES = 39;
	private static String[] moleculeNames;
}
