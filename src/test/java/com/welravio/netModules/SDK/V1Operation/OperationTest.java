package com.welravio.netModules.SDK.V1Operation;

import com.welravio.csi_ecs.AppTestBase;
import com.welravio.csi_ecs.MyApplication;
import com.welravio.netModules.SDK.IOperation.IFileFolderOperation;
import com.welravio.netModules.SDK.IOperation.IShareOperation;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.ExceptionResponse;
import com.welravio.netModules.SDK.response.GetFolderInfoResponse;
import com.welravio.netModules.SDK.response.ListShareShipResponse;
import com.welravio.netModules.SDK.response.LoginResponse;
import com.welravio.netModules.SDK.response.SetShareShipResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The V1 operations build their requests with the okhttp builders (JSON body, path
 * placeholders, query parameters), the stand-in server answers, and JsonUtils turns each reply into
 * the typed SDK event, or an error body into an ExceptionResponse with its HTTP status.
 */
public class OperationTest extends AppTestBase {

    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private <T> T await(Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Object e : events) {
                if (e.getClass() == type && events.remove(e)) {
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    @Test
    public void eachKindOfRequestGivesItsTypedReplyAndErrorsTheirStatusAndCode() {
        EventBus.getDefault().register(this);
        // JSON body, sent before any token exists
        OperationServers.getUserOperation().login("alice", "alice123", null);
        LoginResponse login = await(LoginResponse.class);
        long alice = server.user("alice").id;
        assertEquals(alice, login.getCloudUserId());
        MyApplication.setToken(login.getToken());
        MyApplication.setUfmAddress(server.getBaseUrl());

        // JSON body (a non-ASCII name) with the owner in the path; the token goes in the header
        IFileFolderOperation files = OperationServers.getFileFolderOperation();
        files.createFolder(alice, "报告 Reports", 0, false);
        CreateFolderResponse created = await(CreateFolderResponse.class);
        assertEquals(server.find(alice, "报告 Reports").id, created.getId());

        // two path placeholders
        files.getFolderInfo(alice, created.getId());
        GetFolderInfoResponse info = await(GetFolderInfoResponse.class);
        assertEquals("报告 Reports", info.getName());
        assertEquals(alice, info.getOwnedBy());

        // an empty 200 reply still posts its type; then paging in the query string
        IShareOperation shares = OperationServers.getShareOperation();
        shares.setShareShip(alice, created.getId(), server.user("bob").id, "user", "viewer", null);
        await(SetShareShipResponse.class);
        shares.setShareShip(alice, created.getId(), server.user("carol").id, "user", "editor", null);
        await(SetShareShipResponse.class);
        assertEquals(2, server.shares.size());
        shares.listShareShip(alice, created.getId(), 1L, 1);
        ListShareShipResponse page = await(ListShareShipResponse.class);
        assertEquals(2, page.getTotalCount());
        assertEquals(1, page.getContents().size());
        assertEquals(server.user("carol").id, page.getContents().get(0).getSharedUserId());

        // an error reply: its body becomes an ExceptionResponse carrying the HTTP status
        files.createFolder(alice, "报告 Reports", 0, false);
        ExceptionResponse conflict = await(ExceptionResponse.class);
        assertEquals(409, conflict.getStatusCode());
        assertEquals("RepeatNameConflict", conflict.getCode());
        assertEquals(1, server.children(alice, 0).size());
    }
}
