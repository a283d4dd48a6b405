package com.jp.app.protection.entmanager.gui.report;

import com.jp.app.protection.entmanager.gui.LicenseReportScreen;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import dev.kit.appshell.reports.AbstractReport;

import java.util.HashMap;

public class LicenseReportSection extends AbstractReport {
    protected LicenseReportScreen screen;
    protected LicenseActionService service;

    public LicenseReportSection( String id, String title, String description, String group, LicenseReportScreen screen, LicenseActionService service) {
        super(id, title, description, group);
        this.screen = screen;
        this.service = service;
    }

    public void populate( HashMap map) {
        map.put(LicenseReportSection.decrypt("\u000fj/wW".toCharArray()), getTitle());
        map.put(LicenseReportSection.decrypt("\u001fb/za\u0014v)xW".toCharArray()), new LicenseReportDataSource(screen, service));
    }

    // Map keys are stored XOR-masked with a rotating five-value key.
    private static String decrypt(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 50;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
