package dev.kit.appshell.reports;

import java.util.HashMap;

/**
 * A report whose parameters and data the application fills in {@link #populate(HashMap)}.
 */
public abstract class AbstractReport extends ReportDefinition {

    public AbstractReport(String id, String title, String description, String group) {
        super(id, title, null, description, group);
    }

    @Override
    public abstract void populate(HashMap parameters);
}
