// Stand-in for Google's Place Details, Place Photo and Time Zone web APIs and Instagram's profile endpoint: a small HTTP server on 127.0.0.1 that answers from the places the Places stand-in holds.
package com.google.android.gms.location.places;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers, under {@link #getBaseUrl()}, the paths the app calls:
 * <ul>
 * <li>maps/api/place/details/json?placeid=..: the place the Places stand-in holds under that id, with
 * what {@link #describePlace} added (country, photo references), status NOT_FOUND for another id;</li>
 * <li>maps/api/timezone/json?location=lat,lng&amp;timestamp=..: the time zone described for the place
 * held at that point, status ZERO_RESULTS elsewhere;</li>
 * <li>maps/api/place/photo?photoreference=..: a 1x1 PNG;</li>
 * <li>{handle}/?__a=1: the Instagram profile added with {@link #addInstagramProfile}, 404 for another
 * handle.</li>
 * </ul>
 * Keys are accepted and ignored. Every request is recorded (see {@link #getRequests()}).
 */
public final class PlacesWebServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, String> countryCodes = new ConcurrentHashMap<>();
    private final Map<String, String> timeZones = new ConcurrentHashMap<>();
    private final Map<String, List<String>> photoReferences = new ConcurrentHashMap<>();
    private final Map<String, List<String>> instagramImages = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private PlacesWebServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static PlacesWebServer start() throws IOException {
        PlacesWebServer webServer = new PlacesWebServer();
        webServer.server.start();
        return webServer;
    }

    /** "http://127.0.0.1:port/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** What the Places stand-in does not hold: country code, time zone id and photo references. */
    public void describePlace(String placeId, String countryCode, String timeZoneId, String... photos) {
        countryCodes.put(placeId, countryCode);
        timeZones.put(placeId, timeZoneId);
        photoReferences.put(placeId, Arrays.asList(photos));
    }

    public void addInstagramProfile(String handle, String... imageUrls) {
        instagramImages.put(handle, Arrays.asList(imageUrls));
    }

    /** Path and query of every request, in order. */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + (query == null ? "" : "?" + query));
        Map<String, String> params = parse(query);
        try {
            if (path.equals("/maps/api/place/details/json")) {
                send(exchange, 200, "application/json", mapper.writeValueAsBytes(details(params.get("placeid"))));
            } else if (path.equals("/maps/api/timezone/json")) {
                send(exchange, 200, "application/json", mapper.writeValueAsBytes(timeZone(params.get("location"), params.get("timestamp"))));
            } else if (path.equals("/maps/api/place/photo")) {
                // Any reference and size get the same 1x1 PNG, unlike the Place Photo API, which
                // returns that photo scaled to the requested size.
                send(exchange, 200, "image/png", PNG);
            } else if (path.matches("/[^/]+/") && "1".equals(params.get("__a"))
                    && instagramImages.containsKey(path.substring(1, path.length() - 1))) {
                send(exchange, 200, "application/json", mapper.writeValueAsBytes(profile(path.substring(1, path.length() - 1))));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            // A malformed query, such as a missing location or timestamp, ends here as HTTP 400
            // with the exception text, unlike Google's web APIs, which report a bad request
            // through the JSON status INVALID_REQUEST.
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private Map<String, Object> details(String placeId) {
        // A missing placeid gives NOT_FOUND here, where Place Details answers INVALID_REQUEST.
        Place place = placeId == null ? null : Places.storedPlace(placeId);
        Map<String, Object> response = new LinkedHashMap<>();
        if (place == null) {
            response.put("status", "NOT_FOUND");
            return response;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("place_id", place.getId());
        result.put("name", place.getName().toString());
        result.put("formatted_address", place.getAddress() == null ? null : place.getAddress().toString());
        result.put("geometry", Collections.singletonMap("location", latLng(place.getLatLng().latitude, place.getLatLng().longitude)));
        result.put("international_phone_number", place.getPhoneNumber() == null ? null : place.getPhoneNumber().toString());
        result.put("website", place.getWebsiteUri() == null ? null : place.getWebsiteUri().toString());
        result.put("price_level", place.getPriceLevel());
        List<Object> components = new ArrayList<>();
        String countryCode = countryCodes.get(placeId);
        // Only a country component is ever listed, and only after describePlace; Place Details
        // lists every address component.
        if (countryCode != null) {
            Map<String, Object> country = new LinkedHashMap<>();
            country.put("long_name", countryCode);
            country.put("short_name", countryCode);
            country.put("types", Arrays.asList("country", "political"));
            components.add(country);
        }
        result.put("address_components", components);
        List<Object> photos = new ArrayList<>();
        for (String reference : photoReferences.getOrDefault(placeId, Collections.emptyList())) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photo_reference", reference);
            // Every photo claims 800 by 600 whatever image is served; Place Details gives each
            // photo's actual size.
            photo.put("width", 800);
            photo.put("height", 600);
            photo.put("html_attributions", Collections.emptyList());
            photos.add(photo);
        }
        result.put("photos", photos);
        String zone = timeZones.get(placeId);
        if (zone != null) {
            result.put("utc_offset", TimeZone.getTimeZone(zone).getOffset(System.currentTimeMillis()) / 60_000);
        }
        response.put("result", result);
        response.put("status", "OK");
        return response;
    }

    private Map<String, Object> timeZone(String location, String timestamp) {
        String[] point = location.split(",");
        double latitude = Double.parseDouble(point[0]);
        double longitude = Double.parseDouble(point[1]);
        long millis = Long.parseLong(timestamp) * 1000;
        Map<String, Object> response = new LinkedHashMap<>();
        for (Place place : Places.storedPlaces()) {
            String zone = timeZones.get(place.getId());
            // Only a point within 1e-4 degrees of a stored place with a described zone resolves
            // here; the Time Zone API is not limited to known places.
            if (zone != null && Math.abs(place.getLatLng().latitude - latitude) < 1e-4
                    && Math.abs(place.getLatLng().longitude - longitude) < 1e-4) {
                TimeZone timeZone = TimeZone.getTimeZone(zone);
                int raw = timeZone.getRawOffset();
                response.put("dstOffset", (timeZone.getOffset(millis) - raw) / 1000);
                response.put("rawOffset", raw / 1000);
                response.put("status", "OK");
                response.put("timeZoneId", zone);
                response.put("timeZoneName", timeZone.getDisplayName(timeZone.inDaylightTime(new java.util.Date(millis)), TimeZone.LONG));
                return response;
            }
        }
        response.put("status", "ZERO_RESULTS");
        return response;
    }

    private Map<String, Object> profile(String handle) {
        List<Object> nodes = new ArrayList<>();
        for (String url : instagramImages.get(handle)) {
            nodes.add(Collections.singletonMap("display_src", url));
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", handle);
        user.put("media", Collections.singletonMap("nodes", nodes));
        return Collections.singletonMap("user", user);
    }

    private static Map<String, Object> latLng(double latitude, double longitude) {
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", latitude);
        location.put("lng", longitude);
        return location;
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int split = pair.indexOf('=');
                params.put(URLDecoder.decode(split < 0 ? pair : pair.substring(0, split), "UTF-8"),
                        split < 0 ? "" : URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
