/*
 * Holds a rectangle's position, size and color exactly as passed to the constructor.
 */
package jet.web.dhtml;

import java.awt.Color;

class GridBox {
   int x, y, width, height;
   Color color;

   GridBox(int x, int y, int width, int height, Color color) {
     this.x = x;
     this.y = y;
     this.width = width;
     this.height = height;
     this.color = color;
   }
}
