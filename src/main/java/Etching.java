/**
 * Two-value type compared by identity. The private constructor keeps OUT and IN the only
 * instances.
 */
public class Etching {

   public static final Etching OUT = new Etching();
   public static final Etching IN = new Etching();

   public String toString() {
      if (this == OUT)
         return getClass().getName() + "=OUT";
      else
         return getClass().getName() + "=IN";
   }

   // only the OUT and IN instances exist
   private Etching() {
   }

}
