/*
 * Paints a two-line title and, below it, a percentage label with a red bar filled in proportion to
 * the value last passed to update.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class FuelGauge extends Canvas {

	
    public FuelGauge()
    {
    	    
    }
    public FuelGauge(String s) {
       this();
       title1 = s;
    }
    
    public FuelGauge(String s1,String s2) {
       this(s1);
       title2 = s2;
    }
    
    public void setTitle(String s,int i) {
	    // Any index other than 1 sets the second title line.
	    if(i==1){
	    	title1 = s;
	    } else {
	    	title2 = s;
	    }
    }
    
    public void update(int percent)
    {
		this.percent = percent;	
		repaint();
    }
	
	public Dimension getPreferredSize() {
		return new Dimension(200, 100);
   }

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}	
    
    public void paint(Graphics g)
    {



	g.drawString(title1, 10, 20);	
	g.drawString(title2, 10, 40);

        int wid = getSize().width - 40;
        
     	if(percent >= 0) {
    	String s = percent + " %";
		g.drawString(s, wid/2, 60);	
    	Color f = g.getColor();
    	Color b = getBackground();	
    	setBackground(Color.white);
   		g.setColor(Color.red);
		// The outline is 10 + wid wide and the fill is 10 + wid*percent/100; e.g. a 240-pixel
		// canvas gives wid 200, so 50 percent fills 110 of 210.
		g.drawRect(10, 70, 10 + wid, 10);
      g.fillRect(10, 70, 10 + (wid * percent)/100, 10);
      }
    }

	private String title1   = "No Title", title2   = " ";
	private int percent;		
}
