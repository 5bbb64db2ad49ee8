package com.welravio.csi_ecs.bean.task;

import com.welravio.greendao.gen.dao.DaoFactory;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Task extends BaseTask<Task> {

    @Id(autoincrement = true)
    protected Long _Id;
    // 任务或文件所属用户Id
    protected Long ownerId;
    // 文件Id
    protected Long fileId;
    // 上传文件的预上传路径
    protected String preUploadUrl;
    // 任务父文件夹ID
    protected Long parentId;
    //文件类型
    protected byte type;
    // 文件状态 - 最后存入数据库的状态
    protected String stringStatus = TaskStatus.WAITING.name();
    // 文件长度
    protected long fileLength;
    // 实际已经传输的块数
    protected long currentIndex;
    // 实际已经传输的byte大小
    protected long currentIndexByte;
    // 本地文件路径
    protected String localFilePath;
    // 文件名称
    protected String fileName;
    // 上传还是下载任务
    protected String upOrDown;
    // 网络请求所带Tag
    protected String netTag;
    // 是否不存入数据库
    protected boolean notInsertDao;
    // 是否为文件夹下的子任务
    protected boolean isFolderTask;
    // 移除任务时是否从任务数据库中删除操作
    protected boolean isDeleteDao;

    @Generated(hash = 1387557748)
    public Task(Long _Id, Long ownerId, Long fileId, String preUploadUrl,
            Long parentId, byte type, String stringStatus, long fileLength,
            long currentIndex, long currentIndexByte, String localFilePath,
            String fileName, String upOrDown, String netTag) {
        this._Id = _Id;
        this.ownerId = ownerId;
        this.fileId = fileId;
        this.preUploadUrl = preUploadUrl;
        this.parentId = parentId;
        this.type = type;
        this.stringStatus = stringStatus;
        this.fileLength = fileLength;
        this.currentIndex = currentIndex;
        this.currentIndexByte = currentIndexByte;
        this.localFilePath = localFilePath;
        this.fileName = fileName;
        this.upOrDown = upOrDown;
        this.netTag = netTag;
    }

    @Generated(hash = 1389030978)
    public Task() {
    }

    public Long get_Id() {
        return this._Id;
    }

    public void set_Id(Long _Id) {
        this._Id = _Id;
    }

    public Long getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getFileId() {
        return this.fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getPreUploadUrl() {
        return this.preUploadUrl;
    }

    public void setPreUploadUrl(String preUploadUrl) {
        this.preUploadUrl = preUploadUrl;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getStringStatus() {
        return this.stringStatus;
    }

    public void setStringStatus(String stringStatus) {
        this.stringStatus = stringStatus;
    }

    public long getFileLength() {
        return this.fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUpOrDown() {
        return this.upOrDown;
    }

    public void setUpOrDown(String upOrDown) {
        this.upOrDown = upOrDown;
    }

    public String getLocalFilePath() {
        return this.localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getCurrentIndex() {
        return this.currentIndex;
    }

    public void setCurrentIndex(long currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    protected void taskBefore(BaseTask<Task> task) {

    }

    @Override
    public void taskRun() {

    }

    @Override
    protected void taskStop(BaseTask<Task> task) {

    }

    @Override
    protected void taskFinish(BaseTask<Task> task) {

    }

    @Override
    public void start() {
        if (isNotInsertDao()) {
            TaskManger.singleExecutor(this);
        } else {
            if (isFolderTask)
                DaoFactory.getFolderTaskDao().insertOrReplace(new FolderUnderTask().fromTask(this));
            else
                DaoFactory.getTaskDao().insertOrReplace(this);
            TaskManger.getInstance().start(this);
        }
    }

    public String getNetTag() {
        return this.netTag;
    }

    public void setNetTag(String netTag) {
        this.netTag = netTag;
    }

    public boolean isNotInsertDao() {
        return this.notInsertDao;
    }

    public void setNotInsertDao(boolean notInsertDao) {
        this.notInsertDao = notInsertDao;
    }

    public long getCurrentIndexByte() {
        return this.currentIndexByte;
    }

    public void setCurrentIndexByte(long currentIndexByte) {
        this.currentIndexByte = currentIndexByte;
    }

    public boolean isFolderTask() {
        return isFolderTask;
    }

    public void setFolderTask(boolean folderTask) {
        isFolderTask = folderTask;
    }

    public boolean isDeleteDao() {
        return isDeleteDao;
    }

    public void setDeleteDao(boolean deleteDao) {
        isDeleteDao = deleteDao;
    }

    @Override
    public String toString() {
        return "Task{" +
                "_Id=" + _Id +
                ", ownerId=" + ownerId +
                ", fileId=" + fileId +
                ", preUploadUrl='" + preUploadUrl + '\'' +
                ", parentId=" + parentId +
                ", type=" + type +
                ", stringStatus='" + stringStatus + '\'' +
                ", fileLength=" + fileLength +
                ", currentIndex=" + currentIndex +
                ", currentIndexByte=" + currentIndexByte +
                ", localFilePath='" + localFilePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", upOrDown='" + upOrDown + '\'' +
                ", netTag='" + netTag + '\'' +
                ", notInsertDao=" + notInsertDao +
                ", isFolderTask=" + isFolderTask +
                ", isDeleteDao=" + isDeleteDao +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Task task = (Task) o;

        if (_Id != null ? !_Id.equals(task._Id) : task._Id != null) return false;
        if (ownerId != null ? !ownerId.equals(task.ownerId) : task.ownerId != null) return false;
        if (fileId != null ? !fileId.equals(task.fileId) : task.fileId != null) return false;
        return parentId != null ? parentId.equals(task.parentId) : task.parentId == null;

    }

    @Override
    public int hashCode() {
        int result = _Id != null ? _Id.hashCode() : 0;
        result = 31 * result + (ownerId != null ? ownerId.hashCode() : 0);
        result = 31 * result + (fileId != null ? fileId.hashCode() : 0);
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        return result;
    }
}
