/**
 * A callback pair, ok and cancel, each handed a message string.
 */
public interface MessageBoxProcessor {
	void ok(String message);
	void cancel(String message);
}
