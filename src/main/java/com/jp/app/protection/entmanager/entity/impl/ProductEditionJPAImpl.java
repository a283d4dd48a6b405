package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

@Entity
@IdClass(ProductEditionJPA_PK.class)
@Table(name = "PRODUCT_EDITION")
@NamedQueries({
    @NamedQuery(name = "ProductEdition.findAll", query = "SELECT e FROM ProductEditionJPAImpl e JOIN FETCH e.product", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    }),
    @NamedQuery(name = "ProductEdition.findAllByProduct", query = "SELECT e FROM ProductEditionJPAImpl e JOIN FETCH e.product WHERE e.product=:product", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    }),
    @NamedQuery(name = "ProductEdition.findActiveByProduct", query = "SELECT e FROM ProductEditionJPAImpl e JOIN FETCH e.product WHERE e.product=:product AND e.deleted=false", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    }),
    @NamedQuery(name = "ProductEdition.findByProduct", query = "SELECT e FROM ProductEditionJPAImpl e JOIN FETCH e.product WHERE e.product.id=:productId AND e.code=:editionCode", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    })
})
public class ProductEditionJPAImpl implements ProductEdition, Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "PRODUCT_ID", nullable = false, updatable = false, insertable = false)
    @Basic(optional = false)
    private String productId;
    @Id
    @Column(name = "CODE")
    @Basic(optional = false)
    private String code;
    @JoinColumn(name = "PRODUCT_ID", referencedColumnName = "ID", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.EAGER)
    private ProductJPAImpl product;
    @Basic(optional = false)
    @Column(name = "DESCRIPTION")
    private String description;
    @Basic(optional = false)
    @Column(name = "DELETED")
    private boolean deleted;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean value) {
        this.deleted = value;
    }

    @Override
    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = (ProductJPAImpl) product;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public int hashCode() {
        return (productId + code).hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if ((object instanceof ProductEditionJPAImpl) == false) {
            return false;
        }
        ProductEditionJPAImpl anotherObject = (ProductEditionJPAImpl) object;
        return getProduct().equals(anotherObject.getProduct()) && code.equalsIgnoreCase(anotherObject.getCode());
    }

    @Override
    public String toString() {
		return decodedStrings[0] + product.getId() + decodedStrings[1] + code + "";
    }
	private static final String[] decodedStrings = new String[] { decode("e\"Uh9V$\u007fh%A9Ub\u0017E\"Uh9V$\u0007"), decode("\u0019pYc(Pm") };

	// XOR-decodes an obfuscated string literal with this class's key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 53;
					break;
				case 1:
					key = 80;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 76;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
