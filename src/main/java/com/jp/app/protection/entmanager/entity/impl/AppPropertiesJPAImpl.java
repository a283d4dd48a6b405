package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.AppProperties;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

/**
 * For JPA
 */
@Entity
@Table(name = "PROPERTIES")
@NamedQuery(name = "AppProperties.findAll", query = "SELECT a FROM AppPropertiesJPAImpl a",
            hints = {@QueryHint(name = "toplink.refresh", value = "True")})
public class AppPropertiesJPAImpl implements AppProperties, Serializable {
    
    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "PROP_KEY")
    private String propKey;

    @Basic(optional = false)
    @Column(name = "PROP_VALUE")
    private String propValue;

    private static final String[] literals;

    static {
        String[] decoded = new String[2];
        decoded[0] = decode("/B\u0018c\u0008\u0001B\rA\u000e\u0007W\u001bh\u0011\u000bKU");
        decoded[1] = decode("B\u0012\u001eR\u0016\u001bWU");
        literals = decoded;
    }

    // Unmasks a stored literal: each character is XORed with a key that repeats every five positions
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public String getPropKey() {
        return this.propKey;
    }

    public void setPropKey(String propKey) {
        this.propKey = propKey;
    }

    public String getPropValue() {
        return this.propValue;
    }

    public void setPropValue(String propValue) {
        this.propValue = propValue;
    }

    @Override
    public int hashCode()
    {
        return ((this.propKey!=null) ? this.propKey.hashCode() : super.hashCode());
    }

    @Override
    public boolean equals(Object obj)
    {
        //only objects of this same class can be equal
        if (!(obj instanceof AppPropertiesJPAImpl)) return false;
        AppPropertiesJPAImpl test = (AppPropertiesJPAImpl)obj;
        return (this.getPropKey()!=null && test.getPropKey()!=null && this.getPropKey().equalsIgnoreCase(test.getPropKey()));
    }

    @Override
    public String toString() { return literals[0]+this.propKey+literals[1]+this.propValue+""; }
}
