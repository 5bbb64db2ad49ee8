package com.welravio.csi_ecs;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.welravio.csi_ecs.bean.ImageFolder;
import com.welravio.csi_ecs.bean.task.albumBack.AlbumBackService;
import com.welravio.csi_ecs.mvp.view.activity.BackupAlbumsActivity;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.PreviewBackFolderActivity;
import com.welravio.csi_ecs.mvp.view.activity.PreviewImgActivity;
import com.welravio.csi_ecs.mvp.view.activity.ProgressAlbumsActivity;
import com.welravio.csi_ecs.mvp.view.activity.SelectedAlbumsActivity;
import com.welravio.csi_ecs.mvp.view.activity.SettingActivity;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.csi_ecs.view.button.SlipButton;
import com.welravio.greendao.gen.ImageFolderDao;
import com.welravio.greendao.gen.dao.DaoFactory;

import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 61-63: album backup (turn on, choose folders, watch/pause/Wi-Fi-only/stop, preview). */
public class AlbumBackupJobsTest extends AppTestBase {
    /**
     * Photos are written here, and job62 compares the chosen folder's stored path against paths
     * built from it.
     */
    private final File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");

    /** Stand-in for the host's media provider (MediaStore images and video): what its scanner recorded. */
    public static class HostMedia extends ContentProvider {
        /**
         * An in-memory database created anew in each provider's onCreate, so recorded media never
         * outlives one registration.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The two tables get the columns photo() fills; _id is an INTEGER PRIMARY KEY, so
            // SQLite numbers each row itself.
            for (String table : new String[]{"images", "video"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                        + " date_added INTEGER, _size INTEGER, mime_type TEXT)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The table is the URI's second path segment, so for EXTERNAL_CONTENT_URI
            // (external/images/media) it is "images". Selection, arguments and order pass straight
            // through, with no grouping.
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned URI ends with the new row id, for example .../images/media/1 for the
            // first insert. A failed insert yields -1 from SQLite, which ends up in the URI.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Nothing is ever removed or changed: delete and update both report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void hostMedia() {
        // Registered under MediaStore.AUTHORITY, the provider gets the app's content resolver
        // queries on MediaStore URIs. AppTestBase's @Before methods run first, so app is already
        // set when photo() uses it.
        Robolectric.setupContentProvider(HostMedia.class, MediaStore.AUTHORITY);
    }

    /** A picture the camera took: a real file, recorded by the host's media scanner. */
    private void photo(String folder, String name, long addedSeconds) throws Exception {
        File f = new File(dcim, folder + "/" + name);
        f.getParentFile().mkdirs();
        // The content "picture <name>" is what the tests later compare byte for byte with the
        // server's copy.
        Files.write(f.toPath(), ("picture " + name).getBytes());
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("_display_name", name);
        // date_added is in seconds; job61 offsets it from the current time, so c.jpg at now+3600
        // is newer than every earlier picture.
        v.put("date_added", addedSeconds);
        // Read after the write, so the recorded size matches the bytes on disk.
        v.put("_size", f.length());
        v.put("mime_type", "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Test
    public void job61_turnOnAlbumBackup() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        photo("Camera", "a.jpg", now - 20);
        photo("Camera", "b.jpg", now - 10);
        photo("Screenshots", "s.jpg", now - 5);
        MainActivity main = signIn("alice", "alice123");
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.setting_photo_tv).performClick();
        BackupAlbumsActivity backup = next(settings, BackupAlbumsActivity.class);
        click(backup, R.string.start_backup);
        ProgressAlbumsActivity progress = next(backup, ProgressAlbumsActivity.class);
        // Turning backup on schedules an RTC alarm repeating every 60000 ms, whose PendingIntent
        // names AlbumBackService.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(60000L, alarm.getIntervalMs());
        assertEquals(AlbumBackService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Folder rows are labelled with the folder name and its picture count; only Camera is
        // ticked, so Screenshots is left out.
        progress = chooseFolders(progress, "Camera(2)");
        alarmGoesOff();
        // Read right after the service handled the alarm, before the uploads finish: two pictures
        // are still to go.
        assertEquals("Remaining: 2", text(progress, R.id.progress_album_back_control_string_index));
        ProgressAlbumsActivity shown = progress;
        // A copy that never changes, because the lambda can't capture progress, which is
        // reassigned later.
        waitUntil("backup complete", () -> "Backup complete".equals(text(shown, R.id.progress_album_back_tv)));
        long alice = server.user("alice").id;
        assertArrayEquals("picture a.jpg".getBytes(), server.content(server.find(alice, "My Backup Album/Camera/a.jpg")));
        assertArrayEquals("picture b.jpg".getBytes(), server.content(server.find(alice, "My Backup Album/Camera/b.jpg")));
        // Only Camera's folder exists under the backup album, since Screenshots was never chosen.
        assertEquals(1, server.children(alice, server.find(alice, "My Backup Album").id).size());

        photo("Camera", "c.jpg", now + 3600);   // a new picture: only it is backed up at the next alarm
        alarmGoesOff();
        // Only c.jpg counts as remaining; a.jpg and b.jpg were already backed up.
        assertEquals("Remaining: 1", text(progress, R.id.progress_album_back_control_string_index));
        waitUntil("c backed up", () -> server.find(alice, "My Backup Album/Camera/c.jpg") != null);

        // A file in the way of one album's folder leaves that album out; the other albums are still backed up.
        server.putFile("alice", alice, server.find(alice, "My Backup Album").id, "Screenshots", "not a folder".getBytes());
        photo("Pets", "p.jpg", now + 7200);
        // Rows toggle, and Camera stays ticked from before, so this adds Screenshots and Pets to
        // the choice.
        progress = chooseFolders(progress, "Screenshots(1)", "Pets(1)");
        alarmGoesOff();
        // Only Pets is awaited: Screenshots can't be made, because a file holds that name.
        waitUntil("other album backed up", () -> server.find(alice, "My Backup Album/Pets/p.jpg") != null);
    }

    @Test
    public void job62_chooseAlbumFolders() throws Exception {
        photo("Camera", "a.jpg", 100);
        photo("Screenshots", "s.jpg", 200);
        SharedPreferencesUtil.saveAutoAlbumBack(true);   // backup already on: the row opens the progress screen
        SettingActivity settings = settings(signIn("alice", "alice123"));
        settings.findViewById(R.id.setting_photo_tv).performClick();
        ProgressAlbumsActivity progress = chooseFolders(next(settings, ProgressAlbumsActivity.class), "Camera(1)");

        click(progress, R.string.select_backup_folders);
        SelectedAlbumsActivity select = next(progress, SelectedAlbumsActivity.class);
        RecyclerView folders = select.findViewById(R.id.photo_select_rv);
        // Exactly two rows are expected, one per recorded folder.
        waitUntil("folders listed", () -> folders.getChildCount() == 2);
        CheckBox camera = row(folders, R.id.photo_select_folder_name, "Camera(1)").findViewById(R.id.photo_folder_select_cb);
        CheckBox shots = row(folders, R.id.photo_select_folder_name, "Screenshots(1)").findViewById(R.id.photo_folder_select_cb);
        assertTrue("the folder chosen before is ticked", camera.isChecked());
        assertFalse(shots.isChecked());
        camera.performClick();
        // Clicking both boxes swaps the choice, turning Camera off and Screenshots on.
        shots.performClick();
        click(select, R.string.ok);
        progress = next(select, ProgressAlbumsActivity.class);
        // The Selected flag is read straight from the DAO, so this checks what was stored, not
        // what the screen shows.
        List<ImageFolder> chosen = DaoFactory.getImageFolderDao().query(null,
                new WhereCondition[]{ImageFolderDao.Properties.Selected.eq(true)}, null, null, null);
        assertEquals(1, chosen.size());
        assertEquals(new File(dcim, "Screenshots").getPath(), chosen.get(0).getPath());

        // Confirmed again with nothing toggled, newer albums above it: the folder chosen before stays chosen.
        for (int i = 0; i < 30; i++) {
            // Thirty more folders, with date_added 300 to 329, all newer than Screenshots' 200.
            photo("Album" + i, "x.jpg", 300 + i);
        }
        // With no labels, chooseFolders only opens the list, waits for rows and presses OK.
        chooseFolders(progress);
        chosen = DaoFactory.getImageFolderDao().query(null,
                new WhereCondition[]{ImageFolderDao.Properties.Selected.eq(true)}, null, null, null);
        assertEquals(1, chosen.size());
        assertEquals(new File(dcim, "Screenshots").getPath(), chosen.get(0).getPath());
    }

    @Test
    public void job63_watchPauseWifiStopPreview() throws Exception {
        photo("Camera", "a.jpg", 100);
        photo("Camera", "b.jpg", 200);
        SharedPreferencesUtil.saveAutoAlbumBack(true);
        MainActivity main = signIn("alice", "alice123");
        long alice = server.user("alice").id;
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.setting_photo_tv).performClick();
        ProgressAlbumsActivity progress = chooseFolders(next(settings, ProgressAlbumsActivity.class), "Camera(2)");

        SlipButton wifiOnly = progress.findViewById(R.id.not_wifi_prompt_sb);
        // isChecked is a field of SlipButton, read directly.
        assertTrue("Wi-Fi only is the default", wifiOnly.isChecked);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        alarmGoesOff();
        // No upload happened over mobile data: not even the backup album folder was created.
        assertNull("nothing is sent over mobile data", server.find(alice, "My Backup Album"));
        // Switching Wi-Fi only off is stored in the preferences at once.
        wifiOnly.performClick();
        assertFalse(SharedPreferencesUtil.getOnlyWifiBackAlbum());

        server.uploadHold = new CountDownLatch(1);   // the first picture stays in transfer
        alarmGoesOff();
        assertEquals("Remaining: 2", text(progress, R.id.progress_album_back_control_string_index));
        ProgressBar bar = progress.findViewById(R.id.progress_album_back_progress);
        // The bar reaches 100 once the first picture's bytes are sent, while the status still
        // shows the backup running.
        waitUntil("first picture sent", () -> bar.getProgress() == 100);
        assertEquals("Backing up…", text(progress, R.id.progress_album_back_tv));

        progress.findViewById(R.id.progress_album_back_pause).performClick();
        assertEquals("Start", text(progress, R.id.progress_album_back_pause));
        assertEquals("Pause", text(progress, R.id.progress_album_back_tv));
        // Pausing cancels the repeating alarm, leaving nothing scheduled.
        assertTrue("the alarm is cancelled", alarms().getScheduledAlarms().isEmpty());
        server.uploadHold = null;
        // Resuming must schedule the alarm again, because alarmGoesOff() below peeks at the next
        // scheduled alarm.
        progress.findViewById(R.id.progress_album_back_pause).performClick();
        assertEquals("Pause", text(progress, R.id.progress_album_back_pause));
        alarmGoesOff();
        waitUntil("backup complete", () -> "Backup complete".equals(text(progress, R.id.progress_album_back_tv)));
        assertArrayEquals("picture a.jpg".getBytes(), server.content(server.find(alice, "My Backup Album/Camera/a.jpg")));
        assertArrayEquals("picture b.jpg".getBytes(), server.content(server.find(alice, "My Backup Album/Camera/b.jpg")));

        click(progress, R.string.backed_up_folders);
        PreviewBackFolderActivity preview = next(progress, PreviewBackFolderActivity.class);
        RecyclerView grid = preview.findViewById(R.id.back_folder_rv);
        waitUntil("folder shown", () -> grid.getChildCount() == 1);
        row(grid, R.id.photo_select_folder_name, "Camera(2)").performClick();
        // The grid swaps the folder row for picture rows, so the wait is for two children that
        // have the picture view.
        waitUntil("pictures shown", () -> grid.getChildCount() == 2 && grid.getChildAt(0).findViewById(R.id.photo_select_im) != null);
        grid.getChildAt(0).findViewById(R.id.photo_select_im).performClick();
        Intent shows = shadowOf(preview).getNextStartedActivity();
        assertEquals(PreviewImgActivity.class.getName(), shows.getComponent().getClassName());
        // The started preview gets the picture's local path in the "data" extra, inside
        // DCIM/Camera.
        assertTrue(new File(shows.getStringExtra("data")).getParentFile().equals(new File(dcim, "Camera")));

        // The progress screen is still open behind the preview, so its close button is clicked
        // directly.
        click(progress, R.string.close_backup);
        assertTrue(progress.isFinishing());
        assertFalse(SharedPreferencesUtil.getAlbumBackAuto());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        settings.findViewById(R.id.setting_photo_tv).performClick();
        // With backup off, the settings row opens the start screen again instead of the progress
        // screen.
        next(settings, BackupAlbumsActivity.class);
    }

    /** Ticks the given folders on the folder screen opened from the progress screen, then confirms. */
    private static ProgressAlbumsActivity chooseFolders(ProgressAlbumsActivity progress, String... labels) {
        click(progress, R.string.select_backup_folders);
        SelectedAlbumsActivity select = next(progress, SelectedAlbumsActivity.class);
        RecyclerView folders = select.findViewById(R.id.photo_select_rv);
        // row() only searches rows already laid out, so at least one must be shown before the
        // labels are looked up.
        waitUntil("folders listed", () -> folders.getChildCount() > 0);
        for (String label : labels) row(folders, R.id.photo_select_folder_name, label).findViewById(R.id.photo_folder_select_cb).performClick();
        click(select, R.string.ok);
        // OK starts a new progress screen; callers go on with this returned one.
        return next(select, ProgressAlbumsActivity.class);
    }

    private static ShadowAlarmManager alarms() {
        // The shadow of the app's own alarm manager, where the backup screens schedule and cancel
        // the alarm.
        return shadowOf((AlarmManager) MyApplication.getInstance().getSystemService(Context.ALARM_SERVICE));
    }

    /** The backup alarm fires: its intent starts the service, which handles it. */
    private static void alarmGoesOff() {
        // Firing sends the alarm's PendingIntent, which Robolectric only records as a started
        // service on the app.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        // Taking the recorded intent consumes it; the service is then built and its handleIntent
        // runs on the test thread, so its work has started by the time this returns.
        Intent started = shadowOf(MyApplication.getInstance()).getNextStartedService();
        Robolectric.buildIntentService(AlbumBackService.class, started).create().handleIntent();
    }

    /** Clicks the view that shows this text (the album screens' buttons have no ids). */
    private static void click(Activity activity, int text) {
        // The first text view in depth-first order whose text matches exactly is used.
        View v = withText(activity.getWindow().getDecorView(), activity.getString(text));
        if (v == null) throw new AssertionError("no view shows " + activity.getString(text));
        v.performClick();
    }
}
