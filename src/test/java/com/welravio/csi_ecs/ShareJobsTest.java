/*
 * Exercises sharing between two stub-server users. The helpers put alice's folders, files,
 * versions, shares and links straight into the StubServer. A test then signs in as bob to work on
 * what he received, or as alice to manage her shares and links from the share screen. Robolectric
 * does not launch screens started for a result, so a test builds them from the started intent and
 * hands their result back with receiveResult. Lists fill only after the server answers, so row and
 * view wait for a view to appear, and row lays the list out itself first.
 */
package com.welravio.csi_ecs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.welravio.csi_ecs.mvp.view.activity.FileDownloadActivity;
import com.welravio.csi_ecs.mvp.view.activity.LinkEditorActivity;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.MoveFileTargetActivity;
import com.welravio.csi_ecs.mvp.view.activity.SearchContactsActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShareWithActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShowLocalFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.VersionFileShowActivity;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.LinkInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33 to 47: shared with me, sharing with people, and links. Alice shares, Bob receives. */
public class ShareJobsTest extends AppTestBase {

    /** Alice's folder Docs holding plan.txt, shared with Bob as a viewer (server state). */
    private void shareDocs() {
        // The folder is shared, not the file, so bob sees Docs among his shares and finds plan.txt
        // only inside it.
        long alice = server.user("alice").id;
        StubServer.Node docs = server.addFolder("alice", alice, 0, "Docs");
        server.putFile("alice", alice, docs.id, "plan.txt", "the plan".getBytes());
        share(docs, "user", server.user("bob").id, "viewer");
    }

    /** Alice's file, put once per content (older contents become versions), shared with Bob as a viewer. */
    private void shareFile(String name, String... contents) {
        // Each put uses the same name, and the share goes on the node from the last put; with
        // three contents bob gets a file whose two earlier contents are versions.
        StubServer.Node file = null;
        for (String text : contents) {
            file = server.putFile("alice", server.user("alice").id, 0, name, text.getBytes());
        }
        share(file, "user", server.user("bob").id, "viewer");
    }

    /** Bob on the share tab, with the row of a received share in multi-select and selected. */
    private static void selectShared(MainActivity main, String name) {
        // The long-press has to come first: it turns on multi-select, after which the click
        // selects the row.
        RecyclerView list = shareTab(main);
        row(list, name).performLongClick();
        row(list, name).performClick();
    }

    /** The list of the share tab, once the tab has loaded: it asks for the shares twice as it opens, and a late reply would undo what follows. */
    private static RecyclerView shareTab(MainActivity main) {
        main.findViewById(R.id.main_bottom_share).performClick();
        settle();
        return view(main, R.id.receive_share_recyclerView);
    }

    /** A link to a node (server state). */
    private StubServer.Link link(StubServer.Node node, String id, String accessCode) {
        // Only the id, node, role and code are set here, so the other fields keep their defaults.
        // A test later reads modifiedAt still at 0 as a sign that no save reached the server. A
        // null accessCode makes a link without a code.
        StubServer.Link link = new StubServer.Link();
        link.id = id;
        link.nodeId = node.id;
        link.role = "viewer";
        link.plainAccessCode = accessCode;
        server.links.add(link);
        return link;
    }

    /**
     * Looks a group up by name among the server's groups; the first match is returned, and an
     * unknown name throws with the name as message.
     */
    private long group(String name) {
        for (StubServer.Group group : server.groups.values()) {
            if (group.name.equals(name)) {
                return group.id;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Alice's report.txt (server state). */
    private StubServer.Node report() {
        return server.putFile("alice", server.user("alice").id, 0, "report.txt", "report".getBytes());
    }

    /** Alice signed in, on the share screen of one of her files, opened from its row menu. */
    private static ShareWithActivity shareScreen(String name) {
        // Opens the share screen through the row's own share button rather than through
        // multi-select.
        MainActivity main = signIn("alice", "alice123");
        row(view(main, R.id.file_recyclerView), name).findViewById(R.id.item_menu_share).performClick();
        return next(main, ShareWithActivity.class);
    }

    /** The link tab of the share screen: its list of links. */
    private static RecyclerView linkTab(ShareWithActivity screen) {
        ((TabLayout) screen.findViewById(R.id.share_with_tabLayout)).getTabAt(1).select();
        // Tab 1 is the link tab; its list is waited for, since it appears only after the tab is
        // picked.
        return view(screen, R.id.share_with_link_recyclerView);
    }

    /** A view of the screen, once its fragment has come. */
    static <T extends View> T view(Activity screen, int id) {
        // The wait's message names the view by its resource entry name, so a timeout says which
        // view never came.
        waitUntil("view " + screen.getResources().getResourceEntryName(id), () -> screen.findViewById(id) != null);
        return screen.findViewById(id);
    }

    /** The row of a list that shows a text, once the list shows it. */
    static View row(RecyclerView list, String text) {
        // A one-element array carries the match out of the lambda. Each try measures and lays the
        // list out at 1080×1920, so that its rows exist as child views, and then scans them. The
        // loop has no break, so when several rows match, the last one is kept.
        View[] found = new View[1];
        waitUntil("a row showing " + text, () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean shows(View view, String text) {
        // Matching is by prefix, so "Bob Li" finds a row that reads "Bob Li   viewer"; the search
        // goes depth first through every nested ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void job33_browseSharedWithMe() {
        shareDocs();
        MainActivity main = signIn("bob", "bob12345");
        RecyclerView list = shareTab(main);
        // The row's sharer line is the sharer label followed by alice's display name.
        View docs = row(list, "Docs");
        assertEquals(app.getString(R.string.sharer) + " Alice Wang",
                text(docs, R.id.share_file_item_sharer));
        // Opening Docs lists plan.txt, and the crumb goes back to the list of shares.
        docs.performClick();
        assertNotNull(row(list, "plan.txt"));
        main.findViewById(R.id.share_name_crumbs_tv).performClick();
        assertNotNull(row(list, "Docs"));
    }

    @Test
    public void job34_openSharedFile() throws Exception {
        shareFile("notes.txt", "shared notes");
        MainActivity main = signIn("bob", "bob12345");
        row(shareTab(main), "notes.txt").performClick();
        // Tapping the file starts the download screen, which then starts the viewer with the
        // fetched file; its content must match what alice put.
        FileDownloadActivity download = next(main, FileDownloadActivity.class);
        ShowLocalFileActivity shown = next(download, ShowLocalFileActivity.class);
        File file = (File) shown.getIntent().getSerializableExtra("file");
        assertEquals("shared notes", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void job35_saveSharedToMySpace() {
        shareDocs();
        MainActivity main = signIn("bob", "bob12345");
        selectShared(main, "Docs");
        main.findViewById(R.id.share_bottom_copy_move).performClick();
        // The target screen is built from the started intent, and OK there copies the selection;
        // isFinishing marks that the copy ended.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        MoveFileTargetActivity target = Robolectric.buildActivity(MoveFileTargetActivity.class, started).setup().get();
        target.findViewById(R.id.movefile_tv_ok).performClick();
        waitUntil("the copy to finish", target::isFinishing);
        long bob = server.user("bob").id;
        // Copying the shared folder brings its file along into bob's space, with the same content.
        assertNotNull(server.find(bob, "Docs/plan.txt"));
        assertEquals("the plan", new String(server.content(server.find(bob, "Docs/plan.txt"))));
        // Handing the target's result back to main ends multi-select, so the title bar for it is
        // hidden.
        shadowOf(main).receiveResult(started, shadowOf(target).getResultCode(), shadowOf(target).getResultIntent());
        assertEquals(View.GONE, main.findViewById(R.id.share_title_multi).getVisibility());
    }

    @Test
    public void job36_versionsOfSharedFile() {
        shareFile("notes.txt", "first", "second", "third");
        MainActivity main = signIn("bob", "bob12345");
        selectShared(main, "notes.txt");
        main.findViewById(R.id.share_bottom_multi_version).performClick();
        VersionFileShowActivity versions = next(main, VersionFileShowActivity.class);
        RecyclerView list = versions.findViewById(R.id.version_file_recyclerView);
        // Three puts of notes.txt give three versions; the adapter may be set late, so the wait
        // first checks it is there.
        waitUntil("the three versions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("notes.txt", text(versions, R.id.version_file_fileName));
    }

    @Test
    public void job37_removeReceivedShare() {
        shareFile("notes.txt", "shared notes");
        MainActivity main = signIn("bob", "bob12345");
        selectShared(main, "notes.txt");
        main.findViewById(R.id.share_bottom_multi_delete).performClick();
        inDialog(R.id.b_ok);
        // The wait ends once the server has no shares left, then the success toast and an empty
        // list are checked.
        waitUntil("the share to go", () -> server.shares.isEmpty());
        waitForToast(R.string.delete_success);
        RecyclerView list = main.findViewById(R.id.receive_share_recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void job38_shareWithUserAndGroup() {
        StubServer.Node report = report();
        ShareWithActivity screen = shareScreen("report.txt");
        screen.findViewById(R.id.share_with_sb_add).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        SearchContactsActivity contacts = Robolectric.buildActivity(SearchContactsActivity.class, started).setup().get();
        ((SearchView) contacts.findViewById(R.id.contacts_searchView)).setQuery("l", true);
        // The query "l" matches both Bob Li and the group Development, so one search picks a user
        // and a group.
        RecyclerView list = contacts.findViewById(R.id.contacts_search_contacts);
        row(list, "Bob Li(bob)").findViewById(R.id.contacts_cb).performClick();
        row(list, "Development").findViewById(R.id.contacts_cb).performClick();
        contacts.findViewById(R.id.contacts_invite_bt).performClick();
        waitUntil("the invitation to finish", contacts::isFinishing);
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.shares.size());
        // One share per picked target, both on the report: the user share points at bob's id, the
        // group share at Development's id.
        for (StubServer.Share share : server.shares) {
            assertEquals(report.id, share.nodeId);
            assertEquals("user".equals(share.targetType) ? server.user("bob").id : group("Development"), share.targetId);
        }
        // Only one mail goes out, and it goes to bob's address; the group share brings none.
        waitUntil("the mail to Bob", () -> server.mails.size() == 1);
        assertEquals("bob@example.com", server.mails.get(0).getJSONArray("mailTo").getJSONObject(0).getString("email"));
        // The result goes back without data, and the screen's list then shows the group.
        shadowOf(screen).receiveResult(started, shadowOf(contacts).getResultCode(), null);
        assertNotNull(row(screen.findViewById(R.id.share_with_sb_content_recyclerView), "Development"));
    }

    @Test
    public void job39_seeWhoFileIsSharedWith() {
        StubServer.Node report = report();
        share(report, "user", server.user("bob").id, "viewer");
        share(report, "group", group("Development"), "previewer");
        ShareWithActivity screen = shareScreen("report.txt");
        RecyclerView list = view(screen, R.id.share_with_sb_content_recyclerView);
        // Each row joins the name and the role label with three spaces; the user row also shows a
        // department, and the info line counts 2 sharees.
        assertEquals("Bob Li   " + app.getString(R.string.viewer), text(row(list, "Bob Li"), R.id.share_with_sb_name));
        assertEquals("Sales", text(row(list, "Bob Li"), R.id.share_with_sb_department));
        assertEquals("Development   " + app.getString(R.string.previewer), text(row(list, "Development"), R.id.share_with_sb_name));
        assertEquals(app.getString(R.string.share_sb_info, 2), text(screen, R.id.share_with_sb_info));
    }

    @Test
    public void job40_changeShareePermission() {
        StubServer.Node report = report();
        share(report, "user", server.user("bob").id, "viewer");
        ShareWithActivity screen = shareScreen("report.txt");
        RecyclerView list = view(screen, R.id.share_with_sb_content_recyclerView);
        // The long-press opens the role dialog; picking previewer and OK changes the one share on
        // the server and the row's label.
        row(list, "Bob Li").performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rbPreviewer).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        waitUntil("the new role", () -> "previewer".equals(server.shares.get(0).role));
        assertNotNull(row(list, "Bob Li   " + app.getString(R.string.previewer)));
    }

    @Test
    public void job41_stopSharing() {
        StubServer.Node report = report();
        share(report, "user", server.user("bob").id, "viewer");
        share(report, "group", group("Development"), "viewer");
        share(report, "user", server.user("carol").id, "viewer");
        ShareWithActivity screen = shareScreen("report.txt");
        RecyclerView list = view(screen, R.id.share_with_sb_content_recyclerView);
        // Of three shares, deleting bob's leaves 2 on the server and in the list; delete all then
        // clears the rest and hides its own button.
        row(list, "Bob Li").findViewById(R.id.share_with_sb_delete).performClick();
        waitUntil("Bob's share to go", () -> server.shares.size() == 2 && list.getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.share_with_sb_delete_all).performClick();
        waitUntil("every share to go", () -> server.shares.isEmpty() && list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, screen.findViewById(R.id.share_with_sb_delete_all).getVisibility());
    }

    @Test
    public void job42_createLink() {
        StubServer.Node report = report();
        ShareWithActivity screen = shareScreen("report.txt");
        linkTab(screen);
        // Add makes the link on the server at once, before any save, and hands it to the editor in
        // the data extra.
        screen.findViewById(R.id.share_with_link_add).performClick();
        LinkEditorActivity editor = next(screen, LinkEditorActivity.class);
        assertEquals(1, server.links.size());
        LinkInfo link = (LinkInfo) editor.getIntent().getSerializableExtra("data");
        assertEquals(server.links.get(0).id, link.getId());
        assertEquals(report.id, link.getNodeId());
        assertEquals("viewer", link.getRole());
        // Leaving the editor by back removes that unsaved link again.
        editor.findViewById(R.id.link_editor_back).performClick();
        waitUntil("the unsaved link to go", () -> server.links.isEmpty());
    }

    @Test
    public void job43_editLink() {
        StubServer.Node report = report();
        StubServer.Link link = link(report, "abc123", null);
        ShareWithActivity screen = shareScreen("report.txt");
        row(linkTab(screen), PublicTools.buildLinkUrl("abc123")).findViewById(R.id.link_change).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        LinkEditorActivity editor = Robolectric.buildActivity(LinkEditorActivity.class, started).setup().get();
        // On this viewer link, the download box click ends in role previewer once saved.
        editor.findViewById(R.id.link_editor_download_cb).performClick();
        // The code button fills in an eight-character access code.
        editor.findViewById(R.id.link_editor_accessCode_bt).performClick();
        String code = text(editor, R.id.link_editor_accessCode_et);
        assertEquals(8, code.length());
        // The validity switch shows start and end: the start is confirmed as the picker shows it
        // and the end is set to tomorrow, so the check asks only for a period over 23 hours.
        editor.findViewById(R.id.link_editor_effectAt_bt).performClick();
        editor.findViewById(R.id.link_editor_effectAt_start_rl).performClick();
        inDialog(R.id.timerPicker_sure_tv);
        editor.findViewById(R.id.link_editor_effectAt_end_rl).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) end.findViewById(R.id.timerPicker_dataPicker)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        end.findViewById(R.id.timerPicker_sure_tv).performClick();
        editor.findViewById(R.id.link_editor_save).performClick();
        waitUntil("the link to be saved", editor::isFinishing);
        assertEquals("previewer", link.role);
        assertEquals(code, link.plainAccessCode);
        assertTrue(link.effectiveAt > 0 && link.expireAt - link.effectiveAt > 23 * 3600_000L);
        // With the result handed back, the row shows the code after its label, and the list still
        // holds one link.
        shadowOf(screen).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        RecyclerView list = screen.findViewById(R.id.share_with_link_recyclerView);
        assertEquals(app.getString(R.string.link_extration_code) + code,
                text(row(list, PublicTools.buildLinkUrl("abc123")), R.id.link_access_code));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void job44_listLinks() {
        StubServer.Node report = report();
        link(report, "first1", null);
        link(report, "second2", "secret12");
        RecyclerView list = linkTab(shareScreen("report.txt"));
        // Rows are found by the URL PublicTools builds from the link id. A link with no code shows
        // the no-code text after the label, while one with a code shows the code.
        View first = row(list, PublicTools.buildLinkUrl("first1"));
        assertEquals(app.getString(R.string.link_contor) + app.getString(R.string.viewer_link), text(first, R.id.link_role));
        assertEquals(app.getString(R.string.link_extration_code) + app.getString(R.string.linkCode_null), text(first, R.id.link_access_code));
        assertEquals(app.getString(R.string.link_extration_code) + "secret12",
                text(row(list, PublicTools.buildLinkUrl("second2")), R.id.link_access_code));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void job45_copyLink() {
        link(report(), "abc123", "secret12");
        // Copy puts the URL, a space, the code label and the code on the clipboard, then shows a
        // toast.
        row(linkTab(shareScreen("report.txt")), PublicTools.buildLinkUrl("abc123")).findViewById(R.id.link_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PublicTools.buildLinkUrl("abc123") + " " + app.getString(R.string.linkCode_name) + "secret12",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job46_sendLinkThroughAnotherApp() {
        link(report(), "abc123", null);
        ShareWithActivity screen = shareScreen("report.txt");
        row(linkTab(screen), PublicTools.buildLinkUrl("abc123")).findViewById(R.id.link_share).performClick();
        // Share starts a chooser around a plain-text send of the URL alone; this link has no code.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(PublicTools.buildLinkUrl("abc123"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void job47_deleteLink() {
        StubServer.Node report = report();
        link(report, "first1", null);
        link(report, "second2", null);
        ShareWithActivity screen = shareScreen("report.txt");
        RecyclerView list = linkTab(screen);
        // Deleting asks first; after OK only second2 is left on the server and in the list.
        row(list, PublicTools.buildLinkUrl("first1")).findViewById(R.id.link_delete).performClick();
        inDialog(R.id.b_ok);
        waitUntil("the link to go", () -> server.links.size() == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("second2", server.links.get(0).id);
    }

    @Test
    public void linkLimitAndEditorChecks() {
        StubServer.Node report = report();
        StubServer.Link link = link(report, "first1", null);
        link(report, "second2", null);
        link(report, "third3", null);
        ShareWithActivity screen = shareScreen("report.txt");
        RecyclerView list = linkTab(screen);
        // With three links, add is refused with the limit toast, and the server still holds 3.
        screen.findViewById(R.id.share_with_link_add).performClick();
        waitForToast(R.string.max_link_num);
        assertEquals(3, server.links.size());

        row(list, PublicTools.buildLinkUrl("first1")).findViewById(R.id.link_change).performClick();
        LinkEditorActivity editor = Robolectric.buildActivity(LinkEditorActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // The browse box click leaves the link with no permission, so save is refused with a
        // toast.
        editor.findViewById(R.id.link_editor_brower_cb).performClick();
        editor.findViewById(R.id.link_editor_save).performClick();
        assertEquals(app.getString(R.string.select_link_permission), ShadowToast.getTextOfLatestToast());
        // Ticking download gives it a permission again, but a validity period with only an end set
        // is refused for lacking a start.
        editor.findViewById(R.id.link_editor_download_cb).performClick();
        editor.findViewById(R.id.link_editor_effectAt_bt).performClick();
        editor.findViewById(R.id.link_editor_effectAt_end_rl).performClick();
        inDialog(R.id.timerPicker_sure_tv);
        editor.findViewById(R.id.link_editor_save).performClick();
        assertEquals(app.getString(R.string.set_link_start_time), ShadowToast.getTextOfLatestToast());
        // The editor stays open, and modifiedAt still at 0 shows that no save reached the server.
        assertFalse(editor.isFinishing());
        assertEquals(0, link.modifiedAt);
    }

    @Test
    public void contactChecks() {
        report();
        ShareWithActivity screen = shareScreen("report.txt");
        screen.findViewById(R.id.share_with_sb_add).performClick();
        SearchContactsActivity contacts = Robolectric.buildActivity(SearchContactsActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        ((SearchView) contacts.findViewById(R.id.contacts_searchView)).setQuery("alice", true);
        // Picking herself is undone with a toast, and inviting with nobody picked is refused too,
        // so no share is made.
        CheckBox myself = row(contacts.findViewById(R.id.contacts_search_contacts), "Alice Wang(alice)").findViewById(R.id.contacts_cb);
        myself.performClick();
        assertEquals(app.getString(R.string.not_share_myself), ShadowToast.getTextOfLatestToast());
        assertFalse(myself.isChecked());
        contacts.findViewById(R.id.contacts_invite_bt).performClick();
        assertEquals(app.getString(R.string.selected_constant), ShadowToast.getTextOfLatestToast());
        assertFalse(contacts.isFinishing());
        assertTrue(server.shares.isEmpty());
    }

    @Test
    public void versionsNeedOneSharedFile() {
        shareDocs();
        shareFile("notes.txt", "shared notes");
        MainActivity main = signIn("bob", "bob12345");
        // With the folder selected, versions gives one toast; adding notes.txt makes two items
        // selected and gives another, and no screen starts.
        selectShared(main, "Docs");
        main.findViewById(R.id.share_bottom_multi_version).performClick();
        assertEquals(app.getString(R.string.folder_not_version), ShadowToast.getTextOfLatestToast());
        row(main.findViewById(R.id.receive_share_recyclerView), "notes.txt").performClick();
        main.findViewById(R.id.share_bottom_multi_version).performClick();
        assertEquals(app.getString(R.string.only_single_operation), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
