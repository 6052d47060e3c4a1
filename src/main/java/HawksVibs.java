/*
 * Holds vibrational level names per molecule class, plus each instance's selection of upper/lower
 * level transitions per molecule. The level tables are static: every constructor reloads them from
 * vib_file, and all instances share them. Only transitions belongs to the instance, and clone
 * deep-copies it. Levels are addressed by a 1-based index in which 0 stands for "All". findLevel
 * and vibes(String,int) turn a name into such an index, and getUpperTransition and
 * getLowerTransition turn a stored index back into a name. Each molecule's selection starts as all
 * transitions.
 */
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;

final public class HawksVibs implements Vibs, Serializable, Cloneable
{
  private static int NUMBER_OF_MOLECULES;
  private static int NUMBER_OF_CLASSES;
  /**
   * Maps each 0-based molecule index to a 0-based class index; level names are stored per class,
   * so molecules in the same class share them.
   */
  private static int[] _class;
  private static String[][] levelNames;
  /**
   * levelsUsed counts the named levels per class; levelsReserved counts the file lines per class,
   * and lines beyond levelsUsed are skipped.
   */
  private static int[] levelsUsed;
  private static int[] levelsReserved;
  /**
   * Slot 0 plus up to 128 pairs in slots 1 to 256.
   */
  private static final int TRANSITION_ROW_LENGTH = 260;
  
  /**
   * Per-molecule row: slot 0 holds -1 for all transitions, 0 for none, or n > 0 when n-1 pairs are
   * stored. Pair k, counted from 1, keeps upper at slot 2k-1 and lower at slot 2k.
   */
  private int[][] transitions;
  
   public HawksVibs(HawksPar hp)
   {
     loadVib(hp);
     // Sized after loadVib, because loadVib sets NUMBER_OF_MOLECULES.
     transitions = new int[NUMBER_OF_MOLECULES][];
     for(int i=0;i<NUMBER_OF_MOLECULES;++i)
     {
       transitions[i] = new int[TRANSITION_ROW_LENGTH];
       transitions[i][0] = -1;
     }
   }
  
  private void loadVib(HawksPar hawksPar)
  { 
     System.out.println("in hawks vib");
     System.out.flush();
     String vibsFilename = null;
     try 
     {
       System.out.println("Reading file " + hawksPar.getVibFile());
       BufferedReader in = new BufferedReader(new FileReader(hawksPar.vib_file));
       String line = in.readLine();
       System.out.println(line);   
       StringTokenizer t = new StringTokenizer(line);
         
       // Expected layout: an "Nclass" line, a line with class and molecule counts, a header, one
       // line per molecule whose second token is a 1-based class, a header, a reserved/used count
       // line per class, then the level lines of each class in order.
       if(t.nextToken().equals("Nclass"))
       {
         t = new StringTokenizer(in.readLine());
             	
         NUMBER_OF_CLASSES = Format.atoi(t.nextToken());
         NUMBER_OF_MOLECULES = Format.atoi(t.nextToken());
         levelNames = new String[NUMBER_OF_CLASSES][];
         levelsUsed = new int[NUMBER_OF_CLASSES];
         levelsReserved = new int[NUMBER_OF_CLASSES];
         _class = new int[NUMBER_OF_MOLECULES];
         
         line = in.readLine();
         System.out.println(line); 
    
         for(int i=0;i<NUMBER_OF_MOLECULES;i++)
         {
           t = new StringTokenizer(in.readLine());   
           t.nextToken();
           _class[i] = Format.atoi(t.nextToken())-1;
         }
                
         line = in.readLine();
         System.out.println(line); 
    
         for(int i=0;i<NUMBER_OF_CLASSES;i++)
         {
           t = new StringTokenizer(in.readLine());
           levelsReserved[i] = Format.atoi(t.nextToken());	       
           levelsUsed[i] = Format.atoi(t.nextToken());
         }
         
         for(int i=0;i<NUMBER_OF_CLASSES;i++)
         {  
           levelNames[i] = new String[levelsUsed[i]];
           // All reserved lines are read to keep the file aligned for the next class, but only the
           // first levelsUsed are stored; reserved 5 and used 3 reads five lines and keeps three.
           // Lines are stored untrimmed, and findLevel trims them when comparing.
           for(int j=0;j<levelsReserved[i];j++)
           {
             line = in.readLine();      
             if(j<levelsUsed[i]) 
             {      
               levelNames[i][j] = line;   
             }
           }
         }
         	     
         in.close();
       }
       else
       {
         System.out.println("Invalid vib.dat file opened");
         in.close();
       }
     }
     catch (FileNotFoundException e)
     {
       System.out.println("File not found:");
       System.out.println(vibsFilename);
     }
     catch (IOException e)
     {
       System.out.println("IOException");
       System.out.println(vibsFilename);
     }
  }


  public String getLevelNames(int mol, int iso)
  {
    return levelNames[_class[mol]][iso];
  }

  public int getNumberOfLevels(int mol)
  {
    return levelNames[_class[mol]].length;
  }

  public void setAllTransitions(int mol)
  {
    transitions[mol][0] = -1;
  }

  /**
   * With val true, tests whether all transitions are selected (-1); with false, whether none are
   * (0). A stored list of pairs gives false for both.
   */
  public boolean isAllVibs(int mol, boolean val)
  {
    if (val)
    {
      return transitions[mol][0] == -1;
    }
    return transitions[mol][0] == 0;
  }

/**
 * Add a transition of this molecule
 * @param mol 0 based molecule index
 * @param upper Upper transition
 * @param lower Lower transition
 */
  public void addTransition(int mol, int upper, int lower)
  {

    // The first add after an all or none state replaces it with an empty list (counter 1), so
    // adding narrows "all" down to the given pairs.
    if (transitions[mol][0] == -1 || transitions[mol][0] == 0)
    {
      transitions[mol][0] = 1;
    } else
    {
      // A counter of 129 stops further additions: at most 128 pairs, the last in slots 255 and
      // 256, inside TRANSITION_ROW_LENGTH.
      if (transitions[mol][0] > 128) return; // bounds check
    }

    // Counter 1 writes slots 1 and 2, and the counter then becomes 2.
    int current = transitions[mol][0];
    transitions[mol][2 * current - 1] = upper;
    transitions[mol][2 * current] = lower;
    transitions[mol][0]++;
  }

/**
 * Clear all transition selections
 * @param mol 0 based molecule index
 */
  public void clearTransitions(int mol)
  {
    transitions[mol][0] = 0;
  }

  public boolean isSelectedTransition(int mol, int upper, int lower)
  {
    if (transitions[mol][0] == -1) return true;
    if (transitions[mol][0] == 0) return false;

    // Walks pairs 1 to counter-1; a stored 0 in upper or lower matches any level, since findLevel
    // returns 0 for "All".
    for (int i = 1; i < transitions[mol][0]; i++)
    {
      if (transitions[mol][2 * i - 1] == 0 && transitions[mol][2 * i] == 0) return true;
      if (transitions[mol][2 * i - 1] == 0 && transitions[mol][2 * i] == lower) return true;
      if (transitions[mol][2 * i - 1] == upper && transitions[mol][2 * i] == 0) return true;
      if (transitions[mol][2 * i - 1] == upper && transitions[mol][2 * i] == lower) return true;
    }
    return false;
  }

  public int findLevel(int mol, String level )
  {
    int m = _class[mol];

    // Both "All" and a name that is not found return 0.
    if (level.equals("All"))
    {
      return 0;
    }
        
    for (int i = 0; i < levelNames[m].length; i++)
    {
      if (levelNames[m][i].trim().equals(level))
      {
        // The index is 1-based, which keeps 0 free for "All".
        return i + 1;
      }
    }

    System.out.println("Can not find level " + level);
    return 0;
  }

  public int getNumberOfTransitions(int mol)
  {
    if(transitions[mol][0]>0)
    {   
      return transitions[mol][0] - 1;
    }
    else
    {
      return 0;
    }
  }  

  public int getLowTran(int mol, int transNo)
  {
    // transNo is 0-based here: transNo 0 reads slots 1 and 2, which hold pair 1.
    return transitions[mol][2 * transNo + 2];
  }

  public int getUpTran(int mol, int transNo)
  {
    return transitions[mol][2 * transNo + 1];
  }

  public String getUpperTransition(int mol, int transNo)
  {
    int i = transitions[mol][2 * transNo + 1];
    if (i > 0)
    {
      // The stored index is 1-based; 0 maps to "All".
      return levelNames[_class[mol]][i - 1];
    } else
    {
      return "All";
    }
  }

  public String getLowerTransition(int mol, int transNo)
  {
    int i = transitions[mol][2 * transNo + 2];
    if (i > 0)
    {
      return levelNames[_class[mol]][i - 1];
    } else
    {
      return "All";
    }
  }

  public void copy(Vibs vb)
  {
    for (int i = 0; i < vb.getNumberOfMolecules(); i++)
    {
      if (vb.isAllVibs(i, true))
      {
        transitions[i][0] = -1;
      } else if (vb.isAllVibs(i, false))
      {
        transitions[i][0] = 0;
        continue;
      } else
      {
        // The counter is the pair count plus one, the same layout addTransition builds.
        transitions[i][0] = vb.getNumberOfTransitions(i) + 1;
        for (int j = 0; j < transitions[i][0]-1; j++)
        {
          transitions[i][j * 2 + 2] = vb.getLowTran(i, j);
          transitions[i][j * 2 + 1] = vb.getUpTran(i, j);
        }
      }
    }
  }
  
  public int getNumberOfMolecules()
  {
    return NUMBER_OF_MOLECULES;
  }

  public Object clone()
  {
    try
    {
      HawksVibs his = (HawksVibs) super.clone();
      his.transitions = new int[NUMBER_OF_MOLECULES][];

      for (int i = 0; i < NUMBER_OF_MOLECULES; i++)
      {
        his.transitions[i] = new int[TRANSITION_ROW_LENGTH];
        his.transitions[i][0] = transitions[i][0];
        // Counter n copies slots 1 to 2n-2; n = 3 copies slots 1 to 4, the two pairs. For -1 or 0,
        // only slot 0 is copied.
        if (transitions[i][0] > 0)
        {
          for (int j = 1; j < 2 * transitions[i][0] - 1; j++)
          {
            his.transitions[i][j] = transitions[i][j];
          }
        }
      }
      return his;
    }
    catch (CloneNotSupportedException e)
    {
      return null;
    }
  }

  public int vibes(String v, int mol)
  {  
    // The name is trimmed before lookup; the result is a 1-based index, or 0.
    return findLevel(mol, v.trim());
  }

  public String vibes(int level, int mol)
  {
    int m = _class[mol];
    
    // level is 0-based. With reserved 5 and used 3, levels 0 to 2 return names, 3 and 4 return
    // "RESERVED", and 5 or above returns "OutofRange".
    if(level+1>levelsReserved[m])
    {
      String str="OutofRange";
      return str;
    }      
    if(level+1>levelsUsed[m]&&level+1<=levelsReserved[m])
    {
      String str="RESERVED";
      return str;
    }

    return levelNames[_class[mol]][level];
  }  
}
