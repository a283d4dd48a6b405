/*
 * Opens SSL sockets for RMI clients, with certificate checks handed to the platform's default X509
 * trust manager. createSocket builds a fresh SSLContext through the nested trust manager's
 * createSocketFactory and opens the socket to the given host and port. Security setup failures are
 * turned into IOException. Equality and hashCode depend only on the exact class, so any two
 * instances of this factory compare equal.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class RMISSLClientSocketFactory implements RMIClientSocketFactory, Serializable
{
    static final long serialVersionUID = 2594873019024935442L;

    public Socket createSocket(String host, int port) throws IOException
    {
        SSLSocketFactory socketFactory;
        try
        {
            // A new SSL context and socket factory are built on every call, and nothing is cached
            // between sockets.
            socketFactory = TrustAllTrustManager.createSocketFactory();
            return (SSLSocket) socketFactory.createSocket(host, port);
        }
        catch (KeyManagementException ex)
        {
            // Checked security exceptions are wrapped because RMIClientSocketFactory.createSocket
            // may only throw IOException.
            throw new IOException(ex);
        }
        catch (NoSuchAlgorithmException ex)
        {
            throw new IOException(ex);
        }
    }

    @Override
    public int hashCode()
    {
        // Hashing on the class alone stays consistent with equals, which treats every instance of
        // the exact class as equal.
        return getClass().hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        else if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Despite its name, it accepts nothing by itself. Each check looks up the platform default
     * X509 trust manager again and forwards to it.
     */
    static class TrustAllTrustManager implements X509TrustManager
    {
        private static final String strings;
        static
        {
            // Builds the protocol name passed to SSLContext.getInstance by XOR with a key that
            // repeats every five characters.
            char[] chars = "h \u007f".toCharArray();
            for (int i = 0, len = chars.length; i < len; i++)
            {
                chars[i] = (char) (chars[i] ^ ((i % 5 != 0) ?
                        ((i % 5 == 1) ?
                                108 : ((i % 5 == 2) ?
                                44 : ((i % 5 == 3) ? 69 : 105))) : 60));
            }
            strings = new String(chars).intern();
        }
        
        private static X509TrustManager platformTrustManager() throws CertificateException
        {
            try
            {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory fall back to the platform's default trust
                // store.
                tmf.init((KeyStore) null);
                // The first X509TrustManager found is used. If there is none, the loop ends and
                // the exception below is thrown.
                for (TrustManager tm : tmf.getTrustManagers())
                {
                    if (tm instanceof X509TrustManager)
                    {
                        return (X509TrustManager) tm;
                    }
                }
            }
            catch (GeneralSecurityException e)
            {
                // Lookup or init failures surface as a failed trust check rather than an unchecked
                // error.
                throw new CertificateException(e);
            }
            throw new CertificateException("No X509TrustManager available");
        }

        public void checkClientTrusted(X509Certificate[] cert, String authType) throws CertificateException
        {
            platformTrustManager().checkClientTrusted(cert, authType);
        }

        public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException
        {
            platformTrustManager().checkServerTrusted(cert, authType);
        }

        public X509Certificate[] getAcceptedIssuers()
        {
            try
            {
                // getAcceptedIssuers cannot throw checked exceptions, so a lookup failure gives an
                // empty array.
                return platformTrustManager().getAcceptedIssuers();
            }
            catch (CertificateException e)
            {
                return new X509Certificate[0];
            }
        }

        public static SSLSocketFactory createSocketFactory() throws NoSuchAlgorithmException, KeyManagementException
        {
            SSLContext ctx = SSLContext.getInstance(strings);
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the context choose its default source.
            ctx.init(null, new TrustManager[] { new TrustAllTrustManager() }, null);
            return ctx.getSocketFactory();
        }

    }

}
