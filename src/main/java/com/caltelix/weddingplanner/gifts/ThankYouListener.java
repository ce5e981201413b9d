package com.caltelix.weddingplanner.gifts;

/**
 * Notified with the new checked state whenever a gift's thank-you flag is toggled.
 */
public abstract interface ThankYouListener
{
    public abstract void onToggled(boolean isChecked);
}
