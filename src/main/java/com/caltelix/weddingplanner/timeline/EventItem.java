/*
 * Holds one event row's id, name and date-time for lists and spinners; toString returns only the
 * name, so adapters show the name.
 */
package com.caltelix.weddingplanner.timeline;

public class EventItem
{
   public int id;
   public String name;
   /**
    * Milliseconds; 0 when the stored date text was empty.
    */
   public long dateTime;
   final TimeLineDbProcess owner;
   
   public EventItem(TimeLineDbProcess timeLineDbProcess, int id, String name, long dateTime){
	   owner = timeLineDbProcess;
	   this.id = id;
	   this.name = name;
	   this.dateTime = dateTime;
   }
   public long getDateTime(){
	   return dateTime; 
   }
   @Override
   public String toString() {
       return name; 
   }
}
