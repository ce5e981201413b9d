/*
 * Lists the three gift views a user can filter by, each with a lowercase label.
 */
package com.caltelix.weddingplanner.gifts;

public enum GiftFilter {
    ALL_GIFTS("all_gifts"), NOTES_SENT("notes_sent"), NOTES_UNSENT("notes_unsent");
    private String label;
    GiftFilter(String displayLabel){
        label = displayLabel;
    }

    public String getLabel(){
        return this.label;
    }
}
