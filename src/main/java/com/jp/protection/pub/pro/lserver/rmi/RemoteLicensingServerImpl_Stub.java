package com.jp.protection.pub.pro.lserver.rmi;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;

public final class RemoteLicensingServerImpl_Stub extends RemoteStub implements RemoteLicensingServiceFactory, Remote
{
    private static final long serialVersionUID = 2;
    
    private static Method createLicensingServiceMethod;
    private static Method releaseLicensingServiceMethod;

    private static final String[] strings =
            {
                    xorToString(xorChars("Q\u000e\u001c\u0000&H\u0001\n\u0000!\u0004\u0003\u0010\u0000&O\u0005\u001cE \\\u0003\u001d\u00151M\u000f\u0016")),
                    xorToString(xorChars("W\u0014\r\u0007eG\u000c\u0019\u00166\u0004\u0009\u0016\u000c1M\u0001\u0014\u000c?E\u0014\u0011\n+\u0004\u0006\u0019\u000c)A\u0004"))
            };

    static
    {
        try
        {
            createLicensingServiceMethod = RemoteLicensingServiceFactory.class.getMethod(xorToString(xorChars("G\u0012\u001d\u00041A,\u0011\u0006 J\u0013\u0011\u000b\"w\u0005\n\u0013,G\u0005")), new Class[] { Map.class });
            releaseLicensingServiceMethod = RemoteLicensingServiceFactory.class.getMethod(xorToString(xorChars("V\u0005\u0014\u0000$W\u00054\u000c&A\u000e\u000b\u000c+C3\u001d\u00173M\u0003\u001d")), new Class[] { String.class });
        }
        catch (NoSuchMethodException e)
        {
            throw new NoSuchMethodError(strings[1]);
        }
    }
    
    public RemoteLicensingServerImpl_Stub(RemoteRef ref)
    {
        super(ref);
    }

    public RemoteLicensingService createLicensingService(Map variables) throws RemoteException
    {
        try
        {
            return (RemoteLicensingService) ref.invoke(this, createLicensingServiceMethod, new Object[] { variables }, 6854007728908301758L);
        }
        catch (Exception e)
        {
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            else if (e instanceof RemoteException)
            {
                throw (RemoteException) e;
            }
            else
            {
                throw new UnexpectedException(strings[0], e);
            }
        }
    }

    public void releaseLicensingService(String ticket) throws RemoteException
    {
        try
        {
            ref.invoke(this, releaseLicensingServiceMethod, new Object[] { ticket }, -2278894085064325981L);
        }
        catch (Exception e)
        {
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            else if (e instanceof RemoteException)
            {
                throw (RemoteException) e;
            }
            else
            {
                throw new UnexpectedException(strings[0], e);
            }
        }
    }
    
    private static char[] xorChars(String cs)
    {
        char[] chars = cs.toCharArray();
        // only single-character strings get the extra key
        if (chars.length == 1)
        {
            chars[0] = (char) (chars[0] ^ 69);
        }
        return chars;
    }

    private static String xorToString(char[] chars)
    {
        for (int i = 0, len = chars.length; i < len; i++)
        {
            chars[i] = (char) (chars[i] ^ ((i % 5 != 0) ?
                    ((i % 5 == 1) ?
                            96 : ((i % 5 == 2) ?
                            120 : ((i % 5 == 3) ? 101 : 69))) : 36));
        }
        return new String(chars).intern();
    }
}
