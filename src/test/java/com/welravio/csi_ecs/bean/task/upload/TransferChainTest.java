/*
 * Runs the app's own login, address discovery, folder creation, part-wise upload, listing and
 * resumed download against the test server, and checks that the bytes match at the end. The test
 * registers itself on the default EventBus; onEvent collects every posted object, and await polls
 * that list until an event matches. Each step uses an id from the one before it: the user id, then
 * the folder id, then the stored node id.
 */
package com.welravio.csi_ecs.bean.task.upload;

import com.welravio.csi_ecs.AppTestBase;
import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskManger;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.bean.task.down.DownloadOperation;
import com.welravio.csi_ecs.callBack.ICallBack4;
import com.welravio.csi_ecs.callBack.UploadCallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.AuthMode;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.FileInfo;
import com.welravio.netModules.SDK.response.ListFolderResponse;
import com.welravio.netModules.SDK.response.LoginResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * The app's own operations against the stand-in server: log in, discover uam/ufm, create a
 * folder, upload a file in parts as TaskManger runs it, list it, and download it again, resuming a
 * stopped download from its partial temp file with a Range request.
 */
public class TransferChainTest extends AppTestBase {

    /**
     * Events are appended from the posting thread while await iterates from the test thread; the
     * copy-on-write list lets await iterate over a snapshot without a concurrent-modification
     * failure.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private Object await(String what, Predicate<Object> wanted) {
        // A one-element array carries the match out of the lambda. Events are never cleared, so
        // await returns the first match in posting order.
        Object[] found = new Object[1];
        waitUntil(what, () -> {
            for (Object e : events) {
                if (wanted.test(e)) {
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void uploadInPartsListAndResumeTheDownloadGiveBackTheSameBytes() throws Exception {
        // Registration must come before any request is made, or its response event could be
        // missed.
        EventBus.getDefault().register(this);
        AuthMode auth = new AuthMode();
        auth.registerEventBus();
        auth.login("alice", "alice123", null, new ICallBack4<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse data) {
                auth.saveLoginResult(data);
            }

            @Override
            public void onFailed(int statusCode, String message) {
                fail(message);
            }
        });
        long alice = server.user("alice").id;
        waitUntil("login", () -> MyApplication.getCloudUserId() == alice);
        // Clearing both addresses first means the wait below passes only on values stored by these
        // fresh calls.
        MyApplication.setUamAddress("");
        MyApplication.setUfmAddress("");
        auth.getUamAddress(auth::saveUamAddress);
        auth.getUfmAddress(auth::saveUfmAddress);
        waitUntil("uam and ufm", () -> !MyApplication.getUamAddress().isEmpty() && !MyApplication.getUfmAddress().isEmpty());
        assertEquals(server.getBaseUrl(), MyApplication.getUfmAddress());
        PublicTools.initUserSubmeterDao();

        OperationServers.getFileFolderOperation().createFolder(alice, "Backup", 0, false);
        long folder = ((CreateFolderResponse) await("folder", e -> e instanceof CreateFolderResponse)).getId();
        assertEquals(folder, server.find(alice, "Backup").id);

        // over one part, so it goes as two parts and a commit
        byte[] data = new byte[(int) UploadOperation.SLICE_SIZE + 300_001];
        // The fixed seed makes the data reproducible, and the size is one slice plus 300,001
        // bytes.
        new Random(9).nextBytes(data);
        File local = new File(app.getExternalFilesDir(null), "big.bin");
        Files.write(local.toPath(), data);
        UploadTask upload = new UploadTask(alice, folder, (byte) 1, local.getPath(), "big.bin", data.length);
        upload.setCallBack(new UploadCallBack());
        upload.start();
        // Waiting for either end state means a failure is reported by the assert below instead of
        // running into a timeout.
        waitUntil("upload", () -> upload.getStatus() == TaskStatus.SUCCESS || upload.getStatus() == TaskStatus.FAILED);
        assertEquals(TaskStatus.SUCCESS, upload.getStatus());
        StubServer.Node stored = server.find(alice, "Backup/big.bin");
        assertArrayEquals(data, server.content(stored));
        // A successful upload removes its task record.
        waitUntil("finished task dropped", () -> DaoFactory.getTaskDao().query(null, null, null, null, null).isEmpty());

        OperationServers.getFileFolderOperation().lisFolder(alice, folder, 0, 100, null, null, false);
        // The folder must hold exactly the uploaded file, with the same id and size.
        List<FileInfo> files = ((ListFolderResponse) await("list", e -> e instanceof ListFolderResponse)).getFiles();
        assertEquals(1, files.size());
        assertEquals(stored.id, files.get(0).getId());
        assertEquals(data.length, files.get(0).getSize());

        // a download stopped after its first bytes, resumed as the app resumes stopped tasks; the first
        // byte on disk is marked, so only a download that asks for the rest (Range) keeps it
        byte[] expected = data.clone();
        // The XOR flips the lowest bit of the first byte. A download that restarted from zero
        // would overwrite it with the server's byte, and the comparison at the end would fail.
        expected[0] ^= 1;
        // The temp and final paths come from the app's own helpers for this user and node, and the
        // old final file is deleted so the check reads a freshly written one.
        File temp = new File(Constants.DOWNLOAD_TEMP_PATH, DownloadOperation.buildTempDownLoadFileName(alice, stored.id));
        File done = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(alice, stored.id, "big.bin"));
        done.delete();
        temp.getParentFile().mkdirs();
        // The partial file holds the first 1,000,003 bytes, which is the same number stored in the
        // task row below.
        Files.write(temp.toPath(), Arrays.copyOf(expected, 1_000_003));
        // The row is stored as STOP with the full length as its size, which is the state
        // startAllTask picks up.
        DaoFactory.getTaskDao().insert(new Task(null, alice, stored.id, null, folder, (byte) 1, TaskStatus.STOP.name(),
                data.length, 17, 1_000_003, null, "big.bin", "download_task", "tag_" + alice + "_" + stored.id));
        TaskManger.getInstance().startAllTask();
        // Only download Task events in an end state match, so progress events are skipped.
        Task download = (Task) await("download", e -> e instanceof Task && "download_task".equals(((Task) e).getUpOrDown())
                && (((Task) e).getStatus() == TaskStatus.SUCCESS || ((Task) e).getStatus() == TaskStatus.FAILED));
        assertEquals(TaskStatus.SUCCESS, download.getStatus());
        assertArrayEquals(expected, Files.readAllBytes(done.toPath()));
        // A completed download leaves no temp file behind.
        assertFalse(temp.exists());
    }
}
