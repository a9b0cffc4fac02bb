package app.registry;

import java.util.HashMap;
import java.util.Map;

/** Finds a service by its key. */
public interface ServiceLocator {
    <T> T get(String key);

    /** The services registered in this process, by key; none unless registered. */
    class Default implements ServiceLocator {
        private final Map<String, Object> services = new HashMap<>();

        @SuppressWarnings("unchecked")
        @Override
        public <T> T get(String key) {
            return (T) services.get(key);
        }
    }
}
