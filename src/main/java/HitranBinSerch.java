import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

/*
 * The HITRAN database is large and is kept on hard disk.
 * To decide if a particular record is within a required range, the alphabetical
 * ordering of the record name is compared. To locate the record for which the
 * run range starts, a binary search is used. This class stores 
 * information about the search: The lowest and highest alphabetical ordering in
 * the sub-partition. The middle alphabetical list indicates how far to translate
 * the low and high ordering's to approach the required record. 
 */

public class HitranBinSerch implements MessageBoxProcessor{

	
	public HitranBinSerch(Frame parentFrame, File hitranFile, String findValue, Compare compare) { 
		
		
		try {
		
			this.parentFrame = parentFrame;

			BufferedReader br = new BufferedReader(new FileReader(hitranFile));
			
			// Only the first line's length is read; every record is taken to have this length.
			recordLength = br.readLine().length(); // get record length
			br.close();
			
			boolean badLength = false;
			if (recordLength != 100 && recordLength != 160) {
				MessageBox mb = new MessageBox(parentFrame,this,"HITRAN Read Error","Wrong line length in HITRAN file");
				mb.addOk();
				mb.setSize(300,120);
				mb.show();
				this.valid = false;
				badLength = true;
				
			}
			// Record stride in bytes, for example 160 characters plus CR-LF gives 162.
			recordLength += 2; // allow for CR-LF at end
			
			fin = new RandomAccessFile(hitranFile, "r");
		
		    this.findValue = findValue;
			this.compareFunction = compare;
		
			// For example, a 1620-byte file with 162-byte records gives (1620+1)/162 = 10 records.
			numRecords = ( fin.length() + 1 ) / recordLength ; // add one back on as binary search 
			                                          // is for strictly greater than else equal
			lowRecord = new byte[recordLength];
			midRecord = new byte[recordLength];
			highRecord = new byte[recordLength];
		
			// An empty file or a bad line length leaves the search unusable; callers check isValid
			// first.
			if (numRecords < 1 || badLength) {
				this.valid = false;
			}
			else {
				this.valid = true;
			}
		
		} 
		catch (IOException e) {
			
			MessageBox mb = new MessageBox(this.parentFrame,this,"HITRAN Read Error","Read opening HITRAN file");
			mb.addOk();
			mb.setSize(300,120);
			mb.show();
			this.valid = false;
			
		}

	}
	
	public boolean isValid() {
		
		return this.valid;
	}
	
	
	public void ok(String s) {

	}
	public void cancel(String s) {
		
	}
	
	public void runHitranBinSrch() {		
	
		
		int lowCompare, highCompare;
		// test before (record=1) and after (record=numrec)

			try {
		
				// Reads the first and last records so the loop only runs when findValue lies
				// strictly between them.
				fin.seek(0);
				fin.read(lowRecord,0,recordLength);
				fin.seek(((long) (numRecords-1))*recordLength);
				
				fin.read(highRecord,0,recordLength);
				
				// Bytes 3 to 14 of each record hold the 12-character key compared against
				// findValue.
				lowCompare = compareFunction.compare((new String(lowRecord, 3, 12)),findValue);
				highCompare = compareFunction.compare((new String(highRecord, 3, 12)),findValue);
				
				
				// findValue at or before the first record: both bounds become record 0.
				if (lowCompare >= 0) {
					highNumber = 0;
					lowNumber = 0;
				} 
				else if (highCompare <= 0) {
					highNumber = numRecords;
					lowNumber = numRecords;
				} 
				else {
			
			
					lowNumber = 0;
					highNumber = numRecords;
					
					while (true) {
					
						// Bisects the record index; the loop ends once low and high are adjacent,
						// for example low 4 and high 5 give mid 4.
						midNumber = ( lowNumber + highNumber ) / 2;
						
						// Stopping here leaves lowNumber below findValue and highNumber above it.
						if (midNumber == lowNumber) break;
					
					    fin.seek(midNumber * recordLength);
		    			fin.read(midRecord,0,recordLength);
					    
						lowCompare = compareFunction.compare((new String(midRecord, 3, 12)),findValue);

					
						// Only exact results of 1 and -1 narrow the range; any other value is
						// taken as a match.
						if (lowCompare == 1) { // midrecord > findValue 
							highNumber = midNumber;
						}
						else if (lowCompare == -1) { // midrecord < findValue
							lowNumber = midNumber;
						}
						else {
							// On a match, the bounds widen by one record on each side around the
							// matching record.
							lowNumber = midNumber - 1;
							highNumber = midNumber + 1;
							break;
						}
					}
				}
			}
			catch(IOException e) {
				valid = false;
				MessageBox mb = new MessageBox(this.parentFrame,this,"HITRAN Read Error","Read error on file\n %s");
				mb.addOk();
				mb.setSize(300,120);
				mb.show();
			}
		}


	public long getLowNumber() 
	{
		return this.lowNumber;
	}

	public long getHighNumber() 
	{
		return this.highNumber;
	}

	private int recordLength = 162;
	private long numRecords;
	private long highNumber;
	private long lowNumber;
	private long midNumber;
	private String findValue;
	private boolean valid;
	byte [] lowRecord;
	byte [] midRecord;
	byte [] highRecord;

	private java.io.RandomAccessFile fin;

	private Frame parentFrame;
	private Compare compareFunction;
}
