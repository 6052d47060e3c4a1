/*
 * Holds the font and data-file settings that other classes read: the paths of the isotope,
 * vibration, partition-coefficient and partition-sum files, and the home directory from which
 * further paths are built. Cloning gives an independent copy. Each non-null font is rebuilt from
 * its name, style and size, and each non-null path string except logo_file is recreated, so
 * reassigning these fields on the copy does not touch the original.
 */
import java.awt.Font;
import java.io.Serializable;

public class HawksPar implements Cloneable, java.io.Serializable {

  /**
   * <p>Clones a Par object
   * This method returns a new HawksPar object which is a copy of the 
   * instance.
   * @return A clone of the object
   */

  public Object clone() {
    try {
      // super.clone copies every field by reference, including logo_file, which the lines below do
      // not recreate; the following lines then replace the fonts and the other path strings.
      HawksPar gp = (HawksPar) super.clone();

      if (butFnt != null)	gp.butFnt = new Font(butFnt.getName(), butFnt.getStyle(), butFnt.getSize());
      if (lblFnt != null)	gp.lblFnt = new Font(lblFnt.getName(), lblFnt.getStyle(), lblFnt.getSize());
      if (txtFnt != null)	gp.txtFnt = new Font(txtFnt.getName(), txtFnt.getStyle(), txtFnt.getSize());
      if (chbFnt != null)	gp.chbFnt = new Font(chbFnt.getName(), chbFnt.getStyle(), chbFnt.getSize());
      if (chf1Fnt!= null)	gp.chf1Fnt = new Font(chf1Fnt.getName(), chf1Fnt.getStyle(), chf1Fnt.getSize());
      if (chf2Fnt != null)	gp.chf2Fnt = new Font(chf2Fnt.getName(), chf2Fnt.getStyle(), chf2Fnt.getSize());
      if (lstFnt != null)	gp.lstFnt = new Font(lstFnt.getName(), lstFnt.getStyle(), lstFnt.getSize());
      if (homeDir != null)	gp.homeDir = new String(homeDir);
      if (iso_file != null)	gp.iso_file = new String(iso_file);
      if (vib_file != null)	gp.vib_file = new String(vib_file);      
      if (part_file != null)	gp.part_file = new String(part_file);
      if (parsum_file != null)	gp.parsum_file = new String(parsum_file);  
      
      return (gp);
   } catch (CloneNotSupportedException e) {
      // Object.clone throws this only for classes that do not implement Cloneable, and this class
      // does, so callers get null only if that call fails.
      System.out.println("Error in mol clone: " + e);
      System.out.flush();
      return null;
   }
  }

  public Font butFnt = null;
  public Font lblFnt = null;
  public Font txtFnt = null;
  public Font chbFnt = null;
  public Font chf1Fnt = null;
  public Font chf2Fnt = null;
  public Font lstFnt = null;
  
  public String homeDir;  
  public String logo_file;
  public String iso_file;
  public String vib_file;
  public String part_file;
  public String parsum_file;
  
  public String getHomeDir(){
  	return homeDir;
  }  
  
  /**
   * Returns part_file, the path HawksQt.loadQt opens as its coefficient table.
   */
  public String getParFile(){
  	return part_file;
  }
  
  public String getParsumFile(){
  	return parsum_file;
  }
  
  public String getIsoFile(){
  	return iso_file;
  }
  
  public String getVibFile(){
  	return vib_file;
  }


}
