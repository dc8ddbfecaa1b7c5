/*
 * Holds a ciphertext string, with the nested Factory encrypting and decrypting through
 * StringCipher under a key the caller supplies. Companion is the only Factory instance, since the
 * Factory constructor is private.
 */
package com.fendetix.coffeeworking.components;

import android.text.TextUtils;

import com.google.firebase.firestore.Exclude;
import com.fendetix.coffeeworking.util.StringCipher;

public final class EncryptedValue {
    public static final EncryptedValue.Factory Companion = new EncryptedValue.Factory();
    private final String value;

    @Exclude
    public static final EncryptedValue create(String value, String key) {
        return Companion.encrypt(value, key);
    }

    public final String getValue() {
        return this.value;
    }

    public final String decryptWith(String key) {
        return EncryptedValue.Companion.decrypt(this.value, key);
    }

    /**
     * Stores the given string unchanged without encrypting it, so pass text that is already
     * encrypted.
     */
    public EncryptedValue(String value) {
        this.value = value;
    }

    public static final class Factory {
        private Factory() {
        }

        @Exclude
        public final EncryptedValue encrypt(String value, String key) {
            // An empty or null value returns null instead of an EncryptedValue, so callers of
            // create must handle null. The value is checked before the key, so an empty value with
            // an empty key returns null without throwing.
            if (TextUtils.isEmpty(value)) {
                return null;
            } else if (TextUtils.isEmpty(key)) {
                throw new RuntimeException("Key cannot be empty!!");
            } else {
                String encrypted = StringCipher.encrypt(key, value);
                return new EncryptedValue(encrypted);
            }
        }

        @Exclude
        public final String decrypt(String encryptedValue, String key) {
            // An empty ciphertext decrypts to null and is checked before the key, as in encrypt.
            if (TextUtils.isEmpty(encryptedValue)) {
                return null;
            } else if (TextUtils.isEmpty(key)) {
                throw new RuntimeException("Key cannot be empty!!");
            } else {
                return StringCipher.decrypt(key, encryptedValue);
            }
        }
    }
}
