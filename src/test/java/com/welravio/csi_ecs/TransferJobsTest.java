/*
 * Drives the transfer screen through the app's UI in phases: it signs in, uploads files through
 * the upload dialog, opens the transfer activity, clicks row controls and menu items, and waits on
 * what the rows show. The server's uploadHold latch keeps uploads in progress while it is set, and
 * setting it to null lets resumed uploads run to the end. Rows are found by their file-name text,
 * and a row's state is read from the resource entry name of its control icon. Each phase leaves
 * state that the next one relies on: a and c finish in the middle phase and are then expected on
 * the Finished tab.
 */
package com.welravio.csi_ecs;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.TransportTaskActivity;
import com.welravio.greendao.gen.dao.DaoFactory;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 60: the transfer list, its ongoing tasks (pause, resume, delete, stop/start/delete all) and finished tasks. */
public class TransferJobsTest extends AppTestBase {

    @Test
    public void job60_transferList() throws Exception {
        MainActivity main = signIn("alice", "alice123");
        long alice = server.user("alice").id;
        server.uploadHold = new CountDownLatch(1);   // uploads stay in progress
        upload(main, "a.txt", "b.txt", "c.txt");
        main.findViewById(R.id.menu_transport_task_ll).performClick();
        TransportTaskActivity transfer = next(main, TransportTaskActivity.class);
        TabLayout tabs = transfer.findViewById(R.id.transport_tabLayout);
        assertEquals("Transferring", tabs.getTabAt(0).getText().toString());
        assertEquals("Finished", tabs.getTabAt(1).getText().toString());
        RecyclerView ongoing = transfer.findViewById(R.id.transporting_rv);
        // A pause icon on every row marks all three uploads as running; the names check also keeps
        // icons() from passing on an empty list.
        waitUntil("three running uploads", () -> "a.txt b.txt c.txt".equals(names(ongoing))
                && icons(ongoing, "ic_transfer_pause_nor"));

        // The transfer_pause button toggles: on a running row it pauses (the icon turns to start),
        // and the same click further down resumes it.
        control(ongoing, "a.txt", R.id.transfer_pause);          // pause
        waitUntil("a paused", () -> "ic_transfer_start_nor".equals(icon(row(ongoing, R.id.transfer_file_name, "a.txt"))));
        // Deleting a row drops its task, and the assertNull further down confirms b.txt never
        // reaches the server.
        control(ongoing, "b.txt", R.id.transfer_delete);
        waitUntil("b gone", () -> "a.txt c.txt".equals(names(ongoing)));
        menu(transfer, R.id.rl_stop_all);
        waitUntil("all stopped", () -> icons(ongoing, "ic_transfer_start_nor"));
        // Stopping all keeps the task records, so the two remaining tasks a and c are still
        // stored.
        assertEquals(2, DaoFactory.getTaskDao().query(null, null, null, null, null).size());

        // With the hold cleared, resumed uploads complete and their rows leave the ongoing list,
        // which is why "a done" is the same as only c.txt being left.
        server.uploadHold = null;
        control(ongoing, "a.txt", R.id.transfer_pause);          // resume
        waitUntil("a done", () -> "c.txt".equals(names(ongoing)));
        menu(transfer, R.id.rl_start_all);
        waitUntil("c done", () -> "".equals(names(ongoing)));
        // The expected bytes are the ones upload() wrote: "content of " followed by the file name.
        assertArrayEquals("content of a.txt".getBytes(), server.content(server.find(alice, "a.txt")));
        assertArrayEquals("content of c.txt".getBytes(), server.content(server.find(alice, "c.txt")));
        assertNull(server.find(alice, "b.txt"));

        // The hold is set again so that delete all acts on a task that is still running.
        server.uploadHold = new CountDownLatch(1);
        upload(main, "d.txt");
        waitUntil("d running", () -> "d.txt".equals(names(ongoing)) && icons(ongoing, "ic_transfer_pause_nor"));
        menu(transfer, R.id.rl_delete_all);
        waitUntil("list empty", () -> ongoing.getChildCount() == 0);
        // Delete all removes the task records as well as the rows.
        assertEquals(0, DaoFactory.getTaskDao().query(null, null, null, null, null).size());

        // Only a and c are expected here, because d was deleted before it could finish.
        tabs.getTabAt(1).select();
        RecyclerView finished = transfer.findViewById(R.id.transported_rv);
        waitUntil("finished a and c", () -> "a.txt c.txt".equals(names(finished)));
        control(finished, "a.txt", R.id.transfer_delete);
        waitUntil("a removed", () -> "c.txt".equals(names(finished)));
        menu(transfer, R.id.rl_clean_all);
        waitUntil("finished empty", () -> finished.getChildCount() == 0);
        // Clean all also empties the table of finished tasks.
        assertEquals(0, DaoFactory.getTaskSuccessDao().query(null, null, null, null, null).size());
    }

    @Test
    public void job60_failedUploadIsRetried() throws Exception {
        MainActivity main = signIn("alice", "alice123");
        // The upload is started under setNetwork(-1) and ends on the retry icon awaited below.
        setNetwork(-1);
        upload(main, "a.txt");
        main.findViewById(R.id.menu_transport_task_ll).performClick();
        TransportTaskActivity transfer = next(main, TransportTaskActivity.class);
        RecyclerView ongoing = transfer.findViewById(R.id.transporting_rv);
        waitUntil("a failed", () -> "a.txt".equals(names(ongoing)) && icons(ongoing, "ic_transfer_retry_nor"));
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // On a failed row the same button retries the upload, now that Wi-Fi is set.
        control(ongoing, "a.txt", R.id.transfer_pause);
        waitUntil("a done", () -> ongoing.getChildCount() == 0);
        assertArrayEquals("content of a.txt".getBytes(), server.content(server.find(server.user("alice").id, "a.txt")));
    }

    /** Picks files in the file list's upload dialog, as the photo picker hands them back. */
    private void upload(MainActivity main, String... names) throws Exception {
        // Each file is written to the app's files directory with the content "content of <name>",
        // so the server bytes can be checked later.
        ArrayList<Image> picked = new ArrayList<>();
        for (String name : names) {
            File f = new File(app.getFilesDir(), name);
            Files.write(f.toPath(), ("content of " + name).getBytes());
            picked.add(new Image(name, f.getPath()));
        }
        main.findViewById(R.id.file_uploadFile_fb).performClick();
        inDialog(R.id.tv_picture);
        // The pick intent exists only after the dialog item has been clicked, so this must follow
        // inDialog.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The result comes back with request code 60009 and the picked list under "data".
        shadowOf(main).receiveResult(pick, 60009, new Intent().putExtra("data", picked));
    }

    private static void menu(TransportTaskActivity transfer, int item) {
        // The popup has to be opened before inPopup can click the given item.
        transfer.findViewById(R.id.transfer_menu).performClick();
        inPopup(item);
    }

    private static void control(RecyclerView list, String name, int button) {
        // The row is located by its file-name text, and then the given button inside it is
        // clicked.
        row(list, R.id.transfer_file_name, name).findViewById(button).performClick();
    }

    private static String names(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        // Names are joined with single spaces in child order, so an empty list gives "".
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(i > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(R.id.transfer_file_name)).getText());
        }
        return b.toString();
    }

    /** The control icon shown on the row (pause, start or retry), or null when hidden. */
    private static String icon(View row) {
        ImageView control = row.findViewById(R.id.transfer_pause);
        // The drawable's originating resource id is turned into its entry name so it can be
        // compared with names like ic_transfer_pause_nor.
        return control.getVisibility() != View.VISIBLE ? null
                : row.getResources().getResourceEntryName(shadowOf(control.getDrawable()).getCreatedFromResId());
    }

    private static boolean icons(RecyclerView list, String all) {
        // The check returns true when the list has no children.
        for (int i = 0; i < list.getChildCount(); i++) if (!all.equals(icon(list.getChildAt(i)))) return false;
        return true;
    }
}
