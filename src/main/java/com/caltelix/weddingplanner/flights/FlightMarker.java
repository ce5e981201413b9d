package com.caltelix.weddingplanner.flights;

import android.graphics.Rect;

/**
 * Represents a positionable flight marker on the flights map.
 * Stores the flight's ID, number, name, screen bounds, and attendee count.
 */
public class FlightMarker {

    /**
     * Holds the flight's id. MarginJson stores it under the key hotel_id.
     */
    int hotelId;
    int flightNo;
    String name = "Unknown";
    /**
     * The default size of 138 by 62 matches the size MarginJson.fromJson gives restored markers.
     */
    Rect bounds = new Rect(0, 0, 138, 62);
    boolean selected = false;
    int attendeeCount = 0;

    /**
     * Constructs a new FlightMarker with full details.
     *
     * @param hotelId       the flight's database ID
     * @param flightNo      the flight number
     * @param name          the flight name
     * @param bounds        the marker's screen bounds
     * @param attendeeCount the number of assigned attendees
     */
    public FlightMarker(int hotelId, int flightNo, String name, Rect bounds, int attendeeCount) {
        this.hotelId = hotelId;
        this.flightNo = flightNo;
        this.name = name;
        this.bounds = bounds;
        this.attendeeCount = attendeeCount;
    }

    /**
     * Constructs a new FlightMarker with a default name.
     *
     * @param hotelId the flight's database ID
     * @param bounds  the marker's screen bounds
     */
    public FlightMarker(int hotelId, Rect bounds) {
        // This constructor leaves flightNo at 0, name at "Unknown" and attendeeCount at 0. Only
        // the id and bounds are set.
        this.hotelId = hotelId;
        this.bounds = bounds;
    }
}
