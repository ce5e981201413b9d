/*
 * Read-only row description, set once in the constructor; with no setters, a row changes only by
 * building a new OptionItem.
 */
package com.caltelix.weddingplanner.options;

/**
 * One row of the options list: its type, whether a section header is shown above it, its title
 * and its icon. An icon id of 0 means no icon.
 */
public class OptionItem {
	
	private OptionType type;
	private boolean sectionHeader;
	private String title;
	private int iconResId;
	
	public OptionItem(OptionType type, boolean sectionHeader, String title, int iconResId){
		this.type = type;
		this.sectionHeader = sectionHeader;
		this.title = title;
		this.iconResId = iconResId;
	}
	
	public OptionType getType() {
		return type;
	}
	
	public boolean isSectionHeader() {
		return sectionHeader;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getIconResId() {
		return iconResId;
	}

}
