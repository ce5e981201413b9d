/*
 * Empty base type for HotelDao; it has no fields or methods.
 */
package com.caltelix.weddingplanner.hotels;

public class HotelDaoBase {}
