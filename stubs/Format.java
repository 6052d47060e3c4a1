/*
 * Stand-in for the printf helper the program was built against (not served by any registry):
 * only the members the program calls. form() fills the first conversion of its pattern
 * (%s, %d, %f, %E with optional flags, width and precision) and keeps the text around it,
 * so chained calls fill one placeholder each. atoi/atof read a leading number and never throw.
 */
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Format {

    private static final Pattern SPEC = Pattern.compile("%[-+ 0#]*\\d*(\\.\\d+)?([sdfeE])");

    private final String pattern;

    public Format(String s) {
        pattern = s;
    }

    public String form(String s) {
        return fill(s);
    }

    public String form(long l) {
        return fill(l);
    }

    public String form(double d) {
        return fill(d);
    }

    private String fill(Object value) {
        Matcher m = SPEC.matcher(pattern);
        if (!m.find()) return pattern;
        char conversion = m.group(2).charAt(0);
        if (conversion == 'd' && value instanceof Double) value = (long) (double) (Double) value;
        if ("feE".indexOf(conversion) >= 0 && value instanceof Long) value = (double) (Long) value;
        return pattern.substring(0, m.start())
                + String.format(Locale.ROOT, m.group(), value)
                + pattern.substring(m.end());
    }

    public static int atoi(String s) {
        int i = 0, n = s.length(), sign = 1, value = 0;
        while (i < n && Character.isWhitespace(s.charAt(i))) i++;
        if (i < n && (s.charAt(i) == '+' || s.charAt(i) == '-')) sign = s.charAt(i++) == '-' ? -1 : 1;
        while (i < n && Character.isDigit(s.charAt(i))) value = 10 * value + (s.charAt(i++) - '0');
        return sign * value;
    }

    public static double atof(String s) {
        int i = 0, n = s.length();
        while (i < n && Character.isWhitespace(s.charAt(i))) i++;
        int start = i;
        if (i < n && (s.charAt(i) == '+' || s.charAt(i) == '-')) i++;
        int digits = i;
        while (i < n && Character.isDigit(s.charAt(i))) i++;
        if (i < n && s.charAt(i) == '.') {
            i++;
            while (i < n && Character.isDigit(s.charAt(i))) i++;
        }
        if (i == digits || (i == digits + 1 && s.charAt(digits) == '.')) return 0;
        int mantissa = i;
        if (i < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
            i++;
            if (i < n && (s.charAt(i) == '+' || s.charAt(i) == '-')) i++;
            int exp = i;
            while (i < n && Character.isDigit(s.charAt(i))) i++;
            if (i == exp) i = mantissa;
        }
        return Double.parseDouble(s.substring(start, i));
    }
}
