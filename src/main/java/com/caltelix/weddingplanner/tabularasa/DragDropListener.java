/*
 * Handles drops of a dragged id, carried as text in the first ClipData item, onto one of three
 * TabularasaActivity views: the unseated list, the seated expandable list or the drawing layout.
 * Before the drop, the activity records where the drag began. A drag out of the unseated list sets
 * isRemoveMode with unseatedPosition, and a drag out of a seat sets isMoveMode with groupPosition
 * and childPosition. Each branch edits the shared seatAssignments and unseatedIds lists and
 * mirrors seat changes through updateSeatAssignment. It pushes a history entry when something
 * changed and leaves both mode flags false.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.content.ClipData;
import android.graphics.Point;
import android.view.DragEvent;
import android.view.View;
import android.widget.ExpandableListView;

/** An	OnDragListener	used for	dropping the "draggable visual"	on a droppable surface */
public class DragDropListener implements View.OnDragListener {

	final TabularasaActivity activity;
	
	protected DragDropListener(TabularasaActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {

		// Stays true for every action other than a drop, so the view keeps receiving drag events
		// after ACTION_DRAG_STARTED; a drop always returns false.
		boolean finished = true;

				switch(event.getAction()){
				
				case DragEvent.ACTION_DROP:
					ClipData cdata = event.getClipData();
					finished = false;
					ClipData.Item itm = cdata.getItemAt(0);
					
					// Integer.parseInt throws NumberFormatException unless the clip text is a
					// plain decimal integer, so the drag source must put the id there as digits.
					int selectedSeatIndex =  Integer.parseInt(itm
							.getText().toString());
				
					int expandableViewPosition =0;
					
					if(v == activity.unSeatedListView){
						
						// pointToPosition gives -1 (INVALID_POSITION) when the drop is not over a
						// row.
						expandableViewPosition = activity.unSeatedListView.pointToPosition((int)event.getX(), (int)event.getY());
						
						// Swap: the row under the drop takes the dragged id and the origin row
						// takes the displaced one. For example, unseatedIds [7, 3, 9] with
						// unseatedPosition 0, dropped on row 2, becomes [9, 3, 7]. A drop over no
						// row only ends remove mode and adds no history entry.
						if(activity.isRemoveMode && expandableViewPosition >= 0){
							int temp = activity.unseatedIds.get(expandableViewPosition);
							activity.unseatedIds.set(expandableViewPosition, selectedSeatIndex);
							activity.unseatedIds.set(activity.unseatedPosition, temp);
							activity.isRemoveMode = false;
							activity.pushHistory();
						}else if(activity.isRemoveMode){
							activity.isRemoveMode = false;
						}
						// A seated id dragged back is appended to the unseated list, and its
						// origin seat is written as 0, the value this code treats as empty, both
						// in seatAssignments and through updateSeatAssignment.
						if(activity.isMoveMode){
							
							activity.unseatedIds.add(selectedSeatIndex);
							
							int pos = activity.toSeatIndex(activity.groupPosition, activity.childPosition);
							activity.seatAssignments.set(pos, 0);
							
							activity.updateSeatAssignment(activity.groupPosition, activity.childPosition, 0);
							activity.isMoveMode = false;
							activity.selectGroup(activity.groupPosition);
							activity.pushHistory();
						}
						activity.seatedExpandableListView.invalidateViews();
						activity.unSeatedListView.invalidateViews();
						activity.updateCounts();
					}
					else if(v==activity.seatedExpandableListView){ // Dragging on the Expandable ListView
						
						expandableViewPosition = activity.seatedExpandableListView.pointToPosition((int)event.getX(), (int)event.getY());
						// Converts the flat row into a packed group/child position so that drops
						// on a header and drops on a seat row can be told apart.
						long pos = activity.seatedExpandableListView.getExpandableListPosition(expandableViewPosition);

						int dropGroupPosition = 0;
						int dropChildPosition = 0;
						if(ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_GROUP){
							dropGroupPosition = ExpandableListView.getPackedPositionGroup(pos);
							// For a group position getPackedPositionChild yields -1, so placeSeat
							// receives child -1 for a drop on a header; a move-mode drop on a
							// header changes nothing.
							dropChildPosition = ExpandableListView.getPackedPositionChild(pos);
							if(activity.isRemoveMode){
								activity.placeSeat(dropGroupPosition , dropChildPosition, selectedSeatIndex);
								activity.pushHistory();
							}
						}
						if(ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_CHILD){
							dropGroupPosition = ExpandableListView.getPackedPositionGroup(pos);
							dropChildPosition = ExpandableListView.getPackedPositionChild(pos);
							if(activity.isRemoveMode){
								
								int childPos = activity.toSeatIndex(dropGroupPosition, dropChildPosition);
								int seatNumber = activity.seatAssignments.get(childPos);
								// Seat value 0 means empty: the id leaves the unseated list at its
								// origin index and fills the seat, while an occupied seat is left
								// to placeSeat.
								if(seatNumber == 0){
									
									activity.unseatedIds.remove(activity.unseatedPosition);
									activity.seatAssignments.set(childPos, selectedSeatIndex);
									activity.updateSeatAssignment(dropGroupPosition, dropChildPosition, selectedSeatIndex);
									
								}else{
									activity.placeSeat(dropGroupPosition, dropChildPosition, selectedSeatIndex);
								}
	
								activity.pushHistory();
							}
							if(activity.isMoveMode){
								
								int childPos = activity.toSeatIndex(dropGroupPosition, dropChildPosition);
								int seatNumber = activity.seatAssignments.get(childPos);
								
								// Empty target: the id moves and the origin seat is cleared to 0.
								// Occupied target: the two ids swap, so an origin holding 4
								// dropped on a seat holding 8 leaves 4 in the target and 8 in the
								// origin.
								if(seatNumber == 0){
									activity.seatAssignments.set(childPos, selectedSeatIndex);
									activity.updateSeatAssignment(dropGroupPosition, dropChildPosition, selectedSeatIndex);
									childPos = activity.toSeatIndex(activity.groupPosition, activity.childPosition);
									activity.seatAssignments.set(childPos, 0);
									activity.updateSeatAssignment(activity.groupPosition, activity.childPosition, 0);
								}else{
									int temp = activity.seatAssignments.get(childPos);
									activity.seatAssignments.set(childPos, selectedSeatIndex);
									activity.updateSeatAssignment(dropGroupPosition, dropChildPosition, selectedSeatIndex);
									childPos = activity.toSeatIndex(activity.groupPosition, activity.childPosition);
									activity.seatAssignments.set(childPos, temp);
									activity.updateSeatAssignment(activity.groupPosition, activity.childPosition, temp);
								}
								activity.pushHistory();
							}
							
						}						
						// Refreshes the origin group first, then the drop group, only when the
						// drop hit a row; a miss still clears both flags below.
						if(expandableViewPosition != -1){
							activity.selectGroup(activity.groupPosition);
							activity.selectGroup(dropGroupPosition);
							activity.updateCounts();
						}
						activity.isRemoveMode = false;
						activity.isMoveMode = false;
					}
					else if(v == activity.drawingLayout && (activity.isRemoveMode || activity.isMoveMode)){
						
						// Reset so that the table scan below stops at the first seat or outline
						// hit.
						activity.seatFound = false;

						// Counts only tables and circles; seats are addressed by this index
						int tableIndex = 0;

						// Scans schedules whose getStartHour() equals KIND_TABLE or KIND_CIRCLE;
						// once seatFound is set, later entries are skipped and tableIndex stops
						// advancing.
						for (int i = 0; i < TabularasaActivity.schedules.size(); i++) {
							if(!activity.seatFound && 
									(TabularasaActivity.schedules.get(i).getStartHour() == TabularasaConstants.KIND_TABLE || 
									TabularasaActivity.schedules.get(i).getStartHour() == TabularasaConstants.KIND_CIRCLE)){
								
								// Center of the table
								int centerX =  
										Math.round(TabularasaActivity.schedules.get(i).getFlags() + 
										TabularasaActivity.schedules.get(i).getDueDay())
										/2;
								
								// The centre is the integer midpoint of getFlags and getDueDay in
								// x and of getMaxRetries and getDueMonth in y, so 100 and 301 give
								// 200. center, pointA, pointB and seatPoints are activity fields,
								// overwritten for every table scanned.
								activity.center.set(centerX, 
										Math.round(TabularasaActivity.schedules.get(i).getMaxRetries() + 
										TabularasaActivity.schedules.get(i).getDueMonth()) /2);
								
								activity.pointA.set(TabularasaActivity.schedules.get(i).getDueDay(), 
										TabularasaActivity.schedules.get(i).getDueMonth());

								activity.pointB.set(TabularasaActivity.schedules.get(i).getStartMinute(), 
										TabularasaActivity.schedules.get(i).getEndMinute());

								// Seat positions of the table
								activity.seatPoints = new Point[TabularasaActivity.schedules.get(i).getRepeatCount()];

								
								// getRepeatCount sets how many seat points are laid out; with
								// zero, no hit test runs for that table, not even the outline
								// check.
								for (int j = 0; j < activity.seatPoints.length; j++) {
									activity.seatPoints[j] = new Point(0, 0);
								}

								// KIND_TABLE seats go on a circle whose radius is half the
								// distance from pointA to pointB; KIND_CIRCLE entries use
								// layoutTableSeats instead.
								if(TabularasaActivity.schedules.get(i).getStartHour() == TabularasaConstants.KIND_TABLE){

									int radius = activity.distance(activity.pointA, activity.pointB) / 2;

									activity.layoutOnCircle(TabularasaActivity.schedules.get(i).getRepeatCount(), radius, activity.seatPoints, TabularasaConstants.SEAT_LAYOUT_ROUND);
									
								}else{
									
									
									activity.layoutTableSeats(	TabularasaActivity.schedules.get(i), activity.seatPoints);
									
									
								}
								// Advances with j until a hit breaks the loop, so the seat index
								// assigned equals the index of the seat point that was hit.
								int seatNameIndex = 0;

								for (int j = 0; j < activity.seatPoints.length; j++) {

									if(!activity.seatFound){
					
										// A drop within 15 of a seat point, as judged by
										// isPointNear, assigns the id to that seat of this table.
										if(activity.isPointNear(activity.seatPoints[j], event.getX(), event.getY(), 15)){

											activity.assignSeat(tableIndex, seatNameIndex, Integer.parseInt(itm
													.getText().toString()));
											
											activity.seatFound = true;
											break;
										}else if(j == activity.seatPoints.length -1){
											// No seat point was hit; check whether the drop lies inside the table outline
											
											activity.xBuffer[0] = (TabularasaActivity.schedules.get(i).getDueDay());
											// The quadrilateral's corners pair getDueDay with
											// getDueMonth, getStartMinute with getEndMinute,
											// getFlags with getMaxRetries, and getAlertMinutes
											// with getSnoozeMinutes.
											activity.xBuffer[1] = (TabularasaActivity.schedules.get(i).getStartMinute());
											activity.xBuffer[2] = (TabularasaActivity.schedules.get(i).getFlags());
											activity.xBuffer[3] = (TabularasaActivity.schedules.get(i).getAlertMinutes());
											activity.yBuffer[0] = (TabularasaActivity.schedules.get(i).getDueMonth());
											activity.yBuffer[1] = (TabularasaActivity.schedules.get(i).getEndMinute());
											activity.yBuffer[2] = (TabularasaActivity.schedules.get(i).getMaxRetries());
											activity.yBuffer[3] = (TabularasaActivity.schedules.get(i).getSnoozeMinutes());
											// A drop inside the outline but off every seat point
											// sends the id to seat 0 of this table.
											if(activity.isPointInPolygon(4, activity.xBuffer, activity.yBuffer, event.getX(), event.getY())){

												activity.assignSeat(tableIndex, 0, Integer.parseInt(itm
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
						// Both flags are cleared even when no table was hit, so a missed drop ends
						// the drag mode with no changes.
						activity.isRemoveMode = false;
						activity.isMoveMode = false;
						
					}					
					break;
				default:
					break;
				}
			return finished;
	}
}
