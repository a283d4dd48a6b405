package dev.url;

/**
 * A MIME type with its description and the file extensions it goes by.
 */
public class MimeType {

    protected String name;
    protected String description;
    protected String[] extensions;

    public MimeType(String name, String description, String[] extensions) {
        this.name = name;
        this.description = description;
        this.extensions = extensions;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String[] getExtensions() {
        return extensions;
    }
}
