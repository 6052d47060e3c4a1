/*
 * An AWT button whose preferred and minimum size come from a sizing string instead of its label,
 * measured in one font shared by all instances. The constructors that take a Font replace that
 * static font, which changes the font later buttons are given and the measured size of every
 * OntButton.
 */
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public final class OntButton extends Button
{

	public OntButton(String s, Font font)
	{
		this(s, s, font);
	}

	public OntButton(String s, String sWidth, Font font)
	{
		super(s);
		OntButtonFont = font;
		this.sWidth = sWidth;
		setFont(OntButtonFont);
	}

	public OntButton(String s)
	{
		this(s, s);
	}

	public OntButton(String s, String sWidth)
	{
		super(s);
		this.sWidth = sWidth;
		setFont(OntButtonFont);
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fontmetrics = Toolkit.getDefaultToolkit().
			getFontMetrics(OntButtonFont);
		// Two "X" widths are added as padding. For example, sWidth "XXXXXXXX" gives ten "X"
		// widths. The height is 7/4 of the line height, so a 16-pixel line gives 28.
		int width = fontmetrics.stringWidth(sWidth + "XX");
		int height = 7 * fontmetrics.getHeight() / 4;
		return new Dimension(width, height);
	}

	/**
	 * The minimum equals the preferred size, so layouts cannot shrink the button below its
	 * measured text.
	 */
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	private String sWidth;
	private static Font OntButtonFont = Font.decode("MS Sans Serif-plain-12");
}
