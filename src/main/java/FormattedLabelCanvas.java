import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

/**
  Class to place a label in a canvas.  Newline characters will cause
  text to be properly wrapped.
 */
public class FormattedLabelCanvas extends Canvas  {



   //! Constructor.
   /**
      @param label A string containing the text to be used for the label.
    */
   public FormattedLabelCanvas(String label) {
      this.label = label;
   }



   //! Paint this component.
   /**
      @param g Graphics context for this component.
    */
   public void paint(Graphics g) {
      FontMetrics fm = getFontMetrics(getFont());

      // The label is read in pieces that end at a newline, a zero byte, or after 128 bytes.
      FormattedStringBufferInputStream s = new FormattedStringBufferInputStream(label);

      // A piece cut at 128 bytes has no newline flag, so the rest of that text is drawn on the
      // same line.
      byte line[] = new byte[128];
      int len = 0;
      // drawString takes the baseline as y, so the first line starts one font height below the top
      // inset.
      labelLoc = new Point(insets.left, insets.top + fm.getHeight());
      while (len >= 0) {
         // Returns -1 once the string is exhausted, which ends the loop.
         len = s.readFormattedString(line, 0, 128);
         // An empty piece still ends at its newline, so a blank line takes its place.
         if (len >= 0) {
            g.drawString(new String(line, 0, len), labelLoc.x, labelLoc.y);
            // The flag comes from the read that ended this piece. After a newline, the next piece
            // starts at the left inset one line lower; otherwise it continues to the right of the
            // bytes just drawn.
            if (s.isNewLine())
               labelLoc = new Point(insets.left, labelLoc.y + fm.getHeight());
            else
               labelLoc =  new Point(labelLoc.x + fm.bytesWidth(line, 0, len), labelLoc.y);
         }
      }
   }

   /**
     Set the inset geometry of the panel.  Default is 2 pixels of inset.
     @param insets new insets.
   */
   public void setInsets(Insets insets) {
      this.insets = insets;
      repaint();
   }

   /**
      Returns the text that is used for this label.
   */
   public  String getLabel() {
      return label;
   }

   public void setSize(int w, int h) {
      // Keeps the current location and changes only the size.
      setBounds(getLocation().x, getLocation().y, w, h);
   }

   public void setBounds(int x, int y, int w, int h) {
      super.setBounds(x, y, w, h);
   }

   //! Returns the minimum sizei needed for this label.
   /**
     @return Dimension containing the minimum size needed for the label.
   */
   public Dimension getMinimumSize() {
      return getPreferredSize();
   }

   //! Returns the preferred size for this label.
   /**
     @return Preferred size of this label.
   */
   public Dimension getPreferredSize() {
      // Width is the widest piece; height is one line per newline plus one. For example "ab\ncd"
      // gives 2 lines, 2 font heights plus 4 with default insets.
      FontMetrics fm = getFontMetrics(getFont());
      FormattedStringBufferInputStream s = new FormattedStringBufferInputStream(label);
      byte line[] = new byte[128];
      int len = 0;
      int width = 0;
      int lineCount = 0;
      while (len >= 0) {
         len = s.readFormattedString(line, 0, 128);
         if (len >= 0) {
            if (s.isNewLine())
               lineCount ++;
            if (fm.bytesWidth(line, 0, len) > width)
                width = fm.bytesWidth(line, 0, len);
         }
      }
      lineCount ++;
      return new Dimension(insets.left + width + insets.right, insets.top + (fm.getHeight() * lineCount) + insets.bottom);
   }

   protected String paramString() {
      return super.paramString() + ",text=" + label;
   }

   // --- Data ---
   private String label;
   /**
    * Default inset of 2 pixels on every side.
    */
   private Insets insets = new Insets(2, 2, 2, 2);
   private Point labelLoc;
}
