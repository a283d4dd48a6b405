/*
 * Abstract base for remote licensing services. Each subclass instance is exported over RMI when
 * constructed, on the given port, or on a system-chosen port when zero.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class RemoteLicensingServiceImpl extends UnicastRemoteObject implements RemoteLicensingService
{
    static final long serialVersionUID = 2361626613450993228L;

    protected RemoteLicensingServiceImpl(int port) throws RemoteException
    {
        super( port );
    }
}
