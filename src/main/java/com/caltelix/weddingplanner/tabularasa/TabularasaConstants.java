/*
 * Shared codes, labels, storage keys and a screen-size flag for the seating editor. The KIND_
 * codes are the values that other classes compare against a schedule's getStartHour(), and
 * SEAT_LAYOUT_ROUND is passed to layoutOnCircle.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.content.Context;
import android.content.res.Configuration;

public class TabularasaConstants {

	/**
	 * Set by updateLargeScreenFlag; false until that runs.
	 */
	public static boolean largeScreen;

	
	/**
	 * These fields are public static but not final, so they are not compile-time constants and
	 * cannot serve as switch case labels; callers compare them with ==.
	 */
	public static int KIND_NONE = 0;
	public static int KIND_TABLE = 1;
	public static int KIND_CIRCLE = 2;
	public static int KIND_RECTANGLE = 3;
	public static int KIND_LINE = 4;
	public static int KIND_QUARTER_ROUND = 5;
	public static int KIND_SEMI_ROUND = 6;
	public static int KIND_TRIANGLE = 7;
	public static int KIND_DANCE_FLOOR = 8;
	public static int KIND_STAR = 9;
	public static int KIND_FLOWER = 10;
	public static int KIND_LIGHT = 11;
	public static int KIND_TEXTVIEW = 12;
	public static int KIND_OTHER = 13;

	
	public static String POINTER_LABEL = "Pointer";
	public static String TABLE_LABEL = "Table";
	public static String TABLE_TAG = "Table";
	public static String CIRCLE_LABEL = "Circle";
	public static String RECTANGLE_LABEL = "Rectangle";
	public static String LINE_LABEL = "Line";
	public static String QUARTER_ROUND_LABEL = "QuaterRound";
	public static String SEMI_ROUND_LABEL = "SemiRound";
	public static String TRIANGLE_LABEL = "Triangle";
	public static String DANCE_FLOOR_LABEL = "Dance floor";
	public static String STAR_LABEL = "Star";
	public static String FLOWER_LABEL = "Flower";
	public static String LIGHT_LABEL = "Light";
	public static String TEXTVIEW_LABEL = "Textview";
	
	public static int LAYOUT_OPTION_1 = 1;
	public static int LAYOUT_OPTION_2 = 2;
	
	public static int SEAT_STYLE_1 = 1;
	public static int SEAT_STYLE_2 = 2;
	public static int SEAT_STYLE_3 = 3;
	public static int SEAT_STYLE_4 = 4;
	public static int SEAT_STYLE_5 = 5;
	public static int SEAT_STYLE_6 = 6;

	public static int TABLE_STYLE_1 = 1;
	public static int TABLE_STYLE_2 = 2;
	public static int TABLE_STYLE_3 = 3;		
	public static int TABLE_STYLE_4 = 4;
	public static int TABLE_STYLE_5 = 5;		
	public static int TABLE_STYLE_6 = 6;
	
	public static int SELECTION_NONE = 0;
	public static int SEAT_LAYOUT_ROUND = 1;
	
	public static int GRAPHIC_TYPE_1 = 1;
	public static int GRAPHIC_TYPE_2 = 2;
	public static int GRAPHIC_TYPE_3 = 3;
	public static int GRAPHIC_TYPE_4 = 4;
	public static int GRAPHIC_TYPE_5 = 5;
	public static int GRAPHIC_TYPE_6 = 6;
	
	public static String OBJECTS_KEY = "Objects";
	public static String UNSEATED_KEY = "Unseated";
	public static String GRAPHICS_ORDER_KEY = "GraphicsOrder";
	public static String SHOW_HIDE_KEY = "ShowHide";
	public static String COLLAPSE_KEY = "Collapse";
	public static String SELECTED_BEAN_KEY = "SelectedBean";

	public static String WEDDING_IMAGE_FILE = "weddingplanner.jpg";
	
	public static void updateLargeScreenFlag(Context context){
		// The mask keeps only the size bits, so SCREENLAYOUT_SIZE_LARGE stays below XLARGE and
		// leaves the flag false; only xlarge or larger size values set it, and each call
		// overwrites the earlier result.
		int screenSize = context.getResources().getConfiguration().screenLayout & 
		        Configuration.SCREENLAYOUT_SIZE_MASK;
		
		if(screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
		    largeScreen = true;
		} else {
			largeScreen = false;
		}

	}
}
