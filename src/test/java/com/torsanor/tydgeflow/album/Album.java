/*
 * Sets up album test data over real HTTP against the test server. login makes a user and stores
 * its auth in MyApplication. save posts a multipart upload, then a form save with the same token.
 * call parses each JSON answer and throws unless code is "0". The other helpers read what the app
 * under test did: started takes started intents, parcelled copies an intent as delivery would, and
 * artwork reads the stored record.
 */
package com.torsanor.tydgeflow.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.google.gson.Gson;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.login.AuthInfo;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The album tests' user and artworks, made through the replacement server's own calls. */
final class Album {

    private Album() {
    }

    /** A new user, logged in on the server and in the app; returns the access token. */
    static String login(String mobile) {
        Map<String, Object> u = TestServer.newUser(mobile);
        Map<String, Object> a = TestServer.get().store.login(u);
        // The token comes from the server's store, so the app's requests are accepted as this
        // user.
        String token = (String) a.get("access_token");
        MyApplication.getInstance().setAuthInfo(new AuthInfo(mobile, "", (String) u.get("id"), token, (String) u.get("name")));
        return token;
    }

    /** Uploads a picture and saves it as an artwork (file/upload.json, artwork/save.json); returns its id. */
    static String save(String token, String name, String mood) throws Exception {
        // The launcher icon serves as the picture; its path is relative, so the tests must run
        // from the module root.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable-xxhdpi/ic_launcher.png"));
        String b = "AlbumTestBoundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // ISO-8859-1 turns each char into one byte, so the ASCII headers and the token go out
        // unchanged, and the image bytes follow raw.
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"access_token\"\r\n\r\n" + token + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"f\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        body.write(png);
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
        // The upload's id ties the image to the artwork saved next.
        String imageId = (String) call("file/upload.json", "multipart/form-data; boundary=" + b, body.toByteArray()).get("id");
        // Only the name is URL-encoded; token and mood are sent as given, and remark and record
        // are sent empty.
        String form = "access_token=" + token + "&imageId=" + imageId + "&name=" + URLEncoder.encode(name, "UTF-8")
                + "&remark=&mood=" + mood + "&record=";
        return (String) call("artwork/save.json", "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8)).get("artworkId");
    }

    /** Clicks the view as a tap does: ButterKnife ignores a tap until the last one's frame is over. */
    static void click(View v) {
        // Idling after the click runs the posted re-enable, so the test's next click is not
        // dropped.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started of that class (other starts, e.g. permission requests, skipped). */
    static Intent started(Activity from, Class<?> cls) {
        // Started intents are taken until one matches, so the skipped ones are used up and a later
        // call can't find them.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** The intent as the other activity gets it: parcelled across, so its extras are copies. */
    static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(p);
            // The class loader lets extras made of the app's Parcelable or Serializable classes be
            // read back.
            copy.setExtrasClassLoader(Album.class.getClassLoader());
            return copy;
        } finally {
            p.recycle();
        }
    }

    static Map<String, Object> artwork(String id) {
        return TestServer.get().store.artwork(id);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String path, String type, byte[] data) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with the body.
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().url() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream os = c.getOutputStream()) {
            os.write(data);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getInputStream throws on HTTP error statuses, so only successful answers reach the JSON
        // check.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        // Gson fills a plain Map, so a numeric code would arrive as a Double; the check passes
        // only when the server sends code as the string "0".
        Map<String, Object> m = new Gson().fromJson(out.toString("UTF-8"), Map.class);
        if (!"0".equals(m.get("code"))) {
            throw new IllegalStateException(path + ": " + m);
        }
        return m;
    }
}
