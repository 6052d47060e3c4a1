import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.List;
import java.awt.Toolkit;

/**
 * This class implements an Ont  List.
*/

public final class OntList extends List {

    public OntList(int columns, int rows, boolean multipleMode) {

      super(rows, multipleMode);
      // The columns value exists only here and sizes the list width. AWT List itself has no column
      // count.
      this.columns = columns;
    }

    public OntList(int columns, int rows, boolean multipleMode, Font f) {

      super(rows, multipleMode);
      this.columns = columns;
      // OntListFont is static, so this changes the sizing of every OntList. The font is never
      // applied with setFont.
      OntListFont = f;
    }

    /**
     * Determines the preferred size of the List.
     */
    public Dimension getPreferredSize() {
      FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(OntListFont);
      // For example, with 20 columns and an M width of 9 pixels, the width is 9 * 24 = 216.
      int w = fm.charWidth('M') * (columns + 4); // Add 4 M's
      // Three extra rows cover the borders and the horizontal scrollbar.
      int h = fm.getHeight() * (getRows() + 3);

      return new Dimension(w,h);
    }

    /**
     * Determines the minimum size of the List.
     */
    public Dimension getMinimumSize() {
	  return getPreferredSize();
    }
    
    private static Font OntListFont = Font.decode("MS Sans Serif-plain-12");
    private int columns;
}
