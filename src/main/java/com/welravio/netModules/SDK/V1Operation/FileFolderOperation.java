/*
 * Sends the file and folder requests of the v2 REST API: listing, creating, reading, moving,
 * copying, renaming, deleting and searching nodes, plus fetching download, thumbnail and
 * permission data. Each public method only captures its arguments in a Backgrounder and calls
 * execute; the network work happens in doTask. There, the URL is built from the server address
 * given by MyApplication.getUfmAddress() plus a path template, a request bean is serialized with
 * JsonUtils when the call has a body, and the request goes out through
 * NetServer.getNetOperation(). The returned OkHttp Response is handed to handlerResponse, which
 * posts the parsed result or an error on the EventBus, so every method returns void and callers
 * subscribe for the outcome.
 */
package com.welravio.netModules.SDK.V1Operation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.netModules.Backgrounder;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.JsonUtil.JsonUtils;
import com.welravio.netModules.SDK.IOperation.IFileFolderOperation;
import com.welravio.netModules.SDK.request.CopyFileRequest;
import com.welravio.netModules.SDK.request.CopyFolderRequest;
import com.welravio.netModules.SDK.request.CopyLinkRequest;
import com.welravio.netModules.SDK.request.CreateFolderRequest;
import com.welravio.netModules.SDK.request.ListFolderRequest;
import com.welravio.netModules.SDK.request.ModifyNodeNameAndStatusRequest;
import com.welravio.netModules.SDK.request.MoveFileRequest;
import com.welravio.netModules.SDK.request.MoveFolderRequest;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.SearchFileFolderRequest;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CopyFileResponse;
import com.welravio.netModules.SDK.response.CopyFolderResponse;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.DeleteFileResponse;
import com.welravio.netModules.SDK.response.DeleteFolderResponse;
import com.welravio.netModules.SDK.response.DownloadUrlResponse;
import com.welravio.netModules.SDK.response.GetFileInfoResponse;
import com.welravio.netModules.SDK.response.GetFolderInfoResponse;
import com.welravio.netModules.SDK.response.ListFileVersionInfoResponse;
import com.welravio.netModules.SDK.response.ListFolderResponse;
import com.welravio.netModules.SDK.response.MoveFileResponse;
import com.welravio.netModules.SDK.response.MoveFolderResponse;
import com.welravio.netModules.SDK.response.NodePermissionsResponse;
import com.welravio.netModules.SDK.response.SearchFileFolderByNameResponse;
import com.welravio.netModules.SDK.response.ThumbnailUrlResponse;
import com.welravio.netModules.network.NetServer;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * Keeps no fields, so calls do not depend on each other and may be made in any order.
 */
public class FileFolderOperation extends BaseOperation implements IFileFolderOperation {
    /**
     * Posts a ListFolderRequest carrying paging, order and thumbnail options to the items path of
     * the folder; the reply is parsed into ListFolderResponse.
     */
    @Override
    public void lisFolder(@NonNull final long ownerId,
                          @NonNull final long folderId,
                          @Nullable final long offset,
                          @Nullable final int limit,
                          @Nullable final List<Order> orders,
                          @Nullable final List<Thumbnail> thumbnail,
                          @Nullable final boolean withExtraType) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // The ids are placed in the order of the placeholders, ownerId first, because
                // builderUrl fills them strictly left to right.
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/folders/{ownerId}/{folderId}/items",
                        String.valueOf(ownerId),
                        String.valueOf(folderId));

                ListFolderRequest listFolderRequest = new ListFolderRequest();
                listFolderRequest.setLimit(limit);
                listFolderRequest.setOffset(offset);
                listFolderRequest.setOrder(orders);
                listFolderRequest.setThumbnail(thumbnail);
                // The request always asks for extra type data, whatever value the caller passed.
                listFolderRequest.setWithExtraType(true);
                String context = JsonUtils.toString(listFolderRequest);
                // The listing uses a POST with a JSON body rather than a query string, so the
                // order and thumbnail lists can be sent as structured data.
                Response response = (Response) NetServer.getNetOperation().postString(url, null, context, null);
                FileFolderOperation.this.handlerResponse(response, ListFolderResponse.class);
            }
        }.execute();
    }

    /**
     * Creates a folder under parentId in the owner's space; autoMerge is sent unchanged, and the
     * reply is parsed into CreateFolderResponse.
     */
    @Override
    public void createFolder(@NonNull final long ownerId,
                             @NonNull final String name,
                             @NonNull final long parentId,
                             @NonNull final boolean autoMerge) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/folders/{ownerId}",
                        String.valueOf(ownerId));

                CreateFolderRequest createFolderRequest = new CreateFolderRequest();
                // The creation time is taken in epoch milliseconds when doTask runs, not when
                // createFolder was called.
                createFolderRequest.setContentCreatedAt(System.currentTimeMillis());
                createFolderRequest.setAutoMerge(autoMerge);
                createFolderRequest.setName(name);
                createFolderRequest.setParent(parentId);
               String context = JsonUtils.toString(createFolderRequest);
                Response response = (Response) NetServer.getNetOperation().postString(url, null, context, null);
                FileFolderOperation.this.handlerResponse(response, CreateFolderResponse.class);
            }
        }.execute();
    }

    /**
     * A GET on the folder path with no body; the reply is parsed into GetFolderInfoResponse.
     */
    @Override
    public void getFolderInfo(@NonNull final long ownerId,
                              @NonNull final long folderId) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/folders/{ownerId}/{folderId}",
                        String.valueOf(ownerId),
                        String.valueOf(folderId));

                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);
                FileFolderOperation.this.handlerResponse(response, GetFolderInfoResponse.class);
            }
        }.execute();
    }

    /**
     * Uses the same path as getFolderInfo with DELETE; a 200 with an empty body still reaches
     * subscribers as a new DeleteFolderResponse, posted by handlerResponse.
     */
    @Override
    public void deleteFolder(@NonNull final long ownerId,
                             @NonNull final long folderId) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/folders/{ownerId}/{folderId}",
                        String.valueOf(ownerId),
                        String.valueOf(folderId));

                Response response = (Response) NetServer.getNetOperation().delete(url, null, null, null);
                FileFolderOperation.this.handlerResponse(response, DeleteFolderResponse.class);
            }
        }.execute();
    }

    /**
     * The source folder goes in the URL and the target in the JSON body, so a folder can move to
     * another owner by passing a different destOwnerId.
     */
    @Override
    public void moveFolder(@NonNull final long ownerId,
                           @NonNull final long folderId,
                           @NonNull final long destParent,
                           @NonNull final long destOwnerId,
                           @NonNull final boolean autoRename) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/folders/{ownerId}/{folderId}/move",
                        String.valueOf(ownerId),
                        String.valueOf(folderId));

                MoveFolderRequest moveFolderRequest = new MoveFolderRequest();
                moveFolderRequest.setDestOwnerId(destOwnerId);
                moveFolderRequest.setDestParent(destParent);
                moveFolderRequest.setAutoRename(autoRename);
                String context = JsonUtils.toString(moveFolderRequest);
                // Moves are sent as PUT requests with the body built above.
                Response response = (Response) NetServer.getNetOperation().put(url, null, context, null);
                FileFolderOperation.this.handlerResponse(response, MoveFolderResponse.class);
            }
        }.execute();
    }

    /**
     * Like moveFolder but on the copy path; the link code and plan access code are always wrapped
     * in a CopyLinkRequest, even when both are null.
     */
    @Override
    public void copyFolder(@NonNull final long ownerId,
                           @NonNull final long folderId,
                           @NonNull final long destParent,
                           @NonNull final long destOwnerId,
                           @NonNull final boolean autoRename,
                           @Nullable final String linkCode,
                           @Nullable final String planAccessCode) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/folders/{ownerId}/{folderId}/copy",
                        String.valueOf(ownerId),
                        String.valueOf(folderId));
                CopyFolderRequest copyFolderRequest = new CopyFolderRequest();
                copyFolderRequest.setDestOwnerId(destOwnerId);
                copyFolderRequest.setDestParent(destParent);
                copyFolderRequest.setAutoRename(autoRename);
                copyFolderRequest.setLink(new CopyLinkRequest(linkCode, planAccessCode));
                String context = JsonUtils.toString(copyFolderRequest);
                Response response = (Response) NetServer.getNetOperation().put(url, null, context, null);
                FileFolderOperation.this.handlerResponse(response, CopyFolderResponse.class);
            }
        }.execute();
    }

    /**
     * A GET on the file path; the reply is parsed into GetFileInfoResponse.
     */
    @Override
    public void getFileInfo(@NonNull final long ownerId,
                            @NonNull final long fileId) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/files/{ownerId}/{fileId}",
                        String.valueOf(ownerId),
                        String.valueOf(fileId));

                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);
                FileFolderOperation.this.handlerResponse(response, GetFileInfoResponse.class);
            }
        }.execute();
    }

    /**
     * Paging values go into the query string, not a body. A non-positive offset becomes 0 and a
     * non-positive limit becomes 100, so offset -5 and limit 0 request
     * "versions?offset=0&limit=100".
     */
    @Override
    public void listFileVersionInfo(@NonNull final long ownerId,
                                    @NonNull final long fileId,
                                    @NonNull final long offset,
                                    @NonNull final long limit) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/files/{ownerId}/{fileId}/versions?offset={offset}&limit={limit}",
                        String.valueOf(ownerId),
                        String.valueOf(fileId),
                        String.valueOf(offset > 0 ? offset : 0),
                        String.valueOf(limit > 0 ? limit : 100));
                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);
                FileFolderOperation.this.handlerResponse(response, ListFileVersionInfoResponse.class);
            }
        }.execute();
    }

    /**
     * Sends a PUT with the new name and sync status for any node, file or folder. A null newStatus
     * is passed through to the request bean unchanged, and the reply is parsed into FileFolderInfo
     * rather than a response class.
     */
    @Override
    public void modifyNodeNameAndStatus(@NonNull final long ownerId,
                                        @NonNull final long nodeId,
                                        @NonNull final String newName,
                                        @Nullable final Boolean newStatus) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {

                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/nodes/{ownerId}/{nodeId}",
                        String.valueOf(ownerId),
                        String.valueOf(nodeId));
                ModifyNodeNameAndStatusRequest modifyRequest = new ModifyNodeNameAndStatusRequest();
                modifyRequest.setName(newName);
                modifyRequest.setSyncStatus(newStatus);
                String context = JsonUtils.toString(modifyRequest);
                Response response = (Response) NetServer.getNetOperation().put(url, null, context, null);
                FileFolderOperation.this.handlerResponse(response, FileFolderInfo.class);
            }
        }.execute();
    }

    /**
     * A GET on the url sub-path of the file; the reply is parsed into DownloadUrlResponse.
     */
    @Override
    public void getFileDownLoadUrl(@NonNull final long ownerId,
                                   @NonNull final long fileId) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/files/{ownerId}/{fileId}/url",
                        String.valueOf(ownerId),
                        String.valueOf(fileId));
                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);
                FileFolderOperation.this.handlerResponse(response, DownloadUrlResponse.class);
            }
        }.execute();
    }

    /**
     * A DELETE on the file path; an empty 200 reply is posted as a new DeleteFileResponse.
     */
    @Override
    public void deleteFile(@NonNull final long ownerId,
                           @NonNull final long fileId) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/files/{ownerId}/{fileId}",
                        String.valueOf(ownerId),
                        String.valueOf(fileId));
                Response response = (Response) NetServer.getNetOperation().delete(url, null, null, null);
                FileFolderOperation.this.handlerResponse(response, DeleteFileResponse.class);
            }
        }.execute();
    }

    /**
     * Same body and PUT as moveFolder, but on the files path; the reply is parsed into
     * MoveFileResponse.
     */
    @Override
    public void moveFile(@NonNull final long ownerId,
                         @NonNull final long fileId,
                         @NonNull final long destParent,
                         @NonNull final long destOwnerId,
                         @NonNull final boolean autoRename) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/files/{ownerId}/{fileId}/move",
                        String.valueOf(ownerId),
                        String.valueOf(fileId));
                MoveFileRequest moveFileRequest = new MoveFileRequest();
                moveFileRequest.setDestOwnerId(destOwnerId);
                moveFileRequest.setDestParent(destParent);
                moveFileRequest.setAutoRename(autoRename);
                String context = JsonUtils.toString(moveFileRequest);
                Response response = (Response) NetServer.getNetOperation().put(url, null, context, null);
                FileFolderOperation.this.handlerResponse(response, MoveFileResponse.class);
            }
        }.execute();
    }

    /**
     * Same body as copyFolder, including the CopyLinkRequest, sent to the file copy path; the
     * reply is parsed into CopyFileResponse.
     */
    @Override
    public void copyFile(@NonNull final long ownerId,
                         @NonNull final long fileId,
                         @NonNull final long destParent,
                         @NonNull final long destOwnerId,
                         @NonNull final boolean autoRename,
                         @Nullable final String linkCode,
                         @Nullable final String planAccessCode) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/files/{ownerId}/{fileId}/copy",
                        String.valueOf(ownerId),
                        String.valueOf(fileId));
                CopyFileRequest copyFileRequest = new CopyFileRequest();
                copyFileRequest.setDestOwnerId(destOwnerId);
                copyFileRequest.setDestParent(destParent);
                copyFileRequest.setAutoRename(autoRename);
                copyFileRequest.setLink(new CopyLinkRequest(linkCode, planAccessCode));
                String context = JsonUtils.toString(copyFileRequest);
                Response response = (Response) NetServer.getNetOperation().put(url, null, context, null);
                FileFolderOperation.this.handlerResponse(response, CopyFileResponse.class);
            }
        }.execute();
    }

    /**
     * Height and width are placed into the query string as given, with no clamping, so 0 or a
     * negative size is sent as is.
     */
    @Override
    public void getThumbnailUrl(@NonNull final long ownerId,
                                @NonNull final long fileId,
                                @NonNull final long height,
                                @NonNull final long width) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // Four placeholders take four values in order: owner, file, height, then width.
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/files/{ownerId}/{fileId}/thumbUrl?height={height}&width={width}",
                        String.valueOf(ownerId),
                        String.valueOf(fileId),
                        String.valueOf(height),
                        String.valueOf(width));
                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);
                FileFolderOperation.this.handlerResponse(response, ThumbnailUrlResponse.class);
            }
        }.execute();
    }

    /**
     * The boxed parameters let callers leave options out. Each null is replaced before
     * serializing, and the null check comes first so no null is unboxed.
     */
    @Override
    public void searchFileFolderByName(@NonNull final long ownerId,
                                       @Nullable final Long offset,
                                       @Nullable final Integer limit,
                                       @NonNull final String name,
                                       @Nullable final Boolean withPath,
                                       @Nullable final List<Order> orders,
                                       @Nullable final List<Thumbnail> thumbnails,
                                       @Nullable final Boolean withExtraType) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/nodes/{ownerId}/search",
                        String.valueOf(ownerId));
                SearchFileFolderRequest param = new SearchFileFolderRequest();
                // Defaults: offset 0 and limit 100, so a call with both null asks for the first
                // 100 matches.
                param.setOffset(offset == null ? 0 : offset);
                param.setLimit(limit == null ? 100 : limit);
                param.setName(name);
                // Paths are left out unless asked for, while extra type data is included unless
                // withExtraType is explicitly false.
                param.setWithPath(withPath == null ? false : withPath);
                // The order and thumbnail lists are passed through unchanged, so null lists stay
                // null in the request bean.
                param.setOrder(orders);
                param.setThumbnail(thumbnails);
                param.setWithExtraType(withExtraType == null ? true : withExtraType);
                String context = JsonUtils.toString(param);
                // The search is a POST with the criteria in the JSON body; the reply is parsed
                // into SearchFileFolderByNameResponse.
                Response response = (Response) NetServer.getNetOperation().postString(url, null, context, null);
                FileFolderOperation.this.handlerResponse(response, SearchFileFolderByNameResponse.class);
            }
        }.execute();
    }

    /**
     * Ids are boxed Longs; String.valueOf on a null Long yields the text "null", which then ends
     * up in the URL path.
     */
    @Override
    public void getNodePermissions(@NonNull final Long ownerId,
                                   @NonNull final Long nodeId) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/permissions/{ownerId}/{nodeId}",
                        String.valueOf(ownerId),
                        String.valueOf(nodeId));
                // A GET with no body; the reply is parsed into NodePermissionsResponse.
                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);
                FileFolderOperation.this.handlerResponse(response, NodePermissionsResponse.class);
            }
        }.execute();
    }


}
