/*
 * Lists the option categories handled by the options screens. Each constant holds a plural title
 * returned by getTitle and a singular name returned by getLabel. SelectedOptionPanel gives
 * ETIQUETTE and REGISTRATION their own views instead of an item list.
 */
package com.caltelix.weddingplanner.options;

public enum OptionType {
    MEAL("Meals", "Meal"),
    PAID_BY("Paid By", "Payer"),
    ROLES("Roles", "Role"),
    TITLES("Titles", "Title"),
    SUFFIXES("Suffixes", "Suffix"),
    VENDORS("Vendors", "Vendor"),
    ETIQUETTE("Etiquette Preferences", "Etiguette"),
    REGISTRATION("Registration", "Registration");

    private String label;
    private String singularLabel;

    private OptionType(String label, String singularLabel) {
        this.label = label;
        this.singularLabel = singularLabel;

    }
    public String getTitle() {
        return label;
    }

    public String getLabel() {
        return singularLabel;
    }
}
