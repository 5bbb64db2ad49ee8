/*
 * Drives the signed-in app's team tab against the in-process StubServer and checks both what the
 * screens show and what the server then holds. Each test seeds the server first, so the first list
 * load already sees the data. It then signs in through the base class, reaches a team or folder
 * with teamTab or alphaRoot, acts through clicks and dialogs, and waits for the screen before
 * asserting. Rows are always looked up inside the TeamSpaceFragment's view, because the file tab
 * reuses the same view ids. Screens started for a result only report back through returnResult.
 */
package com.welravio.csi_ecs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.task.down.DownloadOperation;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.activity.ChangeAdminActivity;
import com.welravio.csi_ecs.mvp.view.activity.CreateTeamSpaceActivity;
import com.welravio.csi_ecs.mvp.view.activity.FileDownloadActivity;
import com.welravio.csi_ecs.mvp.view.activity.LinkEditorActivity;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.ManageTeamSpaceMembersActivity;
import com.welravio.csi_ecs.mvp.view.activity.MoveFileTargetActivity;
import com.welravio.csi_ecs.mvp.view.activity.PhotoSelectActivity;
import com.welravio.csi_ecs.mvp.view.activity.SearchFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShareWithActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShowLocalFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.TeamSpaceDetailsActivity;
import com.welravio.csi_ecs.mvp.view.activity.VersionFileShowActivity;
import com.welravio.csi_ecs.mvp.view.fragment.TeamSpaceFragment;
import com.welravio.csi_ecs.util.PublicTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 48-59: team spaces, with alice as the admin of "Alpha" and bob as its member. */
public class TeamSpaceJobsTest extends AppTestBase {

    /**
     * Rebuilt before every test. Its id owns the space's nodes in server calls: parent 0 is the
     * space root, and a folder's id is the parent of what it holds.
     */
    private StubServer.Team alpha;

    @Before
    public void teams() {
        alpha = server.addTeam("Alpha", "alice", "bob");
    }

    /** Signs in and opens the team tab; waits until the team list shows the given space. */
    private MainActivity teamTab(String account, String password, String shown) {
        // Sign-in comes first, so the team tab only loads once the account's session exists.
        MainActivity main = signIn(account, password);
        main.findViewById(R.id.main_bottom_team).performClick();
        // Waiting for the named row, not just for the tab, means callers can click that row at
        // once without racing the first load.
        waitUntil("team list", () -> row(main, shown) != null);
        return main;
    }

    /** Once the screen has finished, hands its result back to the screen that started it, as the host does. */
    private static void returnResult(Activity started, Activity to) {
        // Robolectric does not deliver results by itself. Waiting for isFinishing first makes sure
        // the result code and intent have already been set when they are read.
        waitUntil(started.getClass().getSimpleName() + " to finish", started::isFinishing);
        // The started screen's own intent is passed so the shadow can match it to the request the
        // caller made and route the result to the caller's onActivityResult.
        shadowOf(to).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Signs in as alice (the admin), opens the team tab and then the space Alpha, showing the given row. */
    private MainActivity alphaRoot(String shown) {
        MainActivity main = teamTab("alice", "alice123", "Alpha");
        // Opening a space is a plain click on its row in the team list. A long press opens the
        // space menu instead, as the member and dissolve tests use.
        row(main, "Alpha").performClick();
        // Waits on a row the caller names, because an empty space would give nothing to wait for.
        waitUntil("space root", () -> row(main, shown) != null);
        return main;
    }

    /** Long-presses a row into multi-select, then ticks the named rows. */
    private static void select(MainActivity main, String... names) {
        // The long press only enters multi-select. The loop below then clicks every name, the
        // first one included, and that click sequence is the state the tests depend on.
        row(main, names[0]).performLongClick();
        for (String name : names) {
            row(main, name).performClick();
        }
        // Lets queued UI work run, so the bottom bar and the more menu reflect the selection
        // before the caller taps them.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the target picker the app started and waits for its folders. */
    private static MoveFileTargetActivity picker(MainActivity main) {
        MoveFileTargetActivity picker = next(main, MoveFileTargetActivity.class);
        // The OK button turning visible is the sign that the target list has loaded; clicking it
        // earlier would act on an empty picker.
        waitUntil("target folders listed", () -> picker.findViewById(R.id.movefile_tv_ok).getVisibility() == View.VISIBLE);
        return picker;
    }

    /** A view of the team tab (the file tab has views with the same ids). */
    private static <T extends View> T inTeamTab(MainActivity main, int id) {
        // Only fragments the activity has added are searched. If the team tab was never opened, no
        // TeamSpaceFragment is found and the AssertionError below fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeamSpaceFragment) {
                // Searching inside the fragment's view avoids getting the file tab's view with the
                // same id from the activity.
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no team tab");
    }

    private static RecyclerView list(MainActivity main) {
        // The one list shown in the team tab: first the team list, and after opening a space, its
        // folder contents.
        return inTeamTab(main, R.id.file_recyclerView);
    }

    /** The row of the shown list that has a text view with this text, or null. */
    private static View row(MainActivity main, String text) {
        // Returns null rather than failing, so callers can wait for a row to appear or to
        // disappear.
        return row(list(main), text);
    }

    private static View row(RecyclerView list, String text) {
        // Only children the RecyclerView has laid out are scanned. A row scrolled out of view
        // counts as absent, and the first match wins when several rows share a text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void job48_browseMyTeamSpaces() {
        // This team has only another user as a member, so the member account must not see it.
        server.addTeam("Beta", "carol");
        MainActivity main = teamTab("bob", "bob12345", "Alpha");
        View row = row(main, "Alpha");
        assertNotNull(row);
        // The owner line joins the resource prefix with the admin's display name, so the admin's
        // name proves the owner came from the server.
        assertEquals(app.getString(R.string.team_space_owner) + "Alice Wang",
                text(row, R.id.tv_team_space_owner));
        // One item proves the team without this account was filtered out, not just hidden below
        // the fold.
        assertEquals(1, list(main).getAdapter().getItemCount());
        // Search and more are off on the team list level; job54 checks they turn on inside a
        // space.
        assertTrue(!inTeamTab(main, R.id.rl_search).isShown() && !inTeamTab(main, R.id.rl_more_operation).isShown());
    }

    @Test
    public void job48_50_offlineFromLocalCopy() {
        StubServer.Node docs = server.addFolder("alice", alpha.id, 0, "docs");
        server.putFile("alice", alpha.id, docs.id, "plan.txt", "plan".getBytes());
        MainActivity main = alphaRoot("docs");
        // Browsing online first is what stores the list, root and folder locally for the offline
        // pass.
        row(main, "docs").performClick();
        waitUntil("folder docs", () -> row(main, "plan.txt") != null);
        main.onBackPressed();
        // Two back presses: folder to root, then root to the team list.
        main.onBackPressed();
        waitUntil("team list", () -> row(main, "Alpha") != null);

        // -1 is what the tests pass for no connection, as the toast waited for below confirms.
        setNetwork(-1);
        // Tapping the team-space crumb reloads the list; with no network it shows the toast and
        // then falls back to the stored copy.
        inTeamTab(main, R.id.crumbs_team_space).performClick();
        waitForToast(R.string.network_not_available);
        waitUntil("team list from the local copy", () -> row(main, "Alpha") != null);
        row(main, "Alpha").performClick();
        waitUntil("space root from the local copy", () -> row(main, "docs") != null);
        row(main, "docs").performClick();
        waitUntil("folder from the local copy", () -> row(main, "plan.txt") != null);
    }

    @Test
    public void job49_createTeamSpace() {
        MainActivity main = teamTab("alice", "alice123", "Alpha");
        main.findViewById(R.id.rl_create_team_space).performClick();
        CreateTeamSpaceActivity create = next(main, CreateTeamSpaceActivity.class);
        EditText name = create.findViewById(R.id.et_team_space_name);
        View ok = create.findViewById(R.id.tv_ok);

        // Each rejected name is checked through its toast, and the server's team count below
        // proves none reached the server.
        ok.performClick();
        assertEquals(app.getString(R.string.teamspace_name_not_empt), ShadowToast.getTextOfLatestToast());
        name.setText("a/b");
        ok.performClick();
        assertEquals(app.getString(R.string.created_team_hint), ShadowToast.getTextOfLatestToast());
        name.setText("Alpha");
        ok.performClick();
        // A duplicate of an existing team's name is refused too, with its own message.
        assertEquals(app.getString(R.string.same_name_team), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.teams.size());

        name.setText("Gamma");
        ok.performClick();
        // The list only refreshes once the create screen's result reaches the main activity.
        returnResult(create, main);
        // 2457 is the result code this screen's success path sets, as the assertion requires.
        assertEquals(2457, shadowOf(create).getResultCode());
        waitUntil("new space listed", () -> row(main, "Gamma") != null);
        // get() throws if no team of that name exists, so this also asserts the server created it.
        StubServer.Team gamma = server.teams.values().stream().filter(t -> t.name.equals("Gamma")).findFirst().get();
        assertEquals(server.user("alice").id, gamma.createdBy);
    }

    @Test
    public void job50_browseFilesInTeamSpace() {
        StubServer.Node docs = server.addFolder("alice", alpha.id, 0, "docs");
        server.putFile("alice", alpha.id, docs.id, "plan.txt", "plan".getBytes());
        server.putFile("alice", alpha.id, 0, "readme.txt", "hello".getBytes());
        // The member account, not the admin, proves browsing needs only membership.
        MainActivity main = teamTab("bob", "bob12345", "Alpha");

        row(main, "Alpha").performClick();
        waitUntil("space root", () -> row(main, "readme.txt") != null && row(main, "docs") != null);
        row(main, "docs").performClick();
        waitUntil("folder docs", () -> row(main, "plan.txt") != null);
        // Each back press goes up one folder level, and the last one leaves the space for the team
        // list.
        main.onBackPressed();
        waitUntil("back at the root", () -> row(main, "readme.txt") != null);
        main.onBackPressed();
        waitUntil("back at the team list", () -> row(main, "Alpha") != null);
    }

    /** Job 50: a pull to refresh in an empty folder ends there; the next folder still gets its crumb. */
    @Test
    public void job50_refreshEmptyFolderThenOpenAnother() {
        server.addFolder("alice", alpha.id, 0, "Empty");
        StubServer.Node specs = server.addFolder("alice", alpha.id, 0, "Specs");
        server.putFile("alice", alpha.id, specs.id, "brief.txt", "b".getBytes());
        MainActivity main = alphaRoot("Specs");
        RecyclerView crumbs = inTeamTab(main, R.id.crumbs_team_crumbsRv);
        SmartRefreshLayout refresh = inTeamTab(main, R.id.file_refresh);
        row(main, "Empty").performClick();
        // The crumb texts must be exactly these two, so a stale or duplicated crumb would fail the
        // wait.
        waitUntil("folder Empty", () -> names(crumbs, R.id.crumbs_tv).equals(Arrays.asList("Alpha", "Empty")));
        refresh.autoRefresh();
        // The refresh must fully end before going back, or the back press would race the refresh's
        // reply.
        waitUntil("refreshed", () -> !refresh.isRefreshing());
        main.onBackPressed();
        waitUntil("space root", () -> row(main, "Specs") != null);
        row(main, "Specs").performClick();
        waitUntil("folder Specs", () -> row(main, "brief.txt") != null);
        // Exactly two crumbs again: the refresh in the empty folder must not have left a crumb
        // behind or dropped the one for the next folder.
        assertEquals(Arrays.asList("Alpha", "Specs"), names(crumbs, R.id.crumbs_tv));
        main.onBackPressed();
        waitUntil("back at the space root", () -> row(main, "Empty") != null && row(main, "Specs") != null);
    }

    @Test
    public void job51_newFolderRenameDeleteBatchDelete() {
        // Three files at the space root give rows to rename, delete singly and delete in a batch.
        for (String name : new String[]{"a.txt", "b.txt", "c.txt"}) {
            server.putFile("alice", alpha.id, 0, name, name.getBytes());
        }
        MainActivity main = alphaRoot("a.txt");

        main.findViewById(R.id.fab_create_folder).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.create_folder_et)).setText("minutes");
        inDialog(R.id.bt_create_folder_ok);
        waitUntil("new folder", () -> row(main, "minutes") != null);
        // Type 0 is what the server records for the new node; the test asserts it for a folder.
        assertEquals(0, server.find(alpha.id, "minutes").type);

        select(main, "a.txt");
        // Rename is reached through the more menu on the selection, not a row menu.
        more(main, R.id.rl_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rename_file_et)).setText("a2.txt");
        inDialog(R.id.bt_rename_ok);
        waitUntil("renamed", () -> row(main, "a2.txt") != null);
        assertNotNull(server.find(alpha.id, "a2.txt"));

        // Single delete uses the row's own menu and then the confirm dialog's OK.
        row(main, "b.txt").findViewById(R.id.item_menu_delete).performClick();
        inDialog(R.id.b_ok);
        waitUntil("deleted", () -> row(main, "b.txt") == null);
        assertNull(server.find(alpha.id, "b.txt"));

        select(main, "c.txt", "minutes");
        main.findViewById(R.id.main_bottom_multi_delete).performClick();
        inDialog(R.id.b_ok);
        waitUntil("batch deleted", () -> row(main, "c.txt") == null && row(main, "minutes") == null);
        // Four entries (three files plus the folder) minus b.txt, c.txt and minutes leaves 1, the
        // renamed a2.txt.
        assertEquals(1, server.children(alpha.id, 0).size());
    }

    @Test
    public void job51_nameRulesAndConflicts() {
        server.addFolder("alice", alpha.id, 0, "docs");
        server.putFile("alice", alpha.id, 0, "a.txt", "a".getBytes());
        server.putFile("alice", alpha.id, 0, "b.txt", "b".getBytes());
        MainActivity main = alphaRoot("a.txt");

        main.findViewById(R.id.fab_create_folder).performClick();
        // An empty name is refused locally, so its toast is already there and needs no wait.
        inDialog(R.id.bt_create_folder_ok);
        assertEquals(app.getString(R.string.name_null), ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.create_folder_et)).setText("x:y");
        inDialog(R.id.bt_create_folder_ok);
        // A name with a colon is also refused before any request.
        assertEquals(app.getString(R.string.file_name_illegal), ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.create_folder_et)).setText("docs");
        inDialog(R.id.bt_create_folder_ok);
        // A clash with the existing folder is only known after the server answers, hence the wait
        // for the toast.
        waitForToast(R.string.repeat_name_conflict);
        // Three items, the folder and two files, show that nothing was added.
        assertEquals(3, list(main).getAdapter().getItemCount());

        // Clears the earlier conflict toast, so the next wait can only pass on a new toast from
        // the rename.
        ShadowToast.reset();
        select(main, "a.txt");
        more(main, R.id.rl_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rename_file_et)).setText("b.txt");
        inDialog(R.id.bt_rename_ok);
        waitForToast(R.string.repeat_name_conflict);
        assertNotNull(row(main, "a.txt"));
        // The untouched content proves the clash did not overwrite or swap the files.
        assertEquals("a", new String(server.content(server.find(alpha.id, "a.txt"))));
        assertEquals(3, server.children(alpha.id, 0).size());
    }

    @Test
    public void job51_uploadOpenBatchDownload() throws Exception {
        server.putFile("alice", alpha.id, 0, "readme.txt", "hello".getBytes());
        StubServer.Node notes = server.putFile("alice", alpha.id, 0, "notes.txt", "some notes".getBytes());
        StubServer.Node docs = server.addFolder("alice", alpha.id, 0, "docs");
        StubServer.Node plan = server.putFile("alice", alpha.id, docs.id, "plan.txt", "plan".getBytes());
        MainActivity main = alphaRoot("readme.txt");

        main.findViewById(R.id.fab_upload_file).performClick();
        // Choosing picture in the upload dialog starts the photo picker for a result, checked
        // next.
        inDialog(R.id.tv_picture);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(app.getFilesDir(), "photo.jpg");
        // The bytes need not be a real image; the test only checks they arrive unchanged.
        Files.write(photo.toPath(), "not really a jpeg".getBytes());
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image("1", photo.getPath()));
        // 60009 with an Image list under "data" is the result the app's upload path expects from
        // the picker.
        shadowOf(main).receiveResult(pick.intent, 60009, new Intent().putExtra("data", picked));
        waitUntil("upload listed", () -> row(main, "photo.jpg") != null);
        assertEquals("not really a jpeg", new String(server.content(server.find(alpha.id, "photo.jpg"))));

        row(main, "readme.txt").performClick();
        FileDownloadActivity download = next(main, FileDownloadActivity.class);
        // Opening a file goes through the download screen, which then starts the local viewer with
        // the saved file.
        File opened = (File) next(download, ShowLocalFileActivity.class).getIntent().getSerializableExtra("file");
        assertEquals("hello", new String(Files.readAllBytes(opened.toPath())));

        select(main, "notes.txt", "docs");
        main.findViewById(R.id.main_bottom_multi_download).performClick();
        // Local names come from the space id, node id and file name, so a file inside a folder
        // still lands flat in the download directory.
        File local = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(alpha.id, notes.id, "notes.txt"));
        File inFolder = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(alpha.id, plan.id, "plan.txt"));
        // Lengths are compared with the server sizes, so the wait ends only when both files,
        // including the one inside the selected folder, are complete.
        waitUntil("downloaded", () -> local.length() == notes.size && inFolder.length() == plan.size);
        assertEquals("some notes", new String(Files.readAllBytes(local.toPath())));
        assertEquals("plan", new String(Files.readAllBytes(inFolder.toPath())));
    }

    @Test
    public void job51_openAndDownloadByNetwork() throws Exception {
        server.putFile("alice", alpha.id, 0, "readme.txt", "hello".getBytes());
        StubServer.Node notes = server.putFile("alice", alpha.id, 0, "notes.txt", "some notes".getBytes());
        MainActivity main = alphaRoot("readme.txt");

        setNetwork(-1);
        row(main, "readme.txt").performClick();
        // The toast shows at once and no screen starts, so nothing is fetched offline.
        assertEquals(app.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        row(main, "readme.txt").performClick();
        // On mobile data opening a file first asks for confirmation, with the data-use message.
        assertEquals(app.getString(R.string.use_data_flow), text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        inDialog(R.id.b_ok);
        FileDownloadActivity download = next(main, FileDownloadActivity.class);
        assertEquals("readme.txt", ((FileFolderInfo) download.getIntent().getSerializableExtra("data")).getName());

        // An earlier, broken-off download left its first 4 bytes (marked here): the download resumes after them.
        File partial = new File(Constants.DOWNLOAD_TEMP_PATH, DownloadOperation.buildTempDownLoadFileName(alpha.id, notes.id));
        partial.getParentFile().mkdirs();
        // The temp name is built from the same space and node ids the downloader uses, so it finds
        // these 4 bytes.
        Files.write(partial.toPath(), "SOME".getBytes());
        select(main, "notes.txt");
        main.findViewById(R.id.main_bottom_multi_download).performClick();
        // Batch download on mobile data confirms through its own dialog button.
        inDialog(R.id.bt_ok);
        File local = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(alpha.id, notes.id, "notes.txt"));
        waitUntil("downloaded on mobile data", () -> local.length() == notes.size);
        // The server holds "some notes" (10 bytes). Resuming at offset 4 appends " notes" to the
        // kept "SOME", giving "SOME notes", which proves the first 4 bytes were not fetched again.
        assertEquals("SOME notes", new String(Files.readAllBytes(local.toPath())));
    }

    @Test
    public void job51_shareAndVersions() {
        server.putFile("alice", alpha.id, 0, "readme.txt", "hello".getBytes());
        // A second upload of the same name adds a version to one node, whose id the link is
        // checked against below.
        StubServer.Node readme = server.putFile("bob", alpha.id, 0, "readme.txt", "hello again".getBytes());
        MainActivity main = alphaRoot("readme.txt");

        row(main, "readme.txt").findViewById(R.id.item_menu_share).performClick();
        ShareWithActivity share = next(main, ShareWithActivity.class);
        // A team file is not the user's own: only links are offered.
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_with_link_title).getVisibility());
        share.findViewById(R.id.share_with_link_add).performClick();
        // Adding a link opens the link editor, by which time the server has stored the link.
        next(share, LinkEditorActivity.class);
        assertEquals(readme.id, server.links.get(0).nodeId);

        select(main, "readme.txt");
        more(main, R.id.rl_view_the_version);
        VersionFileShowActivity versions = next(main, VersionFileShowActivity.class);
        RecyclerView list = versions.findViewById(R.id.version_file_recyclerView);
        // Two versions, one per upload, are expected in the list.
        waitUntil("versions listed", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void job52_copyTeamFileToMySpace() {
        server.putFile("bob", alpha.id, 0, "readme.txt", "hello".getBytes());
        MainActivity main = alphaRoot("readme.txt");

        select(main, "readme.txt");
        // This more-menu item starts the target picker, which here points at the personal space.
        more(main, R.id.rl_archived_to_team_space);
        MoveFileTargetActivity picker = picker(main);
        assertEquals(app.getString(R.string.personal_space), text(picker, R.id.movefile_tv_centor));
        picker.findViewById(R.id.movefile_tv_ok).performClick();
        waitUntil("copied", picker::isFinishing);
        assertEquals(app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        // The copy is found under the signed-in admin's own space id, and the team copy is checked
        // to remain.
        assertEquals("hello", new String(server.content(server.find(server.user("alice").id, "readme.txt"))));
        assertNotNull(server.find(alpha.id, "readme.txt"));
    }

    @Test
    public void job53_moveFileInsideTeamSpace() {
        server.addFolder("alice", alpha.id, 0, "docs");
        StubServer.Node readme = server.putFile("bob", alpha.id, 0, "readme.txt", "hello".getBytes());
        MainActivity main = alphaRoot("readme.txt");

        select(main, "readme.txt");
        more(main, R.id.rl_move);
        MoveFileTargetActivity picker = picker(main);
        RecyclerView folders = picker.findViewById(R.id.movefile_recyclerView);
        // The only folder at the root, docs, is the first child.
        waitUntil("docs shown", () -> folders.getChildCount() > 0);
        folders.getChildAt(0).performClick();
        // Zero items shows the picker is now inside docs, which has no subfolders.
        waitUntil("docs opened", () -> folders.getAdapter().getItemCount() == 0);
        picker.findViewById(R.id.movefile_tv_ok).performClick();
        returnResult(picker, main);
        // 60006 is the result code the move path sets, as asserted.
        assertEquals(60006, shadowOf(picker).getResultCode());
        waitUntil("moved out of the list", () -> row(main, "readme.txt") == null);
        // The same node now sits under docs, so it was moved rather than copied.
        assertEquals(readme, server.find(alpha.id, "docs/readme.txt"));
    }

    @Test
    public void job54_searchInTeamSpace() {
        StubServer.Node docs = server.addFolder("alice", alpha.id, 0, "docs");
        server.putFile("alice", alpha.id, docs.id, "plan.txt", "plan".getBytes());
        // A matching file in the admin's personal space must not show up, which the single result
        // below proves.
        server.putFile("alice", server.user("alice").id, 0, "plan-mine.txt", "mine".getBytes());
        MainActivity main = alphaRoot("docs");
        assertTrue(inTeamTab(main, R.id.rl_search).isShown() && inTeamTab(main, R.id.rl_more_operation).isShown());

        inTeamTab(main, R.id.rl_search).performClick();
        SearchFileActivity search = next(main, SearchFileActivity.class);
        ((SearchView) search.findViewById(R.id.file_search)).setQuery("plan", true);
        RecyclerView results = search.findViewById(R.id.file_search_rv);
        waitUntil("team file found", () -> results.getAdapter().getItemCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        // The search lists only the team file.
        assertTrue(withText(results.getChildAt(0), "plan.txt") != null);
    }

    @Test
    public void job55_manageMembers() {
        MainActivity main = teamTab("alice", "alice123", "Alpha");
        // A long press on a team opens its menu dialog; inDialog taps its items.
        row(main, "Alpha").performLongClick();
        inDialog(R.id.tv_manage_members);
        ManageTeamSpaceMembersActivity manage = next(main, ManageTeamSpaceMembersActivity.class);
        RecyclerView members = manage.findViewById(R.id.rv_members);
        waitUntil("members listed", () -> row(members, "Alice Wang") != null && row(members, "Bob Li") != null);

        ((SearchView) manage.findViewById(R.id.sv_contacts)).setQuery("carol", true);
        RecyclerView contacts = manage.findViewById(R.id.rv_contacts);
        // The contacts row shows the display name with the account in brackets.
        waitUntil("contact found", () -> row(contacts, "Carol Zhang(carol)") != null);
        row(contacts, "Carol Zhang(carol)").performClick();
        manage.findViewById(R.id.tv_ok).performClick();
        waitUntil("carol added", () -> row(members, "Carol Zhang") != null);
        // The newest membership is taken as the one just added.
        StubServer.Membership carol = server.memberships.get(server.memberships.size() - 1);
        assertEquals(server.user("carol").id, carol.memberId);
        // A member added this way gets the editor role.
        assertEquals("editor", carol.role);
        // The invitation mail is sent after the add, hence a wait instead of a direct check.
        waitUntil("mail to carol", () -> !server.mails.isEmpty());
        assertEquals("carol@example.com", server.mails.get(0).getJSONArray("mailTo").getJSONObject(0).getString("email"));

        row(members, "Carol Zhang").performLongClick();
        inDialog(R.id.tv_viewer);
        // The row text changes to the viewer label, and the same membership object on the server
        // holds the new role.
        waitUntil("carol a viewer", () -> withText(row(members, "Carol Zhang"), app.getString(R.string.viewer)) != null);
        assertEquals("viewer", carol.role);

        row(members, "Bob Li").findViewById(R.id.iv_delete).performClick();
        inDialog(R.id.b_ok);
        waitUntil("bob removed", () -> row(members, "Bob Li") == null);
        // Removal deletes the membership, not just the row.
        assertTrue(server.memberships.stream().noneMatch(m -> m.memberId == server.user("bob").id));
    }

    @Test
    public void job55_whatEachTeamRoleMayManage() {
        // Makes the member a manager before sign-in, so the app sees the role from its first load.
        server.memberships.stream().filter(m -> m.memberId == server.user("bob").id).findFirst().get().teamRole = "manager";
        // A plain member with the viewer role gives the manager someone to change.
        server.addMembership(alpha, "user", server.user("carol").id, "member", "viewer");
        MainActivity main = teamTab("bob", "bob12345", "Alpha");
        row(main, "Alpha").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // A manager's team menu hides changing the admin and dissolving the team.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_change_admin).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_dissolve_team).getVisibility());
        inDialog(R.id.tv_manage_members);
        ManageTeamSpaceMembersActivity manage = next(main, ManageTeamSpaceMembersActivity.class);
        RecyclerView members = manage.findViewById(R.id.rv_members);
        waitUntil("members listed", () -> row(members, "Carol Zhang") != null);

        // A manager may change only plain members, and may not make anyone an author (manager).
        assertEquals(View.INVISIBLE, row(members, "Alice Wang").findViewById(R.id.iv_delete).getVisibility());
        // A long press on the admin's row opens no dialog, so the latest dialog is still the team
        // menu.
        row(members, "Alice Wang").performLongClick();
        assertEquals(menu, ShadowDialog.getLatestDialog());
        row(members, "Carol Zhang").performLongClick();
        // The role menu for a plain member hides the author choice.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_author).getVisibility());
        inDialog(R.id.tv_editor);
        waitUntil("carol an editor", () -> withText(row(members, "Carol Zhang"), app.getString(R.string.editor)) != null);
        // The last membership is the one added by this test, now an editor.
        assertEquals("editor", server.memberships.get(server.memberships.size() - 1).role);
    }

    @Test
    public void job56_handOverAdminRole() {
        MainActivity main = teamTab("alice", "alice123", "Alpha");
        row(main, "Alpha").performLongClick();
        inDialog(R.id.tv_change_admin);
        ChangeAdminActivity change = next(main, ChangeAdminActivity.class);
        RecyclerView members = change.findViewById(R.id.rv_members);
        waitUntil("members listed", () -> row(members, "Bob Li") != null);
        // The current admin is left out of the candidates.
        assertNull(row(members, "Alice Wang"));

        row(members, "Bob Li").performClick();
        inDialog(R.id.b_ok);
        returnResult(change, main);
        // The same 2457 result code as team creation.
        assertEquals(2457, shadowOf(change).getResultCode());
        waitUntil("new owner shown", () -> withText(row(main, "Alpha"), app.getString(R.string.team_space_owner) + "Bob Li") != null);
        for (StubServer.Membership m : server.memberships) {
            // After the hand-over exactly one membership, the new owner's, is admin; every other
            // one is member.
            assertEquals(m.memberId == server.user("bob").id ? "admin" : "member", m.teamRole);
        }
        // alice is now a plain member: her menu offers leaving, not managing.
        row(main, "Alpha").performLongClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_admin).getVisibility());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_team).getVisibility());
    }

    @Test
    public void job57_teamSpaceDetails() {
        alpha.maxMembers = 10;
        // 1 << 30 bytes is shown as 1GB below.
        alpha.spaceQuota = 1L << 30;
        // 2048 bytes is shown as 2KB below.
        server.putFile("alice", alpha.id, 0, "data.bin", new byte[2048]);
        MainActivity main = teamTab("bob", "bob12345", "Alpha");
        row(main, "Alpha").performLongClick();
        inDialog(R.id.tv_check_details);
        TeamSpaceDetailsActivity details = next(main, TeamSpaceDetailsActivity.class);
        assertEquals("Alpha", text(details, R.id.tv_team_space_name));
        assertEquals("10", text(details, R.id.tv_maximum_members));
        // Two members: the admin and the member seeded before each test.
        assertEquals("2", text(details, R.id.tv_members_count));
        assertEquals("1GB", text(details, R.id.tv_maximum_capacity));
        assertEquals("2KB", text(details, R.id.tv_used_capacity));
    }

    @Test
    public void job58_dissolveTeamSpace() {
        server.putFile("alice", alpha.id, 0, "readme.txt", "hello".getBytes());
        // A second team of the admin's shows that dissolving removes only the chosen one.
        server.addTeam("Beta", "alice");
        MainActivity main = teamTab("alice", "alice123", "Alpha");
        row(main, "Alpha").performLongClick();
        inDialog(R.id.tv_dissolve_team);
        // Dissolving asks for confirmation with the warning text.
        assertEquals(app.getString(R.string.dismiss_team_warning), text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        inDialog(R.id.b_ok);
        waitUntil("space gone", () -> row(main, "Alpha") == null);
        assertNotNull(row(main, "Beta"));
        // One team left on the server, and Alpha's root holds nothing.
        assertEquals(1, server.teams.size());
        assertTrue(server.children(alpha.id, 0).isEmpty());
    }

    @Test
    public void job59_leaveTeamSpace() {
        MainActivity main = teamTab("bob", "bob12345", "Alpha");
        row(main, "Alpha").performLongClick();
        // A plain member's menu hides dissolving and offers leaving.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_dissolve_team).getVisibility());
        inDialog(R.id.tv_exit_team);
        inDialog(R.id.b_ok);
        // The member belonged only to Alpha, so the list ends empty.
        waitUntil("space gone", () -> list(main).getAdapter().getItemCount() == 0);
        assertTrue(server.memberships.stream().noneMatch(m -> m.memberId == server.user("bob").id));
        // Leaving removes only the membership; the team itself stays on the server.
        assertNotNull(server.teams.get(alpha.id));
    }
}
