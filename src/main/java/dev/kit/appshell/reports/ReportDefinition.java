/*
 * Holds the descriptive data of one report: its id, title, path, description, group and an enabled
 * flag. Instances display and sort by title, because toString returns the title and compareTo
 * compares titles, so a combo box or a sorted list shows reports by name. The four-argument
 * constructor files the report under DEFAULT_GROUP, and every field can be changed afterwards
 * through its setter.
 */
package dev.kit.appshell.reports;

import java.util.HashMap;

public class ReportDefinition
    implements Comparable
{

    public ReportDefinition(String s, String s1, String s2, String s3)
    {
        this(s, s1, s2, s3, DEFAULT_GROUP);
    }

    public ReportDefinition(String s, String s1, String s2, String s3, String s4)
    {
        // New definitions always start disabled, whatever the other arguments are; setEnabled
        // changes this later.
        enabled = false;
        id = s;
        title = s1;
        path = s2;
        description = s3;
        group = s4;
    }

    public String getPath()
    {
        return path;
    }

    public String toString()
    {
        return title;
    }

    public void setPath(String s)
    {
        path = s;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String s)
    {
        id = s;
    }

    public String getTitle()
    {
        return title;
    }

    public String getGroup()
    {
        return group;
    }

    public void setTitle(String s)
    {
        title = s;
    }

    public void setGroup(String s)
    {
        group = s;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String s)
    {
        description = s;
    }

    /**
     * Empty here, so calling it on a plain ReportDefinition changes neither this object nor the
     * given map.
     */
    public void populate(HashMap hashmap)
    {
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    /**
     * Orders by title using String.compareTo. An argument that is not a ReportDefinition throws
     * ClassCastException, and a null title on either side throws NullPointerException.
     */
    public int compareTo(Object obj)
    {
        return title.compareTo(((ReportDefinition)obj).getTitle());
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s)
    {
        // Each character is XORed with one of five keys, chosen by its index modulo 5, and the
        // resulting string is interned.
        char[] ac = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 6;
                break;
            case 1:
                key = 64;
                break;
            case 2:
                key = 82;
                break;
            case 3:
                key = 118;
                break;
            default:
                key = 83;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
        }
        return (new String(ac)).intern();
    }

    /**
     * Group used by the four-argument constructor; it is decoded once, when the class loads.
     */
    public static final String DEFAULT_GROUP = decode("A%<\u0013!g,");
    protected String id;
    protected String title;
    protected String path;
    protected String description;
    protected String group;
    protected boolean enabled;

}
