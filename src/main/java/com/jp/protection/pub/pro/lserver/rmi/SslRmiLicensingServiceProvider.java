/*
 * Makes the RMI licensing provider reach its registry through an SSL client socket factory.
 */
package com.jp.protection.pub.pro.lserver.rmi;

public class SslRmiLicensingServiceProvider
   extends RmiLicensingServiceProvider
{
   @Override
   protected RMISSLClientSocketFactory createSocketFactory()
   {
      return new RMISSLClientSocketFactory();
   }
}
