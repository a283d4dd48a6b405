/*
 * Wraps a MessageDigest so hashing runs as update calls followed by finish.
 */
package com.jp.protection.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Wrapper for a digester.
 */
public class Digest {
    protected MessageDigest digest;
    /**
     * Returns null rather than throwing when no provider supports the algorithm name.
     */
    public static Digest forAlgorithm(String algorithm) {
        try {
            return new Digest(MessageDigest.getInstance(algorithm));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
    public Digest(MessageDigest digest) {
        this.digest = digest;
    }

    public void reset() {
        this.digest.reset();
    }
    public void update(byte[] data) {
        this.digest.update(data);
    }
    /**
     * MessageDigest.digest resets its state, so new hashing can start without calling reset.
     */
    public byte[] finish() {
        return this.digest.digest();
    }
}
