/*
 * Holds the name of the flights table and its column names as static strings that FlightDao
 * inherits to build its queries.
 */
package com.caltelix.weddingplanner.flights;

public class FlightSchema {
	public static String tableName        = "flights";
	public static String idColumn         = "id";
	public static String flightNoColumn   = "flight_no";
	public static String flightNameColumn = "flight_name";
	public static String departColumn     = "depart";
	public static String departDateTimeColumn = "depart_date_time";
	public static String arrivesColumn     = "arrives";
	public static String arrivesDateTimeColumn = "arrives_date_time";
	public static String commentsColumn = "comments";
}
