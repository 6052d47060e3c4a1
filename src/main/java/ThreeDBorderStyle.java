/**
 * A type-safe enumeration with just two instances, RAISED and INSET. Its private constructor
 * prevents others, so styles compare by identity.
 */
public class ThreeDBorderStyle {
    private ThreeDBorderStyle() {}
    public static final ThreeDBorderStyle RAISED = new ThreeDBorderStyle();
    public static final ThreeDBorderStyle INSET = new ThreeDBorderStyle();
    public String toString() {
        if(this == RAISED) {
            return getClass().getName() + "=RAISED";
        }
        return getClass().getName() + "=INSET";
    }
}
