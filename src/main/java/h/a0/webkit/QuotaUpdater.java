package h.a0.webkit;

/**
 * Callback passed to {@link WebChromeClientAdapter#onExceededDatabaseQuota} and {@link WebChromeClientAdapter#onReachedMaxAppCacheSize} to update the quota.
 */
@Deprecated
public interface QuotaUpdater {

    /**
     * Update the quota.
     *
     * @param newQuota The new quota, in bytes.
     */
    void updateQuota(long newQuota);
}
