/*
 * Computes partition function values for a molecule, isotope and temperature from tables read at
 * construction. All tables are static, so every instance shares them. Only the first construction
 * reads the coefficient file (part_file); every construction rereads the isotope index file
 * (iso_file) and the temperature table at homeDir/Hawks/ParSum.dat. loadIso must run before
 * loadPar, because loadPar sizes each row by NUM_OF_ISOTOPES. getPartitionFunction finds the
 * isotope's column and interpolates across neighbouring temperature rows; for molecule 34 it
 * evaluates a cubic from the coefficient file instead. Bad input values are reported in a
 * MessageBox owned by the caller's frame.
 */
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

final public class HawksQt implements Qt, MessageBoxProcessor
{
  static boolean first = true;
  /**
   * The "_old" counts come from part_file and the others from iso_file; each file orders isotopes
   * through its own offset array.
   */
  private static int NUMBER_OF_MOLECULES_old,NUM_OF_MOLECULES;
  private static int  NUMBER_OF_ISOTOPES_old,NUM_OF_ISOTOPES;
  /**
   * isotope_vector[i] is the first isotope slot of molecule index i in the part_file ordering,
   * used to index q296 and qCoef.
   */
  private static int[] isotope_vector;
  /**
   * iso_vector[i] is the QT column of the first isotope of molecule index i (0-based).
   */
  private static int[] iso_vector;
  /**
   * Temperature of each QT row, in file order; interpolation takes neighbouring rows by index as
   * neighbouring temperatures.
   */
  private static double[] T;
  /**
   * Row count read from ParSum.dat; the edge checks in getPartitionFunction use 2930, the last row
   * index for this count.
   */
  private static int NUM_OF_LINES = 2931;
  private static int Index_296;
  private static double[] q296;

  /**
   * QT[row][column]: one row per temperature in T, one column per isotope slot.
   */
  private static double[][]  QT;
  /**
   * Three blocks of 4*NUMBER_OF_ISOTOPES_old values, one per temperature range, holding four cubic
   * coefficients per isotope.
   */
  private static double[] qCoef;
  
  
  public HawksQt(HawksPar HP)
  {
    // The static flag means loadQt runs once per process, while the isotope and temperature tables
    // reload on each construction.
    if(first)
    {
       loadQt(HP);
    }
    loadIso(HP);
    loadPar(HP);
    first = false;
  }

  private void loadQt(HawksPar HP)
  { 
     String qtFilename = null;
     try 
     {
       System.out.println("Reading file " + HP.getParFile());
       BufferedReader in = new BufferedReader(new FileReader(HP.getParFile()));
       String line = in.readLine();
       System.out.println(line);   
       StringTokenizer t = new StringTokenizer(line);
         
       // Expected layout: an "NMOL" line, a line with molecule and isotope counts, a header, one
       // count line for each molecule after the first, a skipped line, a header and one q296 line
       // per isotope, then three coefficient blocks, each led by a header.
       if(t.nextToken().equals("NMOL"))
       {
         t = new StringTokenizer(in.readLine());
             	
         NUMBER_OF_MOLECULES_old = Format.atoi(t.nextToken());
         NUMBER_OF_ISOTOPES_old = Format.atoi(t.nextToken());
         isotope_vector = new int[NUMBER_OF_MOLECULES_old];
         
         for(int i=0;i<NUMBER_OF_MOLECULES_old;i++)
         {
           isotope_vector[i] = 0;
         }
         
         line = in.readLine();
         System.out.println(line); 
             
         // Builds running offsets: isotope_vector[0] stays 0 and each count read is added to the
         // previous offset, so counts 4 and 8 give offsets 0, 4, 12.
         for(int i=1;i<NUMBER_OF_MOLECULES_old;i++)
         {
           t = new StringTokenizer(in.readLine());
           isotope_vector[i] = isotope_vector[i-1]+ Format.atoi(t.nextToken());         
         }
         
         // One line is skipped before the next header.
         in.readLine();        
         line = in.readLine();
         System.out.println(line);
       
         q296 = new double[NUMBER_OF_ISOTOPES_old];
       
         for(int i=0;i<NUMBER_OF_ISOTOPES_old;i++)
         {      
           t = new StringTokenizer(in.readLine());
           // Only the first token of each line is kept.
           q296[i] = Format.atof(t.nextToken());
         }

         qCoef = new double[12*NUMBER_OF_ISOTOPES_old];
         // j takes the values 0, 4 and 8, so the blocks start at 0, 4N and 8N, with N =
         // NUMBER_OF_ISOTOPES_old; block j/4 is the irange used in getPartitionFunction. Example:
         // with N=10, isotope slot 2 in block 1 fills indexes 40+8 = 48 to 51.
         for(int j=0;j<9;j=j+4)
         {
           line = in.readLine();
           System.out.println(line);         
           
           for(int i=0;i<NUMBER_OF_ISOTOPES_old;i++)
           {
             t = new StringTokenizer(in.readLine());
             qCoef[i*4+j*NUMBER_OF_ISOTOPES_old] = Format.atof(t.nextToken());
             qCoef[i*4+1+j*NUMBER_OF_ISOTOPES_old] = Format.atof(t.nextToken());
             qCoef[i*4+2+j*NUMBER_OF_ISOTOPES_old] = Format.atof(t.nextToken());
             qCoef[i*4+3+j*NUMBER_OF_ISOTOPES_old] = Format.atof(t.nextToken());
           }
         }
       
         line = in.readLine();        
         System.out.println(line);
         in.close();
       }
       else
       {
         System.out.println("Invalid qt.dat file opened");
         in.close();
       }
     }
     catch (FileNotFoundException e)
     {
       System.out.println("File not found:");
       System.out.println(qtFilename);
     }
     catch (IOException e)
     {
       System.out.println("IOException");
       System.out.println(qtFilename);
     }
  }  
  
  private void loadIso(HawksPar HP)
  { 
     String isoFilename = null;
     try 
     {
       System.out.println("Reading file " + HP.getIsoFile());
       BufferedReader in = new BufferedReader(new FileReader(HP.iso_file));
       String line = in.readLine();
       System.out.println(line);   
       StringTokenizer t = new StringTokenizer(line," ,\n\r\t");        	
         
       if(t.nextToken().equals("Nmols"))
       {
         t = new StringTokenizer(in.readLine());
             	
         NUM_OF_MOLECULES = Format.atoi(t.nextToken());
         // Adds 13 slots to the count read, matching the 13 extra columns that iso_vector skips
         // after molecule index 2.
         NUM_OF_ISOTOPES = Format.atoi(t.nextToken())+13;

         line = in.readLine();
         System.out.println(line); 
       
         int[] numberOfIsotopes = new int[NUM_OF_MOLECULES];
         String[] moleNames = new String[NUM_OF_MOLECULES];
         iso_vector = new int[NUM_OF_MOLECULES];
       
         iso_vector[0]=0;
       
         for(int i=0;i<NUM_OF_MOLECULES;i++)
         {
           t = new StringTokenizer(in.readLine()," ,\n\r\t");
           moleNames[i] = t.nextToken();
           numberOfIsotopes[i] = Format.atoi(t.nextToken());
           if(i>0)
           {
             // From molecule index 3 on, offsets carry 13 extra columns. Example: counts 9, 13 and
             // 18 for indexes 0 to 2 give offsets 0, 9, 22, then 22+18+13 = 53.
             if(i==3)
             {
               iso_vector[i] = iso_vector[i-1]+numberOfIsotopes[i-1]+13;       	      
             }
             else
             {
               iso_vector[i] = iso_vector[i-1]+numberOfIsotopes[i-1];
             }
           }       
         }
         in.close();
       }
       else
       {
         System.out.println("Invalid iso.dat file opened");
         in.close();
       }
     }
     catch (FileNotFoundException e)
     {
       System.out.println("File not found:");
       System.out.println(isoFilename);
     }
     catch (IOException e)
     {
       System.out.println("IOException");
       System.out.println(isoFilename);
     }
  }

  
  private void loadPar(HawksPar HP)
  { 
     String sep = File.separator;
     String CMfiles = "ParSum.dat";
     // This path is built from homeDir; part_file is the file loadQt reads.
     String parFilename = HP.homeDir + sep + "Hawks" + sep + CMfiles;
     
     try 
     {
       System.out.println("Reading file " + parFilename);
       BufferedReader in = new BufferedReader(new FileReader(parFilename));
       String line = in.readLine();
       StringTokenizer t = new StringTokenizer(line);
       // The first line must start with "Temp(K)"; each following row holds a temperature and then
       // NUM_OF_ISOTOPES values.
       if(t.nextToken().equals("Temp(K)"))
       {
         T = new double[NUM_OF_LINES];
         QT = new double[NUM_OF_LINES][];
         for(int i=0;i<NUM_OF_LINES;++i)
         {
            QT[i] = new double[NUM_OF_ISOTOPES];
         }
         
         for(int i=0;i<NUM_OF_LINES;i++)
         {
           t = new StringTokenizer(in.readLine());
           T[i] = Format.atof(t.nextToken());
           // Exact equality is tested; if several rows hold 296, the last one wins.
           if(T[i]==296)
           {
            Index_296 = i;
           }
           for(int j=0;j<NUM_OF_ISOTOPES;j++)
             QT[i][j] = Format.atof(t.nextToken());
             
         }
         in.close();
       }
       else
       {
         System.out.println("Invalid ParSum.dat file opened");
         in.close();
       }
     }  
     catch (FileNotFoundException e)
     {
       System.out.println("File not found:");
       System.out.println(parFilename);
     }
     catch (IOException e)
     {
       System.out.println("IOException");
       System.out.println(parFilename);
     }          
  } 
  
  /**
   * MessageBoxProcessor callbacks; the boxes shown here only report an error, so neither button
   * needs any action.
   */
  public void ok(String key) { }
  public void cancel(String key) { }  
  
 /**
  * Obtain a partition function through a table lookup or interpolation.
  * @param mol      Molecule of interest
  * @param iso      Isotope of interest
  * @param temp     Temperature of interest
  * @param parentFrame Frame owning the request
  * @return The partition function value
  */
  public double getPartitionFunction(int mol, int iso, double temp, Frame parentFrame)
  {
    // A molecule or temperature outside the tables is reported, and there is no value (NaN).
    if (mol <= 0 || mol > NUM_OF_MOLECULES)
    {
      String formatString = (new Format("Molecule %d is invalid")).form(mol);
      MessageBox mb = new MessageBox(parentFrame, this, "Invalid Molecule", formatString);
      mb.setSize(300, 120);
      mb.show();
      return Double.NaN;
    }

    if (temp < 70 || temp > 3000)
    {
      String formatString = (new Format("Temperature %10.3f is invalid")).form(temp);
      MessageBox mb = new MessageBox(parentFrame, this, "Invalid Temp", formatString);
      mb.setSize(300, 120);
      mb.show();
      return Double.NaN;
    }
    
     double temp_dif;
     int middle=0;
     // The strict comparison below keeps the first of two equally close rows.
     double min = 10000;

     for(int i=0;i<NUM_OF_LINES;i++)
     {
       temp_dif = Math.abs(temp-T[i]);
       if(temp_dif<min)
       {
         min = temp_dif;
         middle = i;
       } 
     }
          
     int lower;
     int upper;		
     
     // lower and upper bracket temp around the nearest row. Example: for rows at 300 and 301 and
     // temp 300.4, the nearest row is 300, so lower is that row and upper is the next one.
     if(T[middle]<temp) 
     {
       lower = middle;
       upper = middle+1;
     }
     else if(T[middle]>temp)
     {
       lower = middle-1;
       upper = middle;
     }
     else
     {
       lower = middle;
       upper = middle;
     }
     
     int ivec_old;
     int ivec_new;
     
     // isotope_vector[33] is the part_file offset of molecule 34, the only molecule that reads
     // qCoef and q296. ivec_new is the QT column: an iso_vector[mol-1] of 22 with iso 3 gives
     // column 24.
     ivec_old = isotope_vector[33]+iso-1;
     ivec_new = iso_vector[mol-1]+iso-1;

     double QT_new;
     {
       double xL0=0;
       double xL1=0.0;
       double xL2=0.0;
       double xL3=0.0;	
       int ji = 0;

       // min is 0 only when temp equals a table temperature; that row is returned directly, which
       // also covers the lower == upper case.
       if( min == 0 ) 
       {
          QT_new = QT[middle][ivec_new];
       }
       else if(( lower == 0 ) || (upper == 2930))
       {
         // three-point Lagrange interpolation at the table edges
         if(lower == 0)
         {
           // ji is the last of the three rows used: lower 0 uses rows 0 to 2, and upper 2930 uses
           // rows 2928 to 2930, because a four-point stencil would reach row -1 or row 2931.
           ji = 2;
         }
         if(upper == 2930)
         {
           ji = 2930;
         }
         
         // Each Lagrange weight is 1 at its own node and 0 at the other nodes, and the weights sum
         // to 1, so a constant column is returned unchanged.
         xL0 = ((temp-T[ji-1])/(T[ji-2]-T[ji-1]))*
               ((temp-T[ji])/(T[ji-2]-T[ji]));
         xL1 = ((temp-T[ji-2])/(T[ji-1]-T[ji-2]))*
               ((temp-T[ji])/(T[ji-1]-T[ji]));
         xL2 = ((temp-T[ji-2])/(T[ji]-T[ji-2]))*
               ((temp-T[ji-1])/(T[ji]-T[ji-1]));
      
         QT_new = QT[ji-2][ivec_new]*xL0+QT[ji-1][ivec_new]*xL1+
                  QT[ji][ivec_new]*xL2;
       }
       else 
       {
         // four-point Lagrange interpolation
         ji=upper+1;
        
         // ji is upper+1, so the rows used are lower-1, lower, upper and upper+1, two on each side
         // of temp; lower 10 and upper 11 use rows 9 to 12.
         xL0 = ((temp-T[ji-2])/(T[ji-3]-T[ji-2]))*
               ((temp-T[ji-1])/(T[ji-3]-T[ji-1]))*
               ((temp-T[ji])/(T[ji-3]-T[ji]));
         xL1 = ((temp-T[ji-3])/(T[ji-2]-T[ji-3]))*
               ((temp-T[ji-1])/(T[ji-2]-T[ji-1]))*
               ((temp-T[ji])/(T[ji-2]-T[ji]));
         xL2 = ((temp-T[ji-3])/(T[ji-1]-T[ji-3]))*
               ((temp-T[ji-2])/(T[ji-1]-T[ji-2]))*
               ((temp-T[ji])/(T[ji-1]-T[ji]));
         xL3 = ((temp-T[ji-3])/(T[ji]-T[ji-3]))*
               ((temp-T[ji-2])/(T[ji]-T[ji-2]))*
               ((temp-T[ji-1])/(T[ji]-T[ji-1]));
       
         QT_new = QT[ji-3][ivec_new]*xL0+QT[ji-2][ivec_new]*xL1+
                  QT[ji-1][ivec_new]*xL2+QT[ji][ivec_new]*xL3;
       }
     }

     int irange;
     double qt = 0.0;
     // Molecule 34 uses the cubic in temp from qCoef. Temperatures 70 to 500 select block 0, above
     // 500 up to 1500 block 1, and above that block 2. The QT_new computed above is not returned
     // for this molecule.
     if(mol == 34 )
     {
       if((temp >= 70.0) && (temp <= 500.0))
       {
         irange = 0;
       }
       else if((temp > 500.0) && (temp <= 1500.0))
       {
         irange = 1;   
       }
       else
       {
         irange = 2;
       }    
       qt = qt + qCoef[4*NUMBER_OF_ISOTOPES_old*irange+ivec_old*4];
       qt = qt + qCoef[4*NUMBER_OF_ISOTOPES_old*irange+ivec_old*4+1]*temp;
       qt = qt + qCoef[4*NUMBER_OF_ISOTOPES_old*irange+ivec_old*4+2]*temp*temp;
       qt = qt + qCoef[4*NUMBER_OF_ISOTOPES_old*irange+ivec_old*4+3]*temp*temp*temp;      
     }     
     if(mol==34) 
     {
       // At 296 K, within 1e-5, the tabulated q296 value is returned instead of the cubic.
       if (Math.abs(temp - 296.0) < 0.00001)
       {
          return (q296[ivec_old]);
       }
       else
       {
         return (qt);
       }
     }
     // Other molecules return the interpolated table value, which is also printed to standard
     // output.
     System.out.println(QT_new);
     return(QT_new);
  }
}
