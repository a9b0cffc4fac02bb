package app.registry;

/**
 * Looks up services by key through the default {@link ServiceLocator}.
 */
public final class ServiceRegistry {

    /**
     * Package-private so the lookup source can be replaced; find reads it on every call.
     */
    static ServiceLocator locator = new ServiceLocator.Default();

    public static <T> T find(String key) {
        return locator.get(key);
    }

}
