import java.awt.Frame;

/**
 * Interface to Total Internal Partition Function, Q(T).
 */

interface Qt
{
    /**
     * Returns the total internal partition function for one molecule and isotope at temp.
     */
    double getPartitionFunction(int molecule, int isotope, double temp,
        Frame parent);
}
