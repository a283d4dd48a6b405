package com.jp.app.protection.entmanager.support;

import com.jp.app.protection.entmanager.gui.Options;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import com.jp.spam.bean.SpamCheckRequest;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

/**
 * The client of the spam check service: posts the subject and body of an e-mail (form fields subject, body and,
 * when set, password) to http://host:port/spamcheck, with the host, port and password of the Options, and shows
 * the score and the rules that matched as the service answers them.
 */
public class SpamCheckClient {

    protected final Options options;
    protected final Component parent;

    public SpamCheckClient(Options options, Component parent) {
        this.options = options;
        this.parent = parent;
    }

    /** The service's answer for the request. */
    public String score(SpamCheckRequest request) throws IOException {
        String port = options.getConnectionPort();
        URL url = new URL("http://" + options.getConnectionName().trim()
                + (port == null || port.trim().length() == 0 ? "" : ":" + port.trim()) + "/spamcheck");
        String form = "subject=" + URLEncoder.encode(request.getSubject(), "UTF-8") + "&body="
                + URLEncoder.encode(request.getBody(), "UTF-8");
        String password = ComponentUtils.decodePassword(options.getPassword());
        if (password != null && password.length() > 0)
            form += "&password=" + URLEncoder.encode(password, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(answer);
            }
        }
        if (status >= 400)
            throw new IOException("The spam check service refused the request (" + status + "): " + answer.toString("UTF-8"));
        return answer.toString("UTF-8");
    }

    /** Checks the e-mail and shows the result. */
    public void check(SpamCheckRequest request) {
        try {
            JOptionPane.showMessageDialog(parent, score(request), "Spam Check", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException e) {
            ComponentUtils.showError("The spam check failed.", e);
        }
    }
}
