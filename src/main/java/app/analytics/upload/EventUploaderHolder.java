/*
 * Process-wide slot holding at most one registered EventUploader; commit forwards to it and does
 * nothing while the slot is empty.
 */
package app.analytics.upload;

public class EventUploaderHolder {

    private EventUploader uploader;

    private static EventUploaderHolder instance;

    public static EventUploaderHolder getInstance() {
        if (instance == null) {
            synchronized (EventUploaderHolder.class) {
                if (instance == null) {
                    instance = new EventUploaderHolder();
                }
            }
        }
        return instance;
    }

    public void commit(String externalCommitName) {
        if (uploader != null) {
            uploader.commitEvents(externalCommitName);
        }
    }

    /**
     * Null is ignored, so clearUploader is the only way to empty the slot; a non-null uploader
     * replaces any earlier one.
     */
    public void setUploader(EventUploader uploader) {
        if (uploader != null) {
            this.uploader = uploader;
        }
    }

    public void clearUploader() {
        if (uploader != null) {
            uploader = null;
        }
    }
}
