import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/** Component that paints one image and prefers the image's size. */
class ImPanel extends Canvas {

  private Image im;

  public ImPanel(Image image) {
    im = image;
  }

  public void paint(Graphics g) {
    g.drawImage(im, 0, 0, this);
  }

  public Dimension getPreferredSize() {
    // Until the image has loaded, getWidth and getHeight return -1.
    return new Dimension(im.getWidth(this), im.getHeight(this));
  }
}
