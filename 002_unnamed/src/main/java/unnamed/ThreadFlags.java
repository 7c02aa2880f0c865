package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A flag per thread name, such as the verbose flag that an analysis ran with.
 */
public final class ThreadFlags
{
    /**
     * Keyed by thread name, so threads with the same name share a flag; entries are never removed.
     */
    private static final Map<String, Boolean> flags = new ConcurrentHashMap<>();

    public static void set(String threadName, boolean flag)
    {
        flags.put(threadName, flag);
    }

    public static boolean isSet(String threadName)
    {
        // A name never set reads as false.
        return flags.getOrDefault(threadName, false);
    }
}
