/*
 * Holds a product edition's code, deleted flag, description and id, and keeps its product behind a
 * TopLink value holder, so getProduct and setProduct read and write through that holder instead of
 * a plain field. Two editions are equal when their products' ids match and their codes match
 * ignoring case.
 */
package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;

import oracle.toplink.indirection.ValueHolder;
import oracle.toplink.indirection.ValueHolderInterface;

public class ProductEditionImpl implements ProductEdition
{

private String code;
private boolean deleted;
private String  description;
private Integer id;
/**
 * Created with each instance, so setProduct and getProduct always have a holder to work on.
 */
private ValueHolderInterface product = new ValueHolder();


public String getCode()
{
    return this.code;
}

public boolean getDeleted()
{
    return this.deleted;
}

public String getDescription()
{
    return this.description;
}

public Integer getId()
{
    return this.id;
}

public Product getProduct()
{
    return (Product)this.product.getValue();
}

public void setCode(String aCode)
{
    code = aCode;
}

public void setDeleted(boolean aDeleted)
{
    deleted = aDeleted;
}

public void setDescription(String aDescription)
{
    description = aDescription;
}

public void setId(Integer anId)
{
    id = anId;
}

public void setProduct(Product aProduct)
{
    this.product.setValue(aProduct);
}

@Override
public boolean equals(Object o)
  {
    if (!(o instanceof ProductEditionImpl))
      return false;

    ProductEditionImpl impl = (ProductEditionImpl) o;

    return this.getProduct().getId().equals(impl.getProduct().getId()) && this.getCode().equalsIgnoreCase(impl.getCode());
}

@Override
public int hashCode()
{
    // Appends the product id and then the code into one string and hashes it; for example, id 7
    // and code PRO give 7PRO.
    return new StringBuffer().append(this.getProduct().getId()).append(this.getCode()).toString().hashCode();
}

}
