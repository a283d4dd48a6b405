/*
 * Abstract base for the remote licensing service factory. Constructing a subclass exports it over
 * RMI on the given port, and a port of zero lets the system pick one.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class RemoteLicensingServerImpl extends UnicastRemoteObject implements RemoteLicensingServiceFactory
{
    static final long serialVersionUID = 5631960035207109895L;

    protected RemoteLicensingServerImpl( int port ) throws RemoteException
    {
        super( port );
    }
}
