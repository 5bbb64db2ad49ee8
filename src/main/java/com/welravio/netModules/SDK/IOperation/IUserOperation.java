package com.welravio.netModules.SDK.IOperation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.callBack.DownloadApkCallBack;
import com.welravio.netModules.SDK.request.RequestAttribute;
import com.welravio.netModules.SDK.request.SendMailRequest;

import java.util.List;

/**
 * User, login, version and mail operations; every method returns void. listUser and listGroup order
 * their parameters differently: listUser takes type and keyword before offset and limit, while
 * listGroup takes offset and limit before keyword and range.
 */
public interface IUserOperation {

    //获取UFM服务器地址
    void getUfmServerAddress();

    //获取UAM服务器地址
    void getUamServerAddress();

    //登录
    void login(String userName, String passWord, @Nullable String domain);

    /**
     * 获取协议信息
     */
    void getDeclaration();

    /**
     * 协议签名
     */
    void signDeclaration(String declarationId);

    /**
     * 获取头像
     *
     * @param userId 要请求头像的用户id
     */
    void getUserHeadIcon(Integer userId);

    /**
     * Takes a Long id, whereas getUserHeadIcon takes an Integer.
     */
    void getUserInfo(Long userId);

    /**
     * 列出用户
     *
     * @param type    用户类型
     * @param keyword 关键字
     * @param offset  起始偏移
     * @param limit   每页包含的条目数量
     */
    void listUser(@Nullable String type, String keyword, @Nullable Long offset, @Nullable Integer limit);

    /**
     * 列出所有组
     *
     * @param offset  起始偏移
     * @param limit   每页包含的条目数量
     * @param keyword 关键字
     * @param range   角色组可见范围
     */
    void listGroup(@Nullable Long offset, @Nullable Integer limit, @Nullable String keyword, @Nullable String range);

    //版本管理
    void getClientInfo(@NonNull String clientType);

    /**
     * The only method here that receives its own callback object.
     */
    void downloadApk(VersionInfo info, DownloadApkCallBack callBack);

    // 发送邮件
    void sendMail(@NonNull String type,
                  @NonNull List<SendMailRequest.MailTo> mailTo,
                  @Nullable List<SendMailRequest.CopyTo> copyTo,
                  @NonNull List<RequestAttribute> params);

    /**
     * 获取验证码
     *
     * @param telOrEmail 电话号码或者邮箱
     */
    void getVerifyCode(String telOrEmail);

    /**
     * 校验验证码
     *
     * @param telOrEmail 电话号码或者邮箱
     * @param code       验证码
     */
    void checkVerifyCode(String telOrEmail, String code);

    /**
     * 重置密码
     *
     * @param phone       手机号
     * @param code        验证码
     * @param newPassword 新密码
     */
    void resetPassword(String phone, String code, String newPassword);


}
