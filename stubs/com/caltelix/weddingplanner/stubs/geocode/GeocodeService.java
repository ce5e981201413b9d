// Stand-in for the geocoding web service that map.GeoCoder calls (a Google-style geocoding API,
// which needs the network and a key): a small HTTP service on the loopback address answering
// forward look-ups (?address=text) and reverse look-ups (?latlng=lat,lng) from a short list of
// places, in the JSON shape {"status":"OK"|"ZERO_RESULTS","results":[{"formatted_address":...,
// "geometry":{"location":{"lat":..,"lng":..}}}]}. The start command and the tests that need it
// call start(port) and stop(); the app finds it through its setting geocoding_service_url.
package com.caltelix.weddingplanner.stubs.geocode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GeocodeService {

    /** The path the service answers on. */
    public static final String PATH = "/geocode/json";

    /** A reverse look-up finds the nearest place no farther than this. */
    static final double REVERSE_RADIUS_KM = 30.0;

    static final class Place {
        final String address;
        final double lat;
        final double lng;

        Place(String address, double lat, double lng) {
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * A fixed list of twelve places; the web service covers the whole world, so any address whose
     * words are not all found in one of these entries answers ZERO_RESULTS.
     */
    static final Place[] PLACES = {
        new Place("San Francisco, CA, USA", 37.7749, -122.4194),
        new Place("Golden Gate Park, San Francisco, CA 94122, USA", 37.7694, -122.4862),
        new Place("Napa, CA, USA", 38.2975, -122.2869),
        new Place("Los Angeles, CA, USA", 34.0522, -118.2437),
        new Place("Las Vegas, NV, USA", 36.1699, -115.1398),
        new Place("Chicago, IL, USA", 41.8781, -87.6298),
        new Place("New York, NY, USA", 40.7128, -74.0060),
        new Place("Central Park, New York, NY, USA", 40.7829, -73.9654),
        new Place("Honolulu, HI, USA", 21.3069, -157.8583),
        new Place("London, UK", 51.5074, -0.1278),
        new Place("Paris, France", 48.8566, 2.3522),
        new Place("Rome, Italy", 41.9028, 12.4964),
    };

    private static HttpServer server;

    private GeocodeService() {}

    /** Starts the service on 127.0.0.1 (port 0 picks a free one) and returns its port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            // No key parameter is read or checked; the web service answers REQUEST_DENIED to a
            // request without a valid key.
            String address = parameter(exchange.getRequestURI().getRawQuery(), "address");
            String latlng = parameter(exchange.getRequestURI().getRawQuery(), "latlng");
            if (address != null) {
                // Matching is plain substring containment of every word, case-folded, so "park san
                // francisco" finds only Golden Gate Park; the web service can also return partial
                // matches, flagged partial_match.
                body = json(forward(address));
            } else if (latlng != null) {
                String[] parts = latlng.split(",");
                // At most one result, the nearest place within 30 km; the web service returns
                // several results for one point, from street address up to country.
                body = json(reverse(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())));
            } else {
                status = 400;
                body = "{\"status\":\"INVALID_REQUEST\",\"results\":[]}";
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"status\":\"INVALID_REQUEST\",\"results\":[]}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Places whose address holds every word of the text, in list order. */
    static List<Place> forward(String text) {
        List<Place> found = new ArrayList<Place>();
        String[] words = text.toLowerCase(Locale.US).split("[\\s,]+");
        for (Place place : PLACES) {
            String address = place.address.toLowerCase(Locale.US);
            boolean all = words.length > 0;
            for (String word : words) {
                if (!word.isEmpty() && !address.contains(word)) {
                    all = false;
                }
            }
            if (all && !text.trim().isEmpty()) {
                found.add(place);
            }
        }
        return found;
    }

    /** The nearest place within REVERSE_RADIUS_KM, or none. */
    static List<Place> reverse(double lat, double lng) {
        List<Place> found = new ArrayList<Place>();
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = distanceKm(lat, lng, place.lat, place.lng);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        if (nearest != null && best <= REVERSE_RADIUS_KM) {
            found.add(nearest);
        }
        return found;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String parameter(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                try {
                    return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private static String json(List<Place> places) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"status\":\"").append(places.isEmpty() ? "ZERO_RESULTS" : "OK").append("\",\"results\":[");
        for (int i = 0; i < places.size(); i++) {
            Place place = places.get(i);
            if (i > 0) sb.append(',');
            // Each result holds only formatted_address and geometry.location; the web service's
            // results also carry address_components, place_id and types.
            sb.append("{\"formatted_address\":\"").append(place.address.replace("\"", "\\\""))
              .append("\",\"geometry\":{\"location\":{\"lat\":").append(place.lat)
              .append(",\"lng\":").append(place.lng).append("}}}");
        }
        return sb.append("]}").toString();
    }
}
