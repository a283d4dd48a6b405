package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.impl.LicenseActionJPAImpl;
import com.jp.app.protection.entmanager.gui.ViewContext;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.comp.grid.filter.GridFilter;

import dev.util.collections.HashedBoundList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * License actions. Only enabled (status true) and successful (result 1) actions count; a license's active
 * activations are its activations less its deactivations.
 */
public class LicenseActionServiceJPAImpl extends AbstractEntityManagerService implements LicenseActionService {

    /**
     * Rows per page in listActionsForViewPage.
     */
    public static final int PAGE_SIZE = 500;

    public LicenseAction findActionById(int id) {
        return entityManager.find(LicenseActionJPAImpl.class, id);
    }

    /**
     * Records an enabled action with the given result (status); the amount and the expiration date go into its
     * arguments.
     */
    public LicenseAction recordAction(Customer customer, License license, int actionType, int amount, int status,
            Date expirationDate) {
        LicenseAction action = new LicenseActionJPAImpl();
        action.setCustomer(customer);
        action.setLicense(license);
        action.setActionType(actionType);
        action.setActionResult(status);
        // The status is always true here. The status argument becomes the action's result.
        action.setActionStatus(true);
        // Newline-separated key=value lines. Amount 3 with no expiration date gives "amount=3".
        // With a date, a second line expireDate= follows in yyyy-MM-dd.
        action.setArguments("amount=" + amount + (expirationDate == null ? ""
                : "\nexpireDate=" + new SimpleDateFormat("yyyy-MM-dd").format(expirationDate)));
        return saveAction(action);
    }

    /** Registers the action, and its customer and license when they are new, in the unit of work. */
    public LicenseAction saveAction(LicenseAction action) {
        action.setCustomer((Customer) load(action.getCustomer()));
        action.setLicense((License) load(action.getLicense()));
        if (action.getTimeStamp() == null) {
            action.setTimeStamp(new Date());
        }
        // Defaults to the same instant as the time stamp, which is set just above when missing.
        if (action.getDateStamp() == null) {
            action.setDateStamp(action.getTimeStamp());
        }
        return (LicenseAction) load(action);
    }

    public List listActions() {
        return named("LicenseAction.findAll");
    }

    public List listActionsFiltered(Customer[] customers, License[] licenses, GridFilter filter) {
        // 1=1 lets each optional clause start with AND.
        StringBuilder jpql = new StringBuilder("SELECT a FROM LicenseActionJPAImpl a WHERE 1=1");
        List parameters = new ArrayList();
        // A null array means no restriction on customers.
        if (customers != null) {
            jpql.append(" AND a.customer IN :customers");
            // The parameters are flattened into alternating name, value entries for list().
            parameters.addAll(Arrays.asList("customers", Arrays.asList(customers)));
        }
        if (licenses != null) {
            jpql.append(" AND a.license IN :licenses");
            parameters.addAll(Arrays.asList("licenses", Arrays.asList(licenses)));
        }
        jpql.append(" ORDER BY a.timeStamp DESC");
        // The grid filter is applied in memory, after the query.
        return applyFilter(list(jpql.toString(), parameters.toArray()), filter, "");
    }

    public List listActionsByFilter(GridFilter filter) {
        return applyFilter(listActions(), filter, "");
    }

    public List listActionsForView(ViewContext view, int index) {
        return listActions();
    }

    /** The index-th page of PAGE_SIZE actions, latest first. */
    public List listActionsForViewPage(ViewContext view, int index) {
        // Page index 0 gives rows 0-499, and index 2 gives rows 1000-1499. The result is copied
        // into a new ArrayList.
        return new ArrayList(entityManager.createNamedQuery("LicenseAction.findAll").setFirstResult(index * PAGE_SIZE)
                .setMaxResults(PAGE_SIZE).getResultList());
    }

    /**
     * The actions on licenses of the product since the date; when active, only the latest enabled and successful
     * action of each customer on each product edition and version.
     */
    public List listActionsForProduct(Product product, Date date, boolean active) {
        List actions = named("LicenseAction.findByProduct", "product", product, "date", date);
        if (!active) {
            return actions;
        }
        // Only enabled, successful actions are kept before one action is picked per key.
        List counting = new ArrayList();
        for (Iterator it = actions.iterator(); it.hasNext();) {
            LicenseAction action = (LicenseAction) it.next();
            if (counts(action)) {
                counting.add(action);
            }
        }
        LicenseActionServiceJPAImplCustomerProductKeyProvider keys = new LicenseActionServiceJPAImplCustomerProductKeyProvider(this);
        HashedBoundList latest = new HashedBoundList(counting, keys);
        List result = new ArrayList();
        for (Iterator it = counting.iterator(); it.hasNext();) {
            LicenseAction action = (LicenseAction) it.next();
            // An action is kept only when it is the very object the list holds for its key. The
            // result therefore has one action per key and keeps the query's order.
            if (latest.get(keys.getKeyForObject(action)) == action) {
                result.add(action);
            }
        }
        return result;
    }

    /** True while the customer's active activations of the license stay under maxCount (else its copies; 0 = no limit). */
    public boolean canPerformAction(Customer customer, License license, Integer maxCount) {
        // An explicit maxCount overrides the license's number of copies. A limit of 0 or less
        // means no limit.
        int limit = maxCount != null ? maxCount.intValue() : license.getNumberCopies();
        // For example, 3 activations and 1 deactivation give 2 active. Against a limit of 2, 2 < 2
        // is false, so the action is refused.
        return limit <= 0 || activeActivations(customer, license) < limit;
    }

    /** True when the license has not expired (grace period included) and, given maxCount, has fewer active activations. */
    public boolean isLicenseActive(License license, Integer maxCount) {
        Date expire = license.getExpireDate();
        // The grace period is in days of 86400000 ms. The L makes the product a long, so long
        // periods do not overflow an int. A grace of 7 days adds 604800000 ms.
        if (expire != null
                && expire.getTime() + license.getExpireGracePeriod() * 86400000L < System.currentTimeMillis()) {
            return false;
        }
        // Unlike canPerformAction, a null maxCount skips the count check here. The count covers
        // all customers of the license.
        return maxCount == null || activeActivations(null, license) < maxCount.intValue();
    }

    /**
     * The number of counting actions of the license (of the customer, when given) of the action type (a number;
     * null for all), at most maxCount when given.
     */
    public int countActions(Customer customer, License license, String actionType, Integer maxCount) {
        int count = 0;
        for (Iterator it = actionsOf(customer, license).iterator(); it.hasNext();) {
            LicenseAction action = (LicenseAction) it.next();
            // actionType is parsed for each action, so a non-numeric string throws
            // NumberFormatException if any action counts.
            if (counts(action) && (actionType == null || action.getActionType() == Integer.parseInt(actionType))) {
                count++;
            }
        }
        // The result is capped at maxCount when it is given.
        return maxCount == null ? count : Math.min(count, maxCount.intValue());
    }

    /** Activation key, deactivation key, host name and IP address of the latest action, or null. */
    public String[] getActionDetails(Customer customer, License license) {
        LicenseAction action = getLatestAction(customer, license);
        return action == null ? null
                : new String[] {action.getActivationKey(), action.getDeactivationKey(), action.getHostName(),
                        action.getIpAddress()};
    }

    /** The latest enabled action of the customer on the license, or null. */
    public LicenseAction getLatestAction(Customer customer, License license) {
        // Relies on actionsOf returning the latest first. The first enabled action is returned
        // whatever its result.
        for (Iterator it = actionsOf(customer, license).iterator(); it.hasNext();) {
            LicenseAction action = (LicenseAction) it.next();
            if (action.getActionStatus()) {
                return action;
            }
        }
        return null;
    }

    /** Latest first. */
    protected List actionsOf(Customer customer, License license) {
        // A null customer means the actions of every customer on the license.
        return customer == null ? named("LicenseAction.findByLicense", "license", license)
                : named("LicenseAction.findByCustomerAndLicense", "customer", customer, "license", license);
    }

    protected static boolean counts(LicenseAction action) {
        return action.getActionStatus() && action.getActionResult() == 1;
    }

    protected int activeActivations(Customer customer, License license) {
        // The result goes below zero when more deactivations than activations count.
        return countActions(customer, license, String.valueOf(ComponentUtils.ACTION_ACTIVATION), null)
                - countActions(customer, license, String.valueOf(ComponentUtils.ACTION_DEACTIVATION), null);
    }
}
