/*
 * A serializable interface for named levels and selected upper-lower transitions, indexed by
 * molecule number.
 */
import java.io.Serializable;

interface Vibs extends Serializable {
    String getLevelNames(int molecule, int level);

    int getNumberOfLevels(int molecule);

    void setAllTransitions(int molecule);

    void addTransition(int molecule, int upperLevel, int lowerLevel);

    int getNumberOfTransitions(int molecule);

    String getUpperTransition(int molecule, int index);

    String getLowerTransition(int molecule, int index);

    int getNumberOfMolecules();

    int getLowTran(int molecule, int index);

    int getUpTran(int molecule, int index);

    void clearTransitions(int molecule);

    /**
     * Given level indices, reports whether that upper-lower pair is among the molecule's selected
     * transitions.
     */
    boolean isSelectedTransition(int molecule, int upperLevel, int lowerLevel);

    boolean isAllVibs(int molecule, boolean flag);
    /**
     * copy takes another Vibs to copy from.
     */
    public void copy(Vibs vibs);
}
