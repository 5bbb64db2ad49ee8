/*
 * Sends the share-link requests to the address from MyApplication.getUfmAddress(): read one link,
 * read the nodes that links point to, and create, modify, delete and list links. Each public
 * method puts its work in a Backgrounder, overrides doTask, starts it with execute() and returns
 * nothing to the caller. Every doTask does the same steps. It appends a path to the UFM address,
 * passes it and any id strings to the inherited builderUrl, and may add query parameters or a JSON
 * body. It then sends the request through NetServer.getNetOperation() and gives the okhttp
 * Response to the inherited handlerResponse with the class the reply should be read as.
 */
package com.welravio.netModules.SDK.V1Operation;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.netModules.Backgrounder;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.JsonUtil.JsonUtils;
import com.welravio.netModules.SDK.IOperation.ILinkOperation;
import com.welravio.netModules.SDK.request.CreateLinkRequest;
import com.welravio.netModules.SDK.request.Identities;
import com.welravio.netModules.SDK.response.CreateLinkInfoResponse;
import com.welravio.netModules.SDK.response.DeleteLinkResponse;
import com.welravio.netModules.SDK.response.GetLinkInfoResponse;
import com.welravio.netModules.SDK.response.LinkInfo;
import com.welravio.netModules.SDK.response.LinkPointingFileFolderInfoResponse;
import com.welravio.netModules.SDK.response.ListLinkInfoResponse;
import com.welravio.netModules.network.NetServer;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * Link相关接口实现类
 */

public class LinkOperation extends BaseOperation implements ILinkOperation {
    @Override
    public void getLinkInfo(@NonNull final long ownerId, @NonNull final long nodeId, @NonNull final String linkCode) {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = MyApplication.getUfmAddress() + "/api/v2/links/{ownerId}/{nodeId}";
                // The ids go in as strings, owner first and then node, the same order as their
                // placeholders in the path.
                url = builderUrl(url, String.valueOf(ownerId), String.valueOf(nodeId));
                Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
                // TextUtils.isEmpty is true for both null and "", so either case leaves the query
                // off and the request goes to the bare owner/node path.
                if(!TextUtils.isEmpty(linkCode))
                {
                    // Uri.Builder percent-encodes the value as it appends it.
                    urlBuilder.appendQueryParameter("linkCode",linkCode);
                }
                url = urlBuilder.build().toString();
                // The value from NetServer is cast to okhttp's Response, so any other type there
                // ends in a ClassCastException inside doTask.
                Response response = (Response) NetServer.getNetOperation().get(url,null,null,null);
                handlerResponse(response,GetLinkInfoResponse.class);
            }
        }).execute();
    }

    @Override
    public void getLinkPointingFileFolderInfo() {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // This path has no placeholders, so builderUrl gets only the url.
                String url = MyApplication.getUfmAddress() + "/api/v2/links/node";
                url = builderUrl(url);
                Response response = (Response) NetServer.getNetOperation().get(url,null,null,null);
                handlerResponse(response,LinkPointingFileFolderInfoResponse.class);
            }
        }).execute();
    }

    @Override
    public void createLink(@NonNull final long ownerId, @NonNull final long nodeId, @Nullable final String access,
                           @Nullable final String plainAccessCode, @Nullable final Long effectiveAt,
                           @Nullable final Long expireAt, @Nullable final String role, @Nullable final String accessCodeMode,
                           @Nullable final List<Identities> identity) {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // The same owner/node path as getLinkInfo and deleteLink; here the method is POST
                // with a body.
                String url = MyApplication.getUfmAddress() + "/api/v2/links/{ownerId}/{nodeId}";
                url = builderUrl(url,String.valueOf(ownerId), String.valueOf(nodeId));
                CreateLinkRequest req = new CreateLinkRequest();
                // access and the other plain setters pass their arguments through unchanged, null
                // included.
                req.setAccess(access);
                req.setPlainAccessCode(plainAccessCode);
                // The times are set only when given, so a null leaves that field of the request as
                // the request itself holds it.
                if(effectiveAt!=null)
                {
                    req.setEffectiveAt(effectiveAt);
                }
                if(expireAt!=null)
                {
                    req.setExpireAt(expireAt);
                }
                req.setRole(role);
                req.setAccessCodeMode(accessCodeMode);
                req.setIdentity(identity);
                // The whole request object becomes the JSON string sent as the POST body.
                String context = JsonUtils.toString(req);
                Response response = (Response) NetServer.getNetOperation().postString(url,null,context,null);
                handlerResponse(response,CreateLinkInfoResponse.class);
            }
        }).execute();
    }

    @Override
    public void modificationLInk(@NonNull final long ownerId, @NonNull final long nodeId, @NonNull final String linkCode,
                                 @Nullable final String plainAccessCode, @Nullable final Long effectiveAt,
                                 @Nullable final Long expireAt, @Nullable final String role,
                                 @Nullable final String accessCodeMode, @Nullable final List<Identities> identity) {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // linkCode is part of the template, not added through Uri.Builder. Unlike
                // getLinkInfo and deleteLink, it is not dropped for an empty code and is not
                // encoded by Uri.Builder.
                String url = MyApplication.getUfmAddress() + "/api/v2/links/{ownerId}/{nodeId}?linkCode={linkCode}";
                url = builderUrl(url, String.valueOf(ownerId), String.valueOf(nodeId), linkCode);
                // Reuses the create request type but sets no access, so only the fields below are
                // filled in.
                CreateLinkRequest req = new CreateLinkRequest();
                req.setPlainAccessCode(plainAccessCode);
                if (effectiveAt != null) {
                    req.setEffectiveAt(effectiveAt);
                }
                if (expireAt != null) {
                    req.setExpireAt(expireAt);
                }
                req.setRole(role);
                req.setAccessCodeMode(accessCodeMode);
                req.setIdentity(identity);
                String context = JsonUtils.toString(req);
                // PUT with the JSON body; the reply is read as LinkInfo itself rather than a
                // wrapper response class.
                Response response = (Response) NetServer.getNetOperation().put(url, null, context, null);
                handlerResponse(response, LinkInfo.class);
            }
        }).execute();
    }

    @Override
    public void deleteLink(@NonNull final long ownerId, @NonNull final long nodeId, @Nullable final String linkCode,
                           @Nullable final String type) {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = MyApplication.getUfmAddress() + "/api/v2/links/{ownerId}/{nodeId}";
                url = builderUrl(url, String.valueOf(ownerId), String.valueOf(nodeId));
                // Both filters are optional. With linkCode "abc" and type "", only "linkCode=abc"
                // is appended.
                Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
                if(!TextUtils.isEmpty(linkCode))
                {
                    urlBuilder.appendQueryParameter("linkCode",linkCode);
                }
                if(!TextUtils.isEmpty(type))
                {
                    urlBuilder.appendQueryParameter("type",type);
                }
                url = urlBuilder.build().toString();
                // DELETE carries no body; every argument travels in the path or the query.
                Response response = (Response) NetServer.getNetOperation().delete(url, null, null, null);
                handlerResponse(response, DeleteLinkResponse.class);
            }
        }).execute();
    }

    @Override
    public void listLinkInfo(@NonNull final long ownerId, @NonNull final long nodeId) {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // The owner/node pair sits in a nodes path here, before the links segment, but it
                // is passed to builderUrl in the same order.
                String url = MyApplication.getUfmAddress() + "/api/v2/nodes/{ownerId}/{nodeId}/links";
                url = builderUrl(url, String.valueOf(ownerId), String.valueOf(nodeId));
                Response response = (Response) NetServer.getNetOperation().get(url,null,null,null);
                handlerResponse(response,ListLinkInfoResponse.class);
            }
        }).execute();
    }
}
