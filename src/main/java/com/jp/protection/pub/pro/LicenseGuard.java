package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseConfig;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseManager;
import com.jp.protection.pub.LicenseOutdatedException;
import com.jp.protection.pub.MessageListener;
import com.jp.protection.pub.pro.activation.BuildFlags;
import com.jp.protection.pub.pro.activation.BuildFlagsListener;
import com.jp.protection.pub.pro.lserver.CachedLicense;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import dev.util.StringUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class extends LicenseManager by adding some useful checks for remote
 * signature support.
 */

public class LicenseGuard extends LicenseManager implements BuildFlagsListener {

	static ResourceBundle messages;

	public LicenseGuard() {
		initListeners();
	}

	public LicenseGuard(LicenseConfig cfg) {
		super(cfg);
		initListeners();
	}

	public LicenseGuard(LicenseConfig cfg, LicenseListener listener) {
		super(cfg, listener);
		initListeners();
	}

	private void initListeners() {
		addLicenseListener(new EClosure(this));
	}

	@Override
	protected boolean validate(LicenseImpl license, String number, int software, int customer) {
		boolean status = super.validate(license, number, software, customer);

		if (license.getLicenseExpireDate() != null) {
			if (status && license.getGracePeriod() != -1) {
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DAY_OF_MONTH, license.getGracePeriod());
				Date localDate = getExpireDate(true);
				if (cal.getTimeInMillis() > localDate.getTime()) {
					Date licenseDate = getExpireDate(false);
					int days = 1 + dev.util.DateUtils.daysBetween(licenseDate, new Date());
					notifyExpiring(this, license, days);
				}
			}
			if (status)
				status = isExpired();
		}

		if (status)
			status = checkSeats(license);

		return status;

	}

	/** Returns the number of days until license expires.
	 * Returns -1 if license does not have an expiry date */
	public int daysUntilExpiry(License license) {
		int diff = -1;

		if (license.getLicenseExpireDate() != null) {
			Date licenseDate = getExpireDate(true);
			int days = 1 + dev.util.DateUtils.daysBetween(licenseDate, new Date());
			diff = days;
			
		}

		return diff;
	}

	/** Returns the number of remaining usages for this license
	 */
	public int remainingUsages(License license) {

		int remainCount = -1;
		int gracePeriod = license.getUsageGracePeriod();
		if (gracePeriod == -1)
			gracePeriod = 0;
		
		if (license.getUserLicensingModel() == 4 || license.getUserLicensingModel() == 5) {

			LicensingServiceResult result = getGuardState().getServiceResult();
			if (result != null && result.getProperties() != null) {
				Object limitObj = result.getProperties().get(strings[32]);
				Object usedObj = result.getProperties().get(strings[31]);
				if (limitObj != null && usedObj != null)
					remainCount = ((Integer) limitObj).intValue() - ((Integer) usedObj).intValue();
			}

		} else {

			int limit = license.getUsageLimit() + gracePeriod;
			int usages = getUsageCount(license);
			int diff = limit - usages;
			remainCount = diff;

		}

		return remainCount;

	}

	/** Checks the number of seats of the license */
	protected boolean checkSeats(License license) {

		boolean status = true;

		// Check Seats
		if (license.getUserLicensingModel() != 4 && license.getUserLicensingModel() != 5) {

			String seatsStr = license.getProperty(strings[8], null);

			if (!StringUtil.isBlank(seatsStr)) {

				int seats = Integer.parseInt(seatsStr);
				if (seats > 0) {

					// Check Grace Seats
					int graceSeats = 0;
					String graceStr = license.getProperty(strings[9], null);
					if (!StringUtil.isBlank(graceStr))
						graceSeats = Integer.parseInt(graceStr);

					int usages = getUsageCount(license);
					int totalSeats = seats + graceSeats;
					int diff = totalSeats - usages;

					// Notify user only while grace seats are used
					if (diff > 0 && diff <= graceSeats)
						notifyUsage(this, license, diff);

					status = diff > 0;

				}

			}

		}

		return status;

	}

	@Override
	protected void onStarted(LicenseImpl license, String product, int sw, int customer) {
		recordFirstUse();
		super.onStarted(license, product, sw, customer);
	}

	protected void recordFirstUse() {
		License license = getLicense();
		if (license != null) {
			Date pk = getActivationDate(license);
			if (pk == null)
				setActivationDate(license, new Date());
		}
	}

	@Override
	protected void onStopped(LicenseImpl license, String product, int sw, int customer) {
		recordFirstUse();
		super.onStopped(license, product, sw, customer);
	}

	protected void incrementCounter() {

		License license = getLicense();
		if (license != null) {

			String usageStr = license.getProperty(strings[24], null);
			if (!StringUtil.isBlank(usageStr)) {

				try {

					int usageLimit = Integer.parseInt(usageStr);
					int usage = readInt(counterKey, true, 0L, false);

					if (usageLimit > usage) {
						setExpiryDate(null);
						storeValue(counterKey, String.valueOf(usage + 1));
					}

				} catch (Exception ee) {
				}

			}

		}

	}

	@Override
	public void handleCheck(String license, int sw, int customer, boolean newLicense) {

		super.handleCheck(license, sw, customer, newLicense);

		License l = getLicense();

		if (l != null && l.getLicenseState() == 2 && isActive()) {

			if (dev.lang.BitTools.checkBit(l.getLicenseOptions(), 8) && (l.getUserLicensingModel() == 2 || l.getUserLicensingModel() == 0)) {

				activateFeatures(l);

			} else if (dev.lang.BitTools.checkBit(l.getLicenseOptions(), 64) && l.getUserLicensingModel() == 3) {

				lockFeatures(l);

			}
		}

	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean s) {
		active = s;
	}

	public boolean isPending() {
		return pending;
	}

	public void setPending(boolean s) {
		pending = s;
	}

	@Override
	protected void checkFeatures(License license) {
		for (String feature : (Collection<String>) license.getProductFeatureNames()) {

			boolean isOn = false;

			if (license.getLicenseState() == 2 ||
				license.getLicenseState() == 3) {

				if (license.getLicenseType() == 3) {
					isOn = license.isProductFeatureSupported(
						feature,
						license.getLicenseState() == 2
							? 0
							: 2);
				}

				if (license.getLicenseType() == 1 ||
					license.getLicenseType() == 2) {
					isOn = license.isProductFeatureSupported(
						feature,
						license.getLicenseState() == 2
							? 1
							: 3);
				}

			}

			if (license.getLicenseState() == 4) {
				isOn = license.isProductFeatureSupported(
					feature,
					4);
			}

			notifyFeature(
				this,
				license,
				feature,
				isOn);

		}

	}

	protected boolean active = true;
	protected boolean pending;
	protected String customerId;
	protected BuildFlags activation;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String string) {
		customerId = string;
	}

	protected void activateFeatures(License license) {

		BuildFlags act = getActivation();

		act.setProduct(license.getProduct());
		act.setLicenseNumber(license.getLicenseNumber());
		act.setNumberCopies(license.getNumberCopies());
		act.setCustomerId(getCustomerId() != null ? getCustomerId() : license.getLicenseNumber());
		if (dev.lang.BitTools.checkBit(license.getLicenseOptions(), 16)) {
			act.setActivationCount(3);
		} else if (dev.lang.BitTools.checkBit(license.getLicenseOptions(), 32)) {
			act.setActivationCount(2);
		} else {
			act.setActivationCount(act.getDefaultCount());
		}
		act.activate();

	}

	protected void lockFeatures(License license) {

		BuildFlags act = getActivation();

		act.setProduct(license.getProduct());
		act.setLicenseNumber(license.getLicenseNumber());
		act.setNumberCopies(1);
		act.setCustomerId(getCustomerId() != null ? getCustomerId() : license.getLicenseNumber());
		act.setActivationCount(1);
		act.activate();

	}

	public void releaseActivation() {
		if (activation != null)
			activation.release();
	}

	public int getActivationCount() {
		return getActivation().getActivationCount();
	}

	public void setActivationCount(int count) {
		getActivation().setActivationCount(count);
	}

	/** Provides an activation instance.
	*/
	public BuildFlags getActivation() {

		if (activation == null) {

			activation = new BuildFlags();
			activation.setListener(this);

		}

		return activation;

	}

	protected void notifyStarted(LicenseManager manager, License license, int sw) {
		if (listeners != null) {
			Vector<LicenseListener> v = listeners;
			for (int i = 0, size = v.size(); i < size; i++) {
				((LicenseListener) v.elementAt(i)).licenseStarted(manager, license, sw);
			}
		}
	}

	protected void notifyExpiring(LicenseManager manager, License license, int days) {
		if (listeners != null) {
			Vector<LicenseListener> v = listeners;
			for (int i = 0, size = v.size(); i < size; i++) {
				((LicenseListener) v.elementAt(i)).licenseExpiring(manager, license, days);
			}
		}
	}

	protected void notifyLocked(LicenseManager manager, License license, int usages) {
		if (listeners != null) {
			Vector<LicenseListener> v = listeners;
			for (int i = 0, size = v.size(); i < size; i++) {
				((LicenseListener) v.elementAt(i)).licenseLocked(manager, license, usages);
			}
		}
	}

	protected void notifyStartedWith(LicenseManager manager, License license, String key) {
		if (listeners != null) {
			Vector<LicenseListener> v = listeners;
			for (int i = 0, size = v.size(); i < size; i++) {
				((LicenseListener) v.elementAt(i)).licenseStartedWith(manager, license, key);
			}
		}
	}

	protected void notifyExpiringWith(LicenseManager manager, License license, String key) {
		if (listeners != null) {
			Vector<LicenseListener> v = listeners;
			for (int i = 0, size = v.size(); i < size; i++) {
				((LicenseListener) v.elementAt(i)).licenseExpiringWith(manager, license, key);
			}
		}
	}

	protected void notifyUsage(LicenseManager manager, License license, int count) {
		if (listeners != null) {
			Vector<LicenseListener> v = listeners;
			for (int i = 0, size = v.size(); i < size; i++) {
				((LicenseListener) v.elementAt(i)).usageLimited(manager, license, count);
			}
		}
	}

	protected void notifyChecked(LicenseManager manager, License license) {
		if (listeners != null) {
			Vector<LicenseListener> v = listeners;
			for (int i = 0, size = v.size(); i < size; i++) {
				((LicenseListener) v.elementAt(i)).licenseChecked(manager, license);
			}
		}
	}

	protected void notifyFailed(LicenseManager manager, License license) {
		if (listeners != null) {
			Vector<LicenseListener> v = listeners;
			for (int i = 0, size = v.size(); i < size; i++) {
				((LicenseListener) v.elementAt(i)).licenseFailed(manager, license);
			}
		}
	}

	protected void notifyLockedWith(LicenseManager guard, License l, String key) {
		if(listeners != null){
			Vector<LicenseListener> v = listeners;
			for(int i = 0, size = v.size(); i < size; i++)
				((LicenseListener)v.elementAt(i)).licenseLockedWith(guard, l, key);
		}	
	}


	protected void notifyListenersInt(LicenseManager manager, License license, int data) {
		if (listeners != null) {
			Vector<LicenseListener> v = listeners;
			for (int i = 0, size = v.size(); i < size; i++) {
				((LicenseListener) v.elementAt(i)).activationPending(manager, license, data);
			}
		}
	}

	public boolean isFirstRun() {
		return startupPending;
	}

	public void setFirstRun(boolean b) {
		startupPending = b;
	}

	@Override
	protected void onStateChanged(LicenseImpl impl, int state) {
		super.onStateChanged(impl, state);

		switch (state) {
			case 5 :
				notifyFailed(this, impl);
				break;
			case 6 :
				notifyChecked(this, impl);
				break;
			case 7 :
				notifyLocked(
					this,
					impl,
					guardState.getServiceResult().getStatus());
				break;
		}

		// Increase usage count
		if (state == 2 && isFirstRun()) {
			setUsageCount(impl, getUsageCount(impl) + 1);
			setFirstRun(false);
		}

	}

	protected boolean startupPending = true;

	/*
	 * Bits for setCheckBits(int), selecting the host values mixed into the hash seeds.
	 */
	public final static int FLAG_ONE = 0x01;
	public final static int FLAG_TWO = 0x02;
	public final static int FLAG_FOUR = 0x04;
	public final static int FLAG_EIGHT = 0x08;
	public final static int FLAG_SIXTEEN = 0x10;
	public final static int FLAG_THIRTYTWO = 0x20;
	public final static int FLAG_SIXTYFOUR = 0x40;
	public final static int FLAG_ONEHUNDREDTWENTYEIGHT = 0x80;
	public final static int FLAG_TWOHUNDREDFIFTYSIX = 0x100;
	/**
	 * Flag that sets all bit checks (1-256)
	 */
	public final static int FLAG_ALL = FLAG_ONE
			| FLAG_TWO
			| FLAG_FOUR
			| FLAG_EIGHT
			| FLAG_SIXTEEN
			| FLAG_THIRTYTWO
			| FLAG_SIXTYFOUR
			| FLAG_ONEHUNDREDTWENTYEIGHT
			| FLAG_TWOHUNDREDFIFTYSIX;

	public void notifyBuildFlags(BuildFlags flags, int cnt) {
		notifyStarted(this, getLicense(), cnt);
	}

	/**
	 * Convenience method providing the activation string depending on the {@link License#getLicenseOptions()}
	 * setting.
	 * <br>It uses {@link #computeKey(LicenseImpl)} or {@link #computeSignature(LicenseImpl)}
 	 * respectively.
	 */
	public String activationKeyValue() {
		LicenseImpl impl = (LicenseImpl)getLicense();
		if(impl == null)
			throw new IllegalStateException(strings[12]);
		if(dev.lang.BitTools.checkBit(impl.getLicenseOptions(),1))
			return computeKey(impl);
		if(dev.lang.BitTools.checkBit(impl.getLicenseOptions(),2))
			return computeSignature(impl);
		throw new IllegalStateException(strings[11]);
	}

	/**
	 * Computes the key for the license number of the given license.
	 */
	public String computeKey(LicenseImpl impl) {
		return computeKeyFromNumber(impl.getLicenseNumber());
	}

	/**
	 * Computes the key for the given license number.
	 */
	public String computeKeyFromNumber(String s) {
		return formatLongWith(hashNumber(s),getDigits());
	}

	protected long hashNumber(String s){
		return s.hashCode() + getStoredCount(s);
	}

	public int currentCheckBits() {
		return checkBits;
	}

	public void setCheckBits(int bitsum) {
		if (bitsum < FLAG_ONE || bitsum > FLAG_ALL)
			throw new IllegalArgumentException(strings[0]+bitsum);
		checkBits = bitsum;
	}

	protected int checkBits = FLAG_ONE;

	protected final static char[] digitsLow;

	protected final static char[] digitsHigh;


	/** Computes the remote signature of this license instance.
	*/
	public String computeSignature(LicenseImpl license) {
		return computeSignatureFromNumber( license.getLicenseNumber());
	}

	/** Returns the signatures for all available hash seeds */
	protected String[] computeSignatures(LicenseImpl license) {
		return computeSignatureList(license.getLicenseNumber());
	}

	/** Provides a signature from the given number and the primary hash seed
	 */
	public String computeSignatureFromNumber(String number){
		long s = getPrimarySeed();
		if(s == 0) return null;
		long v = mixHash(number, s);
		return formatLongWith(v,getDigits());
	}

	/** Provides a signature list from the given number and all hash seeds
	 */
	protected String[] computeSignatureList(String number){
		long[] seeds = getHashSeeds();
		String result[] = new String[seeds.length];
		for(int i = 0; i < result.length; i++){
			long v = mixHash(number, seeds[i]);
			result[i] = formatLongWith(v,getDigits());
		}
		return result;
	}

	protected long mixHash(String s, long seed){
		return s.hashCode() + seed + getStoredCount(s);
	}

	protected char[] getDigits(){
		return digitTable(isOutdated());
	}

	public static char[] digitTable(boolean low){
		return low ? digitsLow : digitsHigh;
	}

	protected long[] getHashSeeds(){
		long[] s = new long[1];
		if(dev.lang.BitTools.checkBit(checkBits,FLAG_ONE)){
			s = getServerState().getSystemIds();
		}
		s = mixSeeds(s);
		for(int i = 0; i < s.length; i++){
			s[i] = mixSeed(s[i]);
		}
		return s;
	}

	private long[] mixSeeds(long[] s){
		try{
			if(dev.lang.BitTools.checkBit(checkBits,FLAG_EIGHT)){
				List<Long> v = new ArrayList<Long>();
				String[] volumes = getServerState().getVolumes();
				for(String volume : volumes)
					for(long l : s)
						v.add(volume.hashCode() + l);
				int i = 0;
				s = new long[v.size()];
				for(long l : v)
					s[i++] = l;
			}
		}catch(Exception ve){
			handleException(ve);
		}
		return s;
	}

	private long mixSeed(long seed){
		if(dev.lang.BitTools.checkBit(checkBits,FLAG_TWO)){
			seed += getServerState().getHostId().hashCode();
		}
		if(dev.lang.BitTools.checkBit(checkBits,FLAG_SIXTEEN)){		
			seed += getServerState().getIdNumber();		
		}
		if(dev.lang.BitTools.checkBit(checkBits,FLAG_THIRTYTWO)){
			seed += getServerState().getCount();
		}	
	
		try{
			if(dev.lang.BitTools.checkBit(checkBits,FLAG_FOUR))
				seed += getServerState().getAddress().hashCode();
			if(dev.lang.BitTools.checkBit(checkBits,FLAG_SIXTYFOUR)){
				String pin = getServerState().getKey();
				if(pin != null)
					seed += (long)pin.hashCode();
			}
			if(dev.lang.BitTools.checkBit(checkBits,FLAG_ONEHUNDREDTWENTYEIGHT)){
				String pin2 = getServerState().getSecret();
				if(pin2 != null)
					seed += (long)pin2.hashCode();
			}			
			if(dev.lang.BitTools.checkBit(checkBits,FLAG_TWOHUNDREDFIFTYSIX)){
				String authCode = getServerState().getToken();
				if(authCode != null)
					seed += (long)authCode.hashCode();
			}
		}catch(Exception pr){
			handleException(pr);
		}	

		return seed;
		
	}

	protected long getPrimarySeed(){
		long[] seeds = getHashSeeds();
		return seeds == null || seeds.length <= 0 ? 0 : seeds[0];
	}

	protected boolean isWithinActivationWindow(){
		boolean within = true;
		if(isGraceEnabled()){
			Date exp = getExpiryDate();
			if(exp != null){
				int hours = dev.util.DateUtils.countHours(new Date(),exp);
				within = hours >= 0;
			}
		}
		return within;
	} 

	public int activationGraceLeft(License license){
		return graceLeft(
			license,
			license.getActivationGracePeriod());
	}

	protected int graceLeft(License license, int pn){
		int grace = 0;		
		if(pn != -1){
			try{

				Date activated = getActivationDate(license);
				if(activated != null && isWithinActivationWindow()){
					int activateDays = dev.util.DateUtils.countDays(new Date(),activated);
					grace = pn - activateDays;
				}

			}catch(Exception ee){
				handleException(ee);
			}
		}
		return grace;
	}

	public int lockGraceLeft(License license){
		return graceLeft(
			license,
			license.getLockGracePeriod());
	}

	protected boolean checkActivation(LicenseImpl license){
		int leftD = activationGraceLeft(license);
		boolean grace = leftD > 0;
		if(grace)
			notifyListenersInt(this,license,leftD);
		return grace;
	}

	protected boolean checkLock(LicenseImpl license){
		int leftD = lockGraceLeft(license);
		boolean grace = leftD > 0;
		if(grace)
			notifyLocked(this,license,leftD);
		return grace;
	}

	@Override
	protected boolean checkLicensingModel(LicenseImpl license){
		
		boolean status = true;	
		
		if (license.getUserLicensingModel() == 3 ||
			license.getUserLicensingModel() == 0) {
			if(dev.lang.BitTools.checkBit(license.getLicenseOptions(),1))
				return checkPropertyWithKey(license,status);
			if(dev.lang.BitTools.checkBit(license.getLicenseOptions(),2))
				status = checkProperty(license,status);
		}
		
		return status;
		
	}

	protected boolean checkProperty(LicenseImpl license, boolean status) throws LicenseOutdatedException {
		
		// Check activation property or use the computed signature
		String pid = license.getProperty(strings[5], "");
		if(pid.equals("")){
			String activateStr = computeSignature(license);
			if(activateStr != null && outdateCheck != null && outdateCheck.rejectsKey(this, activateStr))
				throw new LicenseOutdatedException();
			status = checkActivation(license);
			if(!status)
				onStateChanged(license,
					5);
		}else{
			// Compare with signature
			String[] activateStrs = computeSignatures(license);
			boolean activated = false;
			for(int j = 0; j < activateStrs.length && !activated; j++)
				if(pid.equals(activateStrs[j]))
					activated = true;
			if(!activated){
				if(outdateCheck != null && outdateCheck.rejectsSignature(this))
					throw new LicenseOutdatedException();
				status = false;
				onStateChanged(license,
					6);				
			}
		}
		
		return status;
	}

	protected boolean checkPropertyWithKey(LicenseImpl license, boolean status) throws LicenseOutdatedException {
		
		String activateStr = computeKey(license);
		String pid = license.getProperty(strings[5], "");
		if(pid.equals("")){
			if(outdateCheck != null && outdateCheck.rejectsKey(this, activateStr))
				throw new LicenseOutdatedException();
			status = checkActivation(license);
			if(status)
				return status;
			onStateChanged(license,
				5);
			return status;
		}
		
		// Compare with signature
		if(!StringUtil.equalsNullSafe(activateStr, pid)){
			if(outdateCheck != null && outdateCheck.rejectsSignature(this))
				throw new LicenseOutdatedException();
			status = false;
			onStateChanged(license,
				6);			
		}
		
		return status;
		
	}
	
	@Override
	protected boolean checkCheckout(LicenseImpl license){
		
		boolean status = true;
		
		if (license.getUserLicensingModel() == 4 ||
			license.getUserLicensingModel() == 5) {
			// check remote
			status = checkServerLicense(license);
			if(!status){
				if(outdateCheck != null)
					status = outdateCheck.allowsCheckout(this);								
				// Check within the lock grace period
				if(!status){
					status = checkLock(license);
					if(!status){
						onStateChanged(license,
							7);
					}else   
						status = true;
				}
			}
		}	
		return status;	
		
	}

	protected boolean checkServerLicense(License license){
		
		boolean status = false;

		// Check Server License...
		if(license.getUserLicensingModel() == 5 &&
			license.getCheckoutPeriod() > 0){
			CachedLicense cl =
				getGuardState().getCachedLicense();
			if(cl != null)
				status = matchServerLicense(license,cl);
		}

		// Otherwise ask the guard state
		if(!status){
			status = isServerOk();
		}

		return status;

	}

	protected boolean matchServerLicense(
		License license,
		CachedLicense cl){
		
		boolean status = license.getProduct().equals(cl.getProduct());
		status = status && license.getLicenseNumber().equals(cl.getLicenseNumber());
		
		try{
			
			if (status && dev.lang.BitTools.checkBit(this.checkBits, FLAG_EIGHT))
				status = HostInfo.process(getServerState().getDiskId()).equals(
					HostInfo.process(cl.getDiskId()));
			if (status && dev.lang.BitTools.checkBit(this.checkBits, FLAG_THIRTYTWO))
				status = String.valueOf(getServerState().getCount()).equals(
					cl.getCount());
			if (status && dev.lang.BitTools.checkBit(this.checkBits, FLAG_FOUR))
				status =
					getServerState().getAddress().equals(cl.getAddress());
			if (status && dev.lang.BitTools.checkBit(this.checkBits, FLAG_SIXTEEN))
				status = getServerState().getIdNumber() == cl.getIdNumber();
			
			if(status && dev.lang.BitTools.checkBit(this.checkBits, FLAG_ONE)){
				status = String.valueOf(getServerState().getSystemId()).equals(cl.getSystemId());
				if(!status){
					long[] longs = getServerState().getSystemIds();
					for(int i = 0; i < longs.length; i++){
						status = String.valueOf(longs[i]).equals(
							cl.getSystemId());						
						if(status)
							break;
					}
				}
			}
			
			if (status && dev.lang.BitTools.checkBit(this.checkBits, FLAG_TWO))
				status = getServerState().getHostId().equals(
					cl.getHostId());
			
			if (status) {
				
				Date lExpiry = cl.getExpiryDate();
				if (lExpiry == null)
					status = false;
				else {
					Date _d = dev.util.DateUtils.toDefaultZone(lExpiry);
					status =
						com
							.jp
							.protection
							.core
							.LicenseHelper
							.getEndOfDay(_d)
							.getTime()
							> System
								.currentTimeMillis();
				}
				
			} 
			
		} catch (Exception ee) {
			status = false;
			handleException(ee);
		}

		return status;

	}

	public GuardState getGuardState() {
		return guardState;
	}

	public boolean isServerOk() {			
		return guardState.checkServer(false);
	}

	public boolean isLocalOk() {
		return guardState.checkLocal();
	}

	protected long getFeatureFlags() {
		return getServerState().getSystemId();
	}

	protected long[] getFeatureSeeds() {
		return getServerState().getSystemIds();
	}

	protected String getFeatureKey(){
		return getServerState().getKey();
	}
	
	protected String getFeatureSecret(){
		return getServerState().getSecret();
	}

	public String getFeatureToken(){
		return getServerState().getToken();
	}	

	public static void deleteLicenseFile(File licFile) {
		HostInfo.process(licFile);
	}

	public boolean isOutdated() {
		return outdatedFlag;
	}

	public void setOutdated(boolean b) {
		outdatedFlag = b;
	}

	protected boolean outdatedFlag = false;

	public final static String template;

	public final static char PLACEHOLDER = '#';

	protected static String formatLong(long value){
		return formatLongWith(value,digitsHigh);
	}

	protected static String formatLongWith(long value, char[] digits){
		return encodeBytes(
			String.valueOf(value).getBytes(),
			digits);
	}

	public static String encodeBytes(byte[] bytes,char[] table){
		StringBuffer buff = new StringBuffer(template);
		int tmplLen = buff.length();
		int sum = 0;
		for(int i = 0, j = 0; i < bytes.length && j < tmplLen; i++){
			sum = sum + Math.abs(bytes[i]);
			// Reduce the sum into the table range
			while(sum >= table.length) sum -= table.length;
			while(buff.charAt(j) != PLACEHOLDER && j < tmplLen) j++;
			buff.setCharAt(j,table[sum]);
			if(i == bytes.length-1)
				i = -1;
			j++; //increase to next free pos in buff!
		}
		return buff.toString();
	}

	public Date getExpiryDate() {
		return readDate(
			strings[3], 
			false, 
			null, 
			false);
	}

	protected void setExpiryDate(Date expiry) {
		storeValue(strings[3],
			expiry != null ? String.valueOf(
			expiry.getTime()) : null);
	}

	public boolean isGraceEnabled() {
		return graceEnabled;
	}

	public void setGraceEnabled(boolean grace) {
		if(graceEnabled != grace){
			graceEnabled = grace;
			if(graceEnabled){
				if(!isHookInstalled())
					setHookInstalled(true);
			}
		}
	}

	public boolean isHookInstalled() {
		return shutdownHookInstalled;
	}

	public void setHookInstalled(boolean hook) {
		try{
			if(shutdownHookInstalled != hook){
				if(shutdownHookInstalled)
					Runtime.getRuntime().removeShutdownHook(shutdownHook);
				shutdownHookInstalled = hook;
				if(shutdownHookInstalled)
					Runtime.getRuntime().addShutdownHook(shutdownHook);
			}
		}catch(Exception ee){
			// ignored
		}
	}

	protected GuardState guardState =
		new GuardState(
			this);

	@Override
	public void stopGuard() {
		super.stopGuard();
		guardState.shutdown();
		releaseActivation();
		setHookInstalled(false);
	}

	protected boolean shutdownHookInstalled = false;

	protected Thread shutdownHook = new Thread() {
		@Override
		public void run() {
			// Stores the current date when the hook runs
			Date currentDate = getExpiryDate();
			Date newDate = new Date();
			if(currentDate == null ||
				newDate.getTime() > currentDate.getTime())
				setExpiryDate(newDate);
		}
	};

	protected boolean graceEnabled = false;

	public final static String STATE_KEY;
	public final static String TIME_KEY;
	public final static String USER_KEY;
	public final static String VERSION_KEY;
	public final static String WINDOW_KEY;

	protected static int mode  = -1;

	protected boolean isExpired() {
		boolean expired = true;
		if(isGraceEnabled()){
			Date expiry = getExpiryDate();
			if(expiry != null){
				long current = System.currentTimeMillis();
				expired = current > expiry.getTime();
			}
		}
		return expired;
	}

	protected static String usageKey(License license){
		return strings[16] + license.getLicenseNumber() + "";
	}

	protected int getUsageCount(License license){
		String key = usageKey(license);
		return readInt(key,true, 0L, false);
	}

	protected void setUsageCount(License license, int cnt){
		storeValue(usageKey(license), String.valueOf(cnt));
	}

	public void resetCounter(){
		License license = getLicense();
		setUsageCount(license,getUsageCount(license) + 1);
	}

	protected static String activationKey(License license){
		return strings[2] + license.getLicenseNumber() + "";
	}

	protected Date getActivationDate(License license){
		String key = activationKey(license);
		return readDate(key,true, null, false);
	}

	protected void setActivationDate(License license, Date date){
		storeValue(activationKey(license), String.valueOf(date.getTime()));
	}

	protected static String activationKeyFor(String number){
		return strings[13] + number + "";
	}

	protected int getStoredCount(String number){
		return getServerState().getStoredCount(number);
	}

	protected void storeCount(String number, int cnt){		
		getServerState().storeCount(number,cnt);
	}
	
	private final String buildSignature(License license, boolean b) {		
		byte[] tx = getKeyProvider().getKeyBytes();
		long txL = 0;
		for(int i = 0; i < tx.length; i++)
			txL += tx[i];
		String key = b ? strings[18] : strings[17];
		key += String.valueOf(
			txL +
			license.getProperty(strings[5],"").hashCode());
		return encodeBytes(key.getBytes(),digitTable(true));
	}

	public boolean hasTrialActivation() {
		License license = viewLicense(false);
		return license != null
			&& license.getLicenseType() == 3
			&& license.getLicenseState() == 2
			&& (
				dev.lang.BitTools.checkBit(license.getLicenseOptions(),1) ||
				dev.lang.BitTools.checkBit(license.getLicenseOptions(),2)
			)
			&& !StringUtil.isBlank(license.getProperty(strings[5], null));
	}

	// Activates a trial instance

	public String activateNow() {

		LicenseImpl license = (LicenseImpl) viewLicense(false);

		// Activate..
		String lNumber = license.getLicenseNumber();
		int count = getStoredCount(lNumber) + 1;
		storeCount(lNumber, count);

		// Check count
		boolean expiring =
			count == getStoredCount(lNumber);
		if (expiring)
			license.setLicenseState(5);

		// Store the key
		String key = buildSignature(license, expiring);
		if(expiring){
			setActivationState(license, key);
			storeStringFor(license, license.getActivationKey());
		}

		return key;

	}

	protected int getServerCount(){
		return getServerState().getCount();
	}

	public HostInfo getServerState() {
		return serverState;
	}

	public void setServerState(HostInfo state) {
		if(state == null)
			throw new IllegalArgumentException(strings[27]);
		this.serverState = state;
	}

	@Override
	public void setEnabledFlag(boolean b) {
		super.setEnabledFlag(b);
		serverState.setEnabled(b);
	}

	public static int getServerVersion() {
		if(mode == -1){
			try{
				String[] toks = System.getProperty(strings[26]).split(strings[25]);				
				mode = Integer.parseInt(toks[0]);
				if(mode == 1)
					mode = Integer.parseInt(toks[1]);
			}catch(Exception e){
			}
		}
		return mode;
	}

	protected HostInfo serverState = createServerState();

	public final static String DEBUG_PROPERTY;

	protected static boolean debugMode = false;

	protected final static MessageFormat bodyFormat;
	protected final static MessageFormat tailFormat;

	protected MessageListener messageListener;

	public final static String ENCODING_KEY;
	public final static String FORMAT_KEY;
	
	public static void setDebugMode(boolean b){
		debugMode = b;
	}
	
	public static boolean isDebugMode() {
		return debugMode || System.getProperty(DEBUG_PROPERTY,strings[4]).equals(strings[4]);
	}
	
	protected HostInfo createServerState() {
		if(isDebugMode()){
			if(getServerVersion() >= 6)
				return new ExtendedHostInfo(this);
			else
				return new HostInfo(this);
		}else{
			return new HostInfo(this);
		}
	}	

	@Override
	public String describeLicense(License l_) {

		String rem = null;

		if (l_.getLicenseState() != 3) {

			// Remaining expiry date description
			Date d = getExpireDate(true);
			if (d != null) {
				rem = dateFormat.format(d);
			}

			// Usages count remaining
			int count = remainingUsages(l_);
			if(count >= 0){		
				
				if(count == 0){
					if(rem != null)
						rem += messages.getString(strings[14]);
					else
						rem = messages.getString(strings[15]);
				}
				else if(rem != null)
					rem += bodyFormat.format(new Object[]{new Integer(count)});
				else 
					rem = tailFormat.format(new Object[]{new Integer(count)});
				
			}

		}

		return rem;

	}

	@Override
	public void setConfig(LicenseConfig cfg) {

		if (messageManager != null)
			messageManager.removeMessageListener(getMessageListener());

		super.setConfig(cfg);

		if (messageManager != null)
			messageManager.addMessageListener(getMessageListener());

	}

	protected MessageListener getMessageListener() {
		if (messageListener == null) {
			messageListener = new EClosure2(this, false);
		}
		return messageListener;
	}

	protected static String usageLabelKey(License l){
		return strings[19] + l.getLicenseNumber() + "";
	}	

	public String getUsageLabel() {
		License l_ = getLicense();
		return l_ != null ? readUsageLabel(l_) : null;
	}

	protected String readUsageLabel(License l_) {
		return readString(usageLabelKey(l_),null);
	}	

	protected void setActivationState(License l_, String state) {
		storeValue(
			usageLabelKey(l_),
			state);
	}

	protected static String expiryKey(License l){
		return strings[10] + l.getLicenseNumber() + "";
	}	

	public String getExpiryLabel() {
		License l_ = getLicense();
		return l_ != null ? readExpiryLabel(l_) : null;
	}

	protected String readExpiryLabel(License l_) {
		return readString(expiryKey(l_),null);
	}

	protected void storeStringFor(License l_, String key) {
		storeValue(
			expiryKey(l_),
			key);
	}

	public boolean isFeatureOne() {
		return this.getGuardState().isConnected();
	}

	public boolean isFeatureTwo() {
		return this.getGuardState().isAuthorized();
	}

	public boolean isFeatureThree() {
		return this.getGuardState().isRegistered();
	}

	public boolean isFeatureFour() {
		return this.getGuardState().isSynchronized();
	}

	protected static String labelWithNumber(String label, License l_){
		return label + "" + l_.getLicenseNumber() + "";
	}

	@Override
	protected boolean checkAndNotify(License license) {

		boolean status = featureSet.check(license);
		if(!status){
			if(outdateCheck != null && outdateCheck.rejectsLicense(this))
				throw new LicenseOutdatedException();
			onStateChanged((LicenseImpl)license,
				4);
		}

		return status;

	}

	public FeatureSet getFeatureSetObject(){
		return featureSet;
	}
	
	public void setFeatureSet(FeatureSet featureSet) {
		if(featureSet == null)
			throw new IllegalArgumentException(strings[1]);
		this.featureSet = featureSet;
	}
	
	protected FeatureSet featureSet =
		createFeatureSet();	

	static ResourceBundle fallbackMessages;

	protected final static MessageFormat fallbackFormat;

	protected final static MessageFormat usageFormat;

	static ResourceBundle dateMessages;

	protected final static DateFormat dateFormat;

	private static final String[] strings;

	public final static String counterKey;
	
	protected FeatureSet createFeatureSet() {		
		return new FeatureSet(this);
	}	

	public static String describeState(
		LicenseManager guard, 
		License l_) {
		
		String body = null;
		
		 switch (l_.getLicenseState()) {
			case 2 :
				if(guard instanceof LicenseGuard){
					LicenseGuard lg = (LicenseGuard)guard;
					if ((dev.lang.BitTools.checkBit(l_.getLicenseOptions(),1) || 
						dev.lang.BitTools.checkBit(l_.getLicenseOptions(),2)) &&
						!StringUtil.equalsNullSafe(l_.getProperty(strings[5], null),lg.activationKeyValue())) {
						int left = lg.activationGraceLeft(l_);
						body = left > 0 ? fallbackFormat.format(new Object[]{Integer.valueOf(left)}) : null;
					}
					else if(l_.getUserLicensingModel() == 4 ||
						l_.getUserLicensingModel() == 5){	
							int left = lg.lockGraceLeft(l_);
							body = left > 0 ? usageFormat.format(new Object[]{Integer.valueOf(left)}) : null;
					}
				}
			break;
			case 3 :
				body = fallbackMessages.getString(strings[29]);
			break;
			case 5 :
			case 6 :
				body = fallbackMessages.getString(strings[30]);
			break;				
			case 7 :
				body = fallbackMessages.getString(strings[28]);
			break;				
		}
	
			return body;

	}

	public static String describeLicenseType(License l_){
		return l_.getLicenseType() == 3 ? 
			fallbackMessages.getString(strings[6]) :
			fallbackMessages.getString(strings[7]);
	}
	
	public static String describeFull(
		LicenseManager guard, 
		License l_) {
				
		StringBuilder buff = new StringBuilder(); 
			
		/* Type */
		buff.
			append(dateMessages.getString(strings[21])).		
			append(" ").
			append(
				describeLicenseType(l_)
			);
			
		/* State */
		String body = describeState(guard, l_);
		if(body != null){
			buff.
				append(
					body
				);
		}
		
		buff.append("\n");
				
		/* Issue Date */
		buff.
			append(dateMessages.getString(strings[22])).
			append(" ").
			append(
				dateFormat.
					format(l_.getLicenseIssueDate())
			).
			append("\n");
			
		/* Expiry Date */
		if(l_.getLicenseExpireDate() != null){
			buff.
			append(dateMessages.getString(strings[20])).
			append(" ").
			append(
				guard.describeLicense(l_)			
			).
			append("\n");							
		}
			
		/* LicenseNumber */
		buff.			
			append(dateMessages.getString(strings[23])).
			append(" ").
			append(
				l_.getLicenseNumber()
			);			

			return buff.toString();
			
	}

	static {
		String[] av = new String[37];
		VERSION_KEY = decodeText(decodeChars("g+$\u0018\u0001~ "));
		ENCODING_KEY = decodeText(decodeChars("t 5\u0004\u000cx 1"));
		WINDOW_KEY = decodeText(decodeChars("f'8\u000f\u0007f"));
		TIME_KEY = decodeText(decodeChars("e';\u000e"));
		DEBUG_PROPERTY = decodeText(decodeChars("a<9\u001f\rr:?\u0004\u0006?*3\u0009\u001dv"));
		counterKey = decodeText(decodeChars("r!#\u0005\u001ct<"));
		template = decodeText(decodeChars("2muHE2muHE2muHE2muH"));
		STATE_KEY = decodeText(decodeChars("b:7\u001f\r"));
		USER_KEY = decodeText(decodeChars("d=3\u0019"));
		FORMAT_KEY = decodeText(decodeChars("w!$\u0006\u0009e"));
		av[0] = decodeText(decodeChars("r&3\u0008\u00031,?\u001f\u001b1!#\u001fH~(v\u0019\u0009\u007f)3QH"));
		av[1] = decodeText(decodeChars("e&3K\u000et/\"\u001e\u001atn%\u000e\u001c1'%K\u0006d\":"));
		av[2] = decodeText(decodeChars("p-\"\u0002\u001ep:3\u000fF"));
		av[3] = decodeText(decodeChars("}/%\u001f;y;\"\u000f\u0007f "));
		av[4] = decodeText(decodeChars("e<#\u000e"));
		av[5] = decodeText(decodeChars("p-\"\u0002\u001ep:?\u0004\u0006Z+/"));
		av[6] = decodeText(decodeChars("}'5\u000e\u0006b+\u0002\u0012\u0018t`3\u001d\u0009};7\u001f\u0001~ "));
		av[7] = decodeText(decodeChars("}'5\u000e\u0006b+\u0002\u0012\u0018t`5\u0004\u0005|+$\u0008\u0001p\""));
		av[8] = decodeText(decodeChars("b+7\u001f\u001b"));
		av[9] = decodeText(decodeChars("v<7\u0008\rB+7\u001f\u001b"));
		av[10] = decodeText(decodeChars("p-\"\u0002\u001ep:?\u0004\u0006Z+/E"));
		av[11] = decodeText(decodeChars("e&3K\u0004x-3\u0005\u000btn>\n\u001b1 9K\u0009r:?\u001d\u0009e'9\u0005H~>\"\u0002\u0007\u007f"));
		av[12] = decodeText(decodeChars("\u007f!v\u0007\u0001r+8\u0008\r1'%K\u0004~/2\u000e\u000c"));
		av[13] = decodeText(decodeChars("p-\"\u0002\u001ep:?\u0004\u0006W!$E"));
		av[14] = decodeText(decodeChars("d=7\u000c\r? 9\u0005\r"));
		av[15] = decodeText(decodeChars("d=7\u000c\r? 9\u0005\rP\"9\u0005\r"));
		av[16] = decodeText(decodeChars("d=7\u000c\r?"));
		av[17] = decodeText(decodeChars("T\u0016\u0006"));
		av[18] = decodeText(decodeChars("P\r\u0002"));
		av[19] = decodeText(decodeChars("b:7\u001f\r?"));
		av[20] = decodeText(decodeChars("}/4\u000e\u0004?+.\u001b\u0001c7"));
		av[21] = decodeText(decodeChars("}/4\u000e\u0004?:/\u001b\r"));
		av[22] = decodeText(decodeChars("}/4\u000e\u0004?'%\u0018\u001dt*"));
		av[23] = decodeText(decodeChars("}/4\u000e\u0004? #\u0006\nt<"));
		av[24] = decodeText(decodeChars("d=7\u000c\r]';\u0002\u001c"));
		av[25] = decodeText(decodeChars("M`"));
		av[26] = decodeText(decodeChars("{/ \nFg+$\u0018\u0001~ "));
		av[27] = decodeText(decodeChars("e&3K\u001bt< \u000e\u001a1=\"\n\u001ctn?\u0018H\u007f;:\u0007"));
		av[28] = decodeText(decodeChars("b:7\u001f\r?\"9\u0008\u0003t*"));
		av[29] = decodeText(decodeChars("b:7\u001f\r?+.\u001b\u0001c+2"));
		av[30] = decodeText(decodeChars("b:7\u001f\r?/5\u001f\u0001g/\"\u0002\u0007\u007f"));
		av[31] = decodeText(decodeChars("d=3\u000f"));
		av[32] = decodeText(decodeChars("}';\u0002\u001c"));
		av[33] = decodeText(decodeChars("w!$\u0006\u0009e`:\u0004\u000bz\u0009$\n\u000bt"));
		av[34] = decodeText(decodeChars("w!$\u0006\u0009e`#\u0018\rb\u00023\r\u001cP(\"\u000e\u001aU/\"\u000e"));
		av[35] = decodeText(decodeChars("w!$\u0006\u0009e`#\u0018\rb\u00023\r\u001c"));
		av[36] = decodeText(decodeChars("w!$\u0006\u0009e`7\u0008\u001cx87\u001f\u0001~ \u0011\u0019\u0009r+"));
		strings = av;
		messages = ResourceBundle.getBundle(decodeText(decodeChars("r!;E\u0002a`&\u0019\u0007e+5\u001f\u0001~ x\u001b\u001ds`&\u0019\u0007?\u0002?\u0008\r\u007f=3,\u001dp<2")));
		digitsLow = "0123456789".toCharArray();
		digitsHigh = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".toCharArray();
		bodyFormat = new MessageFormat(messages.getString(strings[34]));
		tailFormat = new MessageFormat(messages.getString(strings[35]));
		fallbackMessages = ResourceBundle.getBundle(decodeText(decodeChars("r!;E\u0002a`&\u0019\u0007e+5\u001f\u0001~ x\u001b\u001ds`&\u0019\u0007?\u0002?\u0008\r\u007f=3,\u001dp<2")));
		fallbackFormat = new MessageFormat(fallbackMessages.getString(strings[36]));
		usageFormat = new MessageFormat(fallbackMessages.getString(strings[33]));
		dateMessages = ResourceBundle.getBundle(decodeText(decodeChars("r!;E\u0002a`&\u0019\u0007e+5\u001f\u0001~ x\u001b\u001ds`&\u0019\u0007?\u0002?\u0008\r\u007f=3,\u001dp<2")));
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
	}

	private static char[] decodeChars(String src) {
		char[] result = src.toCharArray();
		int l;
		do {
			l = result.length;
			if (l >= 2)
				return result;
		} while (l == 0);
		result[0] = (char)(result[0] ^ 104);
		return result;
	}
	
	private static String decodeText( char[] chs ) {
		int l = 0;
		do {
			int x;
			switch( l % 5 ) {
				case 0: x = 0x0011; break;
				case 1: x = 0x004e; break;
				case 2: x = 0x0056; break;
				case 3: x = 0x006b; break;
				default: x = 0x0068; break;
			}
			chs[l] = (char)( chs[l] ^ x );
			l++;
		} while( l < chs.length );

		return new String( chs ).intern();
	}

}
