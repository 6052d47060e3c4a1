/*
 * A canvas that draws a formula string in which '*' starts normal text, '-' a subscript and '+' a
 * superscript. paint walks the string, draws each run at an advancing x and records the total
 * width and height. getPreferredSize calls paint(null) to measure without drawing, so the size
 * depends on running the same loop. The fonts are static, so the three-argument constructor
 * changes them for every instance.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

public final class OntChemFormula extends Canvas
{

	public OntChemFormula(String s)
	{
		str = s;
		// Echoes the formula to standard output on each construction.
		System.out.println(s);
	}

	public OntChemFormula(String s, Font normal, Font script)
	{
		str = s;
		fontNormal = normal;
		fontScript = script;
	}

	// '*' starts normal text, '-' a subscript, '+' a superscript
	public void paint(Graphics g)
	{
		FontMetrics fmNormal = Toolkit.getDefaultToolkit().
			getFontMetrics(fontNormal);
		FontMetrics fmScript = Toolkit.getDefaultToolkit().
			getFontMetrics(fontScript);
		int x = 1;
		int y = 0;
		// The baseline is placed so that normal text is centred vertically in the canvas.
		y = getSize().height / 2 + fmNormal.getAscent() / 2;
		for (int i = 0; i < str.length(); i++)
		{
			// Each branch collects characters up to the next marker or the end of the string. Then
			// i-- backs up so the outer i++ lands on that marker. Characters before the first
			// marker are never drawn. Trace "*H-2*O": H is drawn in the normal font, 2 is drawn
			// lowered in the script font, and O is drawn in the normal font.
			if (str.charAt(i) == '*')
			{
				String temp = "";
				for (; ++i != str.length() && (str.charAt(i) != '-' && str.charAt(i) != '+');)
					temp += str.charAt(i);

				if (g != null)
				{
					g.setFont(fontNormal);
					g.drawString(temp, x, y);
				}
				x += fmNormal.stringWidth(temp);
				i--;
			}
			if (str.charAt(i) == '-')
			{
				String temp = "";
				for (; ++i != str.length() && (str.charAt(i) != '*' && str.charAt(i) != '+');)
					temp += str.charAt(i);

				if (g != null)
				{
					g.setFont(fontScript);
					// A subscript sits half a script ascent below the normal baseline.
					g.drawString(temp, x, y + fmScript.getAscent() / 2);
				}
				x += fmScript.stringWidth(temp);
				i--;
			}
			if (str.charAt(i) == '+')
			{
				String temp = "";
				for (; ++i != str.length() && (str.charAt(i) != '*' && str.charAt(i) != '-');)
					temp += str.charAt(i);

				if (g != null)
				{
					g.setFont(fontScript);
					// A superscript's baseline is raised by the normal ascent, then lowered by
					// half the script ascent.
					g.drawString(temp, x, (y - fmNormal.getAscent()) + fmScript.getAscent() / 2);
				}
				x += fmScript.stringWidth(temp);
				i--;
			}
		}

		width = x;
		// The height allows the normal ascent plus the script ascent. The width is the final x,
		// including the starting offset of 1.
		height = fmNormal.getAscent() + fmScript.getAscent();
	}

	public Dimension getPreferredSize()
	{
		// A null Graphics makes paint only measure, which fills in width and height for the
		// returned size.
		paint(null);
		return new Dimension(width, height);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	private static Font fontNormal = Font.decode("MS Sans Serif-bold-14");
	private static Font fontScript = Font.decode("MS Sans Serif-plain-10");
	private int width;
	private int height;
	private String str;
}
