/*
 * Uploads one local file to the server as a task, either as a single whole-file request or part by
 * part with resume support. taskBefore picks the path. With no history, preUpload asks for an
 * upload URL, or learns that the server already has the file, which ends the task as a success.
 * With history, the stored URL is refreshed and, for large files, the server is asked which parts
 * it holds. For part uploads, taskBefore opens a RandomAccessFile at the resume offset, each
 * taskRun call sends the next chunk, and taskFinish closes the stream and commits the parts.
 */
package com.welravio.csi_ecs.bean.task.upload;

import android.text.TextUtils;
import android.util.Log;

import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.bean.task.taskNetWork.ProgressRequestListener;
import com.welravio.csi_ecs.bean.task.taskNetWork.RequestBodyPutByteProgress;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.SDK.response.CommitFileSliceUploadResponse;
import com.welravio.netModules.SDK.response.FileInfo;
import com.welravio.netModules.SDK.response.FilePart;
import com.welravio.netModules.SDK.response.FileSliceInfo;
import com.welravio.netModules.SDK.response.FileSliceUploadResponse;
import com.welravio.netModules.SDK.response.FileTotalUploadResponse;
import com.welravio.netModules.SDK.response.InitFileSliceUploadResponse;
import com.welravio.netModules.SDK.response.PreResponse;
import com.welravio.netModules.SDK.response.RefreshUploadUrlResponse;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * The callback is optional: every notification sits behind a null check, so a task without one
 * still updates its own status.
 */
public class UploadTask extends Task {

    private static final String TAG ="UploadTask" ;

    private BaseTask.TaskCallBack<Task> callBack;
    /**
     * Opened only for part uploads by getLocalFileStream and closed by closeInPutStream after a
     * part failure, a read error or in taskFinish.
     */
    private RandomAccessFile uploadLocalFileStream;
    /**
     * Incremented before each send, so it holds the number of the last part sent. A fresh task
     * starts at 0 and sends part 1 first; a resumed task starts at the count of whole slices the
     * server holds.
     */
    private int partId;//分片上传中的 ，当前上传到第几块
    /**
     * Starts at the resume offset and grows by the byte count of each read; it is the value
     * reported as progress after each successful part.
     */
    private long currentReadIndex;//，上传开始后，本地读取文件流的index

    public UploadTask(long ownerId,long parentId, byte type, String localFilePath, String fileName, long fileLength) {
        this.ownerId=ownerId;
        this.parentId=parentId;
        this.type=type;
        this.localFilePath=localFilePath;
        this.fileName=fileName;
        this.fileLength=fileLength;
        upOrDown="upload_task";
        // netTag, built from the local path, is passed with every UploadOperation request of this
        // task.
        netTag="tag_"+localFilePath;
    }

    @Override
    protected void taskBefore(BaseTask baseTask) {
        // An empty network status means no connection, so the task fails at once without any
        // request.
        if(TextUtils.isEmpty(PublicTools.getNetStatus())){//无网络状态
            failed();
            if(callBack!=null){callBack.failed(this,new ClientException("internet unavailable"));}
            LogUtil.e(TAG,"internet unavailable");
        }else {
            if(callBack!=null){callBack.start(this);}
            //continue
            if(UploadOperation.isHistory(this)){
                Log.e(TAG,"有历史记录");
                preUploadUrl = refreshUploadUrl(ownerId, fileId, preUploadUrl);
                // refreshUploadUrl returns an empty string on failure and has already marked the
                // task FAILED, so nothing further runs.
                if (!TextUtils.isEmpty(preUploadUrl)) {
                    if (fileLength > UploadOperation.SLICE_SIZE) {//进行分片上传
                        FileSliceInfo fileSliceInfo = getFileSliceInfo(preUploadUrl);
                        // A null result means getFileSliceInfo has already marked the task FAILED
                        // and told the callback.
                        if (fileSliceInfo!=null) {
                            List<FilePart> parts = fileSliceInfo.getParts();
                            long currentIndexServer = 0;
                            if (parts != null) {
                                for (FilePart p : parts) {
                                    currentIndexServer += p.getSize();
                                }
                                Log.e(TAG, "FileSliceInfo:" + fileSliceInfo.toString());
                                LogUtil.e(TAG, "currentIndexServer:" + currentIndexServer);

                                //ready to continue upload
                                partId = (int) (currentIndexServer / UploadOperation.SLICE_SIZE);
                                // Only whole slices count as done: the summed size is floored to a
                                // multiple of SLICE_SIZE, so a partly stored part is sent again.
                                // If the parts add up to 2.5 slices, partId becomes 2, the read
                                // restarts at 2 × SLICE_SIZE and the next part sent is number 3.
                                currentIndexServer = partId * UploadOperation.SLICE_SIZE;
                                LogUtil.e(TAG, "partId:" + partId + " " + currentIndexServer);

                                //读取文件
                                currentIndex = currentIndexServer;
                                fileSliceUploadTaskBefore(currentIndexServer, false);
                            } else {//parts == null
                                // With no part list the upload starts over through preUpload,
                                // which fetches a new fileId and URL.
                                Object obj = preUpload();
                                if (obj != null && obj instanceof PreResponse) {
                                    chooseBaseWayToUpload();
                                }
                            }
                        }
                    } else {//整体上传
                        // A small file with history is sent again in one request to the refreshed
                        // URL.
                        fileTotalUploadTaskBefore();
                    }
                }

            }else {//无历史记录
                // A new task always starts with preUpload; upload begins only if it returned a
                // PreResponse.
                Object obj = preUpload();
                if(obj!=null&&obj instanceof PreResponse){
                    chooseBaseWayToUpload();
                }
            }
        }
    }

    @Override
    public void taskRun() {
        try {
            // A null stream or empty URL means no part upload was prepared, and the call marks the
            // task FAILED.
            if(uploadLocalFileStream!=null&& !TextUtils.isEmpty(preUploadUrl)){
                // A fresh 5 MiB array is made per call. read may fill less than that, so only
                // index bytes from offset 0 are sent. The resume step in taskBefore and the
                // progress in fileSliceUpload count each part as SLICE_SIZE bytes.
                int defaultSize = 1024 * 1024 * 5;//分片大小5M
                byte[] content = new byte[defaultSize];
                int index = uploadLocalFileStream.read(content);
                // read returns -1 at end of file. The task is then marked FINISHED, which is not
                // SUCCESS, so taskFinish will commit the parts.
                if(index>=0){
                    currentReadIndex+=index;
                    //上传数据
                    FileSliceUploadResponse fileSliceUploadResult =
                            fileSliceUpload(preUploadUrl, String.valueOf(++partId), content, 0, index);

                    // The code is compared with OK ignoring case. A null result is left alone
                    // here, because fileSliceUpload has already reported the failure or stop.
                    if (fileSliceUploadResult!=null&&fileSliceUploadResult.getCode().equalsIgnoreCase("OK")) {
                        //任务进行中
                        if (callBack != null) {
                            callBack.running(this, fileLength, currentReadIndex);
                        }
                        Log.i(TAG, fileLength + " : " + currentReadIndex);
                    } else if (fileSliceUploadResult != null) {
                        failed();
                        closeInPutStream();
                        if (callBack != null) {
                            callBack.failed(this, new ClientException("file slice upload failed partId:" + partId));
                        }
                        LogUtil.e(TAG, getFileName() + " file slice upload failed partId:" + partId + " code:" + fileSliceUploadResult.getCode());
                    }
                }else{
                    finished();
                }
            }else{
                failed();
            }
        } catch (IOException e) {
            failed();
            closeInPutStream();
            if (callBack != null) {
                callBack.failed(this,e);
            }
        }
    }

    @Override
    protected void taskFinish(BaseTask<Task> taskBaseTask) {
        closeInPutStream();
        //commit
        if(status!= TaskStatus.SUCCESS){
            commitFileSliceUpload();
        }
    }

    /**
     * 关闭输入流
     */
    private void closeInPutStream() {
        // Errors on close are only printed, and the field keeps its reference.
        if(uploadLocalFileStream!=null){
            try {
                uploadLocalFileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * choose upload way
     */
    private void chooseBaseWayToUpload() {
        // Files of SLICE_SIZE bytes or fewer go up in one request; only larger ones are split.
        if (fileLength > UploadOperation.SLICE_SIZE) {//进行分片上传
            // Offset 0 with isFirstUpload true makes the slice session get initialised before any
            // read.
            fileSliceUploadTaskBefore(0, true);
        } else {//整体上传
            fileTotalUploadTaskBefore();
        }
    }

    /**
     * 刷新上传地址
     */
    private String refreshUploadUrl(long ownerId, long fileId, String preUploadUrl) {
        RefreshUploadUrlResponse refreshUploadUrl = null;
        try {
            refreshUploadUrl = UploadOperation.refreshUploadUrl(ownerId, fileId, preUploadUrl,netTag);
        } catch (IOException e) {
            failed();
            if(callBack!=null){callBack.failed(this,e);}
            LogUtil.e(TAG, fileName+" refresh upload url:" + e.toString());
        } catch (ClientException e) {
            failed();
            if(callBack!=null){callBack.failed(this,e);}
            LogUtil.e(TAG, fileName+" refresh upload url:" + e.toString());
        }
        // An empty string stands for failure, and callers test it with TextUtils.isEmpty.
        return refreshUploadUrl!=null?refreshUploadUrl.getUploadUrl():"";
    }

    private Object preUpload(){
        Object mode=null;
        try {
            // The answer is either FileInfo, meaning the server already holds the file, or
            // PreResponse, carrying the new fileId and upload URL. Any other value leaves the task
            // unchanged.
            mode = UploadOperation.preUpload(new File(localFilePath), ownerId, parentId, fileName, fileLength,netTag);
            if(mode instanceof FileInfo){
                success();
                if(callBack!=null){
                    // currentIndex is set to 100 just before the success callback, inside the
                    // callback check.
                    currentIndex = 100;
                    callBack.success(this);
                }
                Log.e(TAG,"秒传");

            }else if(mode instanceof PreResponse){
                PreResponse res=(PreResponse) mode;
                fileId=res.getFileId();
                preUploadUrl=res.getUploadUrl();

                // The status becomes RUNNING with zero bytes reported before chooseBaseWayToUpload
                // sends anything.
                running();
                if(callBack!=null){
                    callBack.running(this,fileLength,0);
                }
                Log.e(TAG,"上传地址:"+preUploadUrl);
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            failed();
            if(callBack!=null){callBack.failed(this,e);}
            LogUtil.e(TAG, getFileName()+" pre upload failed:" + e.toString());
        } catch (ClientException e) {
            failed();
            if(callBack!=null){callBack.failed(this,e);}
            LogUtil.e(TAG, getFileName()+" pre upload failed:" + e.toString());
        }
        // The raw result is returned so callers go on only for a PreResponse.
        return mode;
    }

    /**
     * 分片上传之前文件处理
     */
    private void fileSliceUploadTaskBefore(long currentIndexServer,boolean isFirstUpload) {
        // A first upload initialises the session and opens the stream only if that worked. A
        // resume skips initialisation and reads straight from the given offset.
        if(isFirstUpload) {
            if (initFileSliceUpload() != null) {
                //upload file slice
                getLocalFileStream(currentIndexServer);
                running();
                if(callBack!=null){callBack.running(this,fileLength,currentIndex);}

            }
        }else {
            getLocalFileStream(currentIndexServer);
            running();
            if(callBack!=null){callBack.running(this,fileLength,currentIndex);}
        }
    }

    /*** 获取输入流 */
    private void getLocalFileStream(long currentIndexServer) {
        try {
            // The file is opened read-only and seek moves to the resume offset. Both progress
            // counters start there, so reports continue from the bytes already on the server.
            uploadLocalFileStream = new RandomAccessFile(new File(localFilePath), "r");
            uploadLocalFileStream.seek(currentIndexServer);
            currentIndex=currentIndexServer;
            currentReadIndex=currentIndexServer;
        } catch (IOException e) {
            failed();
            LogUtil.e(TAG,e.toString());
            if(callBack!=null){callBack.failed(this,e);}
        }
    }

    /**
     * 上传过程中被中断，继续上传，现去获取文件信息，局部进行上传
     */
    public FileSliceInfo getFileSliceInfo(String preUploadUrl){
        // Returns null on any failure, after marking the task FAILED and telling the callback.
        FileSliceInfo fileSlice=null;
        try {
            fileSlice = UploadOperation.getFileSliceInfo(preUploadUrl,netTag);
        } catch (IOException e) {
            failed();
            if(callBack!=null){callBack.failed(this,e);}
            LogUtil.e(TAG, getFileName()+" get file slice info failed:" + e.toString());
        } catch (ClientException e) {
            failed();
            if(callBack!=null){callBack.failed(this,e);}
            LogUtil.e(TAG, getFileName()+" get file slice info failed:" + e.toString());
        }
        return fileSlice;
    }


    /*** 初始化分片上传 */
    private InitFileSliceUploadResponse initFileSliceUpload() {
        try {
            // Returns null on any failure after marking the task FAILED, so the caller's null
            // check stops the part upload.
            return UploadOperation.initFileSliceUpload(preUploadUrl,netTag);
        } catch (IOException e) {
            failed();
            if(callBack!=null){callBack.failed(this,e);}
            LogUtil.e(TAG, getFileName()+" file slice upload init failed :" + e.toString());
        } catch (ClientException e) {
            failed();
            if(callBack!=null){callBack.failed(this,e);}
            LogUtil.e(TAG, getFileName()+" file slice upload init failed :" + e.toString());
        }
        return null;
    }


    /**
     * 上传--
     */
    private FileSliceUploadResponse fileSliceUpload(String uploadUrl, String partId, byte[] content, int offset, int byteCount) {
        try {
            return UploadOperation.fileSliceUpload(uploadUrl, partId, content, offset, byteCount,netTag,
                    new RequestBodyPutByteProgress.ProgressListener(){
                @Override
                public void running(int pBar, int size) {
                    if(callBack!=null){
                        // Progress adds pBar to the bytes of earlier parts. The part number is
                        // parsed back from the String parameter, which hides the field of the same
                        // name. For part "3" with pBar 1000, this gives 2 × SLICE_SIZE + 1000.
                        callBack.running(UploadTask.this, fileLength,
                                (Integer.valueOf(partId)-1) * UploadOperation.SLICE_SIZE + pBar);
                    }
                }
            });
        } catch (IOException e) {
            // An IOException while the status is STOP counts as a stop, so the callback gets stop
            // rather than failed.
            if(status==TaskStatus.STOP){
                if(callBack!=null){callBack.stop(this);}
                LogUtil.e(TAG, getFileName()+" file slice upload  failed : stop");
            }else {
                failed();
                if (callBack != null) {
                    callBack.failed(this, e);
                }
                LogUtil.e(TAG, getFileName()+" file slice upload failed partId:" + partId + " " + e.toString());
            }
        } catch (ClientException e) {
            failed();
            if(callBack!=null){callBack.failed(this,e);}
            LogUtil.e(TAG,  getFileName()+" file slice upload failed partId:" + partId + " " + e.toString());
        }
        return null;
    }


    /*** 提交分片上传***/
    private void commitFileSliceUpload(){
        // Without an upload URL there is nothing to commit, and the status stays as it was.
        if(!TextUtils.isEmpty(preUploadUrl)) {
            try {
                CommitFileSliceUploadResponse commitFileSliceUpload =
                        UploadOperation.commitFileSliceUpload(preUploadUrl,fileLength,netTag);
                // Only an OK code, in any case, turns the task to SUCCESS; another code leaves the
                // status and callback untouched.
                if(commitFileSliceUpload.getCode().equalsIgnoreCase("OK")){
                    success();
                    if(callBack!=null){
                        currentIndex = 100;
                        callBack.success(this);
                    }
                };
            } catch (IOException e) {
                failed();
                if(callBack!=null){callBack.failed(this,e);}
                LogUtil.e(TAG, getFileName()+" commit failed :" + e.toString());
            } catch (ClientException e) {
                failed();
                if(callBack!=null){callBack.failed(this,e);}
                LogUtil.e(TAG, getFileName()+" commit failed :" + e.toString());
            }
        }
    }

    /**
     * 整体上传
     */
    private void fileTotalUploadTaskBefore() {
        if(!TextUtils.isEmpty(preUploadUrl)) {
            //upload
            try {
                // The status is set to RUNNING before the request; fileTotalUpload returns only
                // when the whole file has been sent or has failed.
                running();
                FileTotalUploadResponse response = UploadOperation.fileTotalUpload(preUploadUrl, localFilePath,
                        new ProgressRequestListener() {
                            @Override
                            public void onRequestProgress(final long bytesWritten, final long contentLength, boolean done) {
                                if(callBack!=null){
                                    // Progress here uses the request's own content length rather
                                    // than fileLength.
                                    callBack.running(UploadTask.this,contentLength,bytesWritten);
                                }
                            }
                        },netTag);
                // The task becomes SUCCESS only on an ok code; any other code leaves it RUNNING
                // with no callback.
                if(response.getCode().equalsIgnoreCase("ok")){
                    success();
                    if(callBack!=null){
                        currentIndex = 100;
                        callBack.success(this);
                    }
                }

            } catch (IOException e) {
                // As in fileSliceUpload, an IOException during STOP is reported as a stop, not a
                // failure.
                if(status==TaskStatus.STOP){
                    if(callBack!=null){callBack.stop(this);}
                    LogUtil.e(TAG, getFileName()+" file slice upload  failed : stop");
                }else {
                    failed();
                    if (callBack != null) {
                        callBack.failed(this, e);
                    }
                    LogUtil.e(TAG, getFileName()+" file slice upload failed partId:" + partId + " " + e.toString());
                }
            } catch (ClientException e) {
                failed();
                if(callBack!=null){callBack.failed(this,e);}
                LogUtil.e(TAG, getFileName()+" file total upload failed :" + e.toString());
            }
        }
    }


    @Override
    public void finished() {
        super.finished();
        // Each status override also stores the status name through setStringStatus, so the string
        // form follows every change made through these methods.
        setStringStatus(TaskStatus.FINISHED.name());
    }

    @Override
    public void success() {
        super.success();
        setStringStatus(TaskStatus.SUCCESS.name());
    }

    @Override
    public void failed() {
        super.failed();
        setStringStatus(TaskStatus.FAILED.name());
    }

    @Override
    public void running() {
        super.running();
        setStringStatus(TaskStatus.RUNNING.name());
    }

    /**
     * May be null or replaced at any time; each call site reads the field afresh and checks it for
     * null.
     */
    public void setCallBack(BaseTask.TaskCallBack<Task> callBack) {
        this.callBack = callBack;
    }
}
