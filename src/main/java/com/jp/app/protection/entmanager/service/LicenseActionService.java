/*
 * Declares the service for license actions. It looks up, records, saves and lists actions by
 * customer, license, filter, view or product. It also checks and counts what a customer may still
 * do with a license.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.gui.ViewContext;
import com.jp.comp.grid.filter.GridFilter;

import java.util.Date;
import java.util.List;

public interface LicenseActionService extends GenericService {

    /**
     * Result codes: zero means success and each failure kind has its own negative value.
     */
    int RESULT_OK = 0;
    int RESULT_FAILED = -1;
    int RESULT_REJECTED = -2;
    int RESULT_EXPIRED = -3;

    LicenseAction findActionById(int id);
    LicenseAction recordAction(Customer customer, License license, int actionType, int amount, int status, Date expirationDate);
    List listActions();
    List listActionsFiltered(Customer[] customers, License[] licenses, GridFilter filter);
    List listActionsByFilter( GridFilter filter);
    List listActionsForView(ViewContext view, int index);
    List listActionsForViewPage(ViewContext view, int index);
    List listActionsForProduct( Product product, Date date, boolean active);
    /**
     * canPerformAction, isLicenseActive and countActions take the limit as an Integer object
     * rather than an int, so callers can pass null.
     */
    boolean canPerformAction(Customer customer, License license, Integer maxCount);
    boolean isLicenseActive(License license, Integer maxCount);
    int countActions(Customer customer, License license, String actionType, Integer maxCount);
    String[] getActionDetails(Customer customer, License license);
    LicenseAction getLatestAction(Customer customer, License license);
    LicenseAction saveAction(LicenseAction action);
}
