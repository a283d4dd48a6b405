package com.jp.protection.pub.pro.integration.ws.gen;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeResultWS_Proxy;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS_Proxy;

import dev.model.Customer;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Locates the Licensing Facade web service (SOAP rpc/encoded over HTTP): its port is a proxy of
 * {@link LicensingFacadeWS_Proxy} whose calls carry the facade's beans, each under its simple class name in
 * {@link #NAMESPACE}.
 */
public class LicensingFacadeServiceLocator extends Service {

  public static final String NAMESPACE = "urn:LicensingFacade";

  public static final Class[] BEANS = { Customer.class, LicenseDescr.class, LicenseInfo.class,
      LicensingFacadeResultWS_Proxy.class };

  /** The facade of this machine, at the stand-in's default port. */
  public static final String ADDRESS = "http://localhost:8081/axis/services/LicensingFacade";

  public LicensingFacadeWS_Proxy getLicensingFacade() throws ServiceException {
    try {
      return getLicensingFacade(new URL(ADDRESS));
    } catch (MalformedURLException e) {
      throw new ServiceException(e);
    }
  }

  public LicensingFacadeWS_Proxy getLicensingFacade(URL portAddress) throws ServiceException {
    return (LicensingFacadeWS_Proxy) getPort(portAddress.toString(), LicensingFacadeWS_Proxy.class);
  }

  @Override
  public javax.xml.rpc.Call createCall() throws ServiceException {
    Call call = (Call) super.createCall();
    for (int i = 0; i < BEANS.length; i++)
      call.registerTypeMapping(BEANS[i], new QName(NAMESPACE, BEANS[i].getSimpleName()),
          BeanSerializerFactory.class, BeanDeserializerFactory.class);
    return call;
  }
}
