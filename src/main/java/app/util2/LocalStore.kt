package app.util2

/**
 * The app's own settings kept on the device, as one binding (AppModule.provideLocalStore) that
 * outlives the screens. AppPreferences is the implementation.
 */
interface LocalStore
