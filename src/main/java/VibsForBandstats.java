/*
 * Loads level names from an "OldVib.dat" file that sits beside the configured vib file, and
 * answers lookups of those names by molecule. Every field is static, so all instances share
 * whatever the most recent loadVib call read. Each molecule maps to a class, and level lists are
 * stored per class, so each lookup goes molecule → class → level. Classes may reserve more level
 * slots than they use, and Oldvibes reports those slots as "RESERVED" or "OutofRange".
 */
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class VibsForBandstats{

	private static int NUMBER_OF_MOLECULES;
	private static int NUMBER_OF_CLASSES;

	/**
	 * Zero-based class index for each molecule; the file stores it one-based.
	 */
	private static int[] _class;
	private static String[][] OldlevelNames;
    	private static int[] levelsUsed;
    	// number of levels in use for each class
	private static int[] levelsReserved;
	// number of levels reserved for each class
	private static String vibfile;

   public VibsForBandstats(HawksSelect sel){
    	loadVib(sel);
   } // end of Vibs -constructor

/* ------------------------------------- */

	public void loadVib(HawksSelect sel){
	  System.out.flush();
	  String vibsFilename = null;
      StringTokenizer t;
      BufferedReader in;
      try{
        String file = sel.getPar().getVibFile();
        int length = file.length();

        // Replaces the last seven characters of the vib file path, so "dir/Vib.dat" becomes
        // "dir/OldVib.dat". A path shorter than seven characters throws
        // StringIndexOutOfBoundsException, which is not caught here.
        vibfile = file.substring(0,length-7) + "OldVib.dat";
        in = new BufferedReader(new FileReader(vibfile));
        String line = in.readLine();
		System.out.println(line);
        t = new StringTokenizer(line);

        if (t.nextToken().equals("Nclass")){

          // The second line gives the class count, then the molecule count.
          t = new StringTokenizer(in.readLine());
          NUMBER_OF_CLASSES      = Format.atoi(t.nextToken());
          NUMBER_OF_MOLECULES = Format.atoi(t.nextToken());

          OldlevelNames = new String[NUMBER_OF_CLASSES][];
          levelsUsed  = new int[NUMBER_OF_CLASSES];
          levelsReserved = new int[NUMBER_OF_CLASSES];

          _class = new int[NUMBER_OF_MOLECULES];

                    System.out.println(in.readLine());
          for (int i = 0; i < NUMBER_OF_MOLECULES; i++){
            // Each molecule line has an ignored first token, then the molecule's one-based class
            // number.
            t = new StringTokenizer(in.readLine());
		t.nextToken();
            _class[i] = Format.atoi(t.nextToken()) - 1;
          }
		    System.out.println(in.readLine());
		    for (int i = 0; i < NUMBER_OF_CLASSES; i++) {
			     // Each class line gives the reserved count first, then the used count.
			     t = new StringTokenizer(in.readLine());
			     levelsReserved[i]    = Format.atoi(t.nextToken());
			     levelsUsed[i]        = Format.atoi(t.nextToken());
          }

          for(int i = 0; i < NUMBER_OF_CLASSES; i++){
	         OldlevelNames[i] = new String[levelsUsed[i]];
				// All reserved lines are read so the reader stays aligned with the next class, but
				// only the first levelsUsed names are kept. For example, reserved 5 and used 3
				// reads five lines and stores three.
				for(int j = 0; j < levelsReserved[i]; j++){
               line = in.readLine();
               if(j < levelsUsed[i]) OldlevelNames[i][j] = line;
            }
          }
          in.close();
        }
	    else{
          System.out.println("Invalid vib.dat file opened");
          in.close();
        }
      }catch(FileNotFoundException e1){
          System.out.println("File not found:");
          System.out.println(vibfile);

      }catch(IOException e2){
          System.out.println("IOException");
          System.out.println(vibfile);
      }
    } // end of loadvib

/*----------------------------------------------------------*/

	public String getLevelNames(int mol, int iso){
  		// iso is a zero-based index into the molecule's class level list.
  		return OldlevelNames[ _class[mol] ][iso];
	}

	public int getNumberOfLevels(int mol){
		return OldlevelNames[_class[mol]].length;
	}

/*--------------------------FIND LEVEL----------------*/

   public int OldfindLevel(int mol, String level){
     String test= OldlevelNames[0][0];
	int m = _class[mol];
     for(int i = 0;i < OldlevelNames[m].length; i++){
        if(OldlevelNames[m][i].trim().equals(level)){
          // levels are numbered from 1
          return i + 1;
        }
     }
	System.out.println("Can not find level "+level);
	return 0;
	} //end of find level

/*----------------------------------------------------------*/
    public int Oldvibes(String v, int mol){
	   return OldfindLevel(mol,v.trim());
	}  //end of vibes

/*----------------------------------------------------------*/

    public String Oldvibes(int level, int mol){
		  int m = _class[mol];
		  // level is zero-based. With reserved 5 and used 3, levels 0–2 return names, 3–4 return
		  // "RESERVED", and 5 or more return "OutofRange".
		  if(level + 1 > levelsReserved[m]){
		      String outOfRange ="OutofRange";
		      return outOfRange;
		  }
		  else if(level + 1 > levelsUsed[m] && level + 1 <= levelsReserved[m]){
		 String reserved = "RESERVED";
         return reserved;
        }
       return OldlevelNames[_class[mol]][level];
    }// end of vibes
}
