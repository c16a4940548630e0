/*
 * Holds the layout settings for a parameter header block: the top-left position, title text, font
 * name, AWT style and point size, field height, width and a width scale factor. The fields are
 * package-visible, so ReportInfoHeader reads them directly as well as through the getters.
 */
package jet.web.dhtml;

import java.awt.Font;

public class ReportInfo {
	int x;
	int y;
	int width;
	int style;
	int size;
	int height;
	String title;
	String font;
	/**
	 * Multiplier applied to measured text widths; 1 leaves them unchanged.
	 */
	float factor;

	public void setX(int _x){
		x = _x;
	}

	public int getX(){
		return x;
	}

	public String toString(){
		return "Title: " + title + ", x: " + x + ", y: " + y;
	}
	/**
	 * Defaults are title "Title" at 0,0 in plain 12-point Verdana, width 21, height 50 and factor
	 * 1.
	 */
	public ReportInfo(){
		title = "Title";
		x = 0;
		y = 0;
		width = 21;
		font = "Verdana";
		style = Font.PLAIN;
		size = 12;
		factor = 1;
		height = 50;
	}

	public ReportInfo(String _title, int _x, int _y, int _width, int _height, String _font, int _style, int _size, float _factor){
		title = _title;
		x = _x;
		y = _y;
		width = _width;
		font = _font;
		style = _style;
		size = _size;
		factor = _factor;
		height = _height;
	}

	public void setStyle(int _style){
		style = _style;
	}

	public int getStyle(){
		return style;
	}

	public void setFont(String _font) {
		font = _font;
	}

	public String getFont(){
		return font;
	}

	/**
	 * Takes an int, so a fractional factor can only come from the full constructor.
	 */
	public void setFactor(int _factor) {
		factor = _factor;
	}

	public float getFactor() {
		return factor;
	}

	public void setTitle(String _title) {
		title = _title;
	}

	public void setY(int _y) {
		y = _y;
	}

	public int getY() {
		return y;
	}

	public String getTitle() {
		return title;
	}
	public void setHeight(int _height)  {
		height = _height;
	}
	public void setSize(int _size) {
		size = _size;
	}

	public int getHeight() {
		return height;
	}

	public int getSize() {
		return size;
	}

	public void setWidth(int _width) {
		width = _width;
	}

	public int getWidth(){
		return width;
	}
}
