/*
 * Holds the spectrum plot settings, mostly as text fields with defaults, and can be serialized and
 * cloned. clone starts from the field-by-field copy made by Object.clone. It then gives each
 * non-null string field its own new String with the same characters, and a null field stays null.
 * On CloneNotSupportedException it prints a message and returns null.
 */
import java.io.Serializable;

/** parameters for the spectrum graph */

public class GraphPar1 implements Cloneable, Serializable {

   // Clones a graph parameter set

   public Object clone() {
      try  {
         GraphPar1 gp = (GraphPar1)super.clone();
         // The null checks let a field that a caller set to null be cloned without a
         // NullPointerException.
         if (plotFilename != null)
            gp.plotFilename = new String(plotFilename);
         if (plotDifFilename != null)
            gp.plotDifFilename = new String(plotDifFilename);
         if (plotCrossFilename != null)
            gp.plotCrossFilename = new String(plotCrossFilename);
         if (crossHeader != null)
            gp.crossHeader = new String(crossHeader);
         if (difGauss != null)
            gp.difGauss = new String(difGauss);
         if (xMax != null)
            gp.xMax = new String(xMax);
         if (xMin != null)
            gp.xMin = new String(xMin);
         if (xOrg != null)   
            gp.xOrg = new String(xOrg);
         if (xSize != null)      
            gp.xSize = new String(xSize);      
         if (xDigits != null)   
            gp.xDigits = new String(xDigits);   
         if (yDigits != null)   
            gp.yDigits = new String(yDigits);   
         if (xDivs != null)   
            gp.xDivs = new String(xDivs);   
         if (yDivs != null)   
            gp.yDivs = new String(yDivs);   
         if (yMax != null)   
            gp.yMax = new String(yMax);      
         if (yMin != null)      
            gp.yMin = new String(yMin);       
         if (yOrg != null)     
            gp.yOrg = new String(yOrg);  
         if (ySize != null)       
            gp.ySize = new String(ySize);  
         if (xAuto != null)          
            gp.xAuto = new String(xAuto);  
         if (yAuto != null)         
            gp.yAuto = new String(yAuto);   
         if (yType != null)          
            gp.yType = new String(yType);      
         if (yStyle != null)     
            gp.yStyle = new String(yStyle);
         // super.clone already copied these primitive values, so these assignments leave them as
         // they were.
         gp.difType = difType;
         gp.position = position;
         gp.gType = gType;
         return gp;
      }
      catch (CloneNotSupportedException e) {
         System.out.println("Error in mol clone: " + e);
         System.out.flush();
         return null;
      }
   }


   public String plotFilename = "", plotDifFilename ="", plotCrossFilename= "";
   public long position = 0;
   public int gType = 0;
   public String crossHeader = "";
   /**
    * difGauss is read by GaussDialog with Double.valueOf after trimming, so it must stay numeric
    * text; that dialog accepts only values from 0 to 1.
    */
   public String difGauss = "0", xMax   = "0", xMin   = "1", xOrg   = "1.5", xSize = "5.0",
        xDigits =  "0", xDivs   = "0", yMin   = "0",	 yMax   = "1", yOrg   = "1.5", ySize = "4.0",
        yDigits =  "0", yDivs   = "0", xAuto   = "T",	 yAuto   = "T", yType   = "LN", yStyle = "B";


   public boolean difType = false;

}
