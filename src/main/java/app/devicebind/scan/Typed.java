package app.devicebind.scan;

public interface Typed {
    /* Touching the nested instance forces it to load together with the interface. */
    boolean begun = begin();

    int getType();

    public static final class Instance {

        public static final Instance INSTANCE = new Instance();
    }

    /**
     * Always returns true; reading Instance.INSTANCE runs Instance's static initializer once.
     */
    static boolean begin() {
        Instance instance = Instance.INSTANCE;
        return true;
    }
}
