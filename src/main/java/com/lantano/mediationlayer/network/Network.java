/*
 * Runs blocking HTTP GET and POST calls for the package, each to a base URL with one encoded path
 * segment appended and a list of request headers. Every failure, including a GET reply other than
 * 200, surfaces as a bare IOException with no cause, and each connection is disconnected in
 * finally.
 */
package com.lantano.mediationlayer.network;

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

final class Network {

    private Network() {
    }

    private static void makeHeaders(HttpURLConnection connection, List<Pair<String, String>> headers) {
        for (Pair<String, String> header : headers) {
            // Header pairs are applied in list order, so a repeated name keeps the last value
            // because setRequestProperty overwrites.
            connection.setRequestProperty(header.first, header.second);
        }
    }

    static String doGetRequest(String url, String param, List<Pair<String, String>> headers)
            throws IOException {
        HttpURLConnection connection = null;

        try {
            // param is encoded as a single path segment, e.g. "a b" becomes url + "/a%20b".
            URL urlObject = new URL(url + "/" + Uri.encode(param));
            connection = (HttpURLConnection) urlObject.openConnection();
            connection.setRequestMethod("GET");
            makeHeaders(connection, headers);
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return convertStreamToString(connection.getInputStream());
            } else {
                // Any status other than 200 counts as failure, and the body is not read.
                throw new IOException();
            }
        } catch (Exception e) {
            throw new IOException();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static void doPostRequest(String url, String param, List<Pair<String, String>> headers, List<Pair<String, String>> params)
            throws IOException {
        HttpURLConnection connection = null;

        try {
            URL urlObject = new URL(url + "/" + Uri.encode(param));
            connection = (HttpURLConnection) urlObject.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            makeHeaders(connection, headers);
            // The body is written before connect; getting the output stream already opens the
            // connection.
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(convertPairToPostParamString(params));
            out.close();
            connection.connect();
            // Reading the status makes the request complete. The value is ignored, so a POST never
            // fails because of its status.
            connection.getResponseCode();
        } catch (Exception e) {
            throw new IOException();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Builds a form body, e.g. [("a","1"),("b","x y")] gives "a=1&b=x%20y"; an empty list gives
     * "".
     */
    private static String convertPairToPostParamString(List<Pair<String, String>> params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Pair<String, String> pair : params) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(Uri.encode(pair.first));
            result.append("=");
            result.append(Uri.encode(pair.second));
        }

        return result.toString();
    }

    private static String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String line;
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                // Each line gets "\n", so CRLF endings become LF and a non-empty result always
                // ends with a newline.
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            throw new IOException();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // Ignore error
            }
        }
        return sb.toString();
    }
}
