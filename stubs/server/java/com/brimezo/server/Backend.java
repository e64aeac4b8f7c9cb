// Stand-in for the app's backend, used by the tests and the start launcher.
// Every answer is filtered from stubs/server/datos.json (read relative to the working directory)
// according to the request; "{base}" in the data is replaced by this server's base() address.
package com.brimezo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    static final String DATA = "stubs/server/datos.json";
    static final String IMG_DIR = "stubs/server/img";
    static final String[] CANAL_KEYS = {"id", "nombre", "logo", "url1", "url2", "activo1", "tipo", "debug", "cast", "paisorigen", "ambito"};
    static final String[] PROG_KEYS = {"titulo", "argumento", "inicio", "final", "imagen", "genero", "duracion", "otros"};

    private final HttpServer server;
    private final JSONObject data;

    private Backend(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    public static Backend start(int port) throws IOException {
        JSONObject data;
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad " + DATA + ": " + e.getMessage(), e);
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Backend b = new Backend(s, data);
        s.createContext("/", b::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        return b;
    }

    public String base() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stub on " + b.base() + " (Ctrl-C to stop)");
        Thread.currentThread().join(); // the executor threads are daemons, so keep main alive
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI());
        try {
            if (path.equals("/config")) config(ex, q);
            else if (path.equals("/canales")) json(ex, canales(q.get("pais"), q.get("ambito")));
            else if (path.equals("/programas")) json(ex, programas(q.get("idcanal")));
            else if (path.equals("/textos")) json(ex, textos(q.get("lengua")));
            else if (path.equals("/redirect")) redirect(ex, q.get("id"));
            else if (path.equals("/privacidad")) html(ex, "Política de privacidad", "Esta versión de pruebas no recoge datos personales.");
            else if (path.startsWith("/web/") && listed("webs", path.substring(5)))
                html(ex, "Emisión web: " + path.substring(5), "Página del canal en la web.");
            else if (path.startsWith("/media/") && path.endsWith(".m3u8") && listed("playlists", name(path, 7, 5)))
                send(ex, 200, "application/vnd.apple.mpegurl", playlist(name(path, 7, 5)).getBytes(StandardCharsets.UTF_8));
            else if (path.startsWith("/img/") && path.endsWith(".png")) image(ex, path.substring(5));
            else notFound(ex);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- endpoints ----

    private void config(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        JSONObject cfg = data.getJSONObject("config").optJSONObject(q.getOrDefault("pais", ""));
        if (cfg == null) { notFound(ex); return; }
        JSONObject out = new JSONObject();
        String uid = q.getOrDefault("uid", "");
        out.put("grupo", (uid.hashCode() & 1) == 0 ? "A" : "B");
        for (String k : new String[]{"admob", "publi", "aviso_titulo", "aviso_texto", "privacy", "epg_b_main", "epg_b_canal", "epg_b_detalle", "big_ad"})
            out.put(k, cfg.optString(k, ""));
        json(ex, out);
    }

    /** Channels of a country and scope, each with the programme on now. */
    JSONArray canales(String pais, String ambito) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("canales");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("pais").equals(pais) && c.getString("ambito").equals(ambito)) {
                JSONArray ps = c.getJSONArray("programas");
                out.put(row(c, ps.getJSONObject(nowIndex(ps)), LocalDate.now()));
            }
        }
        return out;
    }

    /** The next 24 hours of one channel id: the programme on now, the rest of today, then tomorrow's. */
    JSONArray programas(String idcanal) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject c = canal(idcanal);
        if (c == null) return out;
        JSONArray ps = c.getJSONArray("programas");
        int now = nowIndex(ps);
        for (int i = now; i < now + ps.length(); i++)
            out.put(row(c, ps.getJSONObject(i % ps.length()), LocalDate.now().plusDays(i / ps.length())));
        return out;
    }

    JSONArray textos(String lengua) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("textos");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("lengua").equals(lengua)) out.put(all.getJSONObject(i));
        return out;
    }

    private void redirect(HttpExchange ex, String id) throws IOException, JSONException {
        JSONObject c = canal(id);
        String destino = c == null ? "" : c.optString("destino", "");
        if (destino.isEmpty()) { notFound(ex); return; }
        destino = destino.replace("{base}", base());
        ex.getResponseHeaders().set("Location", destino);
        send(ex, 302, "text/plain; charset=utf-8", ("Destino: " + destino + "\n").getBytes(StandardCharsets.UTF_8));
    }

    static String playlist(String name) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < 3; i++) sb.append("#EXTINF:6.0,\n").append(name).append('_').append(i).append(".ts\n");
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    private void image(HttpExchange ex, String file) throws IOException {
        Path p = Paths.get(IMG_DIR, file);
        if (file.contains("/") || file.contains("..") || !Files.isRegularFile(p)) { notFound(ex); return; }
        send(ex, 200, "image/png", Files.readAllBytes(p));
    }

    // ---- data helpers ----

    JSONObject canal(String id) throws JSONException {
        JSONArray all = data.getJSONArray("canales");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("id").equals(id)) return all.getJSONObject(i);
        return null;
    }

    /** Index of the programme on now: the last one whose inicio is not after the local time. */
    static int nowIndex(JSONArray ps) throws JSONException {
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        int idx = 0;
        for (int i = 0; i < ps.length(); i++)
            if (ps.getJSONObject(i).getString("inicio").compareTo(now) <= 0) idx = i;
        return idx;
    }

    static JSONObject row(JSONObject c, JSONObject p, LocalDate fecha) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("fecha", fecha.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        for (String k : CANAL_KEYS) o.put(k, c.optString(k, ""));
        for (String k : PROG_KEYS) o.put(k, p.optString(k, ""));
        return o;
    }

    private boolean listed(String list, String name) throws JSONException {
        JSONArray a = data.getJSONArray(list);
        for (int i = 0; i < a.length(); i++) if (a.getString(i).equals(name)) return true;
        return false;
    }

    static String name(String path, int prefix, int suffix) {
        return path.substring(prefix, path.length() - suffix);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- output ----

    private void json(HttpExchange ex, Object o) throws IOException {
        // org.json writes "/" as "\/", so the inserted address is escaped the same way
        String s = o.toString().replace("{base}", base().replace("/", "\\/"));
        send(ex, 200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private void html(HttpExchange ex, String title, String text) throws IOException {
        String s = "<!DOCTYPE html><html lang=\"es\"><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "no encontrado\n".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
