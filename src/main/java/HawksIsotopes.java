/*
 * Holds per-molecule isotope tables, read partly from a text file and partly from fixed arrays,
 * plus a selection flag for each isotope. Every table, including the selection flags in isotopes
 * and the line counters, is static and shared by all instances; only the snapshot old_iso belongs
 * to one instance. The first constructor call, or any call with isof true, runs loadIso to read
 * the counts and then fillIso to select everything. saveIso, restoreIso, copy and copyH move flags
 * between the shared selection and an instance's snapshot, and callers index molecules and
 * isotopes from zero.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Serializable;
import java.util.StringTokenizer;

public class HawksIsotopes implements Isotopes, Serializable, Cloneable {

	public HawksIsotopes(HawksPar hp, boolean isof) {
		// The static tables are loaded only by the first instance built, or again when isof is
		// true. Later instances reuse them, so reloading with isof also resets the shared
		// selection to all true; a later instance without isof saves a copy of the selection.
		if(first||isof) {
			loadIso(hp);
			fillIso();
		}
		else {
			// The snapshot is taken from the shared selection as it stands now, so restoreIso on
			// this instance returns to that state.
			old_iso = new boolean[numberOfMolecules][];
			for(int i=0 ; i<numberOfMolecules ; i++) old_iso[i] = isotopes[i].clone();
		}
		first = false;
	}
	/**
	 * Uses the shared tables if they are already loaded; the first instance built this way still
	 * loads them.
	 */
	public HawksIsotopes(HawksPar hp) {
		this(hp,false);
	}

	/**
	 * Sets every isotope of every molecule to selected in both the shared selection and this
	 * instance's snapshot; it must run after loadIso, since the row lengths come from
	 * numberOfIsotopes.
	 */
	private void fillIso() {
		isotopes = new boolean[numberOfMolecules][];
		old_iso =  new boolean[numberOfMolecules][];
		for(int i=0 ; i<numberOfMolecules ; i++) {
			isotopes[i] = new boolean[numberOfIsotopes[i]];
			old_iso[i]  = new boolean[numberOfIsotopes[i]];
			for(int j=0 ; j<numberOfIsotopes[i] ; j++) {
				isotopes[i][j] = true;
				old_iso[i][j] = true;
			}
		}
	}

	/**
	 * Static, so the file is read once per class load unless a constructor passes isof.
	 */
	private static boolean first = true;
	private static int numberOfMolecules;
        /**
         * Total isotope count across all molecules as given in the file; it sizes iso82.
         */
        private static int nspeci;
	private static int[] numberOfIsotopes;
	private static String[] moleNames;
        /**
         * Flat table indexed by isovec[mol] plus the isotope index, filled from the second
         * per-molecule block of the file.
         */
        private static int[] iso82;
        /**
         * These counters start at zero on each load and are bumped by incNumberOfLines; being
         * static, all instances add to the same counts.
         */
        public static int[][] linesPerIsotope;
        public static int[] linesPerMolecule;
        /**
         * Start offset of each molecule's isotopes in iso82, the running sum of numberOfIsotopes
         * over earlier molecules.
         */
        private static int[] isovec;
	private static String[][] isotopeNames;
	private static String[][] abundance;
	/**
	 * Current selection, shared by all instances, so a change made through one instance is seen by
	 * every other.
	 */
	private static boolean[][] isotopes;
	private boolean[][] old_iso;


    /**
     * Reads hawksPar.iso_file in a fixed order: a line starting with the token Nmols, a line with
     * the molecule and species counts, a header, one line per molecule with its name and isotope
     * count, another header, one line per molecule whose first token is skipped and whose
     * remaining tokens are one integer per isotope, and a final header. Header lines are only
     * printed. The name and abundance tables are then filled by fixed index.
     */
    void loadIso(HawksPar hawksPar){
    System.out.println("in hawks iso");
    System.out.flush();
    String isoFilename=null;
    String header = null;
    String HEADER2;
    String HEADER3;
    String HEADER4;
    try{System.out.println("Reading file " + hawksPar.getIsoFile());
        BufferedReader in = new BufferedReader(new FileReader(hawksPar.iso_file));
        header = in.readLine();
        System.out.println(header);
        StringTokenizer t = new StringTokenizer(header," ,\n\r\t");
        // Any other first token is rejected, and the counts keep whatever values they held before.
        if(t.nextToken().equals("Nmols")){
          t = new StringTokenizer(in.readLine());
          numberOfMolecules = Format.atoi(t.nextToken());
          nspeci            = Format.atoi(t.nextToken()); 
          HEADER2  = in.readLine();
          System.out.println(HEADER2);
          numberOfIsotopes = new int[numberOfMolecules];
          moleNames        = new String[numberOfMolecules];
          isovec           = new int[numberOfMolecules];
          // Worked example: isotope counts 6, 8 and 5 give isovec 0, 6 and 14, so molecule 2's
          // third isotope lands at iso82[16].
          isovec[0]        = 0;
          for(int i=0;i<numberOfMolecules;i++){
           t = new StringTokenizer(in.readLine()," ,\n\r\t");
           moleNames[i]=t.nextToken();
           numberOfIsotopes[i]=Format.atoi(t.nextToken());
           if(i>0){isovec[i]=isovec[i-1]+numberOfIsotopes[i-1];}
          }
          HEADER3 = in.readLine();
          System.out.println(HEADER3);
          // nspeci must be at least the sum of all isotope counts, or the fill below runs past the
          // end of iso82.
          iso82 = new int[nspeci];
          System.out.println(nspeci);
          linesPerIsotope        = new int[numberOfMolecules][];
          linesPerMolecule       = new int[numberOfMolecules];
          for(int i=0;i<numberOfMolecules;i++){
            linesPerIsotope[i] = new int[numberOfIsotopes[i]];
            linesPerMolecule[i]=0;
            t = new StringTokenizer(in.readLine()," ,\t\n\r");
            // The first token on each line is not used; the per-isotope values follow it.
            t.nextToken();
            for(int j=0;j<numberOfIsotopes[i];j++){
              // Each line must hold at least numberOfIsotopes[i] values after the first token, or
              // nextToken throws NoSuchElementException.
              iso82[isovec[i]+j]=Format.atoi(t.nextToken()); 
              linesPerIsotope[i][j]=0;          
            }
        }
          HEADER4 = in.readLine();
          System.out.println(HEADER4);
          in.close();
        }
        else{
          System.out.println("Invalid iso.dat file opened");
          in.close();
        }
     }
    catch(java.io.FileNotFoundException ex) {
        System.out.println("File not found:");
        System.out.println(isoFilename);
    } catch(java.io.IOException ex) {
        System.out.println("IOException");
        System.out.println(isoFilename);
    }
	// These tables are sized from the counts just read, so the fixed assignments below need at
	// least 39 molecules and, for each molecule, at least as many isotopes as names given here;
	// otherwise an ArrayIndexOutOfBoundsException ends the constructor.
	isotopeNames = new String[numberOfMolecules][];
	abundance = new String[numberOfMolecules][];
	for(int i=0 ; i<numberOfMolecules ; i++) {
	  isotopeNames[i] = new String[numberOfIsotopes[i]];
	  abundance[i] = new String[numberOfIsotopes[i]];
	}

	// isotopologue display names per molecule
	isotopeNames[0][0]  = "*H-2+16*O";
	isotopeNames[0][1]  = "*H-2+18*O";
	isotopeNames[0][2]  = "*H-2+17*O";
	isotopeNames[0][3]  = "*HDO";
	isotopeNames[0][4]  = "*HD+18*O";
	isotopeNames[0][5]  = "*HD+17*O";

	isotopeNames[1][0]  = "+12*C+16*O-2";
	isotopeNames[1][1]  = "+13*C+16*O-2";
	isotopeNames[1][2]  = "+16*O+12*C+18*O";
	isotopeNames[1][3]  = "+16*O+12*C+17*O";
	isotopeNames[1][4]  = "+16*O+13*C+18*O";
	isotopeNames[1][5]  = "+16*O+13*C+17*O";
	isotopeNames[1][6]  = "+18*O+12*C+18*O";
	isotopeNames[1][7]  = "+17*O+12*C+18*O";

	isotopeNames[2][0]  = "*O-3";
	isotopeNames[2][1]  = "+16*O+16*O+18*O";
	isotopeNames[2][2]  = "+16*O+18*O+16*O";
	isotopeNames[2][3]  = "+16*O+16*O+17*O";
	isotopeNames[2][4]  = "+16*O+17*O+16*O";

	isotopeNames[3][0]  = "*N-2*O";
	isotopeNames[3][1]  = "+14*N+15*N+16*O";
	isotopeNames[3][2]  = "+15*N+14*N+16*O";
	isotopeNames[3][3]  = "+14*N-2+18*O";
	isotopeNames[3][4]  = "+14*N-2+17*O";

	isotopeNames[4][0]  = "*CO";
	isotopeNames[4][1]  = "+13*C+16*O";
	isotopeNames[4][2]  = "+12*C+18*O";
	isotopeNames[4][3]  = "+12*C+17*O";
	isotopeNames[4][4]  = "+13*C+18*O";
	isotopeNames[4][5]  = "+13*C+17*O";
	isotopeNames[5][0]  = "*CH-4";
	isotopeNames[5][1]  = "+13*CH-4";
	isotopeNames[5][2]  = "+12*CH-3*D";
	isotopeNames[6][0]  = "*O-2";
	isotopeNames[6][1]  = "+16*O+18*O";
	isotopeNames[6][2]  = "+16*O+17*O";
	isotopeNames[7][0]  = "*NO";
	isotopeNames[7][1]  = "+15*N+16*O";
	isotopeNames[7][2]  = "+15*N+18*O";
	isotopeNames[8][0]  = "*SO-2";
	isotopeNames[8][1]  = "+34*SO-2";
	isotopeNames[9][0]  = "646";
	isotopeNames[10][0] = "*NH-3";
	isotopeNames[10][1] = "+15*NH-3";
	isotopeNames[11][0] = "146";
	isotopeNames[12][0] = "*OH";
	isotopeNames[12][1] = "+18*OH";
	isotopeNames[12][2] = "+16*OD";
	isotopeNames[13][0] = "19";
	isotopeNames[14][0] = "*HCl";
	isotopeNames[14][1] = "*H+37*Cl";
	isotopeNames[15][0] = "*H+79*Br";
	isotopeNames[15][1] = "*H+81*Br";
	isotopeNames[16][0] = "17";
	isotopeNames[17][0] = "*CIO";
	isotopeNames[17][1] = "+37*CIO";
	isotopeNames[18][0] = "*OCS";
	isotopeNames[18][1] = "+16*O+12*C+34*S";
	isotopeNames[18][2] = "+16*O+13*C+32*S";
	isotopeNames[18][3] = "+16*O+12*C+33*S";
	isotopeNames[18][4] = "+18*O+12*C+32*S";
	isotopeNames[19][0] = "*H-2*CO";
	isotopeNames[19][1] = "*H-2+13*C+16*O";
	isotopeNames[19][2] = "*H-2+12*C+18*O";

	isotopeNames[20][0]  = "*HOCl";
	isotopeNames[20][1]  = "*HO+37*Cl";

	isotopeNames[21][0] = "44";

	isotopeNames[22][0] = "*HCN";
	isotopeNames[22][1] = "*H+13*C+14*N";
	isotopeNames[22][2] = "*H+12*C+15*N";
	isotopeNames[23][0] = "*CH-3+35*Cl";
	isotopeNames[23][1] = "*CH-3+37*Cl";

	isotopeNames[24][0] = "1661";
	isotopeNames[25][0] = "*C-2*H-2";
	isotopeNames[25][1] = "*H+12*C+13*CH";

	isotopeNames[26][0] = "1221";

	isotopeNames[27][0] = "1111";

	isotopeNames[28][0] = "269";

	isotopeNames[29][0] = "29";

	isotopeNames[30][0] = "*H-2*S";
	isotopeNames[30][1] = "*H-2+34*S";
	isotopeNames[30][2] = "*H-2+33*S";

	isotopeNames[31][0] = "126";

	isotopeNames[32][0] = "166";

	isotopeNames[33][0] = "6";

	isotopeNames[34][0] = "+35*CIONO-2";
	isotopeNames[34][1] = "+37*CIONO-2";

	isotopeNames[35][0] = "+14*N+16*O";

	isotopeNames[36][0] = "H+16*O+79*Br";
	isotopeNames[36][1] = "H+16*O+81*Br";

	isotopeNames[37][0] = "+12*C+12*CH-4";
	isotopeNames[37][1] = "+12*C+13*CH-4";

	isotopeNames[38][0] = "+12*CH-3+16*OH";

	// natural abundance of each isotopologue
	abundance[0][0]  = ".997317E+00";
	abundance[0][1]  = ".199983E-02";
	abundance[0][2]  = ".371884E-03";
	abundance[0][3]  = ".310693E-03";
	abundance[0][4]  = ".623003E-06";
	abundance[0][5]  = ".115853E-06";

	abundance[1][0]  = ".984204E+00";
	abundance[1][1]  = ".110574E-01";
	abundance[1][2]  = ".394707E-02";
	abundance[1][3]  = ".733989E-03";
	abundance[1][4]  = ".443446E-04";
	abundance[1][5]  = ".824623E-05";
	abundance[1][6]  = ".395734E-05";
	abundance[1][7]  = ".147180E-05";

	abundance[2][0]  = ".992901E+00";
	abundance[2][1]  = ".398194E-02";
	abundance[2][2]  = ".199097E-02";
	abundance[2][3]  = ".740475E-03";
	abundance[2][4]  = ".370237E-03";

	abundance[3][0]  = ".990333E+00";
	abundance[3][1]  = ".364093E-02";
	abundance[3][2]  = ".364093E-02";
	abundance[3][3]  = ".198582E-02";
	abundance[3][4]  = ".369280E-03";

	abundance[4][0]  = ".986544E+00";
	abundance[4][1]  = ".110836E-01";
	abundance[4][2]  = ".197822E-02";
	abundance[4][3]  = ".367867E-03";
	abundance[4][4]  = ".222250E-04";
	abundance[4][5]  = ".413292E-05";
	abundance[5][0]  = ".988274E+00";
	abundance[5][1]  = ".111031E-01";
	abundance[5][2]  = ".615751E-03";
	abundance[6][0]  = ".995262E+00";
	abundance[6][1]  = ".399141E-02";
	abundance[6][2]  = ".742235E-03";
	abundance[7][0]  = ".993974E+00";
	abundance[7][1]  = ".365431E-02";
	abundance[7][2]  = ".199312E-02";
	abundance[8][0]  = ".945678E+00";
	abundance[8][1]  = ".419503E-01";
	abundance[9][0]  = ".991616E+00";
	abundance[10][0] = ".995872E+00";
	abundance[10][1] = ".366129E-02";
	abundance[11][0] = ".989110E+00";
	abundance[12][0] = ".997473E+00";
	abundance[12][1] = ".200014E-02";
	abundance[12][2] = ".155371E-03";
	abundance[13][0] = ".999844E+00";
	abundance[14][0] = ".757587E+00";
	abundance[14][1] = ".242257E+00";
	abundance[15][0] = ".506781E+00";
	abundance[15][1] = ".493063E+00";
	abundance[16][0] = ".999844E+00";
	abundance[17][0] = ".755908E+00";
	abundance[17][1] = ".241720E+00";
	abundance[18][0] = ".937395E+00";
	abundance[18][1] = ".415828E-01";
	abundance[18][2] = ".105315E-01";
	abundance[18][3] = ".739908E-02";
	abundance[18][4] = ".187967E-02";
	abundance[19][0] = ".986237E+00";
	abundance[19][1] = ".110802E-01";
	abundance[19][2] = ".197761E-02";

	abundance[20][0] = ".755790E+00";
	abundance[20][1] = ".241683E+00";

	abundance[21][0] = ".992687E+00";

	abundance[22][0] = ".985114E+00";
	abundance[22][1] = ".110676E-01";
	abundance[22][2] = ".362174E-02";
	abundance[23][0] = ".748937E+00";
	abundance[23][1] = ".239491E+00";

	abundance[24][0] = ".994952E+00";
	abundance[25][0] = ".977599E+00";
	abundance[25][1] = ".219663E-01";

	abundance[26][0] = ".976990E+00";

	abundance[27][0] = ".999533E+00";

	abundance[28][0] = ".986544E+00";

	abundance[29][0] = ".950180E+00";

	abundance[30][0] = ".949884E+00";
	abundance[30][1] = ".421369E-01";
	abundance[30][2] = ".749766E-02";

	abundance[31][0] = ".983898E+00";

	abundance[32][0] = ".995107E+00";

	abundance[33][0] = ".997628E+00";

	abundance[34][0] = ".749570E+00";
	abundance[34][1] = ".239694E+00";

	abundance[35][0] = ".993974E+00";

	abundance[36][0] = ".505579E+00";
	abundance[36][1] = ".491894E+00";

	abundance[37][0] = ".977294E+00";
	abundance[37][1] = ".219595E-01";

	abundance[38][0] = ".985930E+00";
}
	public int getNumberOfIsotopes(int i) {
		return numberOfIsotopes[i];
	}
	public String getNameOfIsotope(int mol,int iso) {
		return isotopeNames[mol][iso];
	}
	public String getAbundanceOfIsotope(int mol,int iso) {
		return abundance[mol][iso];
	}
	/**
	 * Reads the shared selection, so the answer reflects changes made through any instance.
	 */
	public boolean isIsotopeSet(int mol,int iso) {
		return isotopes[mol][iso];
	}
	public boolean getOldiso(int mol,int iso) {
		return old_iso[mol][iso];
	}
	public void setIsotope(int mol,int iso,boolean val) {
		isotopes[mol][iso] = val;
	}
	/**
	 * Each isotope is set through setIsotope; a molecule with no isotopes is left unchanged.
	 */
	public void setAllIsotopes(int mol,boolean val) {
		for(int i=0 ; i < numberOfIsotopes[mol] ; i++) setIsotope(mol,i,val);
	}
	/**
	 * Copies element by element, so the snapshot arrays stay this instance's own rather than
	 * aliasing the shared selection.
	 */
	public void saveIso() {
		for(int i=0 ; i < numberOfMolecules ; i++)
			for(int j=0 ; j < numberOfIsotopes[i] ; j++) old_iso[i][j] = isotopes[i][j];
	}
	/**
	 * Writing the snapshot back changes the shared selection for every instance; the null check
	 * skips the copy when old_iso is absent.
	 */
	public void restoreIso() {
		if(old_iso!=null)
			for(int i=0 ; i < numberOfMolecules ; i++)
				for(int j=0 ; j < numberOfIsotopes[i] ; j++) isotopes[i][j] = old_iso[i][j];
	}
	/**
	 * With zero isotopes the loop never runs and the result is true.
	 */
	public boolean isAllIsotopes(int mol,boolean val) {
		for(int i=0 ; i < numberOfIsotopes[mol] ; i++) if(isIsotopeSet(mol,i)!=val) return false;
		return true;
	}
	/**
	 * Selects only index 0 and clears the rest; a molecule with no isotopes throws on index 0.
	 */
	public void setPrimeIsotope(int mol) {
		setIsotope(mol,0,true);
		for(int i=1 ; i < numberOfIsotopes[mol] ; i++) setIsotope(mol,i,false);
	}
	/**
	 * For a one-isotope molecule this reduces to whether index 0 is selected.
	 */
	public boolean isPrimeIsotope(int mol) {
		if(!isIsotopeSet(mol,0)) return false;
		for(int i=1 ; i < numberOfIsotopes[mol] ; i++) if(isIsotopeSet(mol,i)) return false;
		return true;
	}
	/**
	 * Copies the other object's current selection into this instance's snapshot, not into the
	 * shared selection; its counts must not exceed this instance's array sizes.
	 */
	public void copy(Isotopes is) {
		for(int i=0 ; i < is.getNumberOfMolecules() ; i++)
			for(int j=0 ; j < is.getNumberOfIsotopes(i) ; j++) old_iso[i][j] = is.isIsotopeSet(i,j);
	}
	/**
	 * Same as copy, but it takes the other instance's snapshot instead of its current selection.
	 */
	public void copyH(HawksIsotopes is) {
		for(int i=0 ; i < is.getNumberOfMolecules() ; i++)
			for(int j=0 ; j < is.getNumberOfIsotopes(i) ; j++) old_iso[i][j] = is.getOldiso(i,j);
	}

	public int getNumberOfMolecules() {
		return numberOfMolecules;
	}

	/** Creates and returns a copy of <code>this</code> <code>Object</code>.  */
	public Object clone() {
		try {
			// super.clone copies fields shallowly, so without the new array below the clone and
			// this instance would share one old_iso, and saveIso on either would overwrite the
			// other's snapshot.
			HawksIsotopes his = (HawksIsotopes)super.clone();
			his.numberOfMolecules = this.numberOfMolecules;
			// only old_iso is per instance; the static tables are shared and kept
			his.old_iso = new boolean[this.numberOfMolecules][];
			for(int i=0 ; i<this.numberOfMolecules ; i++) {
				his.old_iso[i] = new boolean[this.numberOfIsotopes[i]];
				his.numberOfIsotopes[i] = this.numberOfIsotopes[i];
				for(int j=0 ; j<this.numberOfIsotopes[i] ; j++) {
					his.isotopes[i][j] = this.isotopes[i][j];
					his.old_iso[i][j] = this.old_iso[i][j];
					his.numberOfIsotopes[i] = this.numberOfIsotopes[i];
				}
			}
			return his;
		} catch (CloneNotSupportedException e) {
			// super.clone does not throw here because the class implements Cloneable; callers
			// would otherwise receive null.
			return null;
		}
	}

    /**
     * Returns the same value as getNumberOfMolecules.
     */
    public int  getNumMoles()       { return  numberOfMolecules;}
    public int  getNumSpecies()     { return  nspeci;}
    /**
     * Offset of molecule i's first entry in iso82, as worked out in loadIso.
     */
    public int  isoVector(int i)    { return isovec[i]; }
    public int  isoNumber(int i)    { return numberOfIsotopes[i]; }
    /**
     * i is the flat index isoVector(mol) plus the isotope index.
     */
    public int  iso1982(int i)      { return iso82[i];} 
    /**
     * Pre-increment, so the returned value includes this line; the first call for a pair returns
     * 1.
     */
    public int  incNumberOfLines(int mol, int iso){ return ++linesPerIsotope[mol][iso]; }
    public int  getNumberOfLines(int mol, int iso){ return linesPerIsotope[mol][iso]; }
    /**
     * The molecule counter is kept apart from the per-isotope ones; incrementing one does not
     * touch the other.
     */
    public int  incNumberOfLines(int mol){ return ++linesPerMolecule[mol]; }
    public int  getNumberOfLines(int mol){ return linesPerMolecule[mol]; }
    public String getMolid(int mol){return moleNames[mol];}    
}
