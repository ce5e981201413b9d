/*
 * Persists the chosen envelope and tent ids in the private "etiquette_prefs" file; each setter
 * commits right away, and an unset envelope id reads as 0.
 */
package com.caltelix.weddingplanner.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class EtiquettePrefs {
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public EtiquettePrefs(Context ctx) {
		prefs = ctx.getSharedPreferences("etiquette_prefs", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public void setEnvelopeId(int id) {
		editor.putInt("envelope_id", id);
		editor.commit();
	}
	
	public int getEnvelopeId() {
		return prefs.getInt("envelope_id", 0);
	}
	
	public void setTentId(int id) {
		editor.putInt("tent_id", id);
		editor.commit();
	}

}
