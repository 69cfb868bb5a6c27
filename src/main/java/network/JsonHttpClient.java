/*
 * Builds a form-encoded query from name and value pairs, then either writes it as the request body
 * when the method is "POST" or appends it to the url for any other method. The whole response is
 * read and returned as UTF-8 text. Any IOException, including one from an error status, reaches
 * the caller.
 */
package network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends form-encoded parameters to a server (as a POST body, or for GET as the query) and returns
 * the response body. Any failure throws.
 */
public class JsonHttpClient {

    public JsonHttpClient() {
    }

    public String makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair param : params) {
            // The separator goes before every pair except the first; for example, a=1 and b="x y"
            // give a=1&b=x+y, because URLEncoder turns a space into '+'.
            if (query.length() > 0)
                query.append('&');
            query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        // An exact, case-sensitive match, so any other string, "post" included, sends the query in
        // the url.
        boolean post = "POST".equals(method);
        // With no params the query is empty, so a non-POST url ends in a bare '?'.
        HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
        connection.setRequestMethod(method);
        if (post) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(query.toString().getBytes("UTF-8"));
            out.close();
        }
        // HttpURLConnection throws here for status codes of 400 and above, so an error reply
        // arrives as an IOException instead of a body.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; )
            body.write(buffer, 0, n);
        in.close();
        connection.disconnect();
        return body.toString("UTF-8");
    }
}
