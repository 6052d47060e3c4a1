import java.awt.Frame;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/** Methods to read in the bandcenter data and to set the bandcenter data. 
*   This class reads a band center file in which every line names a molecule,
*   an isotope and the upper and lower vibrational levels of a band.<p>
*   Two line layouts are understood.  In the old layout the vibrational labels
*   are read from columns 9 to 17 and 20 to 28 (decoded with <I>Oldvibes</I>);
*   in the newer layout, recognised by a first line longer than 30 characters,
*   they are read from columns 9 to 24 and 27 to 42 (decoded with <I>vibes</I>).<p>
*   For every band of every species this class also tracks summary data:
*   the sum of the line strengths, the range of strengths, frequencies,
*   air and self halfwidths, lower state energies, temperature dependences,
*   pressure shifts and J values, and the number of lines in the band.
*/
public final class BandcenterData implements MessageBoxProcessor {
  /** number of levels detected for every species. */
  private int []nlevels;
  /** band codes, 1000 * upper vibrational index + lower vibrational index. */
  private int [][]l1;
  /** summation of strengths  of lines. */
  private double [][]s1;
  /** the highest line strength. */
  private double [][]sh;
  /** the lowest line strength. */
  private double [][]sl;
  /** the highest line frequency. */
  private double [][]rh1;
  /** the lowest line frequency. */
  private double [][]rl1;
  /** the highest air halfwidth. */
  private double [][]gh;
  /** the lowest air halfwidth. */
  private double [][]gl;
  /** the highest temperature dependence. */
  private double [][]xnh;
  /** the lowest temperature dependence. */
  private double [][]xnl;
  /** the lowest energy level. */
  private double [][]el;
  /** the highest energy level. */
  private double [][]eh;
  /** the highest pressure shift. */
  private double [][]dh;
  /** the lowest pressure shift. */
  private double [][]dl;
  /** the smallest J value in a band. */
  private int [][]jl;
  /** the largest J value in a band. */
  private int [][]jh;
  /** the number of lines in the band.*/
  private int [][]n1;
  /** the lowest self halfwidth. */
  private double [][]gal;
  /** the highest self halfwidth. */
  private double [][]gah;
  /** band center text read from the file. */
  private String [][]bc;
  /** frame referance. */
  Frame frame;
  /**  select data. */
  HawksSelect select;
  /** HawksPar data. */
  HawksPar hawkspar;
  /** Used to store the line number as it loops through the total lines in the file.<p> */
  private int lineNumber;
  /**
   * True until a first line longer than 30 characters is read.
   */
  public boolean oldformat = true;
  /** Reads the band center file and sets up the per-band arrays. */
  public BandcenterData(Frame parentFrame, String bcFilename, HawksSelect sel) {
    frame = parentFrame;
    select = sel;
    int hinsp = select.getIso().getNumSpecies();
    System.out.println("Lines are  "+ hinsp);
    try {
      lineNumber = 0;
      System.out.println("Reading file "+bcFilename);
      BufferedReader in = new BufferedReader(new FileReader(bcFilename));
      String line;
      nlevels = new int [hinsp];
      int i;
      for (i=0; i< hinsp; i++) { nlevels[i] = 0; }
      int mol;
      int isogl;
      {
        // Lines shorter than 3 characters are skipped here and in the fill pass, and they are not
        // counted in lineNumber.
        while((line = in.readLine()) != null){
          if (line.length() < 3) continue;
          lineNumber++;
          // Characters 0 to 1 hold the molecule number and 3 to 6 the isotope code.
          mol = Format.atoi(line.substring(0,2));
          isogl = Format.atoi(line.substring(3,7));
          int ivec = getIvec(mol, isogl);
          nlevels[ivec]++;
        }
        in.close();

        in = new BufferedReader(new FileReader(bcFilename));
        // The layout is judged from the first line alone: an old line ends with its band center
        // at character 41, so a longer first line selects the newer layout. An empty file keeps
        // the old one.
        String Line = in.readLine();
        if (Line != null && Line.length() > 41) {
          oldformat = false;
        }
        in.close(); 
      }
      // Only the old layout decodes labels with this object. The newer layout uses
      // select.getVib().
      VibsForBandstats OldVib = new VibsForBandstats(select);
      OldVib.loadVib(select);
      l1 = new int [hinsp][];
      s1 = new double [hinsp][];
      sh = new double [hinsp][];
      sl = new double [hinsp][];
      rh1 = new double [hinsp][];
      rl1 = new double [hinsp][];
      gh = new double [hinsp][];
      gl = new double [hinsp][];
      xnh = new double [hinsp][];
      xnl = new double [hinsp][];
      el = new double [hinsp][];
      eh = new double [hinsp][];
      dh = new double [hinsp][];
      dl = new double [hinsp][];
      jl = new int [hinsp][];
      jh = new int [hinsp][];
      n1 = new int [hinsp][];
      gal = new double [hinsp][];
      gah = new double [hinsp][];
      bc = new String [hinsp][];
      for (int i1 = 0; i1 < hinsp; i1++) {
        // Each species gets one slot more than its counted bands; the extra slot keeps its initial
        // values.
        l1[i1] = new int [nlevels[i1]+1];
        s1[i1] = new double [nlevels[i1]+1];
        sh[i1] = new double [nlevels[i1]+1];
        sl[i1] = new double [nlevels[i1]+1];
        rh1[i1] = new double [nlevels[i1]+1];
        rl1[i1] = new double [nlevels[i1]+1];
        gh[i1] = new double [nlevels[i1]+1];
        gl[i1] = new double [nlevels[i1]+1];
        xnh[i1] = new double [nlevels[i1]+1];
        xnl[i1] = new double [nlevels[i1]+1];
        el[i1] = new double [nlevels[i1]+1];
        eh[i1] = new double [nlevels[i1]+1];
        dh[i1] = new double [nlevels[i1]+1];
        dl[i1] = new double [nlevels[i1]+1];
        jl[i1] = new int [nlevels[i1]+1];
        jh[i1] = new int [nlevels[i1]+1];
        n1[i1] = new int [nlevels[i1]+1];
        gal[i1] = new double [nlevels[i1]+1];
        gah[i1] = new double [nlevels[i1]+1];
        bc[i1] = new String [nlevels[i1]+1];
        // Low bounds start at 50000 (30000 for J) and high bounds at 0 (-50000 for shifts), so the
        // first value seen replaces both.
        for (int j1 = 0; j1 < (nlevels[i1]+1); j1++) { 
          s1[i1][j1] = 0.0;
          sh[i1][j1] = 0.0;
          sl[i1][j1] = 50000.;
          gh[i1][j1] = 0.;
          gl[i1][j1] = 50000.;
          rh1[i1][j1] = 0.0;
          rl1[i1][j1] = 50000.;
          xnh[i1][j1] = 0.0;
          xnl[i1][j1] = 50000.;
          eh[i1][j1] = 0.0;
          el[i1][j1] = 50000.;
          dh[i1][j1] = -50000.;
          dl[i1][j1] = 50000.;
          jh[i1][j1] = 0;
          jl[i1][j1] = 30000;
          n1[i1][j1] = 0;
          // Ten blanks, the same width as a full band center field.
          bc[i1][j1] = "          ";
          gal[i1][j1] = 50000.; 
          gah[i1][j1] = 0.;
          setL1(i1, j1, 0);
        }
      } 
      in = new BufferedReader(new FileReader(bcFilename));
      // zero out the nlevels again
      for (i=0; i< select.getIso().getNumSpecies(); i++) { nlevels[i] = 0; }
      String vup;
      String vlow;
      while (true) {
        if(oldformat) {
          line = in.readLine();
          if ( line == null) break;
          if (line.length() < 3) continue;
          mol = Format.atoi(line.substring(0,2));
          isogl = Format.atoi(line.substring(3,7));
          // The old layout takes characters 9 through 16 and 20 through 27.
          vup = line.substring(9,17).trim();
          vlow = line.substring(20,28).trim();
          int ivec = getIvec(mol, isogl);
          // The molecule number is 1-based in the file; the decoders take a 0-based index.
          int ivup = OldVib.Oldvibes(vup, mol-1);
          int ivlow = OldVib.Oldvibes(vlow, mol-1);
          if (line.length() >= 31) {
            if (line.length() >= 41) {
              bc[ivec][nlevels[ivec]] = line.substring(31,41);
            } else {
              // Takes from character 31 to the end of the line. Lines shorter than 31 keep the ten
              // blanks.
              bc[ivec][nlevels[ivec]] = line.substring(31);
            } 
          } 
          // Band code is 1000 times the upper index plus the lower index. Example: upper 12 and
          // lower 3 give 12003.
          l1[ivec][nlevels[ivec]] = ((1000*ivup)+ ivlow);
          nlevels[ivec]++;

        } else {
          line = in.readLine();
          if ( line == null) break;
          if (line.length() < 3) continue;
          mol = Format.atoi(line.substring(0,2));
          isogl = Format.atoi(line.substring(3,7));
          // The newer layout takes characters 9 through 23 and 27 through 41, and band center text
          // from 45 through 54.
          vup = line.substring(9,24).trim();
          vlow = line.substring(27,42).trim();
          int ivec = getIvec(mol, isogl);
          int ivup = select.getVib().vibes(vup, mol-1);
          int ivlow = select.getVib().vibes(vlow, mol-1);
          if (line.length() >= 45) {
            if (line.length() >= 55) {
              bc[ivec][nlevels[ivec]] = line.substring(45,55);
            } else {
              bc[ivec][nlevels[ivec]] = line.substring(45);
            }
          }
          l1[ivec][nlevels[ivec]] = ((1000*ivup)+ ivlow);
          nlevels[ivec]++;
        }        
      }
      System.out.println("Finished reading Bandcenter");
      in.close();
      }
    catch (FileNotFoundException e) {
      System.out.println("File not found:");
      System.out.println(bcFilename);
    } catch (IOException e) {
      System.out.println("IOException");
      System.out.println(bcFilename);
    }
  }
    
  /**
   * Required by MessageBoxProcessor. Neither callback takes any action.
   */
  public void cancel(String s) {
  }
  public void ok(String s) {
  }
  /** Maps a molecule number and HITRAN isotope code to the species index. */
  private int getIvec(int mol, int isogl) {
    // The species of molecule mol run from isoVector(mol-1) up to
    // isoVector(mol-1)+isoNumber(mol-1)-1. Example: isoVector 5 and isoNumber 3 search 5, 6 and 7;
    // a match at 6 gives iso85 1 and a result of 6.
    int ns = select.getIso().isoVector(mol-1);
    int nend = (select.getIso().isoNumber(mol-1)) +
               (select.getIso().isoVector(mol-1));
    // Stays -1 when the isotope code is not among the molecule's isotopes, and then the result is
    // one less than the molecule's first species index.
    int iso85 = -1;
    for (int i = ns; i < nend; i++) {
      if (isogl == select.getIso().iso1982(i)) {
        iso85 = i - select.getIso().isoVector(mol-1);
        break;
      }
    }
    return (select.getIso().isoVector(mol-1) + iso85);
  }
  /** Sets the band code of the given band of a species. */
  public int setL1(int listItem, int bandnum, int freq) {
    // Returns the value it stored.
    l1[listItem][bandnum] = freq;
    return freq;
  }
  /** Returns the band code of the given band of a species. */
  public int getL1(int listItem, int bandnum) { return l1[listItem][bandnum]; }
  /** Returns the number of bands read for a species.
      @param species: index of the species.
      @return int: the number of bands.
  */
  public int getNl(int species) { return nlevels[species]; }
  /** Returns the band center text. */
  public String getBc(int listItem, int band) { return bc[listItem][band]; }

  /** Adds the given strength to the strength sum of a band. */
  public int sumS1(int lItem, int line, double Strength) {
    // Always returns 1.
    s1[lItem][line] = s1[lItem][line]+Strength;
    return 1;
  }
        
  /** Widens the frequency range of a band to include the given frequency.
   *  @param listItem: Identifies the species.
   *  @param band: Is the index for a specific band.
   *  @param rcm: Is the given frequency.
   * @return int: returns 1.
   */
  public int freqRange(int listItem, int band, double rcm) {
    // The comparisons are strict, so a value equal to a bound leaves it unchanged. The other range
    // methods follow the same rule and always return 1.
    if (rcm > (rh1[listItem][band])) {
      rh1[listItem][band] = rcm;
    }
    if (rcm < (rl1[listItem][band])) {
      rl1[listItem][band] = rcm;
    }
    return 1;
  }

  /** Widens the strength range of a band to include the given strength.
   *   listItem: Identifies the species in the list.
   *   line: Is the index for a specific band.
   *  @param str: Is the given line strength.
   * @return int: returns 1.
   */
  public int intensityRange(int listItem, int line, double str) {
    if (str > (sh[listItem][line])) {
      sh[listItem][line] = str;
    }
    if (str < (sl[listItem][line])) {
      sl[listItem][line] = str;
    }
    return 1;
  }

  /** Widens the air halfwidth range of a band to include the given value.
   *  listItem: Identifies the species in the list.
   *   line: Is the index for a specific band.
   *  @param eade: Is the given air halfwidth.
   * @return int: returns 1.
   */
  public int airHalfWidthRange(int listItem, int line, double eade) {
    if (eade > (gh[listItem][line])) {
      gh[listItem][line] = eade;
    }
    if (eade < (gl[listItem][line])) {
      gl[listItem][line] = eade;
    }
    return 1;
  }
  /** Widens the J range of a band to include the given rotational level.
   *  listItem Identifies the species in the list.
   *   line Is the index for a specific band.
   *  @param rotLevel: Is the given rotational level.
   * @return int: returns 1.
   */    
  public int rotationRange(int listItem, int line, int rotLevel) {
    if (rotLevel > (jh[listItem][line])) {
      jh[listItem][line] = rotLevel;
    }
    if (rotLevel < (jl[listItem][line])) {
      jl[listItem][line] = rotLevel;
    }
    return 1;
  }  

  /** Widens the self halfwidth range of a band to include the given value.
   *  listItem Identifies the species in the list.
   * line: Is the index for a specific band.
   * finalEad: Is the given self halfwidth.
   * @return int: returns 1.
   */
  public int selfHalfWidthRange(int listItem, int line, double finalEad) {
    if (finalEad > (gah[listItem][line])) {
      gah[listItem][line] = finalEad;
    }
    if (finalEad < (gal[listItem][line])) {
      gal[listItem][line] = finalEad;
    }
    return 1;
  }
            
  /** Widens the energy range of a band to include the given energy.
   *  listItem Identifies the species in the list.
   *   line Is the index for a specific band.
   *  @param enLevel: Is the given energy level.
   * @return int: returns 1.
   */
  public int energyRange(int listItem, int line, double enLevel) {
    if (enLevel > (eh[listItem][line])) {
      eh[listItem][line] = enLevel;
    }
    if (enLevel < (el[listItem][line])) {
      el[listItem][line] = enLevel;
    }
    return 1;
  }

  /** Widens the temperature dependence range of a band to include the given value.
   *  listItem Identifies the species in the list.
   *   line Is the index for a specific band.
   *  @param tde: Is the given temperature dependance.
   * @return int: returns 1
   */
  public int tempDepRange(int listItem, int line, double tde) {
    if (tde > (xnh[listItem][line])) {
      xnh[listItem][line] = tde;
    }
    if (tde < (xnl[listItem][line])) {
      xnl[listItem][line] = tde;
    }
    return 1;
  }
             
  /** Widens the pressure shift range of a band to include the given value.
   *  listItem: Identifies the species in the list.
   * line: Is the index for a specific band.
   * shift: Is the given pressure shift.
   * @return int: returns 1
   */
  public int shiftRange(int listItem, int line, double shift) {
    if (shift > (dh[listItem][line])) {
      dh[listItem][line] = shift;
    }
    if (shift < (dl[listItem][line])) {
      dl[listItem][line] = shift;
    }
    return 1;
  }

  /** Increments the number of lines in the given band. */
  public int incN1(int listItem, int band) { 
    n1[listItem][band]++; return 1; 
  }

  /** Returns the sum of strengths of a band.
   *  bandNum Identifies the species.
   *   line Is the index for a specific band.
   * @return double: sum of the strengths
   */
  public double getS1(int bandNum, int line) { return s1[bandNum][line]; }

  /** Returns the lowest strength for a particular species and band.
   *  @return double:  strength intensity
   */
  public double getSl(int species, int line) { return sl[species][line]; }

  /** Returns the highest strength for a particular species and band.
   * @return double: strength intensity
   */
  public double getSh(int species, int line) { return sh[species][line]; }
        
  /** Returns the highest frequency of a band.
   *  species is the index of the species.
   * line is the index for a specific band.
   * @return double: highest frequency
   */
  public double getRh1(int species, int line) { return rh1[species][line]; }

  /** Returns the lowest frequency of a band.
   *  species is the index of the species.
   * line is the index for a specific band.
   * @return double: lowest frequency
   */
  public double getRl1(int species, int line) { return rl1[species][line]; }

  /** Gets the number of lines in a specific band.
      @param species: species index number.
      @param line: band index number.
      @return int: number of lines.
  */
  public int getN1(int species, int line) { return n1[species][line]; }

  /** Gets the rotational level which the band starts on.
   *  @param listItem Is the molecular type which owns the band.
   *  @param line Is the band number in which the rotational levels are listed.
   */
  public int getJl(int listItem, int line) { return jl[listItem][line]; }

  /** Gets the rotational level which the band ends on.
   * listItem Is the molecular type which owns the band.
   * line Is the band number in which the rotational levels are listed.
   * @return int rotational level.
   */
  public int getJh(int listItem, int line) { return jh[listItem][line]; }

  /** Gets the highest air halfwidth of a band.
       @param listItem: species index number
       @param line: band index number.
       @return double: air halfwidth.
  */
  public double getGh(int listItem, int line) { return gh[listItem][line]; }

  /** Gets the lowest air halfwidth of a band.
       @param listItem species index number
       @param line band index number.
       @return double: air halfwidth.
  */
  public double getGl(int listItem, int line) { return gl[listItem][line]; }

  /** Gets the lowest energy level of a band.
       @param listItem: species index number
       @param line: band index number.
       @return double: energy level.
  */
  public double getEl(int listItem, int line) { return el[listItem][line]; }

  /** Gets the highest energy level of a band.
       @param listItem: species index number
       @param line: band index number.
       @return double: energy level.
  */
  public double getEh(int listItem, int line) { return eh[listItem][line]; }

  /** Gets the lowest self halfwidth of a band.
       @param listItem: species index number
       @param line: band index number.
       @return double: self halfwidth.
  */
  public double getGal(int listItem, int line){ return gal[listItem][line]; }

  /** Gets the highest self halfwidth of a band.
       @param listItem: species index number
       @param line: band index number.
       @return double: self halfwidth.
  */
  public double getGah(int listItem, int line){return gah[listItem][line]; }

  /** Gets the lower bound of a given temperature dependence for a band.
       @param listItem: species index number
       @param line: band index number.
       @return double: temperature dependence.
  */
  public double getXnl(int listItem, int line) { return xnl[listItem][line]; }

  /** Gets the high bound of a given temperature dependence for a band.
       @param listItem species index number
       @param line band index number.
       @return double: temperature dependence.
  */
  public double getXnh(int listItem, int line) { return xnh[listItem][line]; }

  /** Gets the lower bound of a given pressure shift.
       @param listItem: species index number
       @param line: band index number.
       @return double: pressure shift amount;
  */
  public double getDl(int listItem, int line) { return dl[listItem][line]; }

  /** Gets the high bound of a given pressure shift for a band.
       @param listItem: species index number
       @param line: band index number.
       @return double: pressure shift amount;
  */
  public double getDh(int listItem, int line) { return dh[listItem][line]; }

  /** returns the number of levels read */
  public int getNumberOfLevelsRead() { return lineNumber; }
  
}
