// Stand-in for com.google.android.gms.maps.UiSettings of the Google Maps Android SDK (not served
// here). The app calls five on/off switches by obfuscated names a..e; which real switch each one
// is cannot be told from the callers, so the stand-in keeps them all and lets the map be panned
// by touch only while none of them is switched off (the hotels screen switches all five off for
// a fixed backdrop).
package com.google.android.gms.maps;

public final class UiSettings {
    private final boolean[] switches = {true, true, true, true, true};

    UiSettings() {}

    public void a(boolean on) { switches[0] = on; }
    public void b(boolean on) { switches[1] = on; }
    public void c(boolean on) { switches[2] = on; }
    public void d(boolean on) { switches[3] = on; }
    public void e(boolean on) { switches[4] = on; }

    /** True while no switch is off: touch may then pan the map. */
    public boolean isPanEnabled() {
        for (boolean on : switches) {
            if (!on) return false;
        }
        return true;
    }
}
