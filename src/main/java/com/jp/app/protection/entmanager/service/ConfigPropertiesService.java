/*
 * Declares saving and loading configuration through a java.util.Properties argument.
 */
package com.jp.app.protection.entmanager.service;

import java.util.Properties;

public interface ConfigPropertiesService extends GenericService {
    void saveProperties( Properties properties);
    void loadProperties( Properties properties);
}
