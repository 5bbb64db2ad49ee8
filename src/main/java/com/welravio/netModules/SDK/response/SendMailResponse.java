/*
 * Declares no fields or methods, so it holds no reply data.
 */
package com.welravio.netModules.SDK.response;

public class SendMailResponse {


    /**
     * 发送邮件接口返回的是空, 完全没有body部分
     */
}
