import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.TextField;
import java.awt.Toolkit;

/** a TextField that can be constrained to only allow doube values
    within a given range */

public final class DoubleTextField extends TextField {

   public DoubleTextField(double def, double min, double max, int size) {
      // A leading space is prepended, e.g. def 0.5 shows " 0.5". isValueValid trims it before
      // parsing.
      super(" " + (new Double(def)).toString(), size);
      low = min;
      high = max;
   }

   public DoubleTextField(double def, double min, double max, int size, Font fn) {
      this(def, min, max, size);
      OntTextFieldFont = fn;
      setFont(fn);
   }

   /**
    * True only for text that parses as a double within low..high, both bounds inclusive. Otherwise
    * focus moves to this field and false is returned.
    */
   public boolean isValueValid() {
      try {
      double value = (new Double(getText().trim()));
      if (value < low || value > high)
         throw new NumberFormatException();
      return true;
      }
      catch (NumberFormatException e) {
         requestFocus();
         return false;
      }
   }

   public double getValue() {
      return Format.atof(getText());
   }

   public Dimension getPreferredSize() {
      FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(OntTextFieldFont);
      // Two extra 'M' widths beyond the column count, and 2.25 line heights, e.g. 15 columns give
      // 17 M-widths.
      int width = fm.charWidth('M') * (getColumns() + 2);
      int height = 9 * fm.getHeight() / 4;
      return new Dimension(width, height);
   }

   public Dimension getMinimumSize() {
      return getPreferredSize();
   }

   /**
    * Each field's own, so the five-argument constructor changes only its field.
    */
   private Font OntTextFieldFont = Font.decode("MS Sans Serif-plain-12");
   private double high;
   private double low;
}
