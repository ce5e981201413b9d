package com.caltelix.weddingplanner.tabularasa;

import android.content.ClipData;
import android.graphics.Point;
import android.view.DragEvent;
import android.view.View;
import android.widget.ExpandableListView;

/** An	OnDragListener	used for	dropping the "draggable visual"	on a droppable surface */
public class DragDropListener implements View.OnDragListener {

	final TabularasaActivity activity;
	
	/**
	 * All drag state (flags, dragged indices, guest and seat lists) lives on the activity; this
	 * listener reads it and clears the drag flags once a drop is handled.
	 */
	protected DragDropListener(TabularasaActivity activity){
		this.activity = activity;
	}

	/**
	 * ACTION_DROP always returns false, so the drag result reports the drop as not consumed. Every
	 * other action returns true, which on ACTION_DRAG_STARTED keeps this view receiving the drag.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {

		boolean finished = true;

				switch(event.getAction()){
				
				case DragEvent.ACTION_DROP:
					ClipData cdata = event.getClipData();
					finished = false;
					ClipData.Item itm = cdata.getItemAt(0);
					
					// The first clip item must hold the dragged guest index as decimal text; any
					// other text throws NumberFormatException.
					int selectedSeatIndex =  Integer.parseInt(itm
							.getText().toString());
				
					int expandableViewPosition =0;
					
					if(v == activity.unseatedDropArea){
						
						// pointToPosition gives -1 when the drop hits no row; the swap is then
						// skipped and only the flag is cleared.
						expandableViewPosition = activity.unseatedListView.pointToPosition((int)event.getX(), (int)event.getY());
						
						// Swaps two unseated rows. Example: [7,3,9] with 7 dragged from row 0 and
						// dropped on row 2 becomes [9,3,7].
						if(activity.draggingUnseated && expandableViewPosition >= 0){
							int temp = activity.unseatedGuests.get(expandableViewPosition);
							activity.unseatedGuests.set(expandableViewPosition, selectedSeatIndex);
							activity.unseatedGuests.set(activity.draggedUnseatedIndex, temp);
							activity.draggingUnseated = false;
							activity.onLayoutChanged();
						}else if(activity.draggingUnseated){
							activity.draggingUnseated = false;
						}
						// A seated guest dropped here is appended to the unseated list, and its
						// seat is set to 0, the value the seat branches below treat as empty.
						if(activity.draggingSeated){
							
							activity.unseatedGuests.add(selectedSeatIndex);
							
							int pos = activity.getSeatIndex(activity.draggedGroupPosition, activity.draggedChildPosition);
							activity.seatAssignments.set(pos, 0);
							
							activity.setSeatGuest(activity.draggedGroupPosition, activity.draggedChildPosition, 0);
							activity.draggingSeated = false;
							activity.refreshGroup(activity.draggedGroupPosition);
							activity.onLayoutChanged();
						}
						// Runs whether or not anything changed.
						activity.seatedListView.invalidateViews();
						activity.unseatedListView.invalidateViews();
						activity.refreshGuestLists();
					}
					else if(v==activity.seatedDropArea){ // Dragging on the Expandable ListView
						
						expandableViewPosition = activity.seatedListView.pointToPosition((int)event.getX(), (int)event.getY());
						// A miss (-1) maps to PACKED_POSITION_VALUE_NULL, so neither type check
						// below matches.
						long pos = activity.seatedListView.getExpandableListPosition(expandableViewPosition);

						int dropGroupPosition = 0;
						int dropChildPosition = 0;
						if(ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_GROUP){
							dropGroupPosition = ExpandableListView.getPackedPositionGroup(pos);
							// For a group row this is always -1, so replaceSeatedGuest gets child
							// -1 when the drop lands on a group header.
							dropChildPosition = ExpandableListView.getPackedPositionChild(pos);
							if(activity.draggingUnseated){
								activity.replaceSeatedGuest(dropGroupPosition , dropChildPosition, selectedSeatIndex);
								activity.onLayoutChanged();
							}
						}
						if(ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_CHILD){
							dropGroupPosition = ExpandableListView.getPackedPositionGroup(pos);
							dropChildPosition = ExpandableListView.getPackedPositionChild(pos);
							if(activity.draggingUnseated){
								
								int childPos = activity.getSeatIndex(dropGroupPosition, dropChildPosition);
								int seatNumber = activity.seatAssignments.get(childPos);
								if(seatNumber == 0){
									
									// remove(int) removes by index, not by value;
									// draggedUnseatedIndex must still be the dragged row's index.
									activity.unseatedGuests.remove(activity.draggedUnseatedIndex);
									activity.seatAssignments.set(childPos, selectedSeatIndex);
									activity.setSeatGuest(dropGroupPosition, dropChildPosition, selectedSeatIndex);
									
								}else{
									activity.replaceSeatedGuest(dropGroupPosition, dropChildPosition, selectedSeatIndex);
								}
	
								activity.onLayoutChanged();
							}
							if(activity.draggingSeated){
								
								int childPos = activity.getSeatIndex(dropGroupPosition, dropChildPosition);
								int seatNumber = activity.seatAssignments.get(childPos);
								
								// Moving to an empty seat writes the target first and then zeroes
								// the source.
								if(seatNumber == 0){
									activity.seatAssignments.set(childPos, selectedSeatIndex);
									activity.setSeatGuest(dropGroupPosition, dropChildPosition, selectedSeatIndex);
									childPos = activity.getSeatIndex(activity.draggedGroupPosition, activity.draggedChildPosition);
									activity.seatAssignments.set(childPos, 0);
									activity.setSeatGuest(activity.draggedGroupPosition, activity.draggedChildPosition, 0);
								}else{
									// Swap with the occupant. Dropping a guest on their own seat
									// writes the same value twice and changes nothing.
									int temp = activity.seatAssignments.get(childPos);
									activity.seatAssignments.set(childPos, selectedSeatIndex);
									activity.setSeatGuest(dropGroupPosition, dropChildPosition, selectedSeatIndex);
									childPos = activity.getSeatIndex(activity.draggedGroupPosition, activity.draggedChildPosition);
									activity.seatAssignments.set(childPos, temp);
									activity.setSeatGuest(activity.draggedGroupPosition, activity.draggedChildPosition, temp);
								}
								activity.onLayoutChanged();
							}
							
						}						
						// Both the source and target groups are refreshed, and only when the drop
						// hit a row.
						if(expandableViewPosition != -1){
							activity.refreshGroup(activity.draggedGroupPosition);
							activity.refreshGroup(dropGroupPosition);
							activity.refreshGuestLists();
						}
						// Both flags are cleared even when no row was hit.
						activity.draggingUnseated = false;
						activity.draggingSeated = false;
					}
					else if(v == activity.canvasLayout && (activity.draggingUnseated || activity.draggingSeated)){
						
						// Reset before the scan. Once a seat is found, later shapes are skipped
						// and tableIndex stops advancing.
						activity.seatFound = false;

						// Counts only tables and circles; seats are addressed by this index
						int tableIndex = 0;

						for (int i = 0; i < TabularasaActivity.tables.size(); i++) {
							if(!activity.seatFound && 
									(TabularasaActivity.tables.get(i).getStartHour() == TabularasaConstants.KIND_TABLE || 
									TabularasaActivity.tables.get(i).getStartHour() == TabularasaConstants.KIND_CIRCLE)){
								
								// Center of the table
								int centerX =  
										Math.round(TabularasaActivity.tables.get(i).getFlags() + 
										TabularasaActivity.tables.get(i).getDueDay())
										/2;
								
								// The center is the midpoint of outline vertices 0 and 2 (the
								// diagonal), halved with integer division. Example: (100,50) and
								// (301,150) give (200,100).
								activity.tableCenter.set(centerX, 
										Math.round(TabularasaActivity.tables.get(i).getMaxRetries() + 
										TabularasaActivity.tables.get(i).getDueMonth()) /2);
								
								// firstCorner and secondCorner are outline vertices 0 and 1.
								activity.firstCorner.set(TabularasaActivity.tables.get(i).getDueDay(), 
										TabularasaActivity.tables.get(i).getDueMonth());

								activity.secondCorner.set(TabularasaActivity.tables.get(i).getStartMinute(), 
										TabularasaActivity.tables.get(i).getEndMinute());

								// Seat positions of the table
								activity.seatPoints = new Point[TabularasaActivity.tables.get(i).getRepeatCount()];

								
								// Every slot gets a Point before the compute calls. The array
								// length is getRepeatCount().
								for (int j = 0; j < activity.seatPoints.length; j++) {
									activity.seatPoints[j] = new Point(0, 0);
								}

								if(TabularasaActivity.tables.get(i).getStartHour() == TabularasaConstants.KIND_TABLE){

									// KIND_TABLE seats lie on a circle whose radius is half the
									// distance between vertices 0 and 1. Example: an edge of 200
									// gives a radius of 100.
									int radius = activity.distance(activity.firstCorner, activity.secondCorner) / 2;

									activity.computeRoundSeatPoints(TabularasaActivity.tables.get(i).getRepeatCount(), radius, activity.seatPoints, TabularasaConstants.SEAT_LAYOUT_ROUND);
									
								}else{
									
									
									activity.computeSeatPoints(	TabularasaActivity.tables.get(i), activity.seatPoints);
									
									
								}
								int seatNameIndex = 0;

								// The first seat point within 15 of the drop wins. seatNameIndex
								// stays equal to j. With zero seat points, even the outline test
								// below never runs.
								for (int j = 0; j < activity.seatPoints.length; j++) {

									if(!activity.seatFound){
					
										if(activity.isNear(activity.seatPoints[j], event.getX(), event.getY(), 15)){

											activity.seatGuest(tableIndex, seatNameIndex, Integer.parseInt(itm
													.getText().toString()));
											
											activity.seatFound = true;
											break;
										}else if(j == activity.seatPoints.length -1){
											// No seat point was hit; check whether the drop lies inside the table outline
											
											activity.outlineX[0] = (TabularasaActivity.tables.get(i).getDueDay());
											activity.outlineX[1] = (TabularasaActivity.tables.get(i).getStartMinute());
											activity.outlineX[2] = (TabularasaActivity.tables.get(i).getFlags());
											activity.outlineX[3] = (TabularasaActivity.tables.get(i).getAlertMinutes());
											activity.outlineY[0] = (TabularasaActivity.tables.get(i).getDueMonth());
											activity.outlineY[1] = (TabularasaActivity.tables.get(i).getEndMinute());
											activity.outlineY[2] = (TabularasaActivity.tables.get(i).getMaxRetries());
											activity.outlineY[3] = (TabularasaActivity.tables.get(i).getSnoozeMinutes());
											// The outline test runs only after the last seat point
											// has missed. A drop inside the four vertices puts the
											// guest in seat 0 of this table.
											if(activity.isInsidePolygon(4, activity.outlineX, activity.outlineY, event.getX(), event.getY())){

												activity.seatGuest(tableIndex, 0, Integer.parseInt(itm
														.getText().toString()));
												
												activity.seatFound = true;
											
											}
								
										}
										
										
										seatNameIndex++;
									}
									
								}
								tableIndex++;
							}
						}
						// Flags are cleared even when no seat or outline was hit.
						activity.draggingUnseated = false;
						activity.draggingSeated = false;
						
					}					
					break;
				default:
					break;
				}
			return finished;
	}
}
