package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.AppProperties;
import com.jp.app.protection.entmanager.service.ConfigPropertiesService;

import dev.util.KeyProvider;
import dev.util.collections.HashedBoundList;

import java.beans.beancontext.BeanContextServices;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TooManyListenersException;

import oracle.toplink.sessions.Session;
import oracle.toplink.sessions.UnitOfWork;

/**
 * Objetivo: Servi}o que prov? acesso aos dados de configura}o utilizando
 * TopLink
 * 
 */
public class AppPropertiesServiceImpl extends AbstractSessionService
		implements ConfigPropertiesService {

	private static final String[] names;
	static {
		String[] a = new String[2];
		// the literals are stored XOR-masked and unmasked here
		char[] cs = "\u0014G!K,\u0007\u0006-\u00156YX>\n2\u0012K8\u000c)\u0019\u0006)\u000b2\u001aI\"\u0004!\u0012Zb\u0000(\u0003A8\u001ch6X<54\u0018X)\u00172\u001eM?".toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
			case 0: k = 119; break;
			case 1: k = 40; break;
			case 2: k = 76; break;
			case 3: k = 101; break;
			default: k = 70; break;
			}
			cs[i] = (char) (cs[i] ^ k);
		}
		a[0] = new String(cs).intern();
		char[] cs1 = "\u0014G!K,\u0007\u0006-\u00156YX>\n2\u0012K8\u000c)\u0019\u0006)\u000b2\u001aI\"\u0004!\u0012Zb\u0000(\u0003A8\u001ch\u001eE<\u0009h6X<54\u0018X)\u00172\u001eM?/\u00166a!\u0015*".toCharArray();
		for (int i = 0; i < cs1.length; i++) {
			int k;
			switch (i % 5) {
			case 0: k = 119; break;
			case 1: k = 40; break;
			case 2: k = 76; break;
			case 3: k = 101; break;
			default: k = 70; break;
			}
			cs1[i] = (char) (cs1[i] ^ k);
		}
		a[1] = new String(cs1).intern();
		names = a;
	}
	static Class entityClass;
	static Class implClass;

	@Override
	public void loadProperties(Properties properties) {
		boolean singlePass = AbstractEntityManagerService.singlePass;
		// So faz load para fora de uma UoW porque nao ha mudancas
		// So faz esse tipo de load porque essa eh uma tabela pequena. Isso em
		// entidades que possuem muitas instancias deve ser evitado.
		List<AppProperties> appPropertiesList = session.readAllObjects((entityClass == null?entityClass = loadClass(names[0]):entityClass));
		// Joga todos os registros de AppProperties no Properties
		for (int i = 0; i < appPropertiesList.size(); ++i) {
			AppProperties appProperties = appPropertiesList.get(i);
			properties.put(appProperties.getPropKey(), appProperties
					.getPropValue());
			if (singlePass) {
				break;
			}
		}
	}

	@Override
	public void saveProperties(Properties properties) {
		boolean singlePass = AbstractEntityManagerService.singlePass;
		UnitOfWork uow = session.acquireUnitOfWork();
		// So faz esse tipo de load porque essa eh uma tabela pequena. Isso em
		// entidades que possuem muitas instancias deve ser evitado.
		HashedBoundList appPropertiesList = new HashedBoundList(uow
				.readAllObjects((entityClass == null?entityClass = loadClass(names[0]):entityClass)), new KeyProvider() {
			static final long serialVersionUID = -7032564832268093883L;

			@SuppressWarnings("unchecked")
			@Override
			public Object getKeyForObject(Object arg0) {
				AppProperties appProperties = (AppProperties) arg0;
				return appProperties.getPropKey();
			}
		});
		for (int i = 0; i < appPropertiesList.size(); ++i) {
			AppProperties appProperties = (AppProperties) appPropertiesList
					.get(i);
			if (!properties.containsKey(appProperties.getPropKey())) {
				uow.deleteObject(appProperties);
			}
			if (singlePass) {
				break;
			}
		}
		for (Enumeration en = properties.propertyNames(); en.hasMoreElements();) {
			String key = (String) en.nextElement();
			AppProperties appProperties = (AppProperties) appPropertiesList.get(key);
			if (appProperties == null) {
				appProperties = (AppProperties) uow
						.registerNewObject(uow.getDescriptor((implClass == null?implClass = loadClass(names[1]):implClass))
								.getInstantiationPolicy().buildNewInstance());
				appProperties.setPropKey(key);
				// A property nao pode ser nula
				appProperties.setPropValue(properties.getProperty(key));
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
		uow.commit();
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static class AppPropertiesServiceProvider
  		implements java.beans.beancontext.BeanContextServiceProvider {

	    private static final String sessionClassName;
	    
	    static {
	        // the literal is stored XOR-masked and unmasked here
	        char[] cs = "\u0018Z-\u0006*\u0012\u00068\n6\u001bA\"\u000eh\u0004M?\u0016/\u0018F?K\u0015\u0012[?\u000c)\u0019".toCharArray();
	        for (int i = 0; i < cs.length; i++) {
	            int k;
	            switch (i % 5) {
	            case 0: k = 91; break;
	            case 1: k = 77; break;
	            case 2: k = 120; break;
	            case 3: k = 101; break;
	            default: k = 58; break;
	            }
	            cs[i] = (char) (cs[i] ^ k);
	        }
	        sessionClassName = new String(cs).intern();
	    }

		@Override
		public Object getService(
				BeanContextServices uow, 
				Object serviceCtx, 
				Class serviceClass, 
              	Object requestor) {
			try {
				AppPropertiesServiceImpl service= new AppPropertiesServiceImpl();
				service.setSession((Session)uow.getService(uow, service, (sessionClass == null?sessionClass = loadClass(sessionClassName):sessionClass), requestor, null));
				return service;
			} catch (TooManyListenersException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		public void releaseService(
				BeanContextServices uow, 
				Object requestor,
            	Object service) {
		}

		@Override
		public Iterator getCurrentServiceSelectors(BeanContextServices uow,
            Class serviceClass) {
			return Collections.EMPTY_LIST.iterator();
		}

	}
	static Class sessionClass;
}
