package com.jp.protection.pub.pro.lserver.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

public interface RemoteLicensingServiceFactory
   extends Remote
{
   /**
    * Create an licensing service instance.
    *
    * @param properties A property map used for the licensing session
    * on the server.  It may have override values to LicensingServiceProvider defaults
    * or other properties specific to this licensing session.
    * @return An instance of a LicensingService located on the Server
    */
   public RemoteLicensingService createLicensingService(
      Map properties)
      throws RemoteException;

   /**
    * Release a licensing service that is no longer needed.
    *
    * @param licensingServiceTicket The ticket which identifies the instance
    * of the licensing service on the server
    * @throws RemoteException for network errors
    */
   public void releaseLicensingService(
      String licensingServiceTicket)
      throws RemoteException;
}
