/*
 * Holds relative REST path templates for a v2 server API, grouped by area: users and login,
 * folders and files, shares, links, team spaces, permissions, mail and search. Each value starts
 * with "/api/v2" and carries no host. Names in braces, such as {ownerId} or {fileId}, are
 * placeholders the caller fills in, and a few templates also carry query parameters this way, for
 * example GET_THUMBNAIL_URL with height and width. Several constants hold the exact same string,
 * for example GET_FOLDER_INFO_URL, MODIFY_FOLDER_NAME_AND_STATUS_URL and DELETE_FOLDER_URL. So the
 * path alone does not tell those operations apart.
 */
package com.welravio.netModules;

/**
 * 网络相关接口及路径说明
 */
public class ConstantUrl {

    //----------------------------------用户模块------------------------------------
    //获取服务器地址
    public static final String GET_SERVER_URL = "/api/v2/serverurl?type={type}";
    /**
     * Reads one user's details. Its single {id} placeholder is filled with the user id, so an id
     * of 42 gives "/api/v2/users/42". In the user group, only this constant and
     * GET_DECLARATION_URL put a placeholder in the path itself. GET_SERVER_URL places its {type}
     * in the query string instead.
     */
    public static final String GET_USER_INFO = "/api/v2/users/{id}";
    //登录
    public static final String LOGIN_URL = "/api/v2/login";
    //列出用户
    public static final String LIST_USER_URL = "/api/v2/users/search";
    //列出所有组
    public static final String LIST_GROUP_URL = "/api/v2/groups/items";
    //获取头像
    public static final String GET_USER_HEAD_ICON_URL = "/api/v2/users/image";
    //版本管理
    public static final String GET_CLIENT_INFO = "/api/v2/client/info";
    //获取验证码
    public static final String GET_VERIFY_CODE = "/api/v2/client/createIdentifyCode";
    //校验验证码
    public static final String CHECK_VERIFY_CODE = "/api/v2/client/checkMandatoryInfo";
    //重置密码
    public static final String RESET_PASSWORD = "/api/v2/client/setPasswordByUser";
    //注册协议
    public static final String GET_DECLARATION_URL = "/api/v2/declaration/{clientType}";
    //注册协议签名
    public static final String SIGN_DECLARATION_URL = "/api/v2/declaration/sign";

    //----------------------------------云端文件管理------------------------------------

    //创建文件夹
    public static final String CREATE_FOLDER_URL = "/api/v2/folders/{ownerId}";
    //获取文件夹详情
    public static final String GET_FOLDER_INFO_URL = "/api/v2/folders/{ownerId}/{folderId}";
    //显示文件夹
    public static final String LIST_FOLDER_URL = "/api/v2/folders/{ownerId}/{folderId}/items";
    //复制文件夹
    public static final String COPY_FOLDER_URL = "/api/v2/folders/{ownerId}/{folderId}/copy";
    //修改文件夹名称和状态及移动
    public static final String MODIFY_FOLDER_NAME_AND_STATUS_URL = "/api/v2/folders/{ownerId}/{folderId}";
    //移动文件夹
    public static final String MOVE_FOLDER_URL = "/api/v2/folders/{ownerId}/{folderId}/move";
    //删除文件夹
    public static final String DELETE_FOLDER_URL = "/api/v2/folders/{ownerId}/{folderId}";

    //预上传
    public static final String PRE_UPLOAD_URL = "/api/v2/files/{ownerId}";
    //获取文件下载链接
    public static final String GET_FILE_DOWNLOAD_URL = "/api/v2/files/{ownerId}/{fileId}/url";
    //获取文件信息
    public static final String GET_FILE_URL = "/api/v2/files/{ownerId}/{fileId}";
    //获取图片缩略图
    public static final String GET_THUMBNAIL_URL = "/api/v2/files/{ownerId}/{fileId}/thumbUrl?height={height}&width={width}";
    //修改文件名称和状态
    public static final String MODIFY_FILE_NAME_AND_STATUS_URL = "/api/v2/files/{ownerId}/{fileId}";
    //移动文件
    public static final String MOVE_FILE_URL = "/api/v2/files/{ownerId}/{fileId}/move";
    //复制文件
    public static final String COPY_FILE_URL = "/api/v2/files/{ownerId}/{fileId}/copy";
    //列出文件版本信息
    public static final String GET_FILE_VERSION_URL = "/api/v2/files/{ownerId}/{fileId}/versions?offset={offset}&limit={limit}";
    //删除文件
    public static final String DELETE_FILE_URL = "/api/v2/files/{ownerId}/{fileId}";
    //刷新上传
    public static final String REFRESH_UPLOAD_URL = "/api/v2/files/{ownerId}/{fileId}/refreshurl";
    //修改节点名称和状态
    public static final String MODIFY_NODE_NAME_AND_STATUS_URL = "/api/v2/nodes/{ownerId}/{nodeId}";


    //----------------------------------云端分享------------------------------------
    //设置分享
    public static final String SET_SHARE_SHIP_URL = "/api/v2/shareships/{ownerId}/{nodeId}";
    //删除分享
    public static final String DELETE_SHARE_SHIP_URL = "/api/v2/shareships/{ownerId}/{nodeId}";
    //列出所有共享
    public static final String LIST_SHARE_SHIP_URL = "/api/v2/shareships/{ownerId}/{nodeId}";
    //列出我发出的共享
    public static final String LIST_MY_SEND_SHARE_URL = "/api/v2/shares/distributed";
    //列出我接受的共享
    public static final String LIST_MY_RECEIVED_SHARE_URL = "/api/v2/shares/received";

    //----------------------------------云端链接------------------------------------
    //创建链接
    public static final String CREATE_LINK_URL = "/api/v2/links/{ownerId}/{nodeId}";
    //删除链接
    public static final String DELETE_LINK_URL = "/api/v2/links/{ownerId}/{nodeId}";
    //修改链接
    public static final String MODIFICATION_LINK_URL = "/api/v2/links/{ownerId}/{nodeId}?linkCode={linkCode}";
    //列出文件/文件夹链接
    public static final String LIST_LINK_INFO_URL = "/api/v2/nodes/{ownerId}/{nodeId}/links";
    //获取链接
    public static final String GET_LINK_INFO_URL = "/api/v2/links/{ownerId}/{nodeId}";
    //获取链接指向的文件夹信息
    public static final String GET_LINK_POINTING_FILE_FOLDERINFO_URL = "/api/v2/links/node";

    //----------------------------------团队空间------------------------------------
    //创建团队空间
    public static final String CREATE_TEAM_SPACE_URL = "/api/v2/teamspaces";
    //列出所有团队空间
    public static final String LIST_ALL_TEAM_SPACE_URL = "/api/v2/teamspaces/all";
    //列出指定用户的所有团队
    public static final String LIST_USER_TEAM_SPACE_URL = "/api/v2/teamspaces/items";
    //获取团队空间信息
    public static final String GET_TEAM_SPACE_INFO_URL = "/api/v2/teamspaces/{id}";
    //删除团队空间
    public static final String DELETE_TEAM_SPACE_INFO_URL = "/api/v2/teamspaces/{id}";
    //修改团队空间信息
    public static final String UPDATE_TEAM_SPACE_URL = "/api/v2/teamspaces/{id}";
    //添加团队空间成员
    public static final String ADD_TEAM_SPACE_MEMBER_URL = "/api/v2/teamspaces/{teamId}/memberships";
    //获取团队空间成员信息
    public static final String GET_TEAM_SPACE_MEMBER_SHIP_URL = "/api/v2/teamspaces/{teamId}/memberships/{id}";
    //修改团队空间成员信息
    public static final String UPDATE_TEAM_SPACE_MEMBER_SHIP_URL = "/api/v2/teamspaces/{teamId}/memberships/{id}";
    //退出团队空间
    public static final String EXIT_TEAM_SPACE_MEMBER_URL = "/api/v2/teamspaces/{teamId}/memberships/{id}/exit";
    //删除团队空间成员信息
    public static final String DELETE_TEAM_SPACE_MEMBER_URL = "/api/v2/teamspaces/{teamId}/memberships/{id}";
    //列出团队空间成员
    public static final String LIST_TEAM_SPACE_MEMBER_URL = "/api/v2/teamspaces/{teamId}/memberships/items";


    //----------------------------------权限管理------------------------------------
    //获取节点权限
    public final static String GET_NODE_PERMISSIONS = "/api/v2/permissions/{ownerId}/{nodeId}";

    //----------------------------------邮件接口------------------------------------
    //发送邮件
    public static final String SEND_MAIL_URL = "/api/v2/mails";

    //----------------------------------搜索------------------------------------
    //按名称搜索文件/文件夹
    public static final String SEARCH_FILE_FOLDER_URL = "/api/v2/nodes/{ownerId}/search";

}
