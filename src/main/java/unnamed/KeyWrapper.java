/*
 * Contract for key-store-backed key wrapping. Call initKeyStore before the other methods.
 * createCipher builds a Cipher for a Context, wrapKey turns a Key into bytes, and unwrapKey builds
 * a Key from such bytes.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;

public interface KeyWrapper {
    void initKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException;

    Cipher createCipher(Context context) throws Exception;

    byte[] wrapKey(Key key) throws Exception;

    Key unwrapKey(byte[] wrappedKey) throws Exception;
}
