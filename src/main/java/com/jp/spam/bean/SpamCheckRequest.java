package com.jp.spam.bean;

/**
 * What the spam check service is asked to score: the subject and the body of an e-mail.
 */
public class SpamCheckRequest {

    protected final String subject;
    protected final String body;

    public SpamCheckRequest(String subject, String body) {
        this.subject = subject;
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }
}
