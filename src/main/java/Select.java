/*
 * Declares the parameters of a selection and plotting run as string getters and setters, covering
 * file names, wavenumber range, cutoff, temperature, axis layout and flags, along with the
 * runSelect operation. Implementations must also be Serializable.
 */
import java.io.Serializable;

/**
 * Contains parameter methods for the HITRAN select module.
 */

interface Select extends Serializable
{
    void setHitranFilename(String hitranFilename);
    void setOutputFilename(String outputFilename);
    void setBandcenterFilename(String bandcenterFilename);
    String getHitranFilename();
    String getOutputFilename();
    String getBandcenterFilename();
    /**
     * Numeric values are passed as strings, so any parsing or range checks belong to the
     * implementation.
     */
    void setMinWavenumber(String minWavenumber);
    void setMaxWavenumber(String maxWavenumber);
    void setFreqHz(String freqHz);
    String getFreqHz();
    String getMinWavenumber();
    String getMaxWavenumber();
    /**
     * Returns a boolean result of the run; its meaning is defined by the implementation.
     */
    boolean runSelect();
    void setCutoff(String cutoff);
    String getCutoff();
    void setTemp(String temp);
    String getTemp();
    String getXMin();
    String getXMax();
    void setXMin(String xMin);
    void setXMax(String xMax);
    String getXOrg();
    String getXSize();
    void setXOrg(String xOrg);
    void setXSize(String xSize);
    void setXDigits(String xDigits);
    void setXDivs(String xDivs);
    String getXDigits();
    String getXDivs();
    String getYMin();
    String getYMax();
    void setYMin(String yMin);
    void setYMax(String yMax);
    String getYOrg();
    String getYSize();
    void setYOrg(String yOrg);
    void setYSize(String ySize);
    void setYDigits(String yDigits);
    void setYDivs(String yDivs);
    String getYDigits();
    String getYDivs();
    void setXAuto(String xAuto);
    void setYAuto(String yAuto);
    String getXAuto();
    String getYAuto();
    void setYType(String yType);
    String getYType();
    void setDifGauss(String difGauss);
    String getDifGauss();
}
