import java.io.Serializable;

/**  This is an interface to provide basic functionality to lists of molecules,
  such as setting and reading whether molecules are selected, and
  reading their names.
*/

 interface Molecules extends Serializable {
		/**
		 * Selection flags are indexed from 0 to numberOfMolecules() - 1.
		 */
		public void setAllMolecules(boolean value);
		
		public void setMolecule(int index, boolean value);
		
		public String nameOfMolecule(int index);
		
		public boolean isMoleculeSet(int index);
		
		public int numberOfMolecules();
}
