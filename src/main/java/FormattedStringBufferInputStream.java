import java.io.StringBufferInputStream;

/**
   FormattedStringBufferInputStream is a specialized StringBufferInputStream
   that reads a string in pieces, each piece ending at an embedded zero,
   a newline or the end of the string.
 */

public final class FormattedStringBufferInputStream extends StringBufferInputStream {

   /** Special constructor */
   public FormattedStringBufferInputStream(String s) {
      super(s);
   }

   /** Returns the newline flag */
   public boolean isNewLine() {
      return newLineFlag;
   }

   public int getMode() {
      return mode;
   }

   private byte getNextByte() {
      byte b[] = new byte[1];
      read(b, 0, 1);
      return b[0];
   }

   /** Special read */
   public int readFormattedString(byte b[], int off, int len) {
      if (pos >= count) {
         mode = -1;
         return -1;
      }

      if (pos + len > count)
         len = count - pos;
      if (len <= 0)
         return 0;

      byte tmpByte;
      // Reset on every call, so the flag reports only whether this piece ended at a newline.
      newLineFlag = false;
      String s = buffer;

      int cnt = len;
      int cntLen = 0;
      while (--cnt >= 0) {
         // Each char is narrowed to its low byte.
         tmpByte = (byte)s.charAt(pos ++);
         if (tmpByte == 0)
            return cntLen;
         if (tmpByte == 10) {
             newLineFlag = true;
             return cntLen;
         }
         b[off ++] = tmpByte;
         cntLen ++;
      }
      return cntLen;
   }

   // --- Data ---
   private int mode = 0;

   boolean newLineFlag = false;
}
