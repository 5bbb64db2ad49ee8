package com.welravio.csi_ecs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.activity.FileDownloadActivity;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShowLocalFileActivity;
import com.welravio.csi_ecs.util.PublicTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23 to 32 (my files: batch operations, opening, downloads, versions, uploads) from the main screen. */
public class MyFilesBatchTest extends AppTestBase {

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** The list row showing this name in a screen's RecyclerView, or null. */
    private static View row(Activity screen, int list, String name) {
        RecyclerView rv = screen.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView text = child.findViewById(R.id.file_item_name);
            if (text != null && name.equals(text.getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private static View awaitRow(Activity screen, int list, String name) {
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

        awaitRow(main, R.id.file_recyclerView, "a.txt").performLongClick();
        waitUntil("check boxes", () -> row(main, R.id.file_recyclerView, "a.txt").findViewById(R.id.file_item_checkbox).isShown());
        row(main, R.id.file_recyclerView, "a.txt").performClick();
        row(main, R.id.file_recyclerView, "b.txt").performClick();
        assertEquals("2", ((TextView) main.findViewById(R.id.multi_selected_number_tv)).getText().toString());
        main.findViewById(R.id.main_bottom_multi_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();

        waitUntil("delete_success toast", () -> main.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(row(main, R.id.file_recyclerView, "a.txt"));
        assertNull(row(main, R.id.file_recyclerView, "b.txt"));
        assertNotNull(row(main, R.id.file_recyclerView, "keep.txt"));
        assertNull(server.find(alice, "a.txt"));
        assertNull(server.find(alice, "b.txt"));
        assertNotNull(server.find(alice, "keep.txt"));
    }

    @Test
    public void job24_openFileAlreadyOnDevice() throws Exception {
        long alice = server.user("alice").id;
        long id = server.putFile("alice", alice, 0, "notes24.txt", bytes("on the server")).id;
        File local = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(alice, id, "notes24.txt"));
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), bytes("on the device"));
        MainActivity main = signIn("alice", "alice123");

        View row = awaitRow(main, R.id.file_recyclerView, "notes24.txt");
        assertTrue(row.findViewById(R.id.file_item_download).isShown());
        row.performClick();
        ShowLocalFileActivity show = next(main, ShowLocalFileActivity.class);
        assertEquals(local.getName(), ((TextView) show.findViewById(R.id.downloadActivity_text)).getText().toString());
        Intent view = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(local), view.getData());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void job25_downloadFileToView() throws Exception {
        long alice = server.user("alice").id;
        long id = server.putFile("alice", alice, 0, "report25.pdf", bytes("%PDF report")).id;
        MainActivity main = signIn("alice", "alice123");

        awaitRow(main, R.id.file_recyclerView, "report25.pdf").performClick();
        FileDownloadActivity download = next(main, FileDownloadActivity.class);
        assertEquals("report25.pdf", ((TextView) download.findViewById(R.id.downloadActivity_text)).getText().toString());
        ShowLocalFileActivity show = next(download, ShowLocalFileActivity.class);
        assertTrue(download.isFinishing());
        File local = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(alice, id, "report25.pdf"));
        assertEquals("%PDF report", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        Intent view = shadowOf(show).getNextStartedActivity();
        assertEquals(Uri.fromFile(local), view.getData());
        assertEquals("application/pdf", view.getType());
    }
}
