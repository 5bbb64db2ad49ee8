package com.welravio.netModules.SDK.request;

import java.util.List;

/**
 * Body of a mail request: a mail type, its recipients and its named parameters.
 */
public class SendMailRequest {

    private String type;
    private List<MailTo> mailTo;
    private List<CopyTo> copyTo;
    private List<RequestAttribute> params;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<MailTo> getMailTo() {
        return mailTo;
    }

    public void setMailTo(List<MailTo> mailTo) {
        this.mailTo = mailTo;
    }

    public List<CopyTo> getCopyTo() {
        return copyTo;
    }

    public void setCopyTo(List<CopyTo> copyTo) {
        this.copyTo = copyTo;
    }

    public List<RequestAttribute> getParams() {
        return params;
    }

    public void setParams(List<RequestAttribute> params) {
        this.params = params;
    }

    /**
     * One recipient, sent as {"email": "..."}.
     */
    public static class MailTo {

        private String email;

        public MailTo(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * A copy recipient. No caller builds one (copyTo is always null), so it carries no field.
     */
    public static class CopyTo {
    }
}
