/*
 * Sends team-space requests to a server over HTTP and hands each reply to handlerResponse from
 * BaseOperation. Every public method follows the same path. It captures its arguments, starts a
 * Backgrounder, and inside doTask it builds a request object, serializes it with JsonUtils, and
 * sends it to an address built from MyApplication.getUfmAddress() plus a fixed path. Results are
 * not returned to the caller; each reply is passed to handlerResponse along with the response
 * class to map it onto. No state is kept between calls, so the methods can be called in any order.
 */
package com.welravio.netModules.SDK.V1Operation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.netModules.Backgrounder;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.JsonUtil.JsonUtils;
import com.welravio.netModules.SDK.IOperation.ITeamOperation;
import com.welravio.netModules.SDK.request.AddTeamSpaceMemberRequest;
import com.welravio.netModules.SDK.request.CreateTeamSpaceRequest;
import com.welravio.netModules.SDK.request.ListAllTeamSpaceRequest;
import com.welravio.netModules.SDK.request.ListTeamSpaceMemberRequest;
import com.welravio.netModules.SDK.request.ListUserTeamSpaceRequest;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.UpdateTeamSpaceMembershipInfoRequest;
import com.welravio.netModules.SDK.request.UpdateTeamSpaceRequest;
import com.welravio.netModules.SDK.response.AddTeamSpaceMemberResponse;
import com.welravio.netModules.SDK.response.CreateTeamSpaceResponse;
import com.welravio.netModules.SDK.response.DeleteTeamSpace;
import com.welravio.netModules.SDK.response.DeleteTeamSpaceMemberResponse;
import com.welravio.netModules.SDK.response.ExitTeamSpaceResponse;
import com.welravio.netModules.SDK.response.GetTeamSpaceInfoResponse;
import com.welravio.netModules.SDK.response.GetTeamSpaceMemberInfoResponse;
import com.welravio.netModules.SDK.response.ListAllTeamSpaceResponse;
import com.welravio.netModules.SDK.response.ListTeamSpaceMemberResponse;
import com.welravio.netModules.SDK.response.ListUserTeamSpaceResponse;
import com.welravio.netModules.SDK.response.Member;
import com.welravio.netModules.SDK.response.UpdateTeamSpaceMemberInfoResponse;
import com.welravio.netModules.SDK.response.UpdateTeamSpaceResponse;
import com.welravio.netModules.network.NetServer;

import java.io.IOException;

import okhttp3.Response;

/**
 * Each method returns as soon as execute is called. The arguments are declared final so the
 * anonymous Backgrounder can read them later inside doTask.
 */
public class TeamOperation extends BaseOperation implements ITeamOperation {
    @Override
    public void listAllTeamSpace(@Nullable final String keyword, @NonNull final Long offset, @Nullable final Integer limit, @Nullable final Order order) {
        // The request is built inside doTask rather than before execute, so serialization and the
        // network call both run in the task. A ClientException or IOException thrown there leaves
        // doTask and goes to Backgrounder.
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                ListAllTeamSpaceRequest req = new ListAllTeamSpaceRequest();
                // keyword, offset, limit and order are copied as given, nulls included. How a null
                // field appears in the JSON depends on JsonUtils.
                req.setKeyword(keyword);
                req.setOffset(offset);
                req.setLimit(limit);
                req.setOrder(order);
                String c = JsonUtils.toString(req);
                // The listing is a POST with a JSON body rather than a GET with query parameters.
                // The second and fourth arguments to the NetOperation call are null here and in
                // every other call in this class.
                Response response = (Response) NetServer.getNetOperation().postString(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/all"),
                        null, c, null);
                // The class passed here is the only place the result type is chosen, so a reply is
                // mapped onto the response class of its own operation.
                handlerResponse(response,ListAllTeamSpaceResponse.class);
            }
        }.execute();
    }

    @Override
    public void listUserTeamSpace(@NonNull final Long userId, @NonNull final Long offset, @Nullable final Integer limit, @Nullable final Order order) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                ListUserTeamSpaceRequest req = new ListUserTeamSpaceRequest();
                // This is the same request shape as listAllTeamSpace, with userId in place of
                // keyword, sent to the /items path instead of /all.
                req.setUserId(userId);
                req.setOffset(offset);
                req.setLimit(limit);
                req.setOrder(order);
                String c = JsonUtils.toString(req);
                Response response = (Response) NetServer.getNetOperation().postString(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/items"),
                        null, c, null);
                handlerResponse(response,ListUserTeamSpaceResponse.class);
            }
        }.execute();
    }

    @Override
    public void createTeamSpace(@NonNull final String name, @Nullable final String description, @Nullable final Integer spaceQuota, @Nullable final Integer maxVersions, @Nullable final Integer maxMembers) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                CreateTeamSpaceRequest req = new CreateTeamSpaceRequest();
                req.setName(name);
                req.setDescription(description);
                // A missing quota, version limit or member limit is sent as -1, so these fields
                // always carry a number. For example, createTeamSpace("x", null, null, 5, null)
                // sends spaceQuota -1, maxVersions 5 and maxMembers -1.
                req.setSpaceQuota(spaceQuota == null ? -1 : spaceQuota);
                req.setMaxVersions(maxVersions == null ? -1 : maxVersions);
                req.setMaxMembers(maxMembers == null ? -1 : maxMembers);
                String c = JsonUtils.toString(req);
                Response response = (Response) NetServer.getNetOperation().postString(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces"),
                        null, c, null);
                handlerResponse(response,CreateTeamSpaceResponse.class);
            }
        }.execute();
    }

    @Override
    public void updateTeamSpaceInfo(@NonNull final Long id, @NonNull final String name, @Nullable final String description, @Nullable final Integer spaceQuota, @Nullable final Byte status,@Nullable final Integer maxVersions, @Nullable final Integer maxMembers) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // The id is not placed in the request body. It only fills the {id} placeholder of
                // the path.
                UpdateTeamSpaceRequest req = new UpdateTeamSpaceRequest();
                req.setName(name);
                req.setDescription(description);
                // A missing status is sent as 0, while missing limits become -1, so status and the
                // limits use different defaults.
                req.setStatus(status == null ? 0 : status);
                req.setSpaceQuota(spaceQuota == null ? -1 : spaceQuota);
                req.setMaxVersions(maxVersions == null ? -1 : maxVersions);
                req.setMaxMembers(maxMembers == null ? -1 : maxMembers);
                // The id is turned into text with String.valueOf and given to builderUrl as the
                // value for {id}. Because id is a Long, a null id becomes the text "null" rather
                // than causing an exception here.
                Response response = (Response) NetServer.getNetOperation().put(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/{id}",
                        String.valueOf(id)), null, JsonUtils.toString(req), null);
                handlerResponse(response,UpdateTeamSpaceResponse.class);
            }
        }.execute();
    }

    @Override
    public void getTeamSpaceInfo(@NonNull final Long id) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // This is a GET with no body, and the id is its only input.
                Response response = (Response) NetServer.getNetOperation().get(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/{id}",
                        String.valueOf(id)), null, null, null);
                handlerResponse(response,GetTeamSpaceInfoResponse.class);
            }
        }.execute();
    }

    @Override
    public void deleteTeamSpace(@NonNull final Long id) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // The path is the same as in getTeamSpaceInfo and updateTeamSpaceInfo. Only the
                // HTTP method differs, so the verb alone selects read, update or delete.
                Response response = (Response) NetServer.getNetOperation().delete(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/{id}",
                        String.valueOf(id)), null, null, null);
                handlerResponse(response,DeleteTeamSpace.class);
            }
        }.execute();
    }

    @Override
    public void addTeamSpaceMember(@NonNull final Long teamId, @NonNull final String type, @NonNull final Long id, @NonNull final String teamRole, @Nullable final String role) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                AddTeamSpaceMemberRequest req = new AddTeamSpaceMemberRequest();
                // The member is nested: id and type go into a Member object, while role and
                // teamRole are set on the request itself. role may be null.
                Member member = new Member();
                member.setId(id);
                member.setType(type);
                req.setMember(member);
                req.setRole(role);
                req.setTeamRole(teamRole);
                // The POST goes to the memberships collection of the team, and teamId fills
                // {teamId}.
                Response response = (Response) NetServer.getNetOperation().postString(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/{teamId}/memberships",
                        String.valueOf(teamId)), null, JsonUtils.toString(req), null);
                handlerResponse(response,AddTeamSpaceMemberResponse.class);
            }
        }.execute();
    }

    @Override
    public void getTeamSpaceMemberInfo(final Long teamId, final Long id) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // The two placeholders are given in the order teamId, then id, matching their
                // order in the path template.
                Response response = (Response) NetServer.getNetOperation().get(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/{teamId}/memberships/{id}",
                        String.valueOf(teamId), String.valueOf(id)), null, null, null);
                handlerResponse(response,GetTeamSpaceMemberInfoResponse.class);
            }
        }.execute();
    }

    @Override
    public void updateTeamSpaceMemberInfo(@NonNull final Long teamId, @NonNull final Long id, @Nullable final String teamRole, @Nullable final String role) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // Only the two role fields are sent. The team and member ids travel in the path,
                // so either role left null is passed through as null.
                UpdateTeamSpaceMembershipInfoRequest req = new UpdateTeamSpaceMembershipInfoRequest();
                req.setTeamRole(teamRole);
                req.setRole(role);
                Response response = (Response) NetServer.getNetOperation().put(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/{teamId}/memberships/{id}",
                        String.valueOf(teamId), String.valueOf(id)), null, JsonUtils.toString(req), null);
                handlerResponse(response,UpdateTeamSpaceMemberInfoResponse.class);
            }
        }.execute();
    }

    @Override
    public void listTeamSpaceMember(@NonNull final Long teamId,@Nullable final Integer offset, @Nullable final Integer limit, @Nullable final Order order, @Nullable final String teamRole, @Nullable final String keyword) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                ListTeamSpaceMemberRequest req = new ListTeamSpaceMemberRequest();
                req.setTeamRole(teamRole);
                req.setKeyword(keyword);
                // Here the defaults are filled in before sending: a null limit becomes 100 and a
                // null offset becomes 0. For example, listTeamSpaceMember(7L, null, null, null,
                // null, null) asks for members of team 7 from offset 0 with limit 100, without a
                // team-role or keyword filter.
                req.setLimit(limit == null ? 100 : limit);
                req.setOffset(offset == null ? 0L : offset);
                req.setOrder(order);
                // The listing is a POST to the /items path under the team's memberships, with the
                // filters carried in the JSON body.
                Response response = (Response) NetServer.getNetOperation().postString(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/{teamId}/memberships/items",
                        String.valueOf(teamId)), null, JsonUtils.toString(req), null);
                handlerResponse(response,ListTeamSpaceMemberResponse.class);
            }
        }.execute();
    }

    @Override
    public void deleteTeamSpaceMember(@NonNull final Long teamId,@NonNull final Long id) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // This is a DELETE on the same membership path used by getTeamSpaceMemberInfo and
                // updateTeamSpaceMemberInfo.
                Response response = (Response) NetServer.getNetOperation().delete(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/{teamId}/memberships/{id}",
                        String.valueOf(teamId), String.valueOf(id)), null, null, null);
                handlerResponse(response,DeleteTeamSpaceMemberResponse.class);
            }
        }.execute();
    }

    @Override
    public void exitTeamSpace(@NonNull final Long teamId, @NonNull final Long id) {
        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {
                // Like deleteTeamSpaceMember, this sends a DELETE with teamId and id, but the path
                // ends in an extra /exit segment. The two calls therefore differ only by that
                // segment and the response class.
                Response response = (Response) NetServer.getNetOperation().delete(builderUrl(MyApplication.getUfmAddress() + "/api/v2/teamspaces/{teamId}/memberships/{id}/exit",
                        String.valueOf(teamId),String.valueOf(id)), null, null, null);
                handlerResponse(response,ExitTeamSpaceResponse.class);
            }
        }.execute();
    }
}
