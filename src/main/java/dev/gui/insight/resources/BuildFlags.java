package dev.gui.insight.resources;

import javax.swing.Icon;

import dev.gui.IconLoader;

/**
 * The icon of the insight focus indicator.
 */
public class BuildFlags {

    public static final Icon insightIcon = IconLoader.loadIcon(BuildFlags.class, "insight.png");
}
