/*
 * Runs as an Android AsyncTask: onPreExecute and onPostExecute run on the UI thread around
 * doInBackground on a worker thread. doInBackground stores the owner and file ids in fields so
 * that onPostExecute can rebuild the same path through PublicTools.getThumbnailName. Its Boolean
 * result chooses between the downloaded file and the default error image.
 */
package com.welravio.csi_ecs.bean.task;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.taskNetWork.TaskNetServer;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.ClientException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Response;

/**
 * Loads one file's thumbnail into an ImageView. It shows the error image first, downloads into
 * THUMBNAIL_PATH under a name built from the owner and file id, then shows that file. A failed
 * download deletes its partial file.
 */
public class DownloadThumbnailTask extends AsyncTask<FileFolderInfo, Integer, Boolean> {
    private final ImageView imgView;
    private Long ownerId;
    private Long fileId;
    private static final String TAG = "DownloadThumbnailTask";

    public DownloadThumbnailTask(ImageView imgView) {
        this.imgView = imgView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        imgView.setImageResource(R.mipmap.default_error);
    }

    @Override
    protected Boolean doInBackground(FileFolderInfo... fileFolderInfo) {
        // Only the first argument is used.
        FileFolderInfo fileInfo = fileFolderInfo[0];
        String url = fileInfo.getThumbnailUrl();
        // Set before the URL check, so the fields hold the ids even when no download happens.
        ownerId = fileInfo.getOwnedBy();
        fileId = fileInfo.getId();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            File thumParent = new File(Constants.THUMBNAIL_PATH);
            if (!thumParent.exists()) {
                thumParent.mkdirs();
            }
            syncDownload(url, thumParent, fileInfo.getOwnedBy(), fileInfo.getId());
        } catch (IOException | ClientException e) {
            LogUtil.e(TAG, "download thumbnail fail:" + e.toString());
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            File file = new File(Constants.THUMBNAIL_PATH, PublicTools.getThumbnailName(ownerId, fileId));
            imgView.setImageURI(Uri.fromFile(file));
        } else {
            imgView.setImageResource(R.mipmap.default_error);
        }
    }

    private void syncDownload(String url, File parentPath, Long ownedId, Long fileId) throws IOException, ClientException {
        // Any status other than 200 reads the body as text and throws it as a ClientException,
        // which doInBackground turns into false.
        Response response = (Response) TaskNetServer.getNetOperation().get(url, null, null, "thumbnailDown");
        int code = response.code();
        if (200 != code) {
            String responseString = response.body().string();
            throw new ClientException(code, responseString);
        }

        BufferedInputStream serverInputStream = new BufferedInputStream(response.body().byteStream());
        File thumbFile = new File(parentPath, PublicTools.getThumbnailName(ownedId, fileId));
        boolean done = false;
        try {
            thumbFile.deleteOnExit();
            thumbFile.createNewFile();
            FileOutputStream fo = new FileOutputStream(thumbFile);
            try {
                // index starts at 0, so the first write copies nothing; each read then fills up to
                // 8192 bytes, and read returns -1 at end of stream, ending the loop. A 20000-byte
                // body arriving in full chunks is written as 8192, 8192 and 3616 bytes.
                byte[] buf = new byte[8192];
                int index = 0;
                while (index >= 0) {
                    fo.write(buf, 0, index);
                    index = serverInputStream.read(buf);
                }
            } finally {
                fo.close();
            }
            // Reached only after the whole body has been written and the output stream closed.
            done = true;
        } finally {
            // A failure while creating, writing or closing the file leaves done false, so the
            // partial file is removed; the network stream is closed on both paths.
            if (!done) {
                thumbFile.delete();
            }
            serverInputStream.close();
        }
    }
}
