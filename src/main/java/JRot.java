// JRot
// Provides a class to find the rotational quantum number J from the 
// lower state identifier

public class JRot {
	
	/**
	 * Format class for each molecule, indexed by molecule number minus one; its 38 entries mean
	 * mol must be 1 to 38, or an array index exception is thrown.
	 */
	private static final int[] ngr = {1,2,1,2,2,3,5,6,1,1,4,1,6,2,2,2,2,6,2,1,1,2,2,4,1,2,4,4,1,4,1,1,1,2,1,2,1,1};
	
	JRot () {
		
	}

	/**
	 * Picks which columns of the lower-state string hold J from the molecule's format class and
	 * the string length. Nine-character strings use narrower fields than longer ones.
	 */
	int getJRot(int mol, int iso, String qloclo) {
		
		int nform,length;

		double rjlo;

		nform = ngr[mol-1];
		// Isotope 3 of molecule 6 uses format class 4 instead of the table's value.
		if(mol == 6 && iso == 3) nform = 4;
		
		length = qloclo.length();
		if (length == 9) {
			if (nform == 1) {
				rjlo = Format.atoi(qloclo.substring(0,2));
			}	
			else if (nform == 2) {
				rjlo = Format.atoi(qloclo.substring(5,8));		
			}
			else if (nform == 3) {
				rjlo = Format.atoi(qloclo.substring(0,2));				
			}
			else if (nform == 4) {
				rjlo = Format.atoi(qloclo.substring(0,2));
			}
			else if (nform == 5) {
				rjlo = Format.atoi(qloclo.substring(4,6));
			}
			else if (nform == 6) {
				rjlo = Format.atof(qloclo.substring(4,8));
				// Format 6 holds a decimal number that is rounded to the nearest integer; for
				// example 3.5 becomes 4.0001 and truncates to 4.
				return (int) (rjlo + 0.5001); 
			}
			else {
				// Any format class without its own case gives J as 0.
				rjlo = 0;
				return (int) rjlo;
			}
		}
		else {
			// Strings of any length other than 9 are read with the wider column layout, which
			// needs at least nine characters or substring throws.
			if (nform == 1) {
				rjlo = Format.atoi(qloclo.substring(0,3));
			}	
			else if (nform == 2) {
				rjlo = Format.atoi(qloclo.substring(6,9));		
			}
			else if (nform == 3) {
				rjlo = Format.atoi(qloclo.substring(2,5));		
			}
			else if (nform == 4) {
				rjlo = Format.atoi(qloclo.substring(0,3));
			}
			else if (nform == 5) {
				rjlo = Format.atoi(qloclo.substring(6,9));		
			}
			else if (nform == 6) {
				rjlo = Format.atof(qloclo.substring(4,9));
				return (int) (rjlo + 0.5001); 
			}
			else {
				rjlo = 0;
				return (int) rjlo;
			}
		}
		return (int) rjlo;
	}

}
