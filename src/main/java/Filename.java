public class Filename {
   private String s;
   private String path;
   private String root;

  /**
   * Splits at the last file separator, comparing only its first character. With no separator, path
   * is null and root is the whole string. For example "a/b/c.txt" with '/' gives path "a/b" and
   * root "c.txt".
   */
  public Filename(String s) {
     this.s = s;

     // find the index of the last occurance of the file separator
     int j = -1;
     for (int i = s.length() - 1; i >= 0; i--)
        if (s.charAt(i) == System.getProperty("file.separator").charAt(0)) {
           j = i;
           break;
        }

     // Extract path and root based on last file separator
     if (j == -1)
        path = null;
     else
        path = s.substring(0, j);
     root = s.substring(j + 1, s.length());
  }

  public String getPath() {
     return path;
  }

  public String getRoot() {
     return root;
  }
}
