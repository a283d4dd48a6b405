/*
 * Declares the accessors of a permission record that ties one Account to one Product, with an
 * integer delivery type, five boolean action switches (Get, GetByDesc, GetBySn, Activation,
 * Deactivation) and three boolean license switches (Comm, Eval, EvalExt). It is a contract only,
 * with no behaviour of its own.
 */
package com.jp.app.protection.entmanager.entity;

/**
 * What a web-service account may do with one product.
 */
public interface AccountPermission {

    public Integer getId();

    public void setId(Integer id);

    public int getDeliveryType();

    public void setDeliveryType(int deliveryType);

    public boolean getActionGet();

    public void setActionGet(boolean actionGet);

    public boolean getActionGetByDesc();

    public void setActionGetByDesc(boolean actionGetByDesc);

    public boolean getActionGetBySn();

    public void setActionGetBySn(boolean actionGetBySn);

    public boolean getActionActivation();

    public void setActionActivation(boolean actionActivation);

    public boolean getActionDeactivation();

    public void setActionDeactivation(boolean actionDeactivation);

    public boolean getLicenseComm();

    public void setLicenseComm(boolean licenseComm);

    public boolean getLicenseEval();

    public void setLicenseEval(boolean licenseEval);

    public boolean getLicenseEvalExt();

    public void setLicenseEvalExt(boolean licenseEvalExt);

    /**
     * Account and product together identify whose rights to which product the switches describe.
     */
    public Account getAccount();

    public void setAccount(Account account);

    public Product getProduct();

    public void setProduct(Product product);
}
