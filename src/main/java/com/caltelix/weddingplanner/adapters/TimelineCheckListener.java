/*
 * Stores a completion change for the timeline row whose check box was toggled, then tells the
 * adapter's callback.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.CompoundButton;

import com.caltelix.weddingplanner.beans.TimelineEventBean;

class TimelineCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final TimelineAdapter adapter;
	
	TimelineCheckListener(TimelineAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		
		int position = (Integer)button.getTag();
		TimelineEventBean event = adapter.getEntry(position);
		
		// The stored value is the opposite of the bean's isAllDay flag rather than isChecked; the
		// callback runs only when setCompleted returns true.
		if (adapter.timelineHelper.setCompleted(event.getId(), !event.isAllDay())) {
			adapter.checklist.onValueChanged(true);
		}
	}

}
