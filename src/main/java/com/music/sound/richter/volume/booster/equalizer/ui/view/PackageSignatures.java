/*
 * Computes the SHA-1 digest of an installed package's signing certificate, fetched through the
 * shared PackageManagerWrapper.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PackageSignatures {
    private static volatile int lastGoodSignatureHash = -1;

    private static MessageDigest getMessageDigest(String algorithm) {
        // Tries twice; if both attempts throw or return null, the caller receives null.
        for (int i = 0; i < 2; ++i) {
            try {
                MessageDigest instance = MessageDigest.getInstance(algorithm);
                if (instance != null) {
                    return instance;
                }
            } catch (NoSuchAlgorithmException ex) {
            }
        }
        // Can't get MessageDigest
        return null;
    }

    /**
     * Throws NameNotFoundException for a package that is not installed; otherwise returns a
     * 20-byte digest, or null when the package lacks exactly one signature or SHA1 is unavailable.
     */
    public static byte[] getSha1Signature(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = PackageManagerProvider.get(context).getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        if ((packageInfo.signatures == null) || (packageInfo.signatures.length != 1)) {
            // Packages that are not signed or signed using more than one key
            // are not allowed
            return null;
        }
        MessageDigest messageDigest = getMessageDigest("SHA1");
        if (messageDigest != null) {
            // The digest covers the encoded certificate bytes from Signature.toByteArray.
            return messageDigest.digest(packageInfo.signatures[0].toByteArray());
        } else {
            // No SHA1 available
            return null;
        }
    }
}
