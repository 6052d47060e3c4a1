/*
 * Text field that accepts whole numbers and checks them against an inclusive range.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.TextField;
import java.awt.Toolkit;

/**
 * Text field for integers; isValueValid accepts only values from low to high inclusive.
 */
public class IntTextField extends TextField {

public IntTextField(int def, int low, int high, int columns) {
		super(""+def,columns);
		this.low=low;
		this.high=high;
	}
	
public boolean isValueValid() {
		int value;
		try {
			// Parsing failures and out-of-range values both end in NumberFormatException, so one
			// catch handles them; with low 1 and high 10, an entry of "12" returns false.
			if ((value=Integer.valueOf(getText().trim()).intValue())<low || value>high) 
				throw new NumberFormatException();
		}
		catch (NumberFormatException e) {
			requestFocus();
			return false;
	}
		return true;	
	}

public int getValue() {
		// No range check is done here, so isValueValid should be called first.
		return Format.atoi(getText());
	}

public Dimension getPreferredSize() {
		FontMetrics fm=Toolkit.getDefaultToolkit().getFontMetrics(OntTextFieldFont);
		// The width is columns plus two, in widths of 'M' in the fixed 10-point font; the height
		// is seven thirds of the line height.
		int width = fm.charWidth('M')*(getColumns()+2);
		int height = (7*fm.getHeight())/3;
		return new Dimension(width,height);
}
public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	
private static Font OntTextFieldFont=new Font("Helvetica",Font.PLAIN,10);	
private int low,high;
}
