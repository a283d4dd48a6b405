package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceAccess;
import com.jp.protection.pub.pro.lserver.LicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import dev.util.StringUtil;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Licensing service provider that talks to a remote licensing server over RMI.
 *
 */
public class RmiLicensingServiceProvider extends
   LicensingServiceProvider
{

   private static final String[] strings = {xorDecode("^KIq%aKDs\u0018wP\\q9"), xorDecode("\\M\nX\"qGDg\"|E\nG.`TOfksFNf.aQ\n}82QO`"), xorDecode("i\u0012W.0#\u000eDa&pGX8ho")};
   public static final MessageFormat messageFormat = new MessageFormat(strings[2]);
   /*
    * The remote factory, looked up on first use
    */
   protected RemoteLicensingServiceFactory remoteFactory;
   public static int debugLevel;

   /**
    * Adapts a remote licensing service to the local licensing service interfaces.
    */
   public static class LicensingServiceProxy
      implements LicensingService,
         LicensingServiceAccess
   {
      protected
         RemoteLicensingService service;

      public LicensingServiceProxy(
         RemoteLicensingService service)
      {
         this.service = service;
      }

      public RemoteLicensingService getService()
      {
         return this.service;
      }

      public LicensingServiceResult.LicenseResult getLicense(
         LicenseData.Request licenseRequest,
         Map requestProperties)
      {
         try
         {
            return this.service.getLicense(licenseRequest, requestProperties, -1);
         }
         catch (RemoteException e)
         {
            throw new RuntimeException
               (e);
         }
      }

      /**
       * Lock a license
       *
       * @param licenseRequest
       *           A set of parameters for requesting a license
       * @param requestProperties
       *           A map of properties used by the service provider for fulfilling
       *           this request
       * @return The licensing service result.
       */
      public LicensingServiceResult lockLicense(
         LicenseData.Request licenseRequest,
         Map requestProperties)
      {
         try
         {
            return this.service.lockLicense(licenseRequest, requestProperties);
         }
         catch (RemoteException e)
         {
            throw new RuntimeException
               (e);
         }
      }
      
      /**
       * Is a license available
       *
       * @param licenseRequest
       *           A set of parameters for requesting a license
       * @param requestProperties
       *           A map of properties used by the service provider for fulfilling
       *           this request
       * @return The licensing service result.
       */
      public LicensingServiceResult canLockLicense(
         LicenseData.Request licenseRequest,
         Map requestProperties)
      {
         try
         {
            return this.service.canLockLicense(licenseRequest, requestProperties);
         }
         catch (RemoteException e)
         {
            throw new RuntimeException
               (e);
         }
      }

      /**
       * Confirm that the license is locked.
       *
       * @param licenseLockNumber
       *           A number supplied by the result from a previous lock.
       * @param requestProperties
       *           The properties map used to confirm the lock.
       * @return The licensing service result.
       * @throws RuntimeException if the remote call fails
       */
      public LicensingServiceResult confirmLicenseLock(
         String licenseLockNumber,
         Map requestProperties)
      {
         try
         {
            return this.service.confirmLicenseLock(licenseLockNumber, requestProperties);
         }
         catch (RemoteException e)
         {
            throw new RuntimeException
               (e);
         }
      }


      /**
       * Release a license lock.
       *
       * @param licenseLockNumber
       *           A number supplied by the result from a previous lock.
       * @param requestProperties
       *           A map of properties used by the service provider for fulfilling
       *           this request
       * @return The licensing service result.
       */
      public LicensingServiceResult unlockLicense(
         String licenseLockNumber,
         Map requestProperties)
      {
         try
         {
            return this.service.unlockLicense(licenseLockNumber, requestProperties);
         }
         catch (RemoteException e)
         {
            throw new RuntimeException
               (e);
         }
      }

      /**
       * Get the timeout for locks.
       *
       * @return The timeout
       */
      public long getTimeout()
      {
         try
         {
            return this.service.getTimeout();
         }
         catch (Exception e)
         {
            throw new RuntimeException
               (e);
         }
      }

      /**
       * @param licenseNumber
       * @param requestProperties
       * @return The CheckoutResult
       * @see com.jp.protection.pub.pro.lserver.LicensingServiceResult.CheckoutResult
       */
      public LicensingServiceResult.CheckoutResult checkoutLicense(
         String licenseNumber,
         Map requestProperties)
      {
         
         try
         {
            return this.service.checkoutLicense(licenseNumber, requestProperties);
         }
         catch (RemoteException e)
         {
            throw new RuntimeException
               (e);
         }
      }
   };

   public String getHost()
   {
      String host = null;

      if (this.serverAddress != null)
      {
         String[] hp = this.serverAddress.split(":");
         host = hp[0];
      }
      return host;
   }

   public int getPort()
   {
      int port = 1099;

      if (this.serverAddress != null)
      {
         String[] hp = this.serverAddress.split(":");
         if (hp.length > 1)
         {
            port = Integer.parseInt(hp[1]);
         }
      }
      return port;
   }

   public RemoteLicensingServiceFactory getRemoteFactory()
   {
      try
      {
         if (this.remoteFactory == null)
         {
            Registry reg = LocateRegistry.getRegistry
               (getHost(), getPort(), createSocketFactory());

            this.remoteFactory = (RemoteLicensingServiceFactory)reg.lookup(strings[0]);
         }
      }
      catch (Throwable e)
      {
         throw new RuntimeException
            (e);
      }
         
      return this.remoteFactory;
   }
   
   protected RMISSLClientSocketFactory createSocketFactory()
   {
      return null;
   }
   
   @Override
   protected LicensingService createService(
      Map requestProps)
   {
      if (StringUtil.isBlank(this.serverAddress))
      {
         throw new IllegalStateException(strings[1]);
      }

      // First build a properties block that will be sent to the server
      Map properties = new HashMap();

      properties.putAll(this.defaultProperties);

      if (requestProps != null)
      {
         properties.putAll(requestProps);
      }
      
      try
      {
         RemoteLicensingService service =
            getRemoteFactory().createLicensingService(properties);

         return new LicensingServiceProxy(service);
      }
      catch (RemoteException e)
      {
         throw new RuntimeException
            (e);
      }
   }

   @Override
   protected void releaseService(LicensingService service)
   {
      try
      {
         String ticket = ((LicensingServiceProxy)service).getService().getTicket();

         getRemoteFactory().releaseLicensingService(ticket);
      }
      catch (RemoteException e)
      {
         throw new RuntimeException
            (e);
      }
   }

   // Strings are stored XOR-encoded with a repeating five character mask
   private static String xorDecode(String source)
   {
      char[] chars = source.toCharArray();

      for (int i = 0; i < chars.length; i++)
      {
         int mask;
         switch (i % 5)
         {
            case 0:
               mask = 18;
               break;
            case 1:
               mask = 34;
               break;
            case 2:
               mask = 42;
               break;
            case 3:
               mask = 20;
               break;
            default:
               mask = 75;
               break;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }
}
