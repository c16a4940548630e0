/*
 * Paints an image scaled to fill the container's current size, then calls the superclass paint,
 * which draws over it.
 */
package jet.web.dhtml;

import guitools.toolkit.TContainer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

class MapContainer extends TContainer{
 Image image;

 public MapContainer(Image img){
  super();
  image = img;
 }

 public void paint(Graphics g){
  Dimension dm = ((Component)this).getSize();
  g.drawImage(image, 0, 0, dm.width, dm.height, null);
  super.paint(g);
 }
}
