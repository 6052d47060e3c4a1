import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.Toolkit;

/**
 * This class implements an Ont Label.
*/

public final class OntLabel extends Label {

    /**
     * Constructs an Ont label with the specified string.
     */
    public OntLabel(String text) {
      super(text);
      // The default font is applied to every label made with this constructor.
      setFont(OntLabelFont);
    }

    public OntLabel(String text, int alignment) {
      super(text, alignment);
      setFont(OntLabelFont);
    }

    public OntLabel(String text, Font f) {
      super(text);
      // OntLabelFont is this label's own and drives its preferred size.
      OntLabelFont = f;
      setFont(OntLabelFont);
    }

    public OntLabel(String text, int alignment, Font f) {
      super(text, alignment);
      OntLabelFont = f;
      setFont(OntLabelFont);
    }


    /**
     * Determines the preferred size of the label.
     */
    public Dimension getPreferredSize() {
      FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(OntLabelFont);
      // Preferred width is the text plus two X's of padding, measured in the label's font.
      int w = fm.stringWidth(getText() + "XX");
      // Height is 1.75 font lines. For example, with a 16-pixel line the height is 28.
      int h =  (7 * fm.getHeight())/4;
      return new Dimension(w,h);
    }

    /**
     * Determines the minimum size of the label.
     */
    public Dimension getMinimumSize() {
	// A fixed size that equals the preferred size stops layouts from squeezing the text.
	return getPreferredSize();
    }

    private Font OntLabelFont = Font.decode("MS Sans Serif-plain-12");
    private String sWidth = null;
}
