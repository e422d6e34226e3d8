/*
 * Builds a multipart/form-data body by hand for Volley. Subclasses supply text fields through
 * getParams() and files through getByteData(). getBody writes them in that order, frames each with
 * the boundary fixed at construction, and ends with the closing boundary. The response is not
 * parsed: parseNetworkResponse hands the raw NetworkResponse, with its cache headers read, to the
 * listener.
 */
package info.com.excisemp.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A multipart/form-data request: every getParams() entry goes as a text part and every
 * getByteData() entry as a file part. The raw NetworkResponse goes to the listener.
 */
public class VolleyMultipartRequest extends com.android.volley.Request<NetworkResponse> {

    /**
     * The clock at construction makes the boundary, and this one field is used in both the content
     * type and the body, so the server can split the parts.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A field Id with value 7 becomes the boundary line, a Content-Disposition
                    // line naming Id, a blank line, then 7, with each line ending in CRLF.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    write(out, entry.getValue() + "\r\n");
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.type + "\r\n\r\n");
                    out.write(part.content);
                    write(out, "\r\n");
                }
            }
            // The trailing -- marks the last part; without it a parser would expect more parts to
            // follow.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // An IOException is only printed, and the body written up to that point is still
            // returned.
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private void write(ByteArrayOutputStream out, String text) throws IOException {
        // Text is encoded with getParamsEncoding(), Volley's parameter charset, so headers and
        // field values share one encoding.
        out.write(text.getBytes(getParamsEncoding()));
    }

    protected Map<String, DataPart> getByteData() throws IOException {
        // Null means no file parts. Subclasses override this to map field names to DataPart files.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
