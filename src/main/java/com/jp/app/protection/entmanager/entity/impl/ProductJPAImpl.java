package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.Product;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.QueryHint;
import javax.persistence.Table;

@Entity
@Table(name = "PRODUCT")
@NamedQueries({
    @NamedQuery(name = "Product.findAll", query = "SELECT p FROM ProductJPAImpl p ORDER BY p.id", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    }),
    @NamedQuery(name = "Product.findActive", query = "SELECT p FROM ProductJPAImpl p WHERE p.deleted=false ORDER BY p.id", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    })
})
public class ProductJPAImpl implements Product, Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private String id;
    @Basic(optional = false)
    @Column(name = "DESCRIPTION")
    private String description;
    @Basic(optional = false)
    @Column(name = "MAJOR_VERSION")
    private int majorVersion;
    @Basic(optional = false)
    @Column(name = "DELETED")
    private boolean deleted;
    @Basic(optional = true)
    @Column(name = "FILE_NAME")
    private String fileName;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "product", fetch = FetchType.LAZY)
    @OrderBy("code")
    private List<ProductEditionJPAImpl> editions;
    public static boolean active;

    @Override
    public String getId() {

        return id;

    }

    public void setId(String id) {

        this.id = id;

    }

    @Override
    public String getDescription() {

        return description;

    }

    public void setDescription(String description) {

        this.description = description;

    }

    @Override
    public int getMajorVersion() {

        return majorVersion;

    }

    public void setMajorVersion(int majorVersion) {

        this.majorVersion = majorVersion;

    }

    @Override
    public boolean getDeleted() {

        return deleted;

    }

    public void setDeleted(boolean bol) {

        this.deleted = bol;

    }

    @Override
    public String getFileName() {

        return fileName;

    }

    public void setFileName(String fileName) {

        this.fileName = fileName;

    }

    @Override
    public List<ProductEditionJPAImpl> getEditions() {

        return editions;

    }

    public void setEditions(List editions) {

        this.editions = editions;

    }

    @Override
    public int hashCode() {

        return id != null ? id.hashCode() : super.hashCode();

    }

    @Override
    public boolean equals(Object object) {

        if ((object instanceof ProductJPAImpl) == false) {

            return false;

        }

        ProductJPAImpl anotherObject = (ProductJPAImpl) object;
        return (this.getId() != null) && (anotherObject.getId() != null) && this.getId().equals(anotherObject.getId());

    }

    @Override
    public String toString() {

		return decodedStrings[1] + id + decodedStrings[0] + description + "";

    }
	private static final String[] decodedStrings = new String[] { decode("g\u0009m\u0017E([`\u0002B\"FgO"), decode("\u001b[f\u0016C(]R\u001bRv") };

	// XOR-decodes an obfuscated string literal with this class's key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 75;
					break;
				case 1:
					key = 41;
					break;
				case 2:
					key = 9;
					break;
				case 3:
					key = 114;
					break;
				default:
					key = 54;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
