package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServicePool;
import com.jp.protection.pub.pro.lserver.LicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.LicensingServiceRegistry;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;

import dev.gui.actions.BasicAction;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class LicensingServiceTest
   extends TestCase
{
   protected LicensingServicePool provider;

   private static final String[] strings = {xorDecode(xorChars("\u001dLd\u000bE=\u0002%")), xorDecode(xorChars("n\u0015%")), xorDecode(xorChars("+@d\u0012@\"]")), xorDecode(xorChars("\u001a}V+\u001d~\u00085N")), xorDecode(xorChars("\u001bVi\u0010S%\u0018i\u0016S+Vf\u001a")), xorDecode(xorChars("\rWk\u0019Y<U%\u0013Y-]k\u001cUnTj\u001c[")), xorDecode(xorChars("-Tl\u001a^:pj\u000cD")), xorDecode(xorChars("\u0002Wf\u0014\u0010\"Qf\u001a^-]")), xorDecode(xorChars("\rYk_\\![n_\\'[`\u0011S+")), xorDecode(xorChars("\u0006Wi\u001bY _%\u000bX+\u0018i\u0010S%\u0018c\u0010Bn\u000f5_C+[j\u0011T=\u0016+Q")), xorDecode(xorChars(" W%\u0013Y-]k\u000cY _%\u000cU<Nl\u001cU")), xorDecode(xorChars("c\u0015(R")), xorDecode(xorChars("<Ul"))};

   static
   {
      try
      {
         LicensingServiceRegistry.getInstance().register(xorDecode(xorChars("<Ul")), RmiLicensingServiceProvider.class, null, true);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   @Override
   protected void setUp()
      throws Exception
   {
      super.setUp();
      this.provider = LicensingServiceRegistry.getInstance().createProvider(strings[12], null);
      ((LicensingServiceProvider) this.provider).initialize(true, null);
   }

   @Override
   protected void tearDown()
      throws Exception
   {
      this.provider.dispose();
      this.provider = null;
      super.tearDown();
   }

   protected void printResult(LicensingServiceResult result)
   {
      System.out.print(strings[0] + LicensingServiceResultImpl.getStatusName(result.getStatus()));
      if (result.getMessage() != null)
      {
         System.out.println(strings[1] + result.getMessage());
         if (RmiLicensingServiceProvider.debugLevel == 0)
         {
            return;
         }
      }
      System.out.println("");
   }

   //
   // Test cases
   //

   /**
    * Runs the basic licensing cycle: check lock availability, lock,
    * check again, confirm the lock, unlock and check again.
    *
    * @throws RemoteException for RMI issues
    */
   public void runLicenseLifecycle()
      throws RemoteException
   {
      LicenseDataImpl.RequestImpl request = createRequest();

      request.setUserLicensingModel(4);

      runLicenseCycle(request, false);
   }
   
   protected void runLicenseCycle(
      LicenseData.Request request,
      boolean holdForStateChange)
      throws RemoteException
   {
      int debugLevel = RmiLicensingServiceProvider.debugLevel;
      String localHost = null;

      try {
         localHost = InetAddress.getLocalHost().getHostAddress();
      } catch (Exception e) {
         e.printStackTrace();
      }

      Map props = new HashMap();
      props.put(strings[6], localHost);

      LicensingService service = this.provider.acquire(props);
      LicensingService holdingService = this.provider.acquire(props);

      assertTrue(strings[10], service != null);

      try
      {
         Map requestProps = new HashMap();
         LicensingServiceResult result;

         requestProps.put(strings[6], localHost);
         System.out.println(strings[8]);
         result = service.canLockLicense(request, requestProps);
         printResult(result);
         System.out.println(strings[11]);


         System.out.println(strings[7]);
         LicensingServiceResult lockResult =
            service.lockLicense(request, requestProps);
         printResult(lockResult);
         System.out.println(strings[11]);

         if (lockResult.getStatus() == 1)
         {
            if (holdForStateChange)
            {
               try
               {
                  System.out.println(strings[9]);
                  Thread.currentThread();
                  Thread.sleep(70000);
               }
               catch (Exception e) {}
            }

            System.out.println(strings[8]);
            printResult(service.canLockLicense(request, requestProps));
            System.out.println(strings[11]);

            System.out.println(strings[5]);
            result = service.confirmLicenseLock(lockResult.getLockNumber(), requestProps);
            printResult(result);
            System.out.println(strings[11]);

            System.out.println(strings[4]);
            result = service.unlockLicense(lockResult.getLockNumber(), requestProps);
            printResult(result);
            System.out.println(strings[11]);

            System.out.println(strings[8]);
            result = service.canLockLicense(request, requestProps);
            printResult(result);
            System.out.println(strings[11]);
         }

      }
      finally
      {
         this.provider.release(holdingService);
         this.provider.release(service);
      }
      if (debugLevel != 0) {BasicAction.debugCounter++;}
   }

   //
   // Convenience methods
   //

   protected LicenseDataImpl.RequestImpl createRequest()
   {
      LicenseDataImpl.RequestImpl request = new LicenseDataImpl.RequestImpl();

      request.setLicenseNumber(strings[3]);
      request.setProduct(strings[2]);
      request.setNumberCopies(1);

      return request;
   }

   // Single character strings are pre-masked before decoding
   private static char[] xorChars(String source) {
      char[] chars = source.toCharArray();

      if (chars.length < 2) {
         for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ '0');
         }
      }
      return chars;
   }

   // Strings are stored XOR-encoded with a repeating five character mask
   private static String xorDecode(char[] source) {
      for (int i = 0; i < source.length; i++) {
         int mask;
         switch (i % 5) {
            case 0:
               mask = 78;
               break;
            case 1:
               mask = 56;
               break;
            case 2:
               mask = 5;
               break;
            case 3:
               mask = 127;
               break;
            default:
               mask = 48;
               break;
         }
         source[i] = (char)(source[i] ^ mask);
      }
      return new String(source).intern();
   }

}
