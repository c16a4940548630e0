/*
 * Pairs a title kind code with its text and font, and converts between kind codes and display
 * names. getType maps 0 through 6 to names, and getTypeByName maps those names back.
 */
package jet.api;

import java.awt.Font;

public class TitleInfo{
	/**
	 * 0,title ; 1,subtitle ; 2,grouptitle ; 3,footnote ; 4,datatitle ; 5,datatitle2 ; 6,seriestitle
	 */
	int type;								
	
	String text;								
	Font font;				

	public String toString(){
		return getType(type)+":"+text +" Font:"+font;
	}

	public TitleInfo(int type,String text,Font font) {
		super();
		
		this.type=type;
		this.text=text;
		this.font=font;
	}
	
	/**
	 * Any code outside 0 to 6 returns "Unknow".
	 */
	public static String getType(int type){
		String s=null;
		switch(type){
			case 0:
				s="Title";
				break;
			case 1:
				s="SubTitle";
				break;
			case 2:
				s="GroupTitle";
				break;
			case 3:
				s="FootNote";
				break;
			case 4:
				s="DataTitle";
				break;
			case 5:
				s="Data2Title";
				break;
			case 6:
				s="SeriesTitle";
				break;
			default:
				s="Unknow";
				break;						
		}
		return s;
	}	
	
	/**
	 * Matches by prefix, so "SubTitle2" returns 1. A name matching no prefix, including "Unknow",
	 * returns 0, the same code as "Title". A null name throws.
	 */
	public static int getTypeByName(String name){
		if(name.startsWith("Title"))
			return 0;
		if(name.startsWith("SubTitle"))
			return 1;		
		if(name.startsWith("GroupTitle"))
			return 2;		
		if(name.startsWith("FootNote"))
			return 3;		
		if(name.startsWith("DataTitle"))
			return 4;		
		if(name.startsWith("Data2Title"))
			return 5;		
		if(name.startsWith("SeriesTitle"))
			return 6;
		return 0;		
	}	
	

}
