/*
 * Holds the settings for one line-selection run (input and output file names, wavenumber range,
 * cutoff, temperature, plot parameters) together with the molecule, isotope and
 * vibrational-transition choices, most of which it forwards to HawksMolecules, HawksIsotopes and
 * HawksVibs. A run goes in two steps: runInformation or bandsumInformation shows a summary in a
 * MessageBox that uses this object as its processor, and ok() then starts the work according to
 * the box title. runSelect finds a line range in the HITRAN file by binary search and hands it to
 * GetLines, with flag_sel telling it whether to select or deselect. The whole object is saved with
 * Java serialization, and custom readObject and writeObject leave the frame out and let the
 * isotopes save and restore their own state.
 */
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class  HawksSelect implements Select, Molecules, Isotopes, Vibs,MessageBoxProcessor,Serializable
{
    /**
     * Picks the default output path from the start of the os.name property, so "Linux" or an unset
     * property gives SystemID 2 and "/home/temp/f.out", and only names starting with "Mac" fall
     * through to a bare "f.out".
     */
    public HawksSelect(Frame parent, HawksPar hp, boolean isof)
    {
	hawksPar = hp;
	int SystemID;
	String os = System.getProperty("os.name");

	if(os != null && os.startsWith("Windows")) SystemID = 0;
	else if(os != null && os.startsWith("Mac")) SystemID = 1;
	else SystemID = 2;

	hitranFilename = "HITRAN2k.PAR";



	if(SystemID == 0) outputFilename = "C:\\temp\\f.out";
	else if(SystemID == 2) outputFilename = "/home/temp/f.out";
	else outputFilename = "f.out";

	outcspFilename = "f.csp";

	crosstabFilename = "Cfc11.xsc";
	bandcenterFilename ="none.dat";
	minWavenumber = "2050.0";
	maxWavenumber = "2125.0";


	tempValue="296.0";

	// Isotopes must be built first because the molecule table is sized from the molecule count
	// that the isotopes report.
	isotopes = new HawksIsotopes(hawksPar,isof);
	int nm = isotopes.getNumberOfMolecules();
	molecules = new HawksMolecules(nm);
	vibs = new HawksVibs(hawksPar);
	gplbl = new GraphPar1();
	gpxsec = new GraphPar1();
	parentFrame = parent;
    }
    /**
     * Writes this whole object through the custom writeObject below, and any failure prints the
     * stack trace and ends the JVM with status 1 instead of returning.
     */
    public void saveData(String file)
    {
	try
	    {
		FileOutputStream fileOut = new FileOutputStream(new File(file));
		ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
		objectOut.writeObject(this);
		objectOut.close();
	    }
	catch(Exception e)
	    {
		e.printStackTrace();
		System.exit(1);
	    }
    }
    /**
     * The plot accessors below read and write fields of the current gplbl object directly, so
     * replacing it with setGraphPar also replaces every plot value set so far; gpxsec is reached
     * only through get/setXGraphPar.
     */
    public GraphPar1 getGraphPar(){return gplbl;}
    public void setGraphPar(GraphPar1 g){gplbl = g;}
    public GraphPar1 getXGraphPar(){return gpxsec;}
    public void setXGraphPar(GraphPar1 g){gpxsec = g;}
    public void setHitranFilename(String s){hitranFilename = s;}
    public void setOutputFilename(String s){outputFilename = s;}
    public void setOutcspFilename(String s){outcspFilename = s;}
    public void setOutype(int s){outype = s;}
    public int getOutype(){return outype;}
    public void setBandoutFilename(String s){bandoutFilename = s;}
    public void setBandinFilename(String s){bandinFilename = s;}
    public void setCrosstabFilename(String s){crosstabFilename = s;}
    public void setBandcenterFilename(String s){bandcenterFilename = s;}
    public void setPlotFilename(String s){gplbl.plotFilename = s;}

    public String getBandoutFilename(){return bandoutFilename;}
    public String getBandinFilename(){return bandinFilename;}
    public String getHitranFilename(){return hitranFilename;}
    public String getOutcspFilename(){return outcspFilename;}
    public String getOutputFilename(){return outputFilename;}
    public String getCrosstabFilename(){return crosstabFilename;}
    public String getBandcenterFilename(){return bandcenterFilename;}
    public String getPlotName(){return gplbl.plotFilename;}
    public String getPlotDifName(){return gplbl.plotDifFilename;}
    public void setPlotDifName(String s){ gplbl.plotDifFilename = s;}

    public String getDifGauss(){return gplbl.difGauss;}
    public void setDifGauss(String s){ gplbl.difGauss = s;}
    public void setMinWavenumber(String s){minWavenumber = s;}
    public void setMaxWavenumber(String s){maxWavenumber = s;}
    public String getMinWavenumber(){return minWavenumber;}
    public String getMaxWavenumber(){return maxWavenumber;}
    public void setFreqHz(String s){freqHz=s;}
    public String getFreqHz(){return freqHz;}
    public String getXMin(){return gplbl.xMin;}
    public String getXMax(){return gplbl.xMax;}
    public boolean getDifType(){return gplbl.difType;}
    public void setDifType(boolean s){gplbl.difType = s;}
    public void setXMin(String s){ gplbl.xMin = s;}
    public void setXMax(String s){ gplbl.xMax = s;}
    public String getXOrg(){return gplbl.xOrg;}
    public String getXSize(){return gplbl.xSize;}
    public void setXOrg(String s){ gplbl.xOrg = s;}
    public void setXSize(String s){ gplbl.xSize = s;}
    public void setXDigits(String s){ gplbl.xDigits = s;}
    public void setXDivs(String s){ gplbl.xDivs = s;}
    public String getXDigits(){return gplbl.xDigits;}
    public String getXDivs(){return gplbl.xDivs;}
    public String getYMin(){return gplbl.yMin;}
    public String getYMax(){return gplbl.yMax;}
    public void setYMin(String s){ gplbl.yMin = s;}
    public void setYMax(String s){ gplbl.yMax = s;}
    public String getYOrg(){return gplbl.yOrg;}
    public String getYSize(){return gplbl.ySize;}
    public void setYOrg(String s){ gplbl.yOrg = s;}
    public void setYSize(String s){ gplbl.ySize = s;}
    public void setYDigits(String s){ gplbl.yDigits = s;}
    public void setYDivs(String s){ gplbl.yDivs = s;}
    public String getYDigits(){return gplbl.yDigits;}
    public String getYDivs(){return gplbl.yDivs;}

    public void setCutoff(String s){ cutoffValue = s;}
    public String getCutoff(){return cutoffValue;}
    public void setTemp(String s){ tempValue = s;}
    public String getTemp(){return tempValue;}

    public void setXAuto(String s){ gplbl.xAuto = s;}
    public String getXAuto(){return gplbl.xAuto;}
    public void setYAuto(String s){ gplbl.yAuto = s;}
    public String getYAuto(){return gplbl.yAuto;}
    public void setYType(String s){ gplbl.yType = s;}
    public String getYType(){return gplbl.yType;}

    public void setDefDir(String s){ defDir = s;}
    public String getDefDir(){return defDir;}
    public void setUnique(String s){ unique = s;}
    public String getUnique(){return unique;}
    public void setSortBy(String s){ sortBy = s;}
    public String getSortBy(){return sortBy;}
    public void setPrintBand(String s){ printBand = s;}
    public String getPrintBand(){return printBand;}
    /**
     * The molecule methods delegate to molecules, the isotope methods to isotopes and the
     * transition methods to vibs, with indices passed through unchanged.
     */
    public void setAllMolecules(boolean val)
    {
	molecules.setAllMolecules(val);
    }
    public void setMolecule(int i, boolean val)
    {
	molecules.setMolecule(i,val);
    }

    public boolean isMoleculeSet(int i)
    {
	return molecules.isMoleculeSet(i);
    }

    public String nameOfMolecule(int i)
    {
	return molecules.nameOfMolecule(i);
    }
    public int numberOfMolecules()
    {
	return molecules.numberOfMolecules();
    }

    public int getNumberOfIsotopes(int i)
    {
	return isotopes.getNumberOfIsotopes(i);
    }

    public String getNameOfIsotope(int mol, int iso)
    {
	return isotopes.getNameOfIsotope(mol,iso);
    }

    public String getAbundanceOfIsotope(int mol, int iso)
    {
	return isotopes.getAbundanceOfIsotope(mol,iso);
    }

    public boolean isIsotopeSet(int mol, int iso)
    {
	return isotopes.isIsotopeSet(mol,iso);
    }

    public void setIsotope(int mol, int iso, boolean val)
    {
	isotopes.setIsotope(mol,iso,val);
    }

    public void setAllIsotopes(int mol,boolean val)
    {
	isotopes.setAllIsotopes(mol,val);
    }
    public boolean isAllIsotopes(int mol,boolean val)
    {
	return isotopes.isAllIsotopes(mol,val);
    }

    public boolean isPrimeIsotope(int mol)
    {
	return isotopes.isPrimeIsotope(mol);
    }

    public void setPrimeIsotope(int mol)
    {
	isotopes.setPrimeIsotope(mol);
    }

    public String getLevelNames(int mol, int iso)
    {
	return vibs.getLevelNames(mol, iso);
    }

    public int getNumberOfLevels(int mol)
    {
	return vibs.getNumberOfLevels(mol);
    }

    public boolean isAllVibs(int mol,boolean val)
    {
	return vibs.isAllVibs(mol,val);
    }
    public void setAllTransitions(int mol)
    {
	vibs.setAllTransitions(mol);
    }

    public void addTransition(int mol, int upper, int lower)
    {
	vibs.addTransition(mol,upper,lower);
    }

    public void clearTransitions(int mol)
    {
	vibs.clearTransitions(mol);
    }

    /**
     * The count here comes from vibs, while numberOfMolecules takes it from molecules, so the two
     * can differ if the objects were built or replaced separately.
     */
    public int getNumberOfMolecules()
    {
	return vibs.getNumberOfMolecules();
    }

    public int getLowTran(int mol, int transNo)
    {
	return vibs.getLowTran(mol,transNo);
    }

    public int getUpTran(int mol, int transNo)
    {
	return vibs.getUpTran(mol,transNo);
    }
    public int findLevel(int mol, String level)
    {
	return vibs.findLevel(mol,level);
    }
    public boolean isSelectedTransition(int mol, int upper, int lower)
    {
	return vibs.isSelectedTransition(mol,upper,lower);
    }

    public int getNumberOfTransitions(int mol)
    {
	return vibs.getNumberOfTransitions(mol);
    }
    public String getUpperTransition(int mol, int transNo)
    {
	return vibs.getUpperTransition(mol,transNo);
    }
    public String getLowerTransition(int mol, int transNo)
    {
	return vibs.getLowerTransition(mol,transNo);
    }
    public void copy(Vibs vo)
    {
	vibs.copy(vo);
    }
    public void copy(Isotopes isot)
    {
	isotopes.copy(isot);
    }
     /**
      * Scans every molecule index on each call, and runInformation calls it several times while
      * building one summary.
      */
     public int getNumberOfSelectedMolecules()
    {
	int mols=0;
	for(int i = 0; i < numberOfMolecules(); i++)
	    {
		if(isMoleculeSet(i))++mols;
	    }
	return mols;
    }


	/**
	 * Dispatches on the message box title, so each string here must match exactly the title given
	 * when the box was created in runInformation, bandsumInformation or runSelect.
	 */
	public void ok(String s)
	{	
		if(s.equals("HITRAN Open Error"))
		{
				return;
		}
		else if(s.equals("Hawks Run Select Info"))
		{
			// flag_sel must be set before runSelect because writeOutputFile passes it on to
			// GetLines: 0 for select, 1 for deselect.
			flag_sel=0;
			runSelect();
		}

		else if(s.equals("Hawks Run Deselect Info"))
		{
			flag_sel=1;
			runSelect();
		}

		else if(s.equals("Bandsum Run Info"))
		{
			// A printBand starting with '2' gives mode 2 and any other first character gives 1,
			// while an empty printBand makes charAt(0) throw.
			Bandsums b=new Bandsums(parentFrame,
					bandinFilename,
					bandcenterFilename,
					bandoutFilename,
					(printBand.charAt(0)=='2'?2:1),
					this);
			b.start();
		}
	else System.out.println("UnKnown Message box = " + s);

	}


  	/**
  	 * Cancelling only prints the box title, so no run or file work is started.
  	 */
  	public void cancel(String s)
  	{
  		System.out.println(s);
  	} 


	 /**
	  * Builds the summary text with %s and %2d placeholders and fills them afterwards by one
	  * Format.form call per value, so the form calls must follow the order in which the
	  * placeholders were appended.
	  */
	 public void runInformation(int flag_sel)
	{
		String formatString="Input File %s\nOutput File %s\nMin Wavenumber %s\n";
		formatString += "Max Wavenumber %s\n";

		if(molecules.isAllMolecules(true))
		{
			formatString += "Number of Selected Molecules All %2d\n ";
		}
		else if(molecules.isAllMolecules(false))
		{
			formatString += "Number of Selected Molecules None %2d\nx";
		}
		else if(molecules.isFirstSeven())
		{
			formatString += "Number of Selected Molecules First Seven %2d\n";
		}
		else
		{
			formatString += "Number of Selected Molecules Some %2d\n";
		}

		int ni=molecules.numberOfMolecules();
		int flag=0;
		int i;
		// Zero selected molecules also takes this branch, because only exactly one selected
		// molecule uses the per-isotope count below.
		if(getNumberOfSelectedMolecules()!=1)
		{
		String isoInf="";
		//check the isotope
		for(i=0;i<ni;i++)
		{
			if(molecules.isMoleculeSet(i)&&
			   !isotopes.isAllIsotopes(i,true))
			{	flag=1;
				break;
			}
		}

		if(flag!=0)
		{
			flag=0;
			// Here at least one selected molecule lacks full isotope coverage, and if every
			// selected molecule still passes the false test the label becomes "None ".
			for(i=0;i<ni;i++)
			{
				if(molecules.isMoleculeSet(i)&&
				!isotopes.isAllIsotopes(i,false))
				{	flag=1;
					break;
				}
			}

			if(flag==0) // nothing selected
			{
				isoInf="None ";
			}
			else
			{
				flag=0;
				// Some isotopes are chosen, so "Prime " is used only when every selected molecule
				// passes isPrimeIsotope, otherwise "Some ".
				for(i=0;i<ni;i++)
				{
					if(molecules.isMoleculeSet(i)&&
					    !isotopes.isPrimeIsotope(i))
					{	flag=1;
						break;
					}
				}

				if(flag==0 )  //only prime
				{
					isoInf="Prime ";
				}
				else            //some selected
				{
					isoInf="Some ";
				}

			}
		}
		else  // all selected
		{
			isoInf="All ";
		}
		formatString += isoInf+" isotopologues\n";

		String vibsInf="";
		flag=0;
		//check vib levels
		for(i=0;i<ni;i++)
		{
			if(molecules.isMoleculeSet(i)&&
			   !vibs.isAllVibs(i,true))
			{	flag=1;
				break;
			}
		}

		if(flag!=0)
		{
				flag=0;
				for(i=0;i<ni;i++)
				{
				if(molecules.isMoleculeSet(i)&&
					!vibs.isAllVibs(i,false))
				{	flag=1;
					break;
				}
				}
				if(flag==0) //nothing selected
				{
					vibsInf="None ";
				}
				else
				{
					vibsInf="Some ";
				}
		}
		else //all of transitions selected
		{
			vibsInf="All ";
		}
		formatString += vibsInf+" Bands\n";


		formatString += "Cutoff Value %s\n";
		formatString += "Temperature Value %s\n";
		// Existence is checked again below to decide whether the warning's extra %s gets filled,
		// so both checks must give the same result.
		File OutFile=new File(outputFilename); // chk exists
		if(OutFile.exists())
		{
			formatString += "    \n";
			formatString += "Warning: Output file %s already exists.\n";
		}


		// Fill order is input file, output file, min, max, selected-molecule count, cutoff,
		// temperature, then the output file again for the warning.
		formatString = new Format(formatString).form(hitranFilename);
		formatString = new Format(formatString).form(outputFilename);
		formatString = new Format(formatString).form(minWavenumber);
		formatString = new Format(formatString).form(maxWavenumber);
		formatString = new Format(formatString).form(getNumberOfSelectedMolecules());
		formatString = new Format(formatString).form(cutoffValue);
		formatString = new Format(formatString).form(tempValue);
		if(OutFile.exists())
		{
			formatString = new Format(formatString).form(outputFilename);
		}



		// The title carries the mode, and ok() reads it back to set flag_sel before running.
		String sname="Hawks Run Select Info";
		if( flag_sel==1) sname="Hawks Run Deselect Info";

		MessageBox mb = new MessageBox(parentFrame, this, sname, formatString);
		mb.addOk();
		mb.addCancel();
		mb.show();
		return;
		}

		// exactly one molecule selected: report its isotope count
		int mol=0;
		String isoInf="";
		// Takes the lowest-index selected molecule, which is the only one in this branch.
		for( i=0;i<ni;i++)
		{
			if(molecules.isMoleculeSet(i))
			{
				mol=i;
				break;
			}
		}

		int niso=isotopes.getNumberOfIsotopes(mol);
		int count=0;
		// Counts the set isotopes of that molecule, so 3 of 5 gives "Some " and shows 3, while 0
		// of 5 gives "None ".
		for(i=0;i<niso;i++)
		{
			if(isotopes.isIsotopeSet(mol,i)) count++;
		}

		if(count==niso) isoInf="All ";
		else if(count==0) isoInf="None ";
		else isoInf="Some ";

		// Adds an extra %2d, which is why form(count) sits between the molecule count and the
		// cutoff below.
		formatString += isoInf+" isotopologues %2d\n";

		String vibsInf="";
		flag=0;
		//check vib levels
		for(i=0;i<ni;i++)
		{
			// Still loops over all molecules, but only the single selected one can set flag.
			if(molecules.isMoleculeSet(i)&&
			   !vibs.isAllVibs(i,true))
			{	flag=1;
				break;
			}
		}

		if(flag!=0)
		{
				flag=0;
				for(i=0;i<ni;i++)
				{
				if(molecules.isMoleculeSet(i)&&
					!vibs.isAllVibs(i,false))
				{	flag=1;
					break;
				}
				}
				if(flag==0) //nothing selected
				{
					vibsInf="None ";
				}
				else
				{
					vibsInf="Some ";
				}
		}
		else //all of transitions selected
		{
			vibsInf="All ";
		}
		formatString += vibsInf+" Bands\n";


		formatString += "Cutoff Value %s\n";
		formatString += "Temperature Value %s\n";
		File OutFile=new File(outputFilename); // chk exists
		if(OutFile.exists())
		{
			formatString += "    \n";
			formatString += "Warning: Output file %s already exists.\n";

		}


		formatString = new Format(formatString).form(hitranFilename);
		formatString = new Format(formatString).form(outputFilename);
		formatString = new Format(formatString).form(minWavenumber);
		formatString = new Format(formatString).form(maxWavenumber);
		formatString = new Format(formatString).form(getNumberOfSelectedMolecules());
		formatString = new Format(formatString).form(count);
		formatString = new Format(formatString).form(cutoffValue);
		formatString = new Format(formatString).form(tempValue);
		if(OutFile.exists())
		{
			formatString = new Format(formatString).form(outputFilename);
		}



		String sname="Hawks Run Select Info";
		if( flag_sel==1) sname="Hawks Run Deselect Info";

		MessageBox mb = new MessageBox(parentFrame, this, sname, formatString);
		mb.addOk();
		mb.addCancel();
		mb.show();


	}



	/**
	 * Same summary pattern for band sums, and the title "Bandsum Run Info" is what makes ok()
	 * start Bandsums.
	 */
	public void bandsumInformation()
	{
		String formatString="Input File %s\nOutput File %s\n";
		formatString += "Bandcenter File %s\n";

		File OutFile=new File(bandoutFilename); // chk exists
		if(OutFile.exists())
		{
			formatString += " \n";
			formatString += "Warning: Output file %s already exists.";
		}
	
		formatString = new Format(formatString).form(bandinFilename);
		formatString = new Format(formatString).form(bandoutFilename);
		formatString = new Format(formatString).form(bandcenterFilename);
		if(OutFile.exists())
		{
			formatString = new Format(formatString).form(bandoutFilename);
		}

		MessageBox mb = new MessageBox(parentFrame, this, "Bandsum Run Info", formatString);
		mb.addOk();
		mb.addCancel();
		mb.show();
		
	}

    /**
     * Returns false when the file is missing or a search is invalid, and true once GetLines has
     * been started, so true does not report how the extraction went.
     */
    public boolean runSelect()
    {
	
	FileIndex=0;
	int count=0;
	// substring(0,4) throws for a file name shorter than four characters.
	String temp=hitranFilename.substring(0,4);
	// FileIndex is reset on every call, so an earlier remote run does not carry over to a later
	// local one.
	if(temp.equals("http") || temp.equals("ftp:")) FileIndex=1;	
		/*  Remote file: fixed line range */	
		if(FileIndex==1)
		{
			// A name starting with "http" or "ftp:" is not searched. It always uses lines 0 to 50000.
			start= 0;
			end=   50000;
			writeOutputFile(start,end);
 		}
		else /* Local file */
		{
		
	
		File htfile=new File(hitranFilename);
		if(!htfile.exists()) 
		{
					// The error box title "HITRAN Open Error" is one that ok() acknowledges
					// without doing anything.
					MessageBox mb = new MessageBox(parentFrame, this,"HITRAN Open Error", new Format("File %s \n does not exits").form(hitranFilename));
		      	         mb.addOk();
				 mb.setSize(300,120);
			       	 mb.show();
				
				return(false);

		}
		
		/*  Do actual bin search  */
		String searchValue=new Double(new Double(minWavenumber).doubleValue()-1.e-6).toString();
		
		HitranBinSerch hbs =new HitranBinSerch(parentFrame,
				htfile,
				searchValue,
				new CompareDoubles());

		if(!hbs.isValid()) return(false);
		hbs.runHitranBinSrch();
		// start is the low line number found for the lower bound.
		start=hbs.getLowNumber();
		System.out.println("start  ="+start);
		/*  Get end number */
		searchValue=new Double(new Double(maxWavenumber).doubleValue()+1.e-6).toString();

		hbs = new HitranBinSerch(parentFrame,
					htfile,
					searchValue,
					new CompareDoubles());
		if(!hbs.isValid()) return(false);
		hbs.runHitranBinSrch();

		// end is one past the high line number found for the upper bound.
		end = hbs.getHighNumber()+1;
		System.out.println("end ="+end);
		/*write output file  */
		writeOutputFile(start,end);
		}
		

		return(true);
	}



	/**
	 * Each value is parsed from its trimmed string, so a non-numeric cutoff, range or temperature
	 * makes new Double throw NumberFormatException before GetLines is built.
	 */
	private boolean writeOutputFile(long start, long end)
	{
		/* Get Doubles from strings */

		double  ctoff		= new Double(cutoffValue.trim()).doubleValue();
		double  minK		= new Double(minWavenumber.trim()).doubleValue();
		double  maxK		= new Double(maxWavenumber.trim()).doubleValue();
		double  temperature	= new Double(tempValue.trim()).doubleValue();

		// flag_sel is passed last, so the select or deselect mode chosen in ok() reaches the
		// extraction.
		GetLines g= new GetLines(parentFrame,
					 hitranFilename,
					 outputFilename,
					 ctoff,
					 start,
					 end,
					 this,
					 temperature,
					 minK,
					 maxK,
					 false,flag_sel);

		/* Run Get Lines  */
	
		g.start();

		return(true);


	}




/**
 * parentFrame is cleared and then set back, but on a freshly read object both the saved value and
 * fr are null, so a loaded object has no frame until setParent or setParentFrame is called.
 */
private void readObject(ObjectInputStream in)
	    throws IOException{

Frame fr =parentFrame;
parentFrame=null;
		try{
		   
				in.defaultReadObject();
				// restoreIso runs only after the default fields are read, and any exception is
				// printed and swallowed, so the caller may get a partly filled object.
				isotopes.restoreIso();


		}catch(Exception e){

		       System.out.println(" read Execption\ton "+e);
		       System.out.flush();
		}
parentFrame=fr;
}


private void writeObject(ObjectOutputStream out)
	     throws IOException{
// saveIso runs before the fields are written so the serialized isotopes hold their current
// selection, and the frame is cleared so it is left out of the stream.
isotopes.saveIso();
Frame fr =parentFrame;
parentFrame=null;
System.out.println("in const iso[2][0]= "+
		isotopes.isIsotopeSet(2,0)+
		"iso[2][1]"+
		isotopes.isIsotopeSet(2,1));
	System.out.flush();
		try{
		   
				out.defaultWriteObject();

		}catch(Exception e){

		       // Write errors are printed, the frame is restored and the error goes on to
		       // saveData, which reports it.
		       System.out.println(" write Execption\ton "+e);
		       System.out.flush();
		       parentFrame=fr;
		       throw e;
		}
parentFrame=fr;
}


public void setParent(Frame fr)
{
	parentFrame=fr;
}

/**
 * super.clone copies every field shallowly, then the sub-objects and hawksPar are cloned so that
 * changing a copy's selections leaves this one alone; the frame is still shared, and fields not
 * listed keep the same String references, which is harmless because strings do not change.
 */
public Object clone()
{
	try
	{
		HawksSelect hs= (HawksSelect)super.clone();
		if(hitranFilename!=null) hs.hitranFilename=new String(hitranFilename);
		if(outputFilename!=null) hs.outputFilename= new String(outputFilename);
		hs.outype=outype;
		if(outcspFilename!=null) hs.outcspFilename= new String(outcspFilename);
		if(bandcenterFilename!=null) hs.bandcenterFilename= new String(bandcenterFilename);
		if(minWavenumber!=null) hs.minWavenumber=new String(minWavenumber);
		if(maxWavenumber!=null) hs.maxWavenumber=new String(maxWavenumber);
		if(freqHz!=null) hs.freqHz=new String(freqHz);
		if(cutoffValue!=null) hs.cutoffValue=new String(cutoffValue);
		if(tempValue!=null) hs.tempValue=new String(tempValue);
		if(parentFrame!=null) hs.parentFrame= parentFrame;
		hs.start=start;
		hs.end=end;
		if(defDir!=null)   hs.defDir=new String(defDir);
		if(unique!=null)  hs.unique=new String(unique);
		if(sortBy!=null)   hs.sortBy=new String(sortBy);
		if(molecules!=null)  hs.molecules=(HawksMolecules)molecules.clone();
		if(isotopes!=null)   hs.isotopes=(HawksIsotopes)isotopes.clone();
		if(vibs!=null)    hs.vibs = (HawksVibs)vibs.clone();
		if(gplbl!=null)   hs.gplbl=(GraphPar1)gplbl.clone();
		if(gpxsec!=null)   hs.gpxsec=(GraphPar1)gpxsec.clone();
		if(hawksPar!=null)   hs.hawksPar=(HawksPar)hawksPar.clone();

		return(hs);
	}
	catch (CloneNotSupportedException e)
	{
		System.out.println("Error in HawksSelect clone: "+e);
		System.out.flush();
		// Gives null instead of throwing, so callers must check the result.
		return null;
	}
 }

public HawksPar getPar(){return hawksPar;}
public void setPar(HawksPar hp){hawksPar = hp;}

public void setParentFrame(Frame parent){parentFrame = parent;}
public HawksMolecules getMol(){return molecules;}
public HawksIsotopes getIso(){return isotopes;}
public HawksVibs getVib(){return vibs;}
public void setMol(HawksMolecules hmol){molecules = hmol;}
public void setIso(HawksIsotopes hiso){isotopes = hiso;}
public void setVib(HawksVibs hvib){vibs = hvib;}
public String getAcroPath(){return acroReadPath;}
public void setAcroPath(String s){acroReadPath = s;}

    /**
     * Field defaults apply before the constructor runs, and the constructor then replaces several
     * of them, such as the file names and wavenumber range.
     */
    private String acroReadPath="";
    private HawksPar hawksPar;
    private String hitranFilename="";
    private String bandoutFilename="";
    private String bandinFilename="";
    private String outputFilename="";
    private int  outype = 0;
    private String outcspFilename="";
    private String crosstabFilename="";
    private String bandcenterFilename="";
    private String minWavenumber="0";
    private String maxWavenumber="0";
    private int count=0;
    private int count_vib=0;
    private String freqHz="T::";
    private String cutoffValue="0";
    private String tempValue="296.0";
    private Frame parentFrame;
    /**
     * start and end keep the line range from the last runSelect, and clone copies them.
     */
    private long start, end;
    private HawksMolecules molecules;
    private HawksIsotopes isotopes;
    private HawksVibs vibs;
    private String defDir="";
    private String unique="U";
    private String sortBy="W";
    private String printBand="1";
    private GraphPar1 gplbl;
    private GraphPar1 gpxsec;
   /**
    * 0 means select and 1 means deselect, set only in ok().
    */
   private int flag_sel;
    private String Hitran_internet_file;
    /**
     * 1 for a name starting with "http" or "ftp:", and 0 otherwise.
     */
    private int FileIndex;
    private boolean exist;
}
