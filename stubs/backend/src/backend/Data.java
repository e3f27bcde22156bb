// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The stand-in's data, held in memory and seeded from the class-path file /seed.json:
 * "users" (each with tel, pwd, token, identity, info and its own "answers") and "answers"
 * (read-only replies by path). "{backend}" in any seed text becomes the stand-in's base URL.
 */
public class Data {

    public final JsonArray users;
    public final JsonObject answers;
    /** SMS codes sent and not yet checked ("telephone" → last code), and the tokens checked codes gave ("token" → "telephone/tplNum"). */
    public final JsonObject sms = new JsonObject();
    /** The schools' rolls (seed "roster"): students a user may bind, by name + tel or sNo + schoolId. */
    public final JsonArray roster;
    /** The paper libraries (seed "papers"): the platform's (schoolId "") and the schools' papers with their questions. */
    public final JsonArray papers;
    /** Payment (seed "pay"): by school id, the school's name, its multi-subject discount and its time packages. */
    public final JsonObject pay;
    /** The reports' detail pages (seed "reportPages"): by subject name, "pages" and, in school, "schoolPages". */
    public final JsonObject reportPages;

    Data(String baseUrl) {
        JsonObject seed;
        try (InputStream in = Data.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{backend}", baseUrl);
            seed = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users = seed.getAsJsonArray("users");
        answers = seed.getAsJsonObject("answers");
        roster = seed.has("roster") ? seed.getAsJsonArray("roster") : new JsonArray();
        papers = seed.has("papers") ? seed.getAsJsonArray("papers") : new JsonArray();
        pay = seed.has("pay") ? seed.getAsJsonObject("pay") : new JsonObject();
        reportPages = seed.has("reportPages") ? seed.getAsJsonObject("reportPages") : new JsonObject();
    }

    /** The first user whose {@code key} is the given non-empty value, or null. */
    public JsonObject userBy(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(key) && value.equals(user.get(key).getAsString())) {
                return user;
            }
        }
        return null;
    }

    /**
     * The read-only reply for a path: the caller's own answers first, then the shared ones; in
     * each, a key "path?field=value" that matches a sent field wins over the bare path. Null when
     * the seed has none.
     */
    JsonElement answer(Req req) {
        JsonObject user = req.user();
        JsonObject[] sources = {user == null ? null : user.getAsJsonObject("answers"), answers};
        for (JsonObject source : sources) {
            if (source == null) {
                continue;
            }
            for (Map.Entry<String, String> field : req.fields.entrySet()) {
                String key = req.path + "?" + field.getKey() + "=" + field.getValue();
                if (source.has(key)) {
                    return source.get(key).deepCopy();
                }
            }
            if (source.has(req.path)) {
                return source.get(req.path).deepCopy();
            }
        }
        return null;
    }

    /** Whether some user keeps its own reply for the path (so a request without a valid token is refused). */
    boolean perUser(String path) {
        for (JsonElement element : users) {
            JsonObject own = element.getAsJsonObject().getAsJsonObject("answers");
            if (own != null && own.has(path)) {
                return true;
            }
        }
        return false;
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
