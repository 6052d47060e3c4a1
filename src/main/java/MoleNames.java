/**
 * Maps a molecule index (0 to 38) and an isotope index to a formula string, with mass numbers in
 * parentheses. Each call rebuilds the static jagged Name table before the lookup, so out-of-range
 * indices throw ArrayIndexOutOfBoundsException. For example, getMoleName(1, 2) returns "OCO(18)".
 */
public class MoleNames {

	/**
	 * Entry i is the row length for molecule i. Each entry matches the number of names assigned
	 * below, so changing a count without changing the assignments makes a store or lookup go out
	 * of bounds.
	 */
	private static final int[] numberOfIsotopes = {6, 8, 5, 5, 6, 3, 3, 3, 2, 1, 2, 1, 3, 1, 2, 2, 1, 2, 5, 3, 2, 1, 3, 2, 1, 2, 1, 1, 1, 1, 3, 1, 1, 1, 2, 1, 2, 2, 1};
	private static final int NUMBER_OF_MOLECULES=39;

	// molecules
	private static String[][] Name;

	MoleNames() {
	}

	String getMoleName(int mol, int iso) {

		// The table is static but is reallocated and refilled on every call, so each lookup pays
		// the full setup cost.
		Name=new String[NUMBER_OF_MOLECULES][];
		for (int i=0; i<NUMBER_OF_MOLECULES; i++) {
			Name[i]=new String[numberOfIsotopes[i]];
		}

		Name[0][0]= "H2O";
		Name[0][1]= "H2O(18)";
		Name[0][2]= "H2O(17)";
		Name[0][3]= "HDO";
		Name[0][4]= "HDO(18)";
		Name[0][5]= "HDO(17)";
		Name[1][0]= "CO2";
		Name[1][1]= "C(13)O2";
		Name[1][2]= "OCO(18)";
		Name[1][3]= "OCO(17)";
		Name[1][4]= "OC(13)O(18)";
		Name[1][5]= "OC(13)O(17)";
		Name[1][6]= "O(18)CO(18)";
		Name[1][7]= "O(17)CO(18)";
		Name[2][0]= "O3";
		Name[2][1]= "O2O(18)";
		Name[2][2]= "OO(18)O";
		Name[2][3]= "O2O(17)";
		Name[2][4]= "OO(17)O";
		Name[3][0]= "N2O";
		Name[3][1]= "NN(15)O";
		Name[3][2]= "N(15)NO";
		Name[3][3]= "N2O(18)";
		Name[3][4]= "N2O(17)";
		Name[4][0]= "CO";
		Name[4][1]= "C(13)O";
		Name[4][2]= "CO(18)";
		Name[4][3]= "CO(17)";
		Name[4][4]= "C(13)O(18)";
		Name[4][5]= "C(13)O(17)";
		Name[5][0]= "CH4";
		Name[5][1]= "C(13)H4";
		Name[5][2]= "CH3D";
		Name[6][0]= "O2";
		Name[6][1]= "OO(18)";
		Name[6][2]= "OO(17)";
		Name[7][0]= "NO";
		Name[7][1]= "N(15)O";
		Name[7][2]= "N(15)O(18)";
		Name[8][0]= "SO2";
		Name[8][1]= "S(34)O2";
		Name[9][0]= "NO2";
		Name[10][0]= "NH3";
		Name[10][1]= "N(15)H3";
		Name[11][0]= "HNO3";
		Name[12][0]= "OH";
		Name[12][1]= "O(18)H";
		Name[12][2]= "O(16)D";
		Name[13][0]= "HF";
		Name[14][0]= "HCl";
		Name[14][1]= "HCl(37)";
		Name[15][0]= "HBr";
		Name[15][1]= "HBr(81)";
		Name[16][0]= "HI";
		Name[17][0]= "ClO";
		Name[17][1]= "Cl(37)O";
		Name[18][0]= "OCS";
		Name[18][1]= "OCS(34)";
		Name[18][2]= "OC(13)S";
		Name[18][3]= "OCS(33)";
		Name[18][4]= "O(18)CS";
		Name[19][0]= "H2CO";
		Name[19][1]= "H2C(13)O";
		Name[19][2]= "H2CO(18)";
		Name[20][0]= "HOCl";
		Name[20][1]= "HOCl(37)";
		Name[21][0]= "N2";
		Name[22][0]= "HCN";
		Name[22][1]= "HC(13)N";
		Name[22][2]= "HCN(15)";
		Name[23][0]= "CH3Cl(35)";
		Name[23][1]= "CH3Cl(37)";
		Name[24][0]= "H2O2";
		Name[25][0]= "C2H2";
		Name[25][1]= "HCC(13)H";
		Name[26][0]= "C2H6";
		Name[27][0]= "PH3";
		Name[28][0]= "COF2";
		Name[29][0]= "SF6";
		Name[30][0]= "H2S";
		Name[30][1]= "H2S(34)";
		Name[30][2]= "H2S(33)";
		Name[31][0]= "HCOOH";
		Name[32][0]= "HO2";
		Name[33][0]= "O";

		Name[34][0]= "Cl(35)ONO2";
		Name[34][1]= "Cl(37)ONO2";
		Name[35][0]= "NO";  // name is treated differently
		Name[36][0]= "HOBr";
		Name[36][1]= "HOBr(81)";
		Name[37][0]= "C2H4";
		Name[37][1]= "CC(13)H4";
		Name[38][0]= "CH3OH";

		// The iso index must be below numberOfIsotopes[mol]. For example, mol 9 allows only iso 0.
		return Name[mol][iso];
	}
}
