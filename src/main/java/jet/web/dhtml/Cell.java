/*
 * Pairs a visible result with its x and y position and its width and height.
 */
package jet.web.dhtml;

import jet.datastream.JRVisiableResult;

class Cell {
	 int x, y,  width, height;
	 JRVisiableResult visibleResult;

	 Cell() {}
	 Cell (int x, int y, int width, int height, JRVisiableResult result) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.visibleResult = result;
	}
}
