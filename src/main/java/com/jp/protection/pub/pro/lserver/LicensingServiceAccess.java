package com.jp.protection.pub.pro.lserver;

/**
 * A licensing service that stands for a service of the server (e.g. an RMI proxy).
 */
public interface LicensingServiceAccess {
}
