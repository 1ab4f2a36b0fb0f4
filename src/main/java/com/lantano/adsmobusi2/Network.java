/*
 * Fetches an ad from the backend and fires tracking pixels over HttpURLConnection. getAds POSTs
 * the form-encoded AdConfig parameters to one of two endpoints, reads the whole reply as text and
 * turns its JSON into an AdInfo; sendPixel sends a GET and discards the reply. Both endpoint
 * addresses can be overridden by system properties read once at class load. Calls block while the
 * request runs, so they belong off the UI thread.
 */
package com.lantano.adsmobusi2;

import android.net.Uri;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class Network {
    /**
     * The default applies unless the property is set before this class is initialized.
     */
    private static final String URL_SERVICE_CROSS_CUSTOM = System.getProperty("lantano.ads.cross.url", "https://crosspromo.adsdk.example/api/campaign-get-assets");
    private static final String URL_SERVICE_SSP = System.getProperty("lantano.ads.ssp.url", "https://ssp.bidder.example/ssp.php");

    /**
     * Sent as the Authorization header of every POST.
     */
    private static final String AUTH = "YOUR_AUTH_TOKEN";

    private Network() {
    }

    static AdInfo getAds(AdConfig adConfig) throws IOException {
        List<Pair<String, String>> params = adConfig.get();
        if (isMock()) {
            return parseResponse(mockResponse());
        }
        // NetworkType.GENERAL goes to the SSP endpoint; every other network type uses the
        // cross-promotion endpoint.
        HttpURLConnection conn = openHttpURLConnectionPost(adConfig.getNetwork() == NetworkType.GENERAL ? URL_SERVICE_SSP : URL_SERVICE_CROSS_CUSTOM, params);
        // The connection is disconnected even when reading or parsing throws.
        try {
            return parseResponse(convertStreamToString(conn.getInputStream()));
        } finally {
            closeHttpURLConnection(conn);
        }
    }

    //*******************************************************************************************
    //Connection Methods
    //*******************************************************************************************
    static void sendPixel(String notifySpotUrl) {
        // Errors while opening are swallowed and the reply body is never read.
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = openHttpURLConnectionGet(notifySpotUrl);
        } catch (Exception e) {
            // Pixel failures are ignored
        } finally {
            closeHttpURLConnection(httpURLConnection);
        }
    }

    //*******************************************************************************************
    //Private Methods
    //*******************************************************************************************
    private static HttpURLConnection openHttpURLConnectionGet(String urlService) throws IOException {
        URL url = new URL(urlService);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.connect();
        // The status code is read only to make the request complete before returning; it is not
        // checked.
        conn.getResponseCode();
        return conn;
    }

    private static HttpURLConnection openHttpURLConnectionPost(String urlService, List<Pair<String, String>> params) throws IOException {
        URL url = new URL(urlService);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        // Method, output mode and headers must be set before getOutputStream, which opens the
        // connection, after which request properties can no longer change.
        conn.setDoOutput(true);
        makeHeaders(conn);
        OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
        writer.write(convertPairToPostParamString(params));
        // Closing the writer flushes the body; the later connect has no further effect since
        // getOutputStream already connected.
        writer.close();
        conn.connect();
        conn.getResponseCode();
        return conn;
    }

    private static void closeHttpURLConnection(HttpURLConnection httpURLConnection) {
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }

    private static void makeHeaders(HttpURLConnection con) {
        con.setRequestProperty("Authorization", AUTH);
    }

    /**
     * Joins pairs as name=value separated by &, each side encoded with Uri.encode; (a, 1) and (q,
     * x y) give a=1&q=x%20y, and an empty list gives an empty body.
     */
    private static String convertPairToPostParamString(List<Pair<String, String>> params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Pair<String, String> pair : params) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(Uri.encode(pair.first));
            result.append("=");
            result.append(Uri.encode(pair.second));
        }

        return result.toString();
    }

    /**
     * Reads UTF-8 line by line and ends each line with a newline, so a one-line reply gains a
     * trailing one. The stream is closed whatever happens, and a read error is rethrown wrapped in
     * a new IOException.
     */
    private static String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");

            }

        } catch (IOException e) {
            throw new IOException(e);
        }
        finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }

        return sb.toString();
    }

    /**
     * A status of ok in any letter case yields an AdInfo with type, markup and pixel URLs; any
     * other status logs the backend code and returns an AdInfo built with nothing set. A missing
     * key, wrong JSON type or malformed text is logged and rethrown as IOException.
     */
    private static AdInfo parseResponse(String jsonString) throws IOException {

        try {
            JSONObject responseJSONObject = new JSONObject(jsonString);
            if (responseJSONObject.getString("status").equalsIgnoreCase("ok")) {
                JSONArray pixelsJSONArray = responseJSONObject.getJSONArray("pixel");
                String[] pixels = new String[pixelsJSONArray.length()];
                for (int i = 0; i < pixelsJSONArray.length(); i++) {
                    pixels[i] = pixelsJSONArray.getString(i);
                }
                return new AdInfo.Builder()
                        .type(convertBackendAdTypeToAdType(responseJSONObject.getInt("format")))
                        .html(responseJSONObject.getString("html"))
                        .pixels(pixels)
                        .build();

            } else {
                AdsLogger.INSTANCE.d(StringsConstants.ERROR.NO_FILL + ' ' + responseJSONObject.getString("code"));
                return new AdInfo.Builder()
                        .build();
            }
        } catch (Exception e) {
            AdsLogger.INSTANCE.d(StringsConstants.ERROR.PARSING_JSON);
            throw new IOException(e);
        }
    }

    // Backend formats are 1-based
    private static AdType convertBackendAdTypeToAdType(int backendAdType) {
        return AdType.values()[backendAdType - 1];
    }

    //*******************************************************************************************
    //Mock Methods
    //*******************************************************************************************
    private static boolean isMock() {
        return false;
    }

    private static String mockResponse() {
        BufferedReader reader = null;
        try {
            String line;
            StringBuilder json = new StringBuilder();
            InputStream is = Network.class.getClassLoader().getResourceAsStream("res/raw/response.fixture");

            reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }

            return json.toString();
        } catch (IOException e) {
            throw new IllegalStateException("Missing assets/response.fixture");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                }catch (IOException ignored) {

                }
            }
        }
    }
}
