package dev.url;

import com.google.common.net.InternetDomainName;

/**
 * Helpers for addresses on the internet.
 */
public class UrlUtils {

    /**
     * Whether an e-mail address has no domain of its own: its domain part is
     * missing, not a domain name, or only a public suffix (such as "com" or "co.uk").
     */
    public static boolean isPublicSuffix(String emailAddress) {
        int at = emailAddress.lastIndexOf('@');
        // With no '@' at is -1 and the whole string is taken, but the at < 0 test then returns
        // true.
        String domain = emailAddress.substring(at + 1);
        if (at < 0 || !InternetDomainName.isValid(domain)) {
            return true;
        }
        return InternetDomainName.from(domain).isPublicSuffix();
    }
}
