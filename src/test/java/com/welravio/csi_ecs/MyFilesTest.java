/*
 * Drives the file tab of the app through Robolectric against a StubServer seeded with alice's
 * folders and files. Every test signs in as alice, waits for the list to show the server's rows,
 * then acts through row clicks, dialogs and popups. It checks both what the list shows and what
 * the server's nodes now hold. Lists fill only after the server answers, so results are read
 * inside waitUntil conditions rather than asserted at once. The helpers at the end find the file
 * tab's fragment, its list and its dialogs and popups for the tests above.
 */
package com.welravio.csi_ecs;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.SearchFileActivity;
import com.welravio.csi_ecs.mvp.view.adapter.FileAdapter;
import com.welravio.csi_ecs.mvp.view.fragment.FileFragment;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17-22: my files on the file tab (browse, sort, search, new folder, rename, delete one). */
public class MyFilesTest extends AppTestBase {

    /**
     * Server id of alice, read fresh before every test; the StubServer calls take it next to her
     * user name to place nodes in her space.
     */
    private long alice;

    @Before
    public void alice() {
        alice = server.user("alice").id;
    }

    /** Job 17: folders open and close through rows, breadcrumbs and back; pull, load more, offline, thumbnails. */
    @Test
    public void browseMyFiles() throws Exception {
        // The root (parent 0) gets docs, a-photo.png and 24 text files, 26 rows in all; docs holds
        // sub and inner.txt, and sub holds deep.txt.
        StubServer.Node docs = server.addFolder("alice", alice, 0, "docs");
        StubServer.Node sub = server.addFolder("alice", alice, docs.id, "sub");
        server.putFile("alice", alice, docs.id, "inner.txt", "i".getBytes());
        StubServer.Node deep = server.putFile("alice", alice, sub.id, "deep.txt", "d".getBytes());
        StubServer.Node photo = server.putFile("alice", alice, 0, "a-photo.png", png(200, 100));
        // i runs from 10 to 33, giving 24 files named f10.txt to f33.txt, each i bytes long.
        for (int i = 10; i < 34; i++) server.putFile("alice", alice, 0, "f" + i + ".txt", new byte[i]);
        MainActivity main = signIn("alice", "alice123");
        FileFragment files = fileFragment(main);
        RecyclerView list = files.getView().findViewById(R.id.file_recyclerView);
        RecyclerView crumbs = files.getView().findViewById(R.id.file_crumbsRv);
        // The first page holds 25 of the 26 root rows, which leaves exactly one row for load more
        // below.
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 25 && names(list).contains("a-photo.png"));

        // The thumbnail's file name is built from the user id and the node id, and the wait lasts
        // until that file has content.
        File thumb = new File(Constants.THUMBNAIL_PATH, PublicTools.getThumbnailName(alice, photo.id));
        waitUntil("thumbnail", () -> thumb.length() > 0);
        BufferedImage small = ImageIO.read(thumb);
        // The 200×100 picture comes back 96×48: the width is brought to 96 and the 2:1 ratio is
        // kept.
        assertEquals(96, small.getWidth());
        assertEquals(48, small.getHeight());

        SmartRefreshLayout refresh = files.getView().findViewById(R.id.file_refresh);
        // Load more brings the one root row left, so 25 + 1 = 26.
        refresh.autoLoadmore();
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 26);
        // b-new.txt makes 27 nodes on the server. A pull starts from the first page again, so the
        // list drops back to 25 rows with b-new.txt among them. The wait also needs refreshing to
        // be over, so the count is read after the pull ends.
        server.putFile("alice", alice, 0, "b-new.txt", "n".getBytes());
        refresh.autoRefresh();
        waitUntil("pulled", () -> names(list).contains("b-new.txt") && !refresh.isRefreshing());
        assertEquals(25, list.getAdapter().getItemCount());
        // A row deleted from the first page stays gone in the next one, and no row of the server is skipped.
        row(list, R.id.file_item_name, "b-new.txt").findViewById(R.id.item_menu_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
        waitUntil("deleted", () -> list.getAdapter().getItemCount() == 24);
        // After the delete the server holds 26 and the list shows 24, so the next page has to
        // begin at the 25th server row. Counting the page from the 25 rows shown before the delete
        // would skip one row, and the list would stop at 25 instead of 26.
        refresh.autoLoadmore();
        waitUntil("rest of the folder", () -> list.getAdapter().getItemCount() == 26);
        // None of the rows brought in by load more may be the deleted file.
        assertFalse(((FileAdapter) list.getAdapter()).getDatas().stream().anyMatch(f -> f.getName().equals("b-new.txt")));

        // Inside docs the folder sub is listed before the file inner.txt.
        row(list, R.id.file_item_name, "docs").performClick();
        waitUntil("docs", () -> names(list).equals(Arrays.asList("sub", "inner.txt")));
        row(list, R.id.file_item_name, "sub").performClick();
        waitUntil("sub", () -> names(list).equals(Arrays.asList("deep.txt")));
        // A folder emptied on the server shows no rows after a pull.
        server.nodes.remove(deep.id);
        refresh.autoRefresh();
        waitUntil("emptied sub", () -> list.getAdapter().getItemCount() == 0 && !refresh.isRefreshing());
        // The crumbs hold the path below the root, so the root itself has no crumb. Tapping the
        // first crumb, docs, goes up one level and drops sub from the crumbs.
        assertEquals(Arrays.asList("docs", "sub"), names(crumbs, R.id.crumbs_tv));
        crumbs.getChildAt(0).performClick();
        waitUntil("docs by crumb", () -> names(list).equals(Arrays.asList("sub", "inner.txt")));
        assertEquals(Arrays.asList("docs"), names(crumbs, R.id.crumbs_tv));
        // Inside a folder the back icon shows at the top; a back press from docs returns to the
        // root, where no crumbs remain and the menu icon shows instead.
        assertEquals(View.VISIBLE, files.getView().findViewById(R.id.ic_back_top).getVisibility());
        main.onBackPressed();
        waitUntil("root again", () -> names(list).contains("docs"));
        assertEquals(0, crumbs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, files.getView().findViewById(R.id.ic_menu_top).getVisibility());

        // -1 is the type Android uses for no connection. The pull can't see that docs left the
        // server, so the list still shows docs and 25 rows, read from the local database.
        setNetwork(-1);
        server.nodes.remove(docs.id);
        refresh.autoRefresh();
        waitUntil("offline rows from the database", () -> !refresh.isRefreshing());
        assertTrue(names(list).contains("docs"));
        assertEquals(25, list.getAdapter().getItemCount());
    }

    /** Job 18: the more menu sorts by name, time and size, each press turning the direction. */
    @Test
    public void sortMyFiles() {
        // Name, size and time each put the three files in a different order: by name a, b, c; by
        // time a (1000), c (2000), b (3000); by size a (1), c (2), b (3).
        server.putFile("alice", alice, 0, "b.txt", new byte[3]).modifiedAt = 3000;
        server.putFile("alice", alice, 0, "a.txt", new byte[1]).modifiedAt = 1000;
        server.putFile("alice", alice, 0, "c.txt", new byte[2]).modifiedAt = 2000;
        server.addFolder("alice", alice, 0, "z");
        MainActivity main = signIn("alice", "alice123");
        RecyclerView list = fileFragment(main).getView().findViewById(R.id.file_recyclerView);
        waitRows(list, 4);

        // The folder z stays on top in every order, so only the files show the direction; c, b, a
        // is by name, descending.
        sortBy(main, R.id.rl_sort_by_name);
        assertEquals(Arrays.asList("z", "c.txt", "b.txt", "a.txt"), names(list));
        // By time the files run a, c, b, oldest first.
        sortBy(main, R.id.rl_sort_by_time);
        assertEquals(Arrays.asList("z", "a.txt", "c.txt", "b.txt"), names(list));
        // By size they run b, c, a, largest first, and the chosen field and direction are also
        // saved in shared preferences.
        sortBy(main, R.id.rl_sort_by_size);
        assertEquals(Arrays.asList("z", "b.txt", "c.txt", "a.txt"), names(list));
        assertEquals("FileFolderInfoSize", SharedPreferencesUtil.getCurrentSortField());
        assertEquals("DESC", SharedPreferencesUtil.getCurrentSortDirection());
    }

    /** Job 19: the search box finds my files and folders by part of the name, in every folder. */
    @Test
    public void searchMyFiles() {
        // The search matches part of the name and ignores case: "report" finds the root folder
        // Reports and q1-report.txt inside it, but not notes.txt.
        StubServer.Node docs = server.addFolder("alice", alice, 0, "Reports");
        server.putFile("alice", alice, docs.id, "q1-report.txt", "1".getBytes());
        server.putFile("alice", alice, 0, "notes.txt", "n".getBytes());
        MainActivity main = signIn("alice", "alice123");
        // The root shows two rows, Reports and notes.txt.
        waitRows(fileList(main), 2);

        fileFragment(main).getView().findViewById(R.id.rl_search).performClick();
        SearchFileActivity search = next(main, SearchFileActivity.class);
        ((SearchView) search.findViewById(R.id.file_search)).setQuery("report", true);
        RecyclerView results = search.findViewById(R.id.file_search_rv);
        // Passing true to setQuery submits the query as if search were pressed; the results list
        // the folder before the file.
        waitUntil("results", () -> names(results).size() == 2);
        assertEquals(Arrays.asList("Reports", "q1-report.txt"), names(results));
    }

    /** Job 20: the new-folder button makes a folder in the folder shown, and it tops the list. */
    @Test
    public void createFolder() {
        server.putFile("alice", alice, 0, "a.txt", "a".getBytes());
        MainActivity main = signIn("alice", "alice123");
        FileFragment files = fileFragment(main);
        RecyclerView list = fileList(main);
        waitRows(list, 1);

        // The name is typed with spaces around it, and they are dropped, so the new folder is
        // named Plans.
        Dialog dialog = newFolderDialog(files);
        ((EditText) dialog.findViewById(R.id.create_folder_et)).setText("  Plans ");
        dialog.findViewById(R.id.bt_create_folder_ok).performClick();
        // The new folder tops the list above a.txt, and the dialog closes once the folder is made.
        waitUntil("folder on top", () -> names(list).equals(Arrays.asList("Plans", "a.txt")));
        assertEquals(0, server.find(alice, "Plans").type);
        assertTrue(!dialog.isShowing());
    }

    /** Job 20's name rules: empty, too long and illegal names stay in the dialog; a taken name is refused by the server. */
    @Test
    public void folderNameRules() {
        server.addFolder("alice", alice, 0, "Plans");
        MainActivity main = signIn("alice", "alice123");
        FileFragment files = fileFragment(main);
        waitRows(fileList(main), 1);

        Dialog dialog = newFolderDialog(files);
        EditText name = dialog.findViewById(R.id.create_folder_et);
        // Each pair holds an input and the toast it must bring up. A blank name is empty once
        // trimmed, 247 x's are too long, and a colon or ".." is refused.
        String[][] refused = {{"   ", "The name must not be empty."},
                {new String(new char[247]).replace('\0', 'x'), "The name is too long."},
                {"a:b", "The name contains characters that are not allowed."},
                {"..", "The name contains characters that are not allowed."}};
        // None of these inputs reach the server: the dialog stays open after each one, and the
        // root still has one child afterwards.
        for (String[] r : refused) {
            name.setText(r[0]);
            dialog.findViewById(R.id.bt_create_folder_ok).performClick();
            // The input itself is the failure message, so a failing case names the name that
            // slipped through.
            assertEquals(r[0], r[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        assertEquals(1, server.children(alice, 0).size());

        // Plans passes the local checks but already exists at the root, so the refusal comes back
        // from the server as a toast, and nothing is added.
        name.setText("Plans");
        dialog.findViewById(R.id.bt_create_folder_ok).performClick();
        waitUntil("conflict toast", () -> "A file or folder with this name already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.children(alice, 0).size());
        assertEquals(Arrays.asList("Plans"), names(fileList(main)));
    }

    /** Job 21: long-press, pick the item, more, rename: the server and the list show the new name. */
    @Test
    public void rename() {
        StubServer.Node file = server.putFile("alice", alice, 0, "draft.txt", "d".getBytes());
        server.putFile("alice", alice, 0, "other.txt", "o".getBytes());
        MainActivity main = signIn("alice", "alice123");
        RecyclerView list = fileList(main);
        waitRows(list, 2);

        // The long-press turns on multi-select, and the wait for the bottom more button makes sure
        // that mode is on before the plain click, which then selects the row.
        row(list, R.id.file_item_name, "draft.txt").performLongClick();
        waitUntil("multi-select", () -> main.findViewById(R.id.main_bottom_multi_more) != null);
        row(list, R.id.file_item_name, "draft.txt").performClick();
        more(main, R.id.rl_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.rename_file_et);
        // The rename dialog opens with the current name filled in.
        assertEquals("draft.txt", name.getText().toString());
        name.setText("final.txt");
        dialog.findViewById(R.id.bt_rename_ok).performClick();
        // The list shows final.txt in the place of draft.txt, the same server node now carries the
        // new name, and the multi-select title is hidden again.
        waitUntil("renamed row", () -> names(list).equals(Arrays.asList("final.txt", "other.txt")));
        assertEquals("final.txt", server.nodes.get(file.id).name);
        assertEquals(View.GONE, fileFragment(main).getView().findViewById(R.id.file_title_multi).getVisibility());
    }

    /** Job 22: a row's delete asks first, then the item leaves the server and the list. */
    @Test
    public void deleteOneItem() {
        // old is a folder with a file inside, so this deletes a folder that is not empty.
        StubServer.Node old = server.addFolder("alice", alice, 0, "old");
        server.putFile("alice", alice, old.id, "in-old.txt", "x".getBytes());
        server.putFile("alice", alice, 0, "keep.txt", "k".getBytes());
        MainActivity main = signIn("alice", "alice123");
        RecyclerView list = fileList(main);
        waitRows(list, 2);

        row(list, R.id.file_item_name, "old").findViewById(R.id.item_menu_delete).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        // The warning text ends with the item's name after a space.
        assertTrue(text(warning, R.id.tv_content).endsWith(" old"));
        warning.findViewById(R.id.b_ok).performClick();
        waitUntil("row gone", () -> names(list).equals(Arrays.asList("keep.txt")));
        // The server no longer finds old, and the root drops to one child, keep.txt.
        assertNull(server.find(alice, "old"));
        assertEquals(1, server.children(alice, 0).size());

        // A name with a percent sign is shown as it is in the warning.
        server.putFile("alice", alice, 0, "50% off.txt", "p".getBytes());
        ((SmartRefreshLayout) main.findViewById(R.id.file_refresh)).autoRefresh();
        // The two rows are keep.txt and the new file.
        waitRows(list, 2);
        row(list, R.id.file_item_name, "50% off.txt").findViewById(R.id.item_menu_delete).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_content).endsWith(" 50% off.txt"));
    }

    /** Waits until the list shows so many rows (the first answer of the server). */
    private static void waitRows(RecyclerView list, int rows) {
        // Counts the name texts shown rather than the adapter's items.
        waitUntil(rows + " rows", () -> names(list).size() == rows);
    }

    /**
     * The floating button opens its menu first, and only then can its new-folder button be
     * pressed; the dialog it shows is taken as the latest one Robolectric saw.
     */
    private static Dialog newFolderDialog(FileFragment files) {
        files.getView().findViewById(R.id.file_floatBt).performClick();
        files.getView().findViewById(R.id.file_newFolder_fb).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The popup is the latest one the application shadow recorded, and the method returns only
     * after the popup has closed.
     */
    private static void sortBy(MainActivity main, int item) {
        fileFragment(main).getView().findViewById(R.id.rl_more_operation).performClick();
        PopupWindow menu = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        waitUntil("menu closed", () -> !menu.isShowing());
    }

    /**
     * Scans the activity's fragments and returns the first FileFragment; with none the test fails
     * through an AssertionError.
     */
    private static FileFragment fileFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FileFragment) return (FileFragment) f;
        }
        throw new AssertionError("no file tab");
    }

    private static RecyclerView fileList(MainActivity main) {
        return fileFragment(main).getView().findViewById(R.id.file_recyclerView);
    }

    /** The file names on the rows the user sees, top down. */
    private static List<String> names(RecyclerView list) {
        // Rows are read through their name text view.
        return names(list, R.id.file_item_name);
    }
}
