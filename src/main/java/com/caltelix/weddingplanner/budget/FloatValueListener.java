/*
 * Callback interface that hands a changed float value to its implementer.
 */
package com.caltelix.weddingplanner.budget;

public interface FloatValueListener {
    public void onValueChanged(float val);
}
