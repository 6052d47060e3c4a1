/*
 * A checkbox that uses one shared font, with a size computed from its own label. The width is the
 * label plus six "X" characters of padding, and the height is twice the line height. Constructors
 * that take a Font replace the static font, which changes the measured size of every OntCheckbox,
 * not only the new one.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public final class OntCheckbox extends Checkbox
{

	public OntCheckbox(String s)
	{
		super(s);
		setFont(OntCheckboxFont);
	}

	public OntCheckbox(String label, boolean state, CheckboxGroup group)
	{
		super(label, state, group);
		setFont(OntCheckboxFont);
	}

	public OntCheckbox(String s, Font font)
	{
		super(s);
		OntCheckboxFont = font;
		setFont(OntCheckboxFont);
	}

	public OntCheckbox(String label, boolean state, CheckboxGroup group, Font font)
	{
		super(label, state, group);
		OntCheckboxFont = font;
		setFont(OntCheckboxFont);
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fontmetrics = Toolkit.getDefaultToolkit().
			getFontMetrics(OntCheckboxFont);
		// The padding leaves room for the check mark. For example, label "All" is measured as
		// "AllXXXXXX". A 15-pixel line height gives a height of 30.
		int width = fontmetrics.stringWidth(getLabel() + "XXXXXX");
		int height = 2 * fontmetrics.getHeight();
		return new Dimension(width, height);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	private static Font OntCheckboxFont = Font.decode("MS Sans Serif-plain-12");
}
