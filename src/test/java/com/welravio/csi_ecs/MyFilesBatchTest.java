package com.welravio.csi_ecs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welravio.csi_ecs.mvp.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
}
