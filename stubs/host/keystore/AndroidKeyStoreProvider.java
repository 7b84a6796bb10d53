// Host stand-in for the device keystore: a JCA provider named "AndroidKeyStore" (Android's own
// needs the keystore daemon, which neither Robolectric nor the JVM has). It gives a KeyStore that
// holds secret keys by alias in memory (for the life of the JVM) and an AES KeyGenerator that
// takes android.security.keystore.KeyGenParameterSpec and stores the key it makes under the spec's
// alias. Keys are plain AES SecretKeySpecs, so the JDK's own "AES/GCM/NoPadding" cipher uses them.
// The host part installs it (tests and the start command call install()); the app does not.
package host.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** Android's AES key size when the spec names none. */
    private static final int DEFAULT_AES_KEY_SIZE = 128;

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Host stand-in for the Android keystore (in-memory secret keys)");
        putService(new Service(this, "KeyStore", NAME, KeyStoreSpiImpl.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new KeyStoreSpiImpl(entries);
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesKeyGeneratorSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new AesKeyGeneratorSpi(entries);
            }
        });
    }

    /** Adds the provider unless one named "AndroidKeyStore" is already there; returns the one in use. */
    public static synchronized Provider install() {
        Provider present = Security.getProvider(NAME);
        if (present != null) {
            return present;
        }
        Provider provider = new AndroidKeyStoreProvider();
        Security.addProvider(provider);
        return provider;
    }

    private static final class Entry {
        final SecretKey key;
        final Date created;

        Entry(SecretKey key) {
            this.key = key;
            this.created = new Date();
        }
    }

    private static final class KeyStoreSpiImpl extends KeyStoreSpi {
        private final Map<String, Entry> entries;

        KeyStoreSpiImpl(Map<String, Entry> entries) {
            this.entries = entries;
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("AndroidKeyStore loads from no stream; pass null");
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("AndroidKeyStore cannot be stored to a stream");
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry entry = entries.get(alias);
            return entry == null ? null : entry.key;
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection)
                throws UnrecoverableEntryException {
            Entry entry = entries.get(alias);
            return entry == null ? null : new KeyStore.SecretKeyEntry(entry.key);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("Only secret keys are kept by this stand-in");
            }
            entries.put(alias, new Entry((SecretKey) key));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded keys are not accepted");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificates are not kept by this stand-in");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            entries.remove(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry entry = entries.get(alias);
            return entry == null ? null : new Date(entry.created.getTime());
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(entries.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }
    }

    private static final class AesKeyGeneratorSpi extends KeyGeneratorSpi {
        private final Map<String, Entry> entries;
        private String alias;
        private int keySizeBits;
        private SecureRandom random;

        AesKeyGeneratorSpi(Map<String, Entry> entries) {
            this.entries = entries;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("Initialise with a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("Initialise with a KeyGenParameterSpec");
        }

        /**
         * Reads the spec through its public getters by name, so that a KeyGenParameterSpec from any
         * class loader (each Robolectric sandbox has its own android classes) is accepted.
         */
        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (params == null
                    || !"android.security.keystore.KeyGenParameterSpec".equals(params.getClass().getName())) {
                throw new InvalidAlgorithmParameterException(
                        "AES keys need an android.security.keystore.KeyGenParameterSpec, got " + params);
            }
            // Only the alias and key size are read. The spec's purposes, block modes, paddings and
            // user-authentication settings are ignored here, whereas Android's keystore enforces
            // them whenever the key is used.
            String specAlias;
            int specKeySize;
            try {
                Method getAlias = params.getClass().getMethod("getKeystoreAlias");
                Method getKeySize = params.getClass().getMethod("getKeySize");
                specAlias = (String) getAlias.invoke(params);
                specKeySize = (Integer) getKeySize.invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException("Unreadable KeyGenParameterSpec", e);
            }
            if (specAlias == null || specAlias.isEmpty()) {
                throw new InvalidAlgorithmParameterException("The spec has no keystore alias");
            }
            int size = specKeySize < 0 ? DEFAULT_AES_KEY_SIZE : specKeySize;
            if (size != 128 && size != 192 && size != 256) {
                throw new InvalidParameterException("Unsupported AES key size: " + size);
            }
            this.alias = specAlias;
            this.keySizeBits = size;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("Not initialised with a KeyGenParameterSpec");
            }
            byte[] bytes = new byte[keySizeBits / 8];
            random.nextBytes(bytes);
            // The key material sits in this SecretKeySpec, so getEncoded returns the raw bytes. A
            // secret key from Android's keystore returns null there, and its bytes never leave the
            // keystore.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            entries.put(alias, new Entry(key));
            return key;
        }
    }
}
