package app.setup;

/**
 * Deep copies of beans through their JSON form, so the copy shares no objects with the source.
 */
public class BeanCopier {

    /**
     * Null gives null. Fields Gson skips (transient, static) come back at their defaults.
     */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T source) {
        if (source == null) {
            return null;
        }
        return (T) GsonProvider.get().fromJson(GsonProvider.get().toJson(source), source.getClass());
    }
}
