import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.TextField;
import java.awt.Toolkit;

/**
 * A single line text field whose preferred size is computed from
 * the Ont text field font and the number of columns.
 */
public final class OntTextField extends TextField {

    /**
     * Constructs a new text field initialized to the specified text.
     * @param text the text to be displayed
     */
    public OntTextField(String text, int columns) {

      super(text, columns);
    }

    public OntTextField(String text, int columns, Font f) {

      super(text, columns);
      // OntTextFieldFont is static, so every OntTextField is sized from the most recent font
      // passed here. The field's own font is never set.
      OntTextFieldFont = f;
    }

    /**
     * Determines the preferred size of the <code>TextField</code> given
     * the number of columns.
     */
    public Dimension getPreferredSize() {
      FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(OntTextFieldFont);
      // Two extra M widths pad the field. For example, 10 columns with 9-pixel M's gives 108.
      int w = fm.charWidth('M') * (getColumns() + 2);
      // Height is 1.75 font lines, with room for the border around a single line of text.
      int h = (7 * fm.getHeight())/4;

      return new Dimension(w,h);
    }

    /**
     * Determines the minimum size of the <code>TextField</code> given
     * the number of columns.
     */
    public Dimension getMinimumSize() {
	  // The minimum size equals the preferred size, so the field keeps its full column width.
	  return getPreferredSize();
    }

    private static Font OntTextFieldFont = Font.decode("MS Sans Serif-plain-12");
}
