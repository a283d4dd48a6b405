/*
 * Keeps a Properties object and the AppProperties rows returned by a named query in step, through
 * a JPA EntityManager. loadProperties copies each row's key and value into the given Properties.
 * saveProperties reads the same rows and indexes them by property key. Inside one
 * EntityTransaction it then removes rows whose key is missing from the Properties, updates rows
 * whose key is present, and persists new AppPropertiesJPAImpl rows for new keys. The nested
 * provider creates the service and gives it an EntityManager from the BeanContextServices, which
 * must be set before either method is used.
 */
package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.AppProperties;
import com.jp.app.protection.entmanager.entity.impl.AppPropertiesJPAImpl;
import com.jp.app.protection.entmanager.service.ConfigPropertiesService;

import dev.util.KeyProvider;
import dev.util.collections.HashedBoundList;

import java.beans.beancontext.BeanContextServices;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

/**
 * Objetivo: Servi}o que prov? acesso aos dados de configura}o utilizando JPA
 * 
 */
public class AppPropertiesServiceJPAImpl extends AbstractEntityManagerService
		implements ConfigPropertiesService {

	private static final String queryName;
	static {
		// the literal is stored XOR-masked and unmasked here
		char[] cs = "{i9:%Ui,\u0018#S|:D1Sw-+;V".toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
			case 0: k = 58; break;
			case 1: k = 25; break;
			case 2: k = 73; break;
			case 3: k = 106; break;
			default: k = 87; break;
			}
			cs[i] = (char) (cs[i] ^ k);
		}
		queryName = new String(cs).intern();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadProperties(Properties properties) {
		// The flag is read once per call; when it is true the loop stops after its first row, so
		// at most one entry is copied.
		boolean singlePass = AbstractEntityManagerService.singlePass;
		List<AppProperties> appPropertiesList = entityManager.createNamedQuery(queryName)
				.getResultList();
		for (int i = 0; i < appPropertiesList.size(); ++i) {
			AppProperties appProperties = appPropertiesList.get(i);
			// Properties is a Hashtable, so a row with a null key or value makes put throw
			// NullPointerException.
			properties.put(appProperties.getPropKey(), appProperties
					.getPropValue());
			if (singlePass) {
				break;
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void saveProperties(Properties properties) {
		boolean singlePass = AbstractEntityManagerService.singlePass;
		// Wrapping the query result lets the first loop walk rows by index and the second look a
		// row up by its property key.
		HashedBoundList appPropertiesList = new HashedBoundList(entityManager.createNamedQuery(
                queryName).getResultList(), new KeyProvider() {
			static final long serialVersionUID = -2059248799375075209L;

			@SuppressWarnings("unchecked")
			@Override
			public Object getKeyForObject(Object arg0) {
				AppProperties appProperties = (AppProperties) arg0;
				return appProperties.getPropKey();
			}
		});
		// Removals, updates and inserts share this one transaction; nothing is committed unless
		// the loop reaches the commit below.
		EntityTransaction t = entityManager.getTransaction();
		t.begin();
		for (int i = 0; i < appPropertiesList.size(); ++i) {
			AppProperties appProperties = (AppProperties) appPropertiesList
					.get(i);
			// containsKey sees only the Properties' own entries, not its defaults.
			if (!properties.containsKey(appProperties.getPropKey())) {
				remove(appProperties);
			}
			if (singlePass) {
				break;
			}
		}
		// propertyNames also yields keys inherited from the defaults chain, so those keys get rows
		// too.
		for (Enumeration en = properties.propertyNames(); en.hasMoreElements();) {
			String key = (String) en.nextElement();
			AppProperties appProperties = (AppProperties) appPropertiesList
					.get(key);
			if (appProperties == null) {
				// A key with no stored row, for example a new "x", becomes a new entity that is
				// persisted with its value.
				appProperties = new AppPropertiesJPAImpl();
				appProperties.setPropKey(key);
				// A property nao pode ser nula
				appProperties.setPropValue(properties.getProperty(key));
				persist(appProperties);
				if (singlePass) {
					appProperties.setPropValue(properties.getProperty(key));
				}
			} else {
				// A property nao pode ser nula
				appProperties.setPropValue(properties.getProperty(key));
			}
			if (singlePass) {
				break;
			}
		}
		t.commit();

	}

	public static class AppPropertiesJPAServiceProvider
			implements
				java.beans.beancontext.BeanContextServiceProvider {
		public Object getService(BeanContextServices entityMgr,
				Object serviceCtx, Class serviceClass, Object requestor) {
			try {
				AppPropertiesServiceJPAImpl service = new AppPropertiesServiceJPAImpl();
				service.setEntityManager((EntityManager) entityMgr.getService(entityMgr,
						service, javax.persistence.EntityManager.class,
						requestor, null));
				return service;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		public void releaseService(BeanContextServices uow, Object requestor,
				Object service) {
		}

		public Iterator getCurrentServiceSelectors(BeanContextServices uow,
				Class serviceClass) {
			return Collections.EMPTY_LIST.iterator();
		}
	}
}
