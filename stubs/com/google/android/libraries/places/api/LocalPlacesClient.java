// Part of the Google Places stand-in: the PlacesClient that Places.createClient returns. It answers
// from places.csv (a class-path resource beside this class): autocomplete matches every query word
// against the start of a word of a place's name or address, case-insensitively; keeps places in
// the request's country and location restriction; ranks names starting with the query first, then
// names with a word starting with it, then address-only matches, each by distance to the location
// bias's centre when there is one; and returns at most five, as the real service does. fetchPlace
// looks the id up and fills only the fields asked for; an unknown id fails the Task.
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.LocationRestriction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class LocalPlacesClient implements PlacesClient {

    static final String RESOURCE = "places.csv";

    private static final int MAX_PREDICTIONS = 5;

    private static List<Entry> places;

    private final List<Entry> entries;

    LocalPlacesClient(List<Entry> entries) {
        this.entries = entries;
    }

    /**
     * The request's session token is never read here, whereas the SDK uses it to group a session's
     * requests for billing.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        CancellationToken cancellation = request.getCancellationToken();
        if (cancellation != null && cancellation.isCancellationRequested()) {
            return Tasks.forCanceled();
        }
        List<String> queryWords = words(request.getQuery() == null ? "" : request.getQuery());
        List<Match> matches = new ArrayList<>();
        if (!queryWords.isEmpty()) {
            String query = String.join(" ", queryWords);
            LatLngBounds restriction = bounds(request.getLocationRestriction());
            LatLng biasCentre = biasCentre(request.getLocationBias());
            for (Entry entry : entries) {
                if (request.getCountry() != null && !request.getCountry().equalsIgnoreCase(entry.country)) continue;
                if (restriction != null && !restriction.contains(entry.latLng)) continue;
                if (!matchesAll(queryWords, entry.words)) continue;
                int rank;
                if (String.join(" ", entry.nameWords).startsWith(query)) {
                    rank = 0;
                } else if (matchesAll(queryWords.subList(0, 1), entry.nameWords)) {
                    rank = 1;
                } else {
                    rank = 2;
                }
                double distance = biasCentre == null ? 0.0 : metresBetween(biasCentre, entry.latLng);
                matches.add(new Match(entry, rank, distance));
            }
        }
        // A stable sort keeps the file's order among equals.
        matches.sort(Comparator.<Match>comparingInt(m -> m.rank).thenComparingDouble(m -> m.distance));
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Match match : matches.subList(0, Math.min(MAX_PREDICTIONS, matches.size()))) {
            // Each prediction holds only the place id, with none of the place text that the SDK's
            // predictions carry.
            predictions.add(AutocompletePrediction.builder(match.entry.id).build());
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Entry entry : entries) {
            if (entry.id.equals(request.getPlaceId())) {
                List<Place.Field> fields = request.getPlaceFields();
                // Only ID, NAME, ADDRESS and LAT_LNG are ever filled; asking for TYPES gives
                // nothing back, whereas the SDK returns the place's types.
                Place place = Place.builder()
                        .setId(fields.contains(Place.Field.ID) ? entry.id : null)
                        .setName(fields.contains(Place.Field.NAME) ? entry.name : null)
                        .setAddress(fields.contains(Place.Field.ADDRESS) ? entry.address : null)
                        .setLatLng(fields.contains(Place.Field.LAT_LNG) ? entry.latLng : null)
                        .build();
                return Tasks.forResult(FetchPlaceResponse.newInstance(place));
            }
        }
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.ERROR, "NOT_FOUND: no place with id " + request.getPlaceId())));
    }

    private static boolean matchesAll(List<String> queryWords, List<String> placeWords) {
        for (String queryWord : queryWords) {
            boolean found = false;
            for (String placeWord : placeWords) {
                if (placeWord.startsWith(queryWord)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    private static LatLngBounds bounds(LocationRestriction restriction) {
        if (restriction instanceof RectangularBounds) {
            RectangularBounds rectangle = (RectangularBounds) restriction;
            return new LatLngBounds(rectangle.getSouthwest(), rectangle.getNortheast());
        }
        return null;
    }

    private static LatLng biasCentre(LocationBias bias) {
        if (bias instanceof RectangularBounds) {
            RectangularBounds rectangle = (RectangularBounds) bias;
            return new LatLngBounds(rectangle.getSouthwest(), rectangle.getNortheast()).getCenter();
        }
        return null;
    }

    /** Great-circle distance on a sphere of the Earth's mean radius. */
    private static double metresBetween(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371009.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** Lower-case words; apostrophes dropped ("King's" is "kings"), other punctuation splits. */
    static List<String> words(String text) {
        String cleaned = text.toLowerCase(Locale.ROOT)
                .replace("'", "")
                .replace("\u2019", "")
                .replaceAll("[^\\p{L}\\p{N}]+", " ")
                .trim();
        List<String> words = new ArrayList<>();
        if (!cleaned.isEmpty()) {
            Collections.addAll(words, cleaned.split(" "));
        }
        return words;
    }

    /** The places in places.csv, read once. */
    static synchronized List<Entry> places() {
        if (places == null) {
            InputStream stream = LocalPlacesClient.class.getResourceAsStream(RESOURCE);
            if (stream == null) {
                throw new IllegalStateException("Places stand-in: class-path resource "
                        + "com/google/android/libraries/places/api/" + RESOURCE + " is missing");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                places = Collections.unmodifiableList(parse(reader));
            } catch (IOException e) {
                throw new IllegalStateException("Places stand-in: cannot read " + RESOURCE, e);
            }
        }
        return places;
    }

    /** Reads "name,address,latitude,longitude,country" rows (the first row names the columns). */
    private static List<Entry> parse(BufferedReader reader) throws IOException {
        List<Entry> entries = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        List<String> header = null;
        String line;
        int lineNumber = 0;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            List<String> cells = csvCells(line);
            if (header == null) {
                header = cells;
                continue;
            }
            if (cells.size() != header.size()) {
                throw new IOException(RESOURCE + ":" + lineNumber + ": expected " + header.size() + " columns");
            }
            String name = cells.get(header.indexOf("name"));
            String address = cells.get(header.indexOf("address"));
            double latitude = Double.parseDouble(cells.get(header.indexOf("latitude")));
            double longitude = Double.parseDouble(cells.get(header.indexOf("longitude")));
            String country = cells.get(header.indexOf("country"));
            // The id is the name's words joined by dashes, e.g. "norwich-bus-station".
            String base = String.join("-", words(name));
            String id = base;
            for (int n = 2; !ids.add(id); n++) {
                id = base + "-" + n;
            }
            entries.add(new Entry(id, name, address, new LatLng(latitude, longitude), country));
        }
        return entries;
    }

    /** Splits one CSV line; a cell in double quotes may hold commas, and "" is a quote. */
    private static List<String> csvCells(String line) {
        List<String> cells = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    cell.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                cells.add(cell.toString().trim());
                cell.setLength(0);
            } else {
                cell.append(c);
            }
        }
        cells.add(cell.toString().trim());
        return cells;
    }

    static final class Entry {
        final String id;
        final String name;
        final String address;
        final LatLng latLng;
        final String country;
        final List<String> nameWords;
        final List<String> words;

        Entry(String id, String name, String address, LatLng latLng, String country) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.latLng = latLng;
            this.country = country;
            this.nameWords = words(name);
            this.words = words(name + " " + address);
        }
    }

    private static final class Match {
        final Entry entry;
        final int rank;
        final double distance;

        Match(Entry entry, int rank, double distance) {
            this.entry = entry;
            this.rank = rank;
            this.distance = distance;
        }
    }
}
