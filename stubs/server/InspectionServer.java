// Stand-in for the excise inspection server, which cannot be had here.
// Written from the app's callers (ApiClient and the screens that use it): it offers
// login, form master, inspection units, form submission (multipart) and the saved images,
// keeping everything in memory while it runs. Seed data comes from stubs/server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InspectionServer {
    static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("M/d/yyyy", Locale.US);
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("M/d/yyyy h:mm:ss a", Locale.US);
    static final String NO_DATE = "1/1/1900 12:00:00 AM";
    static final String[] DATE_FIELDS = {"InspectionDate", "Previous_Inspection_Date", "Dot_Number18_ManakMaap_Date"};

    final JsonArray officers, forms, units;
    final Map<Integer, List<JsonObject>> submissions = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    int nextSubmissionId = 1;

    InspectionServer(JsonObject seed) {
        officers = seed.getAsJsonArray("Officers");
        forms = seed.getAsJsonArray("Forms");
        units = seed.getAsJsonArray("Units");
    }

    public static HttpServer start(int port, String seedPath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        InspectionServer s = new InspectionServer(JsonParser.parseString(text).getAsJsonObject());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        HttpServer http = start(port, seed);
        System.out.println("http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/api/mobile/GetInspectionLogin")) {
                // the app posts the officer's email and password as a form, never in the URL
                Map<String, String> f = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                json(ex, login(f.get("EmailId"), f.get("Password")));
            }
            else if (path.equals("/api/mobile/GetInspectionFormMaster")) json(ex, ok(forms));
            else if (path.equals("/api/mobile/GetInspectionUnit")) json(ex, units(q.get("OfficerLoginId")));
            else if (path.equals("/api/mobile/InspectionFormSubmission")) json(ex, submit(ex));
            else if (path.startsWith("/InspectionImages/") && images.containsKey(path.substring(18))) {
                byte[] b = images.get(path.substring(18));
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream o = ex.getResponseBody()) { o.write(b); }
            } else ex.sendResponseHeaders(404, -1);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) m.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
            else m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static void json(HttpExchange ex, JsonObject body) throws IOException {
        byte[] b = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static JsonObject ok(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", "True");
        o.add("DTList", list);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", "False");
        o.addProperty("Success", msg);
        return o;
    }

    JsonObject login(String email, String password) {
        for (JsonElement e : officers) {
            JsonObject off = e.getAsJsonObject();
            if (off.get("EmailId").getAsString().equals(email) && off.get("Password").getAsString().equals(password)) {
                JsonObject r = new JsonObject();
                for (String k : new String[]{"OfficerLoginId", "Name", "Role", "Designation", "CityId", "CityName"})
                    r.add(k, off.get(k));
                JsonArray list = new JsonArray();
                list.add(r);
                return ok(list);
            }
        }
        return fail("Invalid email or password");
    }

    String formName(int formId) {
        for (JsonElement e : forms)
            if (e.getAsJsonObject().get("InspectionFormId").getAsInt() == formId)
                return e.getAsJsonObject().get("InspectionForm").getAsString();
        return "";
    }

    JsonObject units(String officerId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : units) {
            JsonObject u = e.getAsJsonObject();
            if (!u.get("OfficerLoginId").getAsString().equals(officerId)) continue;
            JsonObject r = u.deepCopy();
            r.addProperty("InspectionForm", formName(u.get("InspectionFormId").getAsInt()));
            JsonArray subs = new JsonArray();
            for (JsonObject s : submissions.getOrDefault(u.get("InspectionUnitId").getAsInt(), List.of())) subs.add(s.deepCopy());
            r.add("UnitInspectionFormSubmissionMdl", subs);
            list.add(r);
        }
        return list.size() == 0 ? fail("No inspection unit found") : ok(list);
    }

    JsonObject submit(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        List<String[]> heads = new ArrayList<>();   // {name, filename or null}
        List<byte[]> datas = new ArrayList<>();
        parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body, heads, datas);
        JsonObject sub = null;
        for (int i = 0; i < heads.size(); i++)
            if (heads.get(i)[0].equals("FormSubmissionMdl") && heads.get(i)[1] == null)
                sub = JsonParser.parseString(new String(datas.get(i), StandardCharsets.UTF_8)).getAsJsonObject();
        if (sub == null) return fail("Missing FormSubmissionMdl");
        int unitId = sub.has("InspectionUnitId") ? sub.get("InspectionUnitId").getAsInt() : -1;
        boolean known = false;
        for (JsonElement e : units) known |= e.getAsJsonObject().get("InspectionUnitId").getAsInt() == unitId;
        if (!known) return fail("Unknown inspection unit");
        for (String f : DATE_FIELDS) {
            JsonElement v = sub.get(f);
            String s = v == null || v.isJsonNull() ? "" : v.getAsString().trim();
            if (s.isEmpty()) { sub.addProperty(f, NO_DATE); continue; }
            LocalDate d;
            try { d = LocalDate.parse(s, IN); } catch (Exception e) { return fail("Invalid date in " + f); }
            LocalTime t = f.equals("InspectionDate") ? LocalTime.now().withNano(0) : LocalTime.MIDNIGHT;
            sub.addProperty(f, d.atTime(t).format(OUT));
        }
        int id = nextSubmissionId++;
        sub.addProperty("FormSubmissionId", id);
        sub.addProperty("InspectionForm", sub.has("InspectionFormId") ? formName(sub.get("InspectionFormId").getAsInt()) : "");
        submissions.computeIfAbsent(unitId, k -> new ArrayList<>()).add(sub);
        for (int i = 0; i < heads.size(); i++) {
            String fn = heads.get(i)[1];
            if (fn != null) images.put(fn.substring(fn.lastIndexOf('/') + 1), datas.get(i));
        }
        JsonObject r = new JsonObject();
        r.addProperty("Result", "True");
        r.addProperty("Success", "Inspection form submitted");
        r.addProperty("FormSubmissionId", id);
        return r;
    }

    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    static void parseMultipart(String contentType, byte[] raw, List<String[]> heads, List<byte[]> datas) {
        if (contentType == null || !contentType.contains("boundary=")) return;
        byte[] body = new byte[raw.length + 2];  // leading CRLF so every delimiter is CRLF--boundary
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(raw, 0, body, 2, raw.length);
        String b = contentType.substring(contentType.indexOf("boundary=") + 9);
        if (b.contains(";")) b = b.substring(0, b.indexOf(';'));
        b = b.trim().replace("\"", "");
        byte[] delim = ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;  // closing delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hEnd = indexOf(body, crlf2, start);
            if (hEnd < 0 || hEnd + 4 > next) { pos = next; continue; }
            String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
            if (n.find()) {
                heads.add(new String[]{n.group(1), f.find() ? f.group(1) : null});
                datas.add(Arrays.copyOfRange(body, hEnd + 4, next));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
