/*
 * Encrypts and decrypts strings with AES-GCM under a key kept in the Android keystore, producing
 * Base64 text that carries its own IV. Both calls run on one single-thread scheduler and block the
 * caller until they finish, and they share one Cipher instance guarded by a lock. An LRU cache
 * maps each encoded string to its plaintext: encrypt fills it and decrypt checks it before using
 * the cipher. The key is created under the alias on first use if the keystore lacks it, and loaded
 * otherwise.
 */
package app.common.core

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.LruCache
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class AesGcmCrypto {

    private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    private val cipher by lazy { Cipher.getInstance("AES/GCM/NoPadding") }
    /**
     * Maps an encoded value to its plaintext, up to 1000 entries.
     */
    private val cache = LruCache<String, String>(1000)
    /**
     * Requiring randomized encryption means the keystore refuses a caller-chosen IV on encrypt, so
     * the provider generates one and encrypt reads it back afterwards.
     */
    private val secretKey by lazy {
        with(KeyStore.getInstance("AndroidKeyStore")) {
            load(null)
            if (!containsAlias(DB_ALIAS)) {
                with(KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")) {
                    init(
                        KeyGenParameterSpec.Builder(
                            DB_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(true)
                            .build()
                    )
                    generateKey()
                }
            } else {
                getKey(DB_ALIAS, null)
            }
        } as SecretKey
    }

    fun decrypt(value: String): String {
        return Single.fromCallable {
            // The decoded layout is a 4-byte big-endian IV length, the IV, then ciphertext with
            // the 16-byte tag appended; a 12-byte IV and 5-byte plaintext give 4 + 12 + 5 + 16 =
            // 37 bytes.
            with(ByteBuffer.wrap(Base64.decode(value, Base64.DEFAULT))) {
                val ivSize = int
                // The header is read and checked before the cache lookup, so even a cached value
                // must carry a length from 12 to 16, or an IllegalArgumentException surfaces from
                // blockingGet.
                require(ivSize in IV_MIN..IV_MAX) { "Invalid iv length: $ivSize" }
                val iv = ByteArray(ivSize)
                get(iv)
                cache[value] ?: run {
                    val cipherText = ByteArray(remaining())
                    this@with.get(cipherText)
                    // init and doFinal must stay under the same lock, because another call
                    // re-initialising the shared cipher in between would change its mode and IV.
                    synchronized(cipher) {
                        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(TAG_LENGTH, iv))
                        cipher.doFinal(cipherText).toString(Charsets.UTF_8).also { cache.put(value, it) }
                    }
                }
            }
        }.subscribeOn(scheduler)
            .blockingGet()
    }

    fun encrypt(value: String): String {
        return Single.fromCallable {
            synchronized(cipher) {
                val input = value.toByteArray(Charsets.UTF_8)
                // No IV is passed, so the provider picks a fresh one on each call.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                val cipherText = cipher.doFinal(input)
                val iv = cipher.iv

                // The buffer is sized exactly to the length prefix, IV and ciphertext, so array()
                // returns only the written bytes.
                with(ByteBuffer.allocate(Integer.BYTES + iv.size + cipherText.size)) {
                    putInt(iv.size)
                    put(iv)
                    put(cipherText)
                    Base64.encodeToString(array(), Base64.DEFAULT)
                }.also { cache.put(it, value) }
            }
        }.subscribeOn(scheduler)
            .blockingGet()
    }

    companion object {
        private const val DB_ALIAS = "goahead-db"
        /**
         * The tag length is in bits, which is 16 bytes.
         */
        private const val TAG_LENGTH = 128
        private const val IV_MAX = 16
        private const val IV_MIN = 12
    }
}
