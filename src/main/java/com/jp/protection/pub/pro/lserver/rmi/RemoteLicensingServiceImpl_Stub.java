package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import dev.gui.actions.BasicAction;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;

public final class RemoteLicensingServiceImpl_Stub extends RemoteStub implements RemoteLicensingService, Remote
{
    private static final long serialVersionUID = 2;
    
    private static Method canLockLicenseMethod;
    private static Method checkoutLicenseMethod;
    private static Method confirmLicenseLockMethod;
    private static Method getLicenseMethod;
    private static Method getTicketMethod;
    private static Method getTimeoutMethod;
    private static Method lockLicenseMethod;
    private static Method unlockLicenseMethod;

    private static final String[] strings =
            {
                    xorToString(xorChars("<\u0009rxv%\u0006dxqi\u0004~xv\"\u0002r=p1\u0004sma \u0008x")),
                    xorToString(xorChars(":\u0013c\u007f5*\u000bwnfi\u000exta \u0006zto(\u0013\u007fr{i\u0001wty,\u0003"))
            };

    static
    {
        try
        {
            canLockLicenseMethod = RemoteLicensingService.class.getMethod(xorToString(xorChars("*\u0006xQz*\u000cZtv,\u0009ex")), new Class[] { com.jp.protection.pub.pro.lserver.LicenseData.Request.class, Map.class });
            checkoutLicenseMethod = RemoteLicensingService.class.getMethod(xorToString(xorChars("*\u000fs~~&\u0012bQ|*\u0002xnp")), new Class[] { String.class, Map.class });
            confirmLicenseLockMethod = RemoteLicensingService.class.getMethod(xorToString(xorChars("*\u0008x{|;\nZtv,\u0009exY&\u0004}")), new Class[] { String.class, Map.class });
            getLicenseMethod = RemoteLicensingService.class.getMethod(xorToString(xorChars(".\u0002bQ|*\u0002xnp")), new Class[] { com.jp.protection.pub.pro.lserver.LicenseData.Request.class, Map.class, int.class });
            getTicketMethod = RemoteLicensingService.class.getMethod(xorToString(xorChars(".\u0002bI|*\u000csi")), new Class[] {});
            getTimeoutMethod = RemoteLicensingService.class.getMethod(xorToString(xorChars(".\u0002bI|$\u0002yha")), new Class[] {});
            lockLicenseMethod = RemoteLicensingService.class.getMethod(xorToString(xorChars("%\u0008uvY \u0004ssf,")), new Class[] { com.jp.protection.pub.pro.lserver.LicenseData.Request.class, Map.class });
            unlockLicenseMethod = RemoteLicensingService.class.getMethod(xorToString(xorChars("<\u0009zrv\"+\u007f~p'\u0014s")), new Class[] { String.class, Map.class });
        }
        catch (NoSuchMethodException e)
        {
            throw new NoSuchMethodError(strings[1]);
        }
    }
    
    public RemoteLicensingServiceImpl_Stub(RemoteRef ref)
    {
        super(ref);
    }

    public LicensingServiceResult canLockLicense(LicenseData.Request request, Map contextMap) throws RemoteException
    {
        try
        {
            return (LicensingServiceResult) ref.invoke(this, canLockLicenseMethod, new Object[] {request, contextMap}, -4015216711165045558L);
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

    public LicensingServiceResult.CheckoutResult checkoutLicense(String ticket, Map contextMap) throws RemoteException
    {
        try
        {
            return (LicensingServiceResult.CheckoutResult) ref.invoke(this, checkoutLicenseMethod, new Object[] { ticket, contextMap }, -2310722617302597659L);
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

    public LicensingServiceResult confirmLicenseLock(String ticket, Map contextMap) throws RemoteException
    {
        try
        {
            return (LicensingServiceResult) ref.invoke(this, confirmLicenseLockMethod, new Object[] {ticket, contextMap}, 4289758994790440069L);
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

    public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request request, Map contextMap, int timeout) throws RemoteException
    {
        int debugCount = RmiLicensingServiceProvider.debugLevel;
        LicensingServiceResult.LicenseResult result;
        try
        {
            result = (LicensingServiceResult.LicenseResult) ref.invoke(this, getLicenseMethod, new Object[] { request, contextMap, new Integer(timeout) }, -6113105457376856239L);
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
        if (BasicAction.debugFlag != 0)
            RmiLicensingServiceProvider.debugLevel = debugCount + 1;
        return result;
    }

    public String getTicket() throws RemoteException
    {
        try
        {
            return (String) ref.invoke(this, getTicketMethod, null, 4572737807391544267L);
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

    public long getTimeout() throws RemoteException
    {
        try
        {
            return (Long) ref.invoke(this, getTimeoutMethod, null, 7385521208972423806L);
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

    public LicensingServiceResult lockLicense(LicenseData.Request request, Map contextMap) throws RemoteException
    {
        try
        {
            return (LicensingServiceResult) ref.invoke(this, lockLicenseMethod, new Object[] {request, contextMap}, 4376350761089218872L);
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

    public LicensingServiceResult unlockLicense(String ticket, Map contextMap) throws RemoteException
    {
        try
        {
            return (LicensingServiceResult) ref.invoke(this, unlockLicenseMethod, new Object[] {ticket, contextMap }, 8432014880176413130L);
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
            chars[0] = (char) (chars[0] ^ 21);
        }
        return chars;
    }

    private static String xorToString(char[] chars)
    {
        for (int i = 0, len = chars.length; i < len; i++)
        {
            chars[i] = (char) (chars[i] ^ ((i % 5 != 0) ?
                    ((i % 5 == 1) ?
                            103 : ((i % 5 == 2) ?
                            22 : ((i % 5 == 3) ? 29 : 21))) : 73));
        }
        return new String(chars).intern();
    }
}
