package com.welravio.netModules.SDK.IOperation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.callBack.DownloadApkCallBack;
import com.welravio.netModules.SDK.request.RequestAttribute;
import com.welravio.netModules.SDK.request.SendMailRequest;

import java.util.List;

/**
 * User, login, version and mail operations; every method returns void. listUser and listGroup swap
 * parameter types: offset is a String in one and a Long in the other, and keyword is a Long in one
 * and a String in the other.
 */
public interface IUserOperation {

    //获取UFM服务器地址
    void getUfmServerAddress();

    //获取UAM服务器地址
    void getUamServerAddress();

    //登录
    void login(String userName, String passWord, @Nullable String type);

    /**
     * 获取协议信息
     */
    void getDeclaration();

    /**
     * 协议签名
     */
    void signDeclaration(String digest);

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
     * @param offset      被列出对象的位置
     * @param startRecord 被列出对象的位置代表的数字
     * @param keyword     关键字
     */
    void listUser(@Nullable String offset, String startRecord, @Nullable Long keyword, @Nullable Integer status);

    /**
     * 列出所有组
     *
     * @param offset      被列出对象的位置
     * @param startRecord 被列出对象的位置代表的数字
     * @param keyword     关键字
     */
    void listGroup(@Nullable Long offset, @Nullable Integer startRecord, @Nullable String keyword, @Nullable String status);

    //版本管理
    void getClientInfo(@NonNull String clientType);

    /**
     * The only method here that receives its own callback object.
     */
    void downloadApk(VersionInfo info, DownloadApkCallBack callBack);

    // 发送邮件
    void sendMail(@NonNull String subject,
                  @NonNull List<SendMailRequest.MailTo> mailTo,
                  @Nullable List<SendMailRequest.CopyTo> copyTo,
                  @NonNull List<RequestAttribute> attributes);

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
     * @param tyleOrEmail 电话号码或者邮箱
     * @param passWord    新密码
     * @param code        验证码
     */
    void resetPassword(String tyleOrEmail, String passWord, String code);


}
