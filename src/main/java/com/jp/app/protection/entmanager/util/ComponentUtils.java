/*
 * Every member is static, and the only state is the constant label arrays. The label methods share
 * one bounds-checked lookup, and the date formatters, search and e-mail helpers accept null. The
 * password pair is used for stored options, as SpamCheckClient decodes the saved password before
 * posting it.
 */
package com.jp.app.protection.entmanager.util;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.protection.pub.LicenseImpl;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import oracle.toplink.publicinterface.DatabaseRow;

/**
 * Helpers shared by the Entitlement Manager: labels, formats, quick-search matching, password encoding, messages.
 */
public class ComponentUtils {

    /** Action types: get, get by description, get by serial number, activation, deactivation. */
    public static final int ACTION_GET = 0;
    public static final int ACTION_GET_BY_DESC = 1;
    public static final int ACTION_GET_BY_SN = 2;
    public static final int ACTION_ACTIVATION = 3;
    public static final int ACTION_DEACTIVATION = 4;

    /**
     * Ordered to match the ACTION_ constants, so actionTypeToString(ACTION_ACTIVATION) gives
     * "Activation"; inserting a label shifts every later one.
     */
    private static final String[] ACTION_TYPES = {"Get", "Get by description", "Get by serial number", "Activation",
            "Deactivation"};

    private static final String[] ACTION_RESULTS = {"Failed", "Succeeded"};

    private static final String[] DELIVERY_TYPES = {"Download", "E-mail", "Download and e-mail"};

    private static final String[] ROLES = {"Administrator", "Manager", "User"};

    /**
     * Out-of-range indexes, negative ones included, fall back to the number as text: label(ROLES,
     * 7) gives "7".
     */
    private static String label(String[] labels, int index) {
        return index >= 0 && index < labels.length ? labels[index] : String.valueOf(index);
    }

    public static String actionTypeToString(int actionType) {
        return label(ACTION_TYPES, actionType);
    }

    public static String actionResultToString(int actionResult) {
        return label(ACTION_RESULTS, actionResult);
    }

    public static String formatDeliveryType(int deliveryType) {
        return label(DELIVERY_TYPES, deliveryType);
    }

    /** The name of a license type (1 to 5), null for none. */
    public static String getLicenseTypeName(int licenseType) {
        // Values outside 1 to 5 return null without calling LicenseImpl.
        return licenseType >= 1 && licenseType <= 5 ? LicenseImpl.getLicenseTypeStr(licenseType) : null;
    }

    public static String getRoleLabel(int role) {
        return label(ROLES, role);
    }

    /** The version of a license, "major.minor". */
    public static String getLicenseSummary(License license) {
        // Needs a non-null license; major 3 and minor 1 give "3.1".
        return license.getProductMajorVersion() + "." + license.getProductMinorVersion();
    }

    public static String formatDate(Date date) {
        // Uses the default locale's default date style, with a formatter obtained on each call.
        return date == null ? "" : DateFormat.getDateInstance().format(date);
    }

    public static String formatTimeStamp(Date date) {
        return date == null ? "" : DateFormat.getDateTimeInstance().format(date);
    }

    /**
     * Quick search: true when the text holds the pattern, ignoring case; '*' and '?' in the pattern are wildcards.
     */
    public static boolean matches(String text, String pattern) {
        if (text == null || pattern == null) {
            return false;
        }
        StringBuilder regex = new StringBuilder();
        // The lookaround split cuts before and after each '*' or '?', keeping them as parts of
        // their own: "ab*c?" gives "ab", "*", "c", "?".
        for (String part : pattern.split("((?<=[*?])|(?=[*?]))")) {
            // Literal parts are quoted, so regex characters such as '.' or '(' match only
            // themselves.
            regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
        }
        // find rather than matches, so the pattern may sit anywhere: "b?d" matches "abcde"; DOTALL
        // lets the wildcards span line breaks, and an empty pattern matches any text.
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).find();
    }

    public static String emailUser(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        return at < 0 ? email : email.substring(0, at);
    }

    public static String emailDomain(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        // Only the first '@' splits, so "x@y@z" gives the domain "y@z".
        return at < 0 ? "" : email.substring(at + 1);
    }

    public static String encodePassword(String password) {
        // Base64 of the UTF-8 bytes, reversed by decodePassword.
        return password == null ? null : Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }

    public static String decodePassword(String encoded) {
        // Text that is not valid Base64 makes the decoder throw IllegalArgumentException.
        return encoded == null ? null : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    public static void showError(String message) {
        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void showError(String message, Exception e) {
        // The exception's message, when it has one, goes on a new line under the given message.
        showError(e.getMessage() == null ? message : message + "\n" + e.getMessage());
    }

    public static void showMessage(String message) {
        JOptionPane.showMessageDialog(null, message, "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void logError(String message, Throwable t) {
        System.err.println(message);
        if (t != null) {
            t.printStackTrace();
        }
    }

    public static void registerKeyAction(JComponent component, KeyStroke keyStroke, Action action) {
        // The action's NAME is the binding key, with the keystroke's text as fallback, so two
        // actions of the same name on one component replace each other in the ActionMap.
        Object key = action.getValue(Action.NAME) == null ? keyStroke.toString() : action.getValue(Action.NAME);
        // Bound for WHEN_FOCUSED only, so the key works only while the component itself has focus.
        component.getInputMap(JComponent.WHEN_FOCUSED).put(keyStroke, key);
        component.getActionMap().put(key, action);
    }

    /** Native TopLink: reads a date column of a row. */
    public static Date toDate(DatabaseRow row, String field) {
        Object value = row.get(field);
        // Non-Date values, null included, give null; a Date is copied, so a java.sql.Timestamp
        // comes back as a plain Date without its nanoseconds.
        return value instanceof Date ? new Date(((Date) value).getTime()) : null;
    }
}
