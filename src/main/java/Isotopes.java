/*
 * Access to isotope data for each molecule, indexed by molecule number and isotope index: names,
 * abundances and a selected flag per isotope, plus whole-molecule operations and copying between
 * instances.
 */
import java.io.Serializable;

interface Isotopes extends Serializable, Cloneable {
	
	public int getNumberOfIsotopes(int moleculeNumber);
	public int getNumberOfMolecules();
	public String getNameOfIsotope(int moleculeNumber, int isotopeNumber);
	public String getAbundanceOfIsotope(int moleculeNumber, int isotopeNumber);
	public boolean isIsotopeSet(int moleculeNumber, int isotopeNumber);
	public void setIsotope(int moleculeNumber, int isotopeNumber, boolean state);
	public void setAllIsotopes(int moleculeNumber, boolean state);
	
	public void setPrimeIsotope(int moleculeNumber);
	public boolean isAllIsotopes(int moleculeNumber, boolean state);
	public boolean isPrimeIsotope(int moleculeNumber);
	

	/**
	 * Declared public because Object.clone is protected, so holders of an Isotopes reference can
	 * call it directly.
	 */
	public Object clone();
	public void copy(Isotopes isotopes);
	
}
