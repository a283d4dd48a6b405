/*
 * Loads three icons once, at class initialization, by passing this class and a file name to
 * IconLoader, and shares them as constants.
 */
package dev.gui.icons;

import javax.swing.Icon;

import dev.gui.IconLoader;

/**
 * The icons the toolkit's fields paint over themselves.
 */
public class IconResources {

    public static final Icon i18nIcon = IconLoader.loadIcon(IconResources.class, "i18n.png");
    public static final Icon i18nActiveIcon = IconLoader.loadIcon(IconResources.class, "i18n_active.png");
    public static final Icon CAPS_LOCK_ICON = IconLoader.loadIcon(IconResources.class, "caps_lock.png");
}
