/*
 * Derives a short app identifier from the package name and its signing certificates.
 * getAppSignature looks up the signatures and passes each with the package name to hash, which
 * takes SHA-256 of "package signature", keeps the first 9 bytes and Base64-encodes them to 11
 * characters. logAppHashOnce logs that result, and every failure ends in a log warning or silence
 * rather than an exception.
 */
package ir.torlerix.pasazh;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

public class AppSignatureHelper {
    private static final String TAG = "AppSignatureHelper";
    private static final String HASH_TYPE = "SHA-256";
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    private final Context context;

    public AppSignatureHelper(Context context) {
        // Keeps the application context, not the caller's context.
        this.context = context.getApplicationContext();
    }

    public String getAppSignature() {
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Returns the first signature that hashes, so with several signers only the earliest
            // usable one counts.
            for (Signature sig : info.signatures) {
                String hash = hash(packageName, sig.toCharsString());
                if (hash != null) {
                    return hash;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getAppSignature failed", e);
        }
        // Null when the package lookup throws or no signature produced a hash.
        return null;
    }

    private static String hash(String packageName, String signature) {
        // The single space between package name and signature is part of the hashed input.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();
            hashSignature = Arrays.copyOfRange(hashSignature, 0, NUM_HASHED_BYTES);
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // 9 bytes encode to 12 Base64 characters with no padding, so this cut to 11 always
            // runs.
            if (base64Hash.length() > NUM_BASE64_CHAR) {
                base64Hash = base64Hash.substring(0, NUM_BASE64_CHAR);
            }
            return base64Hash;
        } catch (Exception e) {
            Log.w(TAG, "hash failed", e);
            return null;
        }
    }

    public void logAppHashOnce() {
        try {
            String hash = getAppSignature();
            if (hash != null) {
                Log.i(TAG, "App hash for SMS Retriever: " + hash + " (package=" + context.getPackageName() + ")");
            }
        } catch (Exception ignored) {
        }
    }
}
