package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.LicenseInformation;
import com.jp.app.protection.entmanager.entity.impl.LicenseInformationImpl;
import com.jp.app.protection.entmanager.service.LicenseInformationService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import com.jp.protection.pub.License;
import com.jp.protection.pub.launch.HeadlessProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.LicenseGuard;

import java.io.IOException;

/**
 * The Entitlement Manager's own licence, as the Protection! licence engine reads and checks it with the product's
 * launcher configuration (entmanager.cfg beside this class, shipped by the vendor with the public key the licence
 * is signed with). Without a configuration or a valid licence there is no licence and no user.
 */
public class LicenseInformationServiceImpl extends AbstractEntityManagerService implements LicenseInformationService {

    public static final String CONFIG = "entmanager.cfg";

    protected final ProtectionLauncherConfig config;

    public LicenseInformationServiceImpl() {
        this(readConfig());
    }

    public LicenseInformationServiceImpl(ProtectionLauncherConfig config) {
        this.config = config;
    }

    protected static ProtectionLauncherConfig readConfig() {
        try {
            return new ProtectionLauncherConfigReader(false).read(LicenseInformationServiceImpl.class, CONFIG);
        } catch (IOException e) {
            return null;
        }
    }

    /** Checks the licence now: its number, dates, state and user count (0 unless the licence is valid). */
    public LicenseInformation getLicenseInformation() {
        LicenseInformationImpl information = new LicenseInformationImpl();
        information.setStateStr("no licence");
        if (config == null)
            return information;
        HeadlessProtectionLauncher launcher = new HeadlessProtectionLauncher(config, null);
        launcher.init();
        boolean valid = launcher.checkLicense(false);
        LicenseGuard guard = (LicenseGuard) launcher.getLicenseHost();
        try {
            License license = guard.getLicense();
            information.setState(guard.getState());
            information.setStateStr(valid ? "valid" : guard.getLastMessage());
            if (license != null) {
                information.setLicenseNumber(license.getLicenseNumber());
                information.setIssueDate(license.getLicenseIssueDate());
                information.setExpireDate(license.getLicenseExpireDate());
                information.setExpireDateStr(license.getLicenseExpireDate() == null ? "never"
                        : ComponentUtils.formatDate(license.getLicenseExpireDate()));
                information.setUserCount(valid ? license.getNumberCopies() : 0);
            }
        } finally {
            guard.stopGuard();
        }
        return information;
    }
}
