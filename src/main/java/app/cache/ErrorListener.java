package app.cache;

public interface ErrorListener {
    void onError(String message);
}
