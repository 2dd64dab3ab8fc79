/*
 * Tests profile picture uploads and the profile editor against a local server. pick stands in for
 * a user in the gallery: it clicks the button, waits for the picture library's static result
 * listener, writes a 16x16 PNG to the cache directory and hands that file to the listener as the
 * chosen media. Each upload is confirmed by the upload-success toast. The member's record is then
 * fetched from the server, and the bytes served at its stored URL are compared with the written
 * file. The second test checks the seeded profile values and saves a height picked on the height
 * wheel.
 */
package com.raltavik.tinkme.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.until;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.raltavik.tinkme.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import app.model.remote.LinkBean;
import app.model.remote.RecordDetailBean;
import app.ui.binding.EditListBinding;
import app.user.UserPrefs;
import h.q.a.api.ApiManager;
import server.Member;
import server.Server;
import server.SignIn;

/** A new member sets an avatar and adds an album photo, each picked from the gallery, uploaded to the server and served as picked. */
@RunWith(RobolectricTestRunner.class)
public class ProfileUploadTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }


    /**
     * The user taps the button that opens the gallery and picks a picture there. A user's pause first: the gallery
     * ignores an opening within 800 ms (of the wall clock) of the last one as a double tap.
     */
    public static void pick(View button, String name) throws Exception {
        Thread.sleep(800);
        button.performClick();
        // The listener is static and set once the gallery opens, so waiting for it confirms that
        // the click reached the gallery before a result is delivered.
        until(() -> PictureSelectionConfig.listener != null);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small PNG written in full before the listener sees it; PNG compression is
            // lossless, so the file's bytes are the exact reference that the served copy must
            // match.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(file.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(List.of(picked));
        // Cleared after use, so the next pick waits for a fresh listener instead of passing at
        // once on this one.
        PictureSelectionConfig.listener = null;
    }

    static byte[] picked(String name) throws Exception {
        // Reads back the file pick wrote, under the same name, as the reference for the byte
        // comparison.
        return Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).toPath());
    }

    /** The bytes that the server serves at the url, as the image loader fetches them. */
    static byte[] served(String url) throws Exception {
        // Downloads the URL over a plain connection, so the comparison covers exactly what the
        // server hands out.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void avatarAndAlbumPhotoUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted before any picker is opened.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new member, signed up for this test, before any avatar or album photo is added.
        Member.signUp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        UploadAvatarActivity.start(host);
        UploadAvatarActivity avatar = Robolectric.buildActivity(UploadAvatarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        pick(avatar.findViewById(R.id.tv_upload_portrait), "face.png");
        // The success toast is the only sign in the UI that the upload finished, so the server
        // record is fetched only after it.
        until(() -> app.getString(R.string.uploadSuccess).equals(ShadowToast.getTextOfLatestToast()));
        RecordDetailBean me = Member.answer(ApiManager.instance.getUserDetail());
        // The avatar's URL is read from the summary field and must lie under the server's files
        // path.
        assertTrue(me.summary.startsWith(Server.start() + "files/"));
        assertArrayEquals(picked("face.png"), served(me.summary));

        EditInformationActivity.start(host);
        EditInformationActivity edit = Robolectric.buildActivity(EditInformationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The avatar's success toast is cleared; otherwise the wait for the album upload would
        // pass at once on the old toast.
        ShadowToast.reset();
        pick(edit.findViewById(R.id.iv_add_photo), "beach.png");
        until(() -> app.getString(R.string.uploadSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // The album holds exactly one entry, the photo just added.
        assertEquals(1, edit.albumAdapter.getData().size());
        assertTrue(((LinkBean) edit.albumAdapter.getData().get(0)).url.startsWith(Server.start() + "files/"));
        assertArrayEquals(picked("beach.png"), served(((LinkBean) edit.albumAdapter.getData().get(0)).url));
    }

    @Test
    public void profileEditorShowsTheHeightWeightAndAboutMeAndSavesAPickedHeight() throws Exception {
        UserPrefs.getInstance().saveLoginData(SignIn.anna());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditInformationActivity.start(host);
        EditInformationActivity edit = Robolectric.buildActivity(EditInformationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        EditListBinding view = (EditListBinding) edit.binding;
        // The seeded height and weight show as 168 and 52, and the about-me text as shown.
        assertEquals("168", view.labelThree.getText().toString());
        assertEquals("52", view.labelFive.getText().toString());
        assertEquals("Hi there", view.inputField.getText().toString());

        // the height row's wheel, saved at its first value (150 cm), then the profile saved
        edit.findViewById(R.id.llt_editinfo_height).performClick();
        // The wheel is saved without scrolling, so it keeps its first value.
        edit.heightPopup.popupWindow.getContentView().findViewById(R.id.tv_save).performClick();
        edit.findViewById(R.id.bt_save).performClick();
        // The editor finishes after saving, so isFinishing marks the save as done before the
        // record is fetched.
        until(edit::isFinishing);
        RecordDetailBean me = Member.answer(ApiManager.instance.getUserDetail());
        // The server record keeps the picked 150 in width and the unchanged 52 in height.
        assertEquals(150, me.width);
        assertEquals(52, me.height);
    }
}
