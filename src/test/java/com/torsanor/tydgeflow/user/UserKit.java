/*
 * Sets up state for the user-tab tests through the app's own service layer and drives picker
 * dialogs as a user would. login creates a server user, signs in through AuthService and stores
 * the resulting AuthInfo both with AuthInfo.add and on the application. saveArtwork uploads a
 * small image and then saves an artwork with the image id the upload returned. Every service call
 * is made blocking with toBlocking().first(), so each helper returns only after its response has
 * arrived.
 */
package com.torsanor.tydgeflow.user;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import com.torsanor.tydgeflow.TestServer;


import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the user-tab tests: a logged-in user, artworks saved through the app's services, picker choices. */
final class UserKit {

    private UserKit() {
    }

    /** Makes the user on the server, logs in through AuthService and stores the login as the app does. */
    static AuthInfo login(String mobile) {
        TestServer.get();
        TestServer.newUser(mobile);
        AuthInfo auth = ServiceFactory.authService().login(mobile, "pass1234").toBlocking().first();
        // The mobile is set on the result before it is stored, so both stored copies carry the
        // number the user signed in with.
        auth.setMobile(mobile);
        AuthInfo.add(auth);
        MyApplication.getInstance().setAuthInfo(auth);
        return auth;
    }

    /** Uploads an image and saves it as an artwork with the mood, through the app's upload and save calls. */
    static String saveArtwork(String token, String name, String mood) {
        // A tiny fixed body sent as image/png; the upload below names the file after the artwork,
        // so "Sky" gives "Sky.png".
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The token and "1" travel as plain multipart text parts and the image as form field f;
        // the id in the upload's response is what the save call needs.
        String imageId = ServiceFactory.uploadService().uploadFile(
                RequestBody.create(MediaType.parse("multipart/form-data"), token),
                RequestBody.create(MediaType.parse("multipart/form-data"), "1"),
                MultipartBody.Part.createFormData("f", name + ".png", png)).toBlocking().first().id;
        return ServiceFactory.designService().saveArtwork(token, imageId, name, "", mood, "").toBlocking().first().artworkId;
    }

    /** Turns a picker wheel (tagged options1..3) to the entry with that text, as a user's scroll does. */
    static void pick(Dialog d, String tag, String text) {
        // findViewWithTag searches the dialog's whole view tree, so the wheel is found wherever it
        // sits in the layout.
        NumberPicker w = d.getWindow().getDecorView().findViewWithTag(tag);
        // The entry's index is used as the wheel's value, which holds when the wheel's values
        // start at 0.
        int i = java.util.Arrays.asList(w.getDisplayedValues()).indexOf(text);
        int old = w.getValue();
        w.setValue(i);
        // NumberPicker.setValue does not call the value-change listener, so it is taken from the
        // Robolectric shadow and called by hand with the old and new index, as a real scroll
        // would; linked wheels refill only through it.
        NumberPicker.OnValueChangeListener l = shadowOf(w).getOnValueChangeListener();
        if (l != null) {
            l.onValueChange(w, old, i);
        }
    }

    static void confirm(Dialog d) {
        // android.R.id.button1 is the id the picker dialogs give their confirm button.
        click(d.findViewById(android.R.id.button1));
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes taps again only after that). */
    static void click(View v) {
        v.performClick();
        // idle() runs everything the tap posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
