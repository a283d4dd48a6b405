package com.jp.protection.priv.pro.mail;

/**
 * How licences are mailed: the SMTP server, the sender, the copies and the subject and body templates.
 */
public class MailConfig {
	protected boolean fMailEnabled;
	protected String fHost;
	protected String fPort;
	protected boolean fStartTls;
	protected int fTimeout = 30000;
	protected String fFrom;
	protected String fPassword;
	protected String fReplyTo;
	protected String fCc;
	protected String fBcc;
	protected String fSubject;
	protected String fBody;

	public boolean isMailEnabled() {
		return fMailEnabled;
	}

	public void setMailEnabled(boolean mailEnabled) {
		fMailEnabled = mailEnabled;
	}

	public String getHost() {
		return fHost;
	}

	public void setHost(String host) {
		fHost = host;
	}

	public String getPort() {
		return fPort;
	}

	public void setPort(String port) {
		fPort = port;
	}

	public boolean isStartTls() {
		return fStartTls;
	}

	public void setStartTls(boolean startTls) {
		fStartTls = startTls;
	}

	/** @return the socket timeout in milliseconds */
	public int getTimeout() {
		return fTimeout;
	}

	public void setTimeout(int timeout) {
		fTimeout = timeout;
	}

	/** @return the sender, also the SMTP user */
	public String getFrom() {
		return fFrom;
	}

	public void setFrom(String from) {
		fFrom = from;
	}

	public String getPassword() {
		return fPassword;
	}

	public void setPassword(String password) {
		fPassword = password;
	}

	public String getReplyTo() {
		return fReplyTo;
	}

	public void setReplyTo(String replyTo) {
		fReplyTo = replyTo;
	}

	/** @return the addresses that get a copy, separated by commas */
	public String getCc() {
		return fCc;
	}

	public void setCc(String cc) {
		fCc = cc;
	}

	public String getBcc() {
		return fBcc;
	}

	public void setBcc(String bcc) {
		fBcc = bcc;
	}

	/** @return the FreeMarker template of the subject */
	public String getSubject() {
		return fSubject;
	}

	public void setSubject(String subject) {
		fSubject = subject;
	}

	/** @return the FreeMarker template of the body */
	public String getBody() {
		return fBody;
	}

	public void setBody(String body) {
		fBody = body;
	}
}
