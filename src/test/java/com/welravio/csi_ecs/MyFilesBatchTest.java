/*
 * End-to-end tests for my-files features, each run against the in-process StubServer. Each test
 * seeds the server with users, files, folders, teams or versions, signs in, drives the screens by
 * clicking views found through their shown text, and then checks both what the list shows and what
 * the server holds. The row, texts and awaitRow helpers find a list row by its whole visible text,
 * and select enters multi-select by long-pressing. The open and returnResult helpers copy the
 * device lifecycle when one screen starts another and later returns to it. Because of this, a test
 * calls open before it touches a started screen and calls returnResult once that screen is
 * finishing.
 */
package com.welravio.csi_ecs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.activity.FileDownloadActivity;
import com.welravio.csi_ecs.mvp.view.activity.LocalFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.MoveFileTargetActivity;
import com.welravio.csi_ecs.mvp.view.activity.PhotoSelectActivity;
import com.welravio.csi_ecs.mvp.view.activity.PreviewImgActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShowLocalFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.TransportTaskActivity;
import com.welravio.csi_ecs.mvp.view.activity.VersionFileShowActivity;
import com.welravio.csi_ecs.util.PublicTools;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23 to 32 (my files: batch operations, opening, downloads, versions, uploads) from the main screen. */
public class MyFilesBatchTest extends AppTestBase {

    /**
     * UTF-8 keeps every ASCII text at one byte per character, so waits elsewhere can compare a
     * file's length with the text's length, as job26 does.
     */
    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Makes a file in the device's camera folder and lets the media store list it, as the scanner would. */
    private File media(Uri table, String name, String mimeType, byte[] data, long dateAdded) throws Exception {
        // Files.write does not create folders, so the DCIM/Camera parent is made first; otherwise
        // the first write into a fresh storage root fails.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        // DATA points the media-store row at the real file, so a screen that reads the row can
        // open the bytes written above; SIZE is taken from the data so the two agree.
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        row.put(MediaStore.MediaColumns.SIZE, data.length);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // The insert needs a provider registered for the media authority, so every test that calls
        // media first calls Robolectric.setupContentProvider.
        app.getContentResolver().insert(table, row);
        return file;
    }

    /** The floating button, its upload button, then one way in the upload dialog (picture or device storage). */
    private static <T extends Activity> T uploadFrom(MainActivity main, int dialogItem, Class<T> screen) {
        // The upload button is only reached through the floating button, so both clicks are needed
        // in this order before the dialog item is picked.
        main.findViewById(R.id.file_floatBt).performClick();
        main.findViewById(R.id.file_uploadFile_fb).performClick();
        inDialog(dialogItem);
        return open(main, screen);
    }

    /** The list row showing this text in a screen's RecyclerView, or null. */
    private static View row(Activity screen, int list, String name) {
        // Only the RecyclerView's attached children are searched, so a row scrolled off screen or
        // not yet bound gives null, just like a name that is absent.
        RecyclerView rv = screen.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Newlines are added on both sides so a name only matches a whole text. For example, a
            // row showing "ba.txt" gives "\nba.txt\n", which does not contain "\na.txt\n".
            if (("\n" + texts(rv.getChildAt(i))).contains("\n" + name + "\n")) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Every text shown in a view tree. */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // isShown also checks the ancestors, so text under a hidden parent is left out even though
        // the recursion below still visits it.
        if (view.isShown() && view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Long-presses the first name's row to enter multi-select, then ticks every named row. */
    private static void select(MainActivity main, String... names) {
        // Only the long press switches the list into multi-select; the wait makes sure the check
        // boxes show before any row is clicked.
        awaitRow(main, R.id.file_recyclerView, names[0]).performLongClick();
        // The row is looked up again inside the condition because rows can be rebound while the
        // list switches mode.
        waitUntil("check boxes", () -> row(main, R.id.file_recyclerView, names[0]).findViewById(R.id.file_item_checkbox).isShown());
        // The first name is clicked as well. job23 expects a count of 2 after this for two names,
        // so the long press alone does not leave the first row counted.
        for (String name : names) {
            row(main, R.id.file_recyclerView, name).performClick();
        }
    }

    /** Shows the screen the activity started over it: as on a device, the one beneath pauses and stops first. */
    private static <T extends Activity> T open(Activity under, Class<T> type) {
        // The screen below is paused and stopped before the started screen is built, so its
        // onPause/onStop logic runs as it would on a device.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(under);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(under);
        return next(under, type);
    }

    /** The screen on top has finished: the one beneath restarts, gets the result it asked for, and resumes. */
    private static void returnResult(Activity top, Activity under) {
        // This is a precondition: a return is only simulated once the top screen has called
        // finish.
        assertTrue(top.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(under);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(under);
        // A result is delivered only when the top screen set a result intent; a top that set only
        // a result code gives no callback here. The top's own intent stands in for the request
        // that started it.
        if (shadowOf(top).getResultIntent() != null) {
            shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        // Resume comes last, so onActivityResult has already run when onResume reloads the screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(under);
    }

    private static View awaitRow(Activity screen, int list, String name) {
        // The row is found again after the wait and not kept from inside the condition, so the
        // caller gets the view that is attached now.
        waitUntil("row " + name, () -> row(screen, list, name) != null);
        return row(screen, list, name);
    }

    @Test
    public void job23_selectSeveralAndDelete() {
        long alice = server.user("alice").id;
        server.putFile("alice", alice, 0, "a.txt", bytes("a"));
        server.putFile("alice", alice, 0, "b.txt", bytes("b"));
        server.putFile("alice", alice, 0, "keep.txt", bytes("k"));
        MainActivity main = signIn("alice", "alice123");

        select(main, "a.txt", "b.txt");
        // The counter in the multi-select title must show the two ticked rows before the delete is
        // sent.
        assertEquals("2", text(main, R.id.multi_selected_number_tv));
        main.findViewById(R.id.main_bottom_multi_delete).performClick();
        // The bulk delete only goes ahead after the confirm dialog's OK button is pressed.
        inDialog(R.id.b_ok);

        // The toast marks the end of the request, so the list and server checks below start only
        // after the delete has finished.
        waitForToast(R.string.delete_success);
        assertNull(row(main, R.id.file_recyclerView, "a.txt"));
        assertNull(row(main, R.id.file_recyclerView, "b.txt"));
        assertNotNull(row(main, R.id.file_recyclerView, "keep.txt"));
        // The server is checked as well as the list, so a list that only hid the rows would fail.
        assertNull(server.find(alice, "a.txt"));
        assertNull(server.find(alice, "b.txt"));
        assertNotNull(server.find(alice, "keep.txt"));
    }

    @Test
    public void job24_openFileAlreadyOnDevice() throws Exception {
        long alice = server.user("alice").id;
        long id = server.putFile("alice", alice, 0, "notes24.txt", bytes("on the server")).id;
        // The local copy is placed under the name the app derives from user id, file id and file
        // name. Its content differs from the server's, so it is not a downloaded copy.
        File local = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(alice, id, "notes24.txt"));
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), bytes("on the device"));
        MainActivity main = signIn("alice", "alice123");

        View row = awaitRow(main, R.id.file_recyclerView, "notes24.txt");
        // The download marker shows because the file is found on the device, and the click then
        // goes straight to ShowLocalFileActivity with no download screen.
        assertTrue(row.findViewById(R.id.file_item_download).isShown());
        row.performClick();
        ShowLocalFileActivity show = next(main, ShowLocalFileActivity.class);
        assertEquals(local.getName(), text(show, R.id.downloadActivity_text));
        // ShowLocalFileActivity hands the file to another app with ACTION_VIEW, and the type comes
        // from the extension: .txt gives text/plain.
        Intent view = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(local), view.getData());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void job25_downloadFileToView() throws Exception {
        long alice = server.user("alice").id;
        long id = server.putFile("alice", alice, 0, "report25.pdf", bytes("%PDF report")).id;
        long gone = server.putFile("alice", alice, 0, "gone25.txt", bytes("removed")).id;
        MainActivity main = signIn("alice", "alice123");

        awaitRow(main, R.id.file_recyclerView, "report25.pdf").performClick();
        FileDownloadActivity download = next(main, FileDownloadActivity.class);
        assertEquals("report25.pdf", text(download, R.id.downloadActivity_text));
        // The download screen opens the viewer itself when the download finishes and then closes.
        ShowLocalFileActivity show = next(download, ShowLocalFileActivity.class);
        assertTrue(download.isFinishing());
        File local = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(alice, id, "report25.pdf"));
        // The stored bytes must equal the server's content, and .pdf yields application/pdf below.
        assertEquals("%PDF report", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        Intent view = shadowOf(show).getNextStartedActivity();
        assertEquals(Uri.fromFile(local), view.getData());
        assertEquals("application/pdf", view.getType());

        // A file removed on the server since the list was loaded: the download fails, and the screen says so and closes.
        server.nodes.remove(gone);
        awaitRow(main, R.id.file_recyclerView, "gone25.txt").performClick();
        FileDownloadActivity failed = next(main, FileDownloadActivity.class);
        waitForToast(R.string.request_failed);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void job26_downloadSeveralFilesAndFolderToTransferList() throws Exception {
        long alice = server.user("alice").id;
        long a = server.putFile("alice", alice, 0, "a26.txt", bytes("first")).id;
        long b = server.putFile("alice", alice, 0, "b26.txt", bytes("second")).id;
        long dir = server.addFolder("alice", alice, 0, "dir26").id;
        long sub = server.addFolder("alice", alice, dir, "sub26").id;
        long c = server.putFile("alice", alice, dir, "c26.txt", bytes("third")).id;
        long d = server.putFile("alice", alice, sub, "d26.txt", bytes("fourth")).id;
        server.putFile("alice", alice, 0, "skip26.txt", bytes("not chosen"));
        MainActivity main = signIn("alice", "alice123");

        select(main, "a26.txt", "b26.txt", "dir26");
        main.findViewById(R.id.main_bottom_multi_download).performClick();

        // Each expected name is file id plus "_" plus name, and the next line adds the user id in
        // front. For example, user 1 with file 5 gives "1_5_a26.txt". Files from dir26 and its
        // subfolder sub26 land directly in DOWNLOAD_PATH too.
        String[][] expected = {{a + "_a26.txt", "first"}, {b + "_b26.txt", "second"}, {c + "_c26.txt", "third"}, {d + "_d26.txt", "fourth"}};
        for (String[] e : expected) {
            File local = new File(Constants.DOWNLOAD_PATH, alice + "_" + e[0]);
            // The length check waits for a finished write, not a half-written file; it works
            // because the texts are ASCII.
            waitUntil(local.getName(), () -> local.isFile() && local.length() == e[1].length());
            assertEquals(e[1], new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        }
        // Markers are only checked on the two file rows, since the folder row is not expected to
        // carry one.
        waitUntil("download markers", () -> row(main, R.id.file_recyclerView, "a26.txt").findViewById(R.id.file_item_download).isShown()
                && row(main, R.id.file_recyclerView, "b26.txt").findViewById(R.id.file_item_download).isShown());
        // An unselected file gets no marker, so the batch touched only the chosen rows.
        assertFalse(row(main, R.id.file_recyclerView, "skip26.txt").findViewById(R.id.file_item_download).isShown());

        // The transfer-list entry is a view inside the main screen's side menu, so it is clicked
        // on the main activity directly.
        main.findViewById(R.id.menu_transport_task_ll).performClick();
        TransportTaskActivity transfers = next(main, TransportTaskActivity.class);
        ((TabLayout) transfers.findViewById(R.id.transport_tabLayout)).getTabAt(1).select();
        // The folder shows as one finished entry named dir26, next to the two single files.
        waitUntil("finished transfers", () -> {
            String shown = texts(transfers.findViewById(R.id.transported_rv));
            return shown.contains("a26.txt") && shown.contains("b26.txt") && shown.contains("dir26");
        });
    }

    @Test
    public void job27_moveFilesAndFoldersWithAutoRename() throws Exception {
        long alice = server.user("alice").id;
        long moved = server.putFile("alice", alice, 0, "m27.txt", bytes("moved")).id;
        long src = server.addFolder("alice", alice, 0, "src27").id;
        server.putFile("alice", alice, src, "inner27.txt", bytes("inner"));
        long target = server.addFolder("alice", alice, 0, "target27").id;
        // A file with the same name already in the target is what brings up the auto-rename
        // question below.
        server.putFile("alice", alice, target, "m27.txt", bytes("already there"));
        MainActivity main = signIn("alice", "alice123");

        select(main, "m27.txt", "src27");
        more(main, R.id.rl_move);
        MoveFileTargetActivity picker = open(main, MoveFileTargetActivity.class);
        // The picker starts in the personal space, named by its title.
        assertEquals(main.getString(R.string.personal_space), text(picker, R.id.movefile_tv_centor));
        awaitRow(picker, R.id.movefile_recyclerView, "target27").performClick();
        // Clicking a folder opens it, so the wait holds once target27's own row has left the list.
        waitUntil("target27 opened", () -> row(picker, R.id.movefile_recyclerView, "target27") == null);
        // OK moves the selection into the folder that is open now, target27.
        picker.findViewById(R.id.movefile_tv_ok).performClick();
        waitUntil("auto-rename question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming auto-rename keeps both files: the moved one becomes "m27(1).txt" and the
        // existing one is left as it was.
        inDialog(R.id.bt_ok);
        waitUntil("move finished", picker::isFinishing);
        assertEquals(main.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        returnResult(picker, main);

        waitUntil("moved rows gone", () -> row(main, R.id.file_recyclerView, "m27.txt") == null
                && row(main, R.id.file_recyclerView, "src27") == null);
        assertNotNull(row(main, R.id.file_recyclerView, "target27"));
        // The moved file keeps its node id, so a move changes the parent and the name but does not
        // make a copy.
        assertEquals(moved, server.find(alice, "target27/m27(1).txt").id);
        assertEquals("already there", new String(server.content(server.find(alice, "target27/m27.txt")), StandardCharsets.UTF_8));
        // A moved folder takes its contents with it.
        assertNotNull(server.find(alice, "target27/src27/inner27.txt"));
        assertNull(server.find(alice, "m27.txt"));
        assertNull(server.find(alice, "src27"));
    }

    @Test
    public void job28_copyToTeamSpace() throws Exception {
        long alice = server.user("alice").id;
        // The team's id is then used as the owner of the team-space folder and of the lookups
        // below.
        long team = server.addTeam("Team28", "alice").id;
        long inbox = server.addFolder("alice", team, 0, "inbox28").id;
        server.putFile("alice", alice, 0, "c28.txt", bytes("copied"));
        long dir = server.addFolder("alice", alice, 0, "dir28").id;
        server.putFile("alice", alice, dir, "inner28.txt", bytes("inner"));
        MainActivity main = signIn("alice", "alice123");

        select(main, "c28.txt", "dir28");
        more(main, R.id.rl_archived_to_team_space);
        MoveFileTargetActivity picker = open(main, MoveFileTargetActivity.class);
        // For this action the picker opens at the team-space list.
        assertEquals(main.getString(R.string.nav_team_space_text), text(picker, R.id.movefile_tv_centor));
        // The team is opened first and then its folder; OK then copies into the folder that is
        // open.
        awaitRow(picker, R.id.movefile_recyclerView, "Team28").performClick();
        awaitRow(picker, R.id.movefile_recyclerView, "inbox28").performClick();
        waitUntil("inbox28 opened", () -> row(picker, R.id.movefile_recyclerView, "inbox28") == null);
        picker.findViewById(R.id.movefile_tv_ok).performClick();
        waitUntil("copy finished", picker::isFinishing);
        assertEquals(main.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        // The exact result code the picker sets for a finished copy is checked.
        assertEquals(60007, shadowOf(picker).getResultCode());

        assertEquals("copied", new String(server.content(server.find(team, "inbox28/c28.txt")), StandardCharsets.UTF_8));
        assertNotNull(server.find(team, "inbox28/dir28/inner28.txt"));
        // The copied folder hangs under inbox28's id, so the copy kept the tree and did not
        // flatten it.
        assertEquals(inbox, server.find(team, "inbox28/dir28").parent);
        // Unlike a move, the copy leaves the originals in the personal space.
        assertNotNull(server.find(alice, "c28.txt"));
        assertNotNull(server.find(alice, "dir28/inner28.txt"));
    }

    @Test
    public void job29_listAndDownloadOlderVersions() throws Exception {
        long alice = server.user("alice").id;
        // Three puts under one name give one file with three versions, which the version screen
        // lists as V1 to V3.
        for (String content : new String[]{"one", "two", "three"}) {
            server.putFile("alice", alice, 0, "v29.txt", bytes(content));
        }
        // versions.get(1) is the node whose bytes the test expects to be "one", checked below.
        StubServer.Node first = server.find(alice, "v29.txt").versions.get(1);
        MainActivity main = signIn("alice", "alice123");

        select(main, "v29.txt");
        more(main, R.id.rl_view_the_version);
        VersionFileShowActivity versions = open(main, VersionFileShowActivity.class);
        assertEquals("v29.txt", text(versions, R.id.version_file_fileName));
        awaitRow(versions, R.id.version_file_recyclerView, "V3");
        assertNotNull(row(versions, R.id.version_file_recyclerView, "V2"));
        // Clicking the image on V1 downloads that version and opens the transfer list.
        row(versions, R.id.version_file_recyclerView, "V1").findViewById(R.id.version_file_img).performClick();
        TransportTaskActivity transfers = open(versions, TransportTaskActivity.class);
        // The local name uses the version node's own id, not the file's, so versions do not
        // overwrite each other.
        File local = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(alice, first.id, "v29.txt"));
        // The length 3 is "one" in UTF-8 bytes.
        waitUntil("version 1 downloaded", () -> local.isFile() && local.length() == 3);
        assertEquals("one", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));

        transfers.findViewById(R.id.transfer_back).performClick();
        returnResult(transfers, versions);
        RecyclerView rows = versions.findViewById(R.id.version_file_recyclerView);
        // Pending adapter updates are let through first, so the V1 row found next has been redrawn
        // with the downloaded state.
        waitUntil("rows redrawn", () -> !rows.hasPendingAdapterUpdates());
        row(versions, R.id.version_file_recyclerView, "V1").findViewById(R.id.version_file_img).performClick();
        // Once downloaded, a click on V1 opens ShowLocalFileActivity with the local file in the
        // "file" extra instead of downloading again.
        assertEquals(local, next(versions, ShowLocalFileActivity.class).getIntent().getSerializableExtra("file"));
    }

    @Test
    public void job30_uploadPhotoAndVideoFromGallery() throws Exception {
        // HostMedia from AlbumBackupJobsTest serves the media authority, so both the inserts below
        // and the gallery's queries go through it.
        Robolectric.setupContentProvider(AlbumBackupJobsTest.HostMedia.class, MediaStore.AUTHORITY);
        byte[] photo = bytes("a small photo, sent whole");
        // 6 * 1024 * 1024 + 123 is 6,291,579 bytes; seed 30 gives the same bytes on every run, and
        // the whole array is compared with the server copy at the end.
        byte[] video = new byte[6 * 1024 * 1024 + 123];
        new Random(30).nextBytes(video);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "photo30.jpg", "image/jpeg", photo, 2000);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip30.mp4", "video/mp4", video, 1000);
        long alice = server.user("alice").id;
        MainActivity main = signIn("alice", "alice123");

        PhotoSelectActivity gallery = uploadFrom(main, R.id.tv_picture, PhotoSelectActivity.class);
        RecyclerView cells = gallery.findViewById(R.id.photo_select_recycler);
        // Three cells means the camera cell at index 0 plus one cell per media row.
        waitUntil("camera cell and two media", () -> cells.getChildCount() == 3);
        // The test expects cell 2 to show its type badge.
        assertTrue(cells.getChildAt(2).findViewById(R.id.photo_select_mime_type).isShown());
        cells.getChildAt(1).findViewById(R.id.photo_select_cb).performClick();
        cells.getChildAt(2).findViewById(R.id.photo_select_cb).performClick();
        TextView upload = gallery.findViewById(R.id.photo_select_toolbar_upload);
        // The button text holds the chosen count and the limit: 2 and 9 here.
        assertEquals(gallery.getString(R.string.photo_select_upload, 2, 9), upload.getText().toString());
        upload.performClick();
        // The gallery finishes itself after the click, so the main screen gets its result and
        // starts the uploads.
        returnResult(gallery, main);

        waitUntil("uploaded rows", () -> row(main, R.id.file_recyclerView, "photo30.jpg") != null
                && row(main, R.id.file_recyclerView, "clip30.mp4") != null);
        assertArrayEquals(photo, server.content(server.find(alice, "photo30.jpg")));
        assertArrayEquals(video, server.content(server.find(alice, "clip30.mp4")));
    }

    @Test
    public void job31_takePhotoAndUpload() throws Exception {
        Robolectric.setupContentProvider(AlbumBackupJobsTest.HostMedia.class, MediaStore.AUTHORITY);
        long alice = server.user("alice").id;
        MainActivity main = signIn("alice", "alice123");

        PhotoSelectActivity gallery = uploadFrom(main, R.id.tv_picture, PhotoSelectActivity.class);
        RecyclerView cells = gallery.findViewById(R.id.photo_select_recycler);
        // With no media rows, only the camera cell is listed.
        waitUntil("camera cell", () -> cells.getChildCount() == 1);
        cells.getChildAt(0).findViewById(R.id.photo_select_im).performClick();
        // The camera is started for a result, with EXTRA_OUTPUT naming where the picture must be
        // written.
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] picture = bytes("the camera's picture");
        // The test writes the picture itself, standing in for the camera app, before reporting
        // success.
        Files.write(shot.toPath(), picture);
        // RESULT_OK comes with no data intent, as a camera does when it writes to EXTRA_OUTPUT;
        // the app must work from the path it chose.
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        returnResult(gallery, main);

        // After the gallery returns, the main screen opens a preview with the picture's path in
        // the "data" extra.
        PreviewImgActivity preview = open(main, PreviewImgActivity.class);
        assertEquals(shot.getAbsolutePath(), preview.getIntent().getStringExtra("data"));
        preview.findViewById(R.id.upload).performClick();
        returnResult(preview, main);
        waitUntil("uploaded row", () -> row(main, R.id.file_recyclerView, shot.getName()) != null);
        assertArrayEquals(picture, server.content(server.find(alice, shot.getName())));
    }

    @Test
    public void job32_uploadFilesFromDeviceStorage() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The primary volume is added to StorageManager by hand so the local file browser has a
        // storage root to list.
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(new StorageVolumeBuilder(
                "primary", root, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        File docs = new File(root, "Docs32");
        docs.mkdirs();
        Files.write(new File(docs, "a32.txt").toPath(), bytes("first local file"));
        Files.write(new File(docs, "b32.pdf").toPath(), bytes("%PDF second local file"));
        Files.write(new File(docs, "skip32.txt").toPath(), bytes("not chosen"));
        // The space and percent sign in this name check that it reaches the server unchanged.
        Files.write(new File(docs, "c32 50%.txt").toPath(), bytes("percent in the name"));
        long alice = server.user("alice").id;
        MainActivity main = signIn("alice", "alice123");

        LocalFileActivity local = uploadFrom(main, R.id.tv_file_directory, LocalFileActivity.class);
        // The browser lists the volume under its root folder's name first, and Docs32 is opened
        // from inside it.
        awaitRow(local, R.id.localFile_recyclerView, root.getName()).performClick();
        awaitRow(local, R.id.localFile_recyclerView, "Docs32").performClick();
        // Ticking goes through each row's check box; clicking the row itself would open it, not
        // choose it.
        awaitRow(local, R.id.localFile_recyclerView, "a32.txt").findViewById(R.id.file_item_checkbox).performClick();
        row(local, R.id.localFile_recyclerView, "b32.pdf").findViewById(R.id.file_item_checkbox).performClick();
        row(local, R.id.localFile_recyclerView, "c32 50%.txt").findViewById(R.id.file_item_checkbox).performClick();
        local.findViewById(R.id.localFile_upload).performClick();
        returnResult(local, main);

        // Each finished upload reloads one row more than shown, so two finishing together may show one:
        // the user pulls to refresh until both show.
        SmartRefreshLayout pull = main.findViewById(R.id.file_refresh);
        // The refresh is fired inside the condition, so each failed poll asks again until all
        // three rows show.
        waitUntil("uploaded rows", () -> {
            boolean shown = row(main, R.id.file_recyclerView, "a32.txt") != null && row(main, R.id.file_recyclerView, "b32.pdf") != null
                    && row(main, R.id.file_recyclerView, "c32 50%.txt") != null;
            if (!shown) {
                pull.autoRefresh();
            }
            return shown;
        });
        assertEquals("first local file", new String(server.content(server.find(alice, "a32.txt")), StandardCharsets.UTF_8));
        assertEquals("%PDF second local file", new String(server.content(server.find(alice, "b32.pdf")), StandardCharsets.UTF_8));
        assertEquals("percent in the name", new String(server.content(server.find(alice, "c32 50%.txt")), StandardCharsets.UTF_8));
        // The file that was not ticked must not be sent.
        assertNull(server.find(alice, "skip32.txt"));
    }

    @Test
    public void moveIntoItsOwnFolderOrSubfolderIsRefused() {
        long alice = server.user("alice").id;
        server.putFile("alice", alice, 0, "stay.txt", bytes("s"));
        long outer = server.addFolder("alice", alice, 0, "outer").id;
        server.addFolder("alice", alice, outer, "inner");
        MainActivity main = signIn("alice", "alice123");

        select(main, "stay.txt");
        more(main, R.id.rl_move);
        MoveFileTargetActivity picker = open(main, MoveFileTargetActivity.class);
        // The picker opens at the top level, which is already stay.txt's parent, so OK without
        // entering a folder is refused.
        awaitRow(picker, R.id.movefile_recyclerView, "outer");
        picker.findViewById(R.id.movefile_tv_ok).performClick();
        waitUntil("picker closed", picker::isFinishing);
        // A refused move still closes the picker, and the toast names the reason.
        assertEquals(main.getString(R.string.same_parent_name), ShadowToast.getTextOfLatestToast());
        returnResult(picker, main);

        // Moving a folder into its own subfolder is refused in the same way, with a different
        // message.
        select(main, "outer");
        more(main, R.id.rl_move);
        MoveFileTargetActivity again = open(main, MoveFileTargetActivity.class);
        awaitRow(again, R.id.movefile_recyclerView, "outer").performClick();
        awaitRow(again, R.id.movefile_recyclerView, "inner").performClick();
        waitUntil("inner opened", () -> row(again, R.id.movefile_recyclerView, "inner") == null);
        again.findViewById(R.id.movefile_tv_ok).performClick();
        waitUntil("picker closed", again::isFinishing);
        assertEquals(main.getString(R.string.sub_folder_parent), ShadowToast.getTextOfLatestToast());
        returnResult(again, main);

        assertNotNull(row(main, R.id.file_recyclerView, "stay.txt"));
        assertNotNull(row(main, R.id.file_recyclerView, "outer"));
        // Both refusals leave the server as it was: stay.txt keeps parent 0 and outer/inner still
        // exists.
        assertEquals(0, server.find(alice, "stay.txt").parent);
        assertNotNull(server.find(alice, "outer/inner"));
    }

    @Test
    public void openingOrDownloadingOffWifi() {
        long alice = server.user("alice").id;
        server.putFile("alice", alice, 0, "w.txt", bytes("w"));
        MainActivity main = signIn("alice", "alice123");
        awaitRow(main, R.id.file_recyclerView, "w.txt");

        // With the network set to -1, the test expects both opening and bulk download to stop at
        // the network-unavailable toast.
        setNetwork(-1);
        row(main, R.id.file_recyclerView, "w.txt").performClick();
        assertEquals(main.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so the next check proves that the download button showed its
        // own toast.
        ShadowToast.reset();
        select(main, "w.txt");
        main.findViewById(R.id.main_bottom_multi_download).performClick();
        assertEquals(main.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.multi_title_cancel).performClick();
        // Nothing was started while offline.
        assertNull(shadowOf(main).getNextStartedActivity());

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // Cancelling multi-select must hide the check boxes first; otherwise the next click would
        // tick the row and not open it.
        waitUntil("check boxes gone", () -> !row(main, R.id.file_recyclerView, "w.txt").findViewById(R.id.file_item_checkbox).isShown());
        row(main, R.id.file_recyclerView, "w.txt").performClick();
        // On mobile data the click first asks for confirmation, and the download screen opens only
        // after OK.
        assertNull(shadowOf(main).getNextStartedActivity());
        inDialog(R.id.bt_ok);
        next(main, FileDownloadActivity.class);
    }

    @Test
    public void galleryTakesAtMostNine() throws Exception {
        Robolectric.setupContentProvider(AlbumBackupJobsTest.HostMedia.class, MediaStore.AUTHORITY);
        // Ten photos with dateAdded 1 to 10, one more than the limit of nine.
        for (int i = 1; i <= 10; i++) {
            media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "p" + i + ".jpg", "image/jpeg", bytes("photo " + i), i);
        }
        PhotoSelectActivity gallery = uploadFrom(signIn("alice", "alice123"), R.id.tv_picture, PhotoSelectActivity.class);
        RecyclerView cells = gallery.findViewById(R.id.photo_select_recycler);
        // Eleven items are the camera cell plus ten photos; the adapter count is used because
        // off-screen cells are not attached.
        waitUntil("cells", () -> cells.getAdapter().getItemCount() == 11);
        for (int i = 1; i <= 10; i++) {
            int position = i;
            // A cell must be scrolled to and bound before it has a view holder; until then
            // findViewHolderForAdapterPosition gives null.
            cells.scrollToPosition(position);
            waitUntil("cell " + position, () -> cells.findViewHolderForAdapterPosition(position) != null);
            cells.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.photo_select_cb).performClick();
        }
        // The tenth tick is refused with the limit toast, and the label stays at nine of nine.
        assertEquals(gallery.getString(R.string.max_selected_img, 9), ShadowToast.getTextOfLatestToast());
        assertEquals(gallery.getString(R.string.photo_select_upload, 9, 9),
                text(gallery, R.id.photo_select_toolbar_upload));
        // The refused tenth box ends up unticked, so the screen undoes the click and does not keep
        // it checked.
        waitUntil("tenth unticked", () -> !((CheckBox) cells.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.photo_select_cb)).isChecked());
    }

    @Test
    public void localUploadNeedsAChosenFile() {
        LocalFileActivity local = uploadFrom(signIn("alice", "alice123"), R.id.tv_file_directory, LocalFileActivity.class);
        // Upload with nothing ticked only shows a toast, and the browser stays open for a choice.
        local.findViewById(R.id.localFile_upload).performClick();
        assertEquals("没有要上传的文件", ShadowToast.getTextOfLatestToast());
        assertFalse(local.isFinishing());
    }
}
