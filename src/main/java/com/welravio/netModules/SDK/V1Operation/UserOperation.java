/*
 * Wraps the user-related server calls: each public method builds a request object or URL from its
 * arguments, then makes one HTTP call inside the doTask body of an anonymous Backgrounder, which
 * it starts with execute. The base address comes either from MyApplication's UAM or UFM address
 * (mail, user, head icon, group, declaration calls) or from the address kept by
 * SharedPreferencesUtil (login, server lookup, client info, download and verification-code calls).
 * Most responses go to an inherited handler along with the response class to read them as.
 * downloadApk instead checks the status itself, streams a 200 body to disk through saveApkToLocal
 * and reports progress through the caller's callback.
 */
package com.welravio.netModules.SDK.V1Operation;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.DeviceInfo;
import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.callBack.DownloadApkCallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.util.DeviceInfoUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.netModules.Backgrounder;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.JsonUtil.JsonUtils;
import com.welravio.netModules.ResetPasswordResponse;
import com.welravio.netModules.SDK.IOperation.IUserOperation;
import com.welravio.netModules.SDK.request.CheckVerifyCodeRequest;
import com.welravio.netModules.SDK.request.GetClientInfoRequest;
import com.welravio.netModules.SDK.request.GetVerifyCodeRequest;
import com.welravio.netModules.SDK.request.ListGroupRequest;
import com.welravio.netModules.SDK.request.ListUserRequest;
import com.welravio.netModules.SDK.request.LoginRequest;
import com.welravio.netModules.SDK.request.RequestAttribute;
import com.welravio.netModules.SDK.request.ResetPasswordRequest;
import com.welravio.netModules.SDK.request.SendMailRequest;
import com.welravio.netModules.SDK.request.SignDeclarationRequest;
import com.welravio.netModules.SDK.response.CheckVerifyResponse;
import com.welravio.netModules.SDK.response.ClientInfoResponse;
import com.welravio.netModules.SDK.response.DeclarationResponse;
import com.welravio.netModules.SDK.response.ExceptionResponse;
import com.welravio.netModules.SDK.response.GetUserHeadResponse;
import com.welravio.netModules.SDK.response.GetVerifyResponse;
import com.welravio.netModules.SDK.response.ListGroupResponse;
import com.welravio.netModules.SDK.response.ListUserResponse;
import com.welravio.netModules.SDK.response.LoginResponse;
import com.welravio.netModules.SDK.response.SendMailResponse;
import com.welravio.netModules.SDK.response.SignDeclarationResponse;
import com.welravio.netModules.SDK.response.UamServerResponse;
import com.welravio.netModules.SDK.response.UfmServerResponse;
import com.welravio.netModules.SDK.response.UserInfoResponse;
import com.welravio.netModules.network.NetServer;
import com.welravio.netModules.okhttp.OkHttpClientManger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Declares no fields, so separate calls share nothing but the static address settings and the
 * inherited helpers.
 */
public class UserOperation extends BaseOperation implements IUserOperation {

    /**
     * 邮件发送
     * @param type 类型
     * @param mailTo 邮件接收者
     * @param copyTo 邮件抄送者
     * @param params 邮件参数
     */
    @Override
    public void sendMail(@NonNull final String type,
                         @NonNull final List<SendMailRequest.MailTo> mailTo,
                         @Nullable final List<SendMailRequest.CopyTo> copyTo,
                         @NonNull final List<RequestAttribute> params) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {
                // copyTo may be null per its annotation and is set on the request as given; the
                // whole request goes out as one JSON body with no extra headers.
                SendMailRequest req = new SendMailRequest();
                req.setType(type);
                req.setMailTo(mailTo);
                req.setCopyTo(copyTo);
                req.setParams(params);

                String url = MyApplication.getUamAddress() + "/api/v2/mails";
                Response response = (Response) NetServer.getNetOperation().postString(url, null,
                        JsonUtils.toString(req), null);

                handlerResponse(response, SendMailResponse.class);
            }
        }.execute();
    }

    /**
     * 获取用户信息
     * @param id 用户ID
     */
    @Override
    public void getUserInfo(final Long id) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {
                // The path keeps an {id} placeholder, and the id goes to builderUrl as text; a
                // null Long turns into the string "null" through String.valueOf rather than
                // failing here.
                String url = MyApplication.getUamAddress() + "/api/v2/users/{id}";
                url = builderUrl(url, String.valueOf(id));

                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);
                handlerResponse(response, UserInfoResponse.class);
            }
        }.execute();
    }


    /**
     * 获取用户头像
     * @param id 用户ID
     */
    @Override
    public void getUserHeadIcon(final Integer id) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {

                // The id query parameter is added only when an id is given, so a null id requests
                // the image without any id in the query.
                String url = MyApplication.getUamAddress().concat("/api/v2/users/image");
                Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                if (id != null) {
                    uriBuilder.appendQueryParameter("id", String.valueOf(id));
                }

                Response response = (Response) NetServer.getNetOperation().get(uriBuilder.build().toString(), null, null, null);

                // The folder and any missing parents are created on demand so the image has a
                // place to be written the first time.
                File file = new File(Constants.BASE_USER_HEAD_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The file is named after the requested id, or the logged-in user's id when none
                // is given; for example id 42 gives BASE_USER_HEAD_PATH + "/42.png".
                String filePath = Constants.BASE_USER_HEAD_PATH + "/" + (id == null ? (MyApplication.getLoginUserId() + ".png") : (id + ".png"));
                handlerResponseStream(response, GetUserHeadResponse.class, filePath);
            }
        }.execute();
    }

    /**
     * 登陆验证
     * @param userName 用户名
     * @param passWord 用户密码
     * @param domain 用户域
     */
    @Override
    public void login(final String userName, final String passWord, @Nullable final String domain) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {
                LoginRequest req = new LoginRequest();
                req.setLoginName(userName);
                req.setPassword(passWord);
                req.setDomain(domain);

                // Device details from DeviceInfoUtil travel as custom headers alongside the JSON
                // credentials.
                Map<String, String> heads = new HashMap<>();
                DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil();
                DeviceInfo deviceInfo = deviceInfoUtil.getDeviceInfo();
                String deviceSN = deviceInfo.getDeviceSN();                          //设备id
                String deviceType = deviceInfo.getDeviceType();                      //终端类型
                String deviceOS = deviceInfo.getDeviceOS();                          //操作系统版本
                String deviceName = deviceInfo.getDeviceName();                      //设备名称
                String deviceAgent = deviceInfo.getDeviceAgent();
                String deviceAddress = deviceInfo.getDeviceAddress();

                heads.put("x-device-sn", deviceSN);
                heads.put("x-device-type", deviceType);
                heads.put("x-device-os", deviceOS);
                heads.put("x-device-name", deviceName);
                // The agent string goes under x-client-version and the device address under
                // x-request-ip, so header names and sources do not match one to one.
                heads.put("x-client-version", deviceAgent);
                heads.put("x-request-ip", deviceAddress);
                // Authorization is sent as the four-letter text "null", not left out of the map.
                heads.put("Authorization", "null");

                // Login posts to the stored server address, not to MyApplication's UAM address
                // used by the user calls.
                Response loginResponse = (Response) NetServer.getNetOperation().postString(SharedPreferencesUtil.getServerAddress()
                        .concat("/api/v2/login"), heads, JsonUtils.toString(req), null);

                handlerResponse(loginResponse, LoginResponse.class);
            }
        }.execute();
    }

    /**
     * 获取UAM服务的地址
     */
    @Override
    public void getUamServerAddress() {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {
                // The {type} placeholder is given "uam" through builderUrl; getUfmServerAddress
                // below repeats this with "ufm" and a different response class.
                String url = SharedPreferencesUtil.getServerAddress() + "/api/v2/serverurl?type={type}";
                url = builderUrl(url, "uam");

                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);

                handlerResponse(response, UamServerResponse.class);
            }
        }.execute();
    }


    /**
     * 获取UFM服务的地址
     */
    @Override
    public void getUfmServerAddress() {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {
                String url = SharedPreferencesUtil.getServerAddress() + "/api/v2/serverurl?type={type}";
                url = builderUrl(url, "ufm");

                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);

                handlerResponse(response, UfmServerResponse.class);
            }
        }.execute();
    }



    @Override
    public void listUser(@Nullable final String type, final String keyword,
                         @Nullable final Long offset, @Nullable final Integer limit) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {
                ListUserRequest req = new ListUserRequest();
                // Missing arguments get defaults: null limit becomes 100, null offset 0, and a
                // null or empty type "auto". For example listUser(null, "ab", null, null) sends
                // limit 100, offset 0, type "auto", keyword "ab".
                req.setLimit(limit == null ? 100 : limit);
                req.setOffset(offset == null ? 0 : offset);
                req.setKeyword(keyword);
                req.setType(TextUtils.isEmpty(type) ? "auto" : type);

                // This overload takes three timeouts; connect and write keep the
                // OkHttpClientManger defaults while the middle one is set to 60000 for the search.
                Response response = (Response) NetServer.getNetOperation().postString(MyApplication.getUamAddress()
                        .concat("/api/v2/users/search"), null, JsonUtils.toString(req), null,
                        OkHttpClientManger.DEFAULT_CONNECT_TIMEOUT, 60000, OkHttpClientManger.DEFAULT_WRITE_TIMEOUT);

                handlerResponse(response, ListUserResponse.class);
            }
        }.execute();
    }

    /**
     * 列举角色组
     * @param offset 起始偏移
     * @param limit 每页包含的条目数量
     * @param keyword 搜索关键词
     * @param range 角色组可见范围
     */
    @Override
    public void listGroup(@Nullable final Long offset, @Nullable final Integer limit,
                          @Nullable final String keyword, @Nullable final String range) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {
                ListGroupRequest req = new ListGroupRequest();
                // Unlike listUser, no defaults are applied here: null offset, limit, keyword and
                // range are set on the request as they are.
                req.setLimit(limit);
                req.setOffset(offset);
                req.setKeyword(keyword);
                req.setRange(range);

                Response response = (Response) NetServer.getNetOperation().postString(MyApplication.getUfmAddress()
                        .concat("/api/v2/groups/items"), null, JsonUtils.toString(req), null,
                        OkHttpClientManger.DEFAULT_CONNECT_TIMEOUT, 60000, OkHttpClientManger.DEFAULT_WRITE_TIMEOUT);
                handlerResponse(response, ListGroupResponse.class);
            }
        }.execute();
    }

    /**
     * 获取客户端信息
     */
    @Override
    public void getClientInfo(@NonNull final String clientType) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {
                // The client type comes from the caller, and the request goes to the stored server
                // address rather than a UAM or UFM address.
                GetClientInfoRequest req = new GetClientInfoRequest();
                req.setClientType(clientType);

                Response versionResponse = (Response) NetServer.getNetOperation().postString(SharedPreferencesUtil.getServerAddress()
                        .concat("/api/v2/client/info"), null, JsonUtils.toString(req), null);

                handlerResponse(versionResponse, ClientInfoResponse.class);
            }
        }.execute();
    }


    /**
     *  下载apk
     */
    @Override
    public void downloadApk(final VersionInfo version, final DownloadApkCallBack downloadApkCallBack) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {

                String url = SharedPreferencesUtil.getServerAddress().concat(version.getDownloadUrl());

                // Any download URL containing "http" is used as is; any other value is treated as
                // a path and appended to the stored server address, so "/apk/app.apk" becomes the
                // server address followed by "/apk/app.apk".
                if (version.getDownloadUrl().contains("http")){
                    url = version.getDownloadUrl();
                }else {
                    url = SharedPreferencesUtil.getServerAddress().concat(version.getDownloadUrl());

                }
                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);
                int statusCode = response.code();

                // Only status 200 counts as success; any other code, other 2xx codes included,
                // takes the error branch.
                if (statusCode == 200) {   //成功
                    // The content length is passed on for progress display; OkHttp gives -1 when
                    // the server does not state it.
                    BufferedInputStream inputStream = new BufferedInputStream(response.body().byteStream());
                    saveApkToLocal(inputStream, version, response.body().contentLength(), downloadApkCallBack);
                } else {
                    // Errors are posted on the EventBus here instead of going through
                    // handlerResponse: an empty body gives a ClientException with the status and
                    // reason phrase, a JSON body gives an ExceptionResponse carrying the status
                    // code.
                    String responseContent = response.body().string();
                    if (TextUtils.isEmpty(responseContent)) {
                        ClientException exception = new ClientException(statusCode, response.message());
                        EventBus.getDefault().post(exception);
                    } else {
                        try {
                            ExceptionResponse exceptionResponse = JsonUtils.toObject(responseContent, ExceptionResponse.class);
                            exceptionResponse.setStatusCode(statusCode);
                            EventBus.getDefault().post(exceptionResponse);
                        } catch (JSONException e) {
                            ClientException exception = new ClientException(statusCode, e.getMessage());
                            EventBus.getDefault().post(exception);
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * 获取合法性申明
     */
    @Override
    public void getDeclaration() {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {
                String url = MyApplication.getUamAddress() + "/api/v2/declaration/{clientType}";
                // The {clientType} placeholder is always given "Android", so this call never asks
                // for another client type.
                url = builderUrl(url, "Android");
                Response response = (Response) NetServer.getNetOperation().get(url, null, null, null);
                handlerResponse(response, DeclarationResponse.class);
            }
        }.execute();
    }


    /**
     * 申明合法性
     */
    @Override
    public void signDeclaration(final String declarationId) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {
                SignDeclarationRequest req = new SignDeclarationRequest();
                req.setId(declarationId);

                String url = MyApplication.getUamAddress() + "/api/v2/declaration/sign";
                // builderUrl is called with no values because this path has no placeholder; the
                // declaration id travels in the JSON body of a PUT.
                url = builderUrl(url);
                Response response = (Response) NetServer.getNetOperation().put(url, null, JsonUtils.toString(req), null);
                handlerResponse(response, SignDeclarationResponse.class);
            }
        }.execute();
    }


    /**
     * 将apk保存到本地
     */
    private void saveApkToLocal(BufferedInputStream inputStream, VersionInfo version,
                                long contentLength, DownloadApkCallBack downloadApkCallBack) throws IOException {

        FileOutputStream out = null;
        try {

            //创建APK的保存目录
            File folderFile = new File(Constants.BASE_APK_PATH);
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }

            // Any file already at the upgrade name is deleted first, so bytes from an earlier
            // download never remain in the new file.
            File fileApk = new File(folderFile, PublicTools.getUpgradeApkName(version));
            if (fileApk.exists()) {
                fileApk.delete();
            }
            fileApk.createNewFile();
            out = new FileOutputStream(fileApk);

            // The loop starts with count 0, so its first pass writes nothing and reports 0
            // progress before the first read; read returns -1 at end of stream, which ends the
            // loop.
            byte data[] = new byte[8192];
            int count = 0;
            int total = 0;

            // When every read fills the buffer, a 20000-byte body gives reads of 8192, 8192 and
            // 3616, and onRunning sees totals 0, 8192, 16384 and 20000 before -1 arrives.
            while (count >= 0) {
                out.write(data, 0, count);
                total += count;
                //更新下载的状态，把相关的参数传递给下载页面
                downloadApkCallBack.onRunning(total, contentLength);
                count = inputStream.read(data);
            }

            // onSuccess is reached only after the whole stream has been written, and receives the
            // absolute path of the saved file.
            downloadApkCallBack.onSuccess(fileApk.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            // The partly written APK goes, and the error goes on to Backgrounder, which posts it.
            new File(Constants.BASE_APK_PATH, PublicTools.getUpgradeApkName(version)).delete();
            throw e;
        } finally {

            // Both streams are closed here whether or not the copy failed; errors from close are
            // printed and swallowed so they do not replace an IOException being rethrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取验证码
     * @param phone 手机号
     */
    @Override
    public void getVerifyCode(final String phone) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {

                GetVerifyCodeRequest req = new GetVerifyCodeRequest();
                // The phone number set here is the one checkVerifyCode and resetPassword send
                // again along with the code the user received.
                req.setContactPhone(phone);

                String url = SharedPreferencesUtil.getServerAddress().concat("/api/v2/client/createIdentifyCode");
                Response response = (Response) NetServer.getNetOperation().postString(url, null, JsonUtils.toString(req), null);
                handlerResponse(response, GetVerifyResponse.class);
            }
        }.execute();
    }

    /**
     * 校验验证码
     * @param phone 手机号
     * @param code 验证码
     */
    @Override
    public void checkVerifyCode(final String phone, final String code) {

        new Backgrounder() {
            @Override
            protected void doTask() throws com.welravio.netModules.ClientException, IOException {

                CheckVerifyCodeRequest req = new CheckVerifyCodeRequest();
                req.setContactPhone(phone);
                // Phone and code are sent together to the stored server address; the result is
                // read as CheckVerifyResponse.
                req.setIdentifyCode(code);

                String url = SharedPreferencesUtil.getServerAddress().concat("/api/v2/client/checkMandatoryInfo");
                Response response = (Response) NetServer.getNetOperation().postString(url, null, JsonUtils.toString(req), null);
                handlerResponse(response, CheckVerifyResponse.class);
            }
        }.execute();
    }

    /**
     * 修改密码
     * @param phone 手机号
     * @param code 验证码
     * @param newPassword 新密码
     */
    @Override
    public void resetPassword(final String phone, final String code, final String newPassword) {

        new Backgrounder() {
            @Override
            protected void doTask() throws ClientException, IOException {

                // The request carries the phone and identify code along with the new password, the
                // same pair that checkVerifyCode sends.
                ResetPasswordRequest req = new ResetPasswordRequest();
                req.setContactPhone(phone);
                req.setIdentifyCode(code);
                req.setNewPassword(newPassword);

                String url = SharedPreferencesUtil.getServerAddress().concat("/api/v2/client/setPasswordByUser");
                Response response = (Response) NetServer.getNetOperation().postString(url, null, JsonUtils.toString(req), null);
                // This call alone uses handlerResetPasswordResponse and a ResetPasswordResponse
                // from the netModules package rather than handlerResponse with an SDK response
                // class.
                handlerResetPasswordResponse(response, ResetPasswordResponse.class);
            }
        }.execute();
    }
}
