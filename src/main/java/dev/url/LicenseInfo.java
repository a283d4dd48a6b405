package dev.url;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A license agreement read from a URL: its title and its (HTML) text.
 */
public class LicenseInfo {

    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    protected URL url;
    protected String title;
    protected String text;

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
        title = null;
        text = null;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /**
     * Reads the agreement from the URL; the title is the one of the HTML
     * document, or else the file name of the URL.
     */
    public void load() throws Exception {
        InputStream in = url.openStream();
        try {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        Matcher m = TITLE.matcher(text);
        if (m.find()) {
            title = m.group(1).trim();
        } else {
            String path = url.getPath();
            title = path.substring(path.lastIndexOf('/') + 1);
        }
    }

    /**
     * @return whether an agreement text has been loaded
     */
    public boolean isValid() {
        return text != null && text.trim().length() > 0;
    }
}
