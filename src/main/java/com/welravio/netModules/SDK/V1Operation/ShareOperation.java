/*
 * Sends the sharing requests to the MyApplication.getUfmAddress() server: grant a share on a node
 * to a user, list shares received and sent, and remove or list the share entries on a node. As
 * with the link calls, each public method builds its request inside a Backgrounder's doTask,
 * starts it with execute() and returns nothing. The Response from NetServer.getNetOperation() goes
 * to the inherited handlerResponse with the class to read it as. The grant call and the two share
 * listings send a JSON body made by JsonUtils. The delete call and the per-node listing put their
 * optional filters in the query string.
 */
package com.welravio.netModules.SDK.V1Operation;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.netModules.Backgrounder;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.JsonUtil.JsonUtils;
import com.welravio.netModules.SDK.IOperation.IShareOperation;
import com.welravio.netModules.SDK.request.ListMyReceivedSharedRequest;
import com.welravio.netModules.SDK.request.ListMySendSharedRequest;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.SetShareShipRequest;
import com.welravio.netModules.SDK.request.SharedUser;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.DeleteShareShip;
import com.welravio.netModules.SDK.response.ListMyReceivedShareResponse;
import com.welravio.netModules.SDK.response.ListMySendShareResponse;
import com.welravio.netModules.SDK.response.ListShareShipResponse;
import com.welravio.netModules.SDK.response.SetShareShipResponse;
import com.welravio.netModules.network.NetServer;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * 分享相关接口实现类
 */

public class ShareOperation extends BaseOperation implements IShareOperation {
    @Override
    public void setShareShip(final long ownerId, final long nodeId, final long id, @Nullable final String type,
                             @Nullable final String roleName, @Nullable final String additionalLog) {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // setShareShip, deleteShareShip and listShareShip share this path and differ only
                // in HTTP method: PUT, DELETE and GET.
                String url = MyApplication.getUfmAddress() + "/api/v2/shareships/{ownerId}/{nodeId}";
                url = builderUrl(url, String.valueOf(ownerId), String.valueOf(nodeId));
                SetShareShipRequest req = new SetShareShipRequest();
                // The target user is nested in its own object. id is a primitive and so always has
                // a value; type may be null.
                SharedUser sharedUser = new SharedUser();
                sharedUser.setId(id);
                sharedUser.setType(type);
                req.setSharedUser(sharedUser);
                // roleName and additionalLog go into the body as given, null included.
                req.setRoleName(roleName);
                req.setAdditionalLog(additionalLog);
                String context = JsonUtils.toString(req);
                // PUT with the JSON body; the reply is read as SetShareShipResponse.
                Response response = (Response) NetServer.getNetOperation().put(url,null,context,null);
                handlerResponse(response,SetShareShipResponse.class);
            }
        }).execute();
    }

    @Override
    public void listMyReceivedShared(final long offset, final int limit, @Nullable final String keyword,
                                     @Nullable final List<Order> orders, @Nullable final List<Thumbnail> thumbnail) {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = MyApplication.getUfmAddress() + "/api/v2/shares/received";
                url = builderUrl(url);
                // The paging and filter values for this listing travel in a POST body, not in the
                // query string.
                ListMyReceivedSharedRequest req = new ListMyReceivedSharedRequest();
                req.setKeyword(keyword);
                // limit is an int and offset a long; both are primitives, so both always have a
                // value in the body.
                req.setLimit(limit);
                req.setOffset(offset);
                req.setThumbnail(thumbnail);
                // The orders list is stored under the request's order field.
                req.setOrder(orders);
                String context = JsonUtils.toString(req);
                Response response = (Response) NetServer.getNetOperation().postString(url,null,context,null);
                handlerResponse(response,ListMyReceivedShareResponse.class);
            }
        }).execute();
    }

    @Override
    public void listMySendShared(final long offset, final int limit, @Nullable final String keyword,
                                 @Nullable final List<Order> orders, @Nullable final List<Thumbnail> thumbnail) {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // Same as listMyReceivedShared except for the distributed path and the request and
                // response classes.
                String url = MyApplication.getUfmAddress() + "/api/v2/shares/distributed";
                url = builderUrl(url);
                ListMySendSharedRequest req = new ListMySendSharedRequest();
                req.setKeyword(keyword);
                req.setLimit(limit);
                req.setOffset(offset);
                req.setThumbnail(thumbnail);
                req.setOrder(orders);
                String context = JsonUtils.toString(req);
                Response response = (Response) NetServer.getNetOperation().postString(url,null,context,null);
                handlerResponse(response,ListMySendShareResponse.class);
            }
        }).execute();
    }

    @Override
    public void deleteShareShip(final long ownerId, final long nodeId, @Nullable final Long userId,
                                @Nullable final String type) {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = MyApplication.getUfmAddress() + "/api/v2/shareships/{ownerId}/{nodeId}";
                url = builderUrl(url, String.valueOf(ownerId), String.valueOf(nodeId));
                Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
                // userId is a nullable Long, and null leaves the parameter out. With userId 42 and
                // type null, only "userId=42" is appended.
                if(userId!=null)
                {
                    urlBuilder.appendQueryParameter("userId",String.valueOf(userId));
                }
                // isEmpty drops both a null and an empty type.
                if(!TextUtils.isEmpty(type))
                {
                    urlBuilder.appendQueryParameter("type",type);
                }
                url = urlBuilder.build().toString();
                // DELETE with no body; the reply is read as DeleteShareShip.
                Response response = (Response) NetServer.getNetOperation().delete(url,null,null,null);
                handlerResponse(response,DeleteShareShip.class);
            }
        }).execute();
    }

    @Override
    public void listShareShip(final long ownerId, final long nodeId, @Nullable final Long offset,
                              @Nullable final Integer limit) {
        (new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                String url = MyApplication.getUfmAddress() + "/api/v2/shareships/{ownerId}/{nodeId}";
                url = builderUrl(url, String.valueOf(ownerId), String.valueOf(nodeId));
                Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
                // Only null is checked, so zero is still sent. offset 0 and limit 20 give
                // "offset=0&limit=20".
                if(offset!=null)
                {
                    urlBuilder.appendQueryParameter("offset",String.valueOf(offset));
                }
                if(limit!=null)
                {
                    urlBuilder.appendQueryParameter("limit",String.valueOf(limit));
                }
                url = urlBuilder.build().toString();
                // GET; the paged list is read as ListShareShipResponse.
                Response response = (Response) NetServer.getNetOperation().get(url,null,null,null);
                handlerResponse(response,ListShareShipResponse.class);
            }
        }).execute();
    }
}
