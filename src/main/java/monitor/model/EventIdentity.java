/*
 * A value key over five nullable strings, used through equals and hashCode. Two instances match
 * only when they are exactly this class and all five fields are equal.
 */
package monitor.model;

import android.text.TextUtils;

public class EventIdentity {
    public String category;
    public String action;
    public String label;
    public String extra;
    public String source;

    /**
     * The time argument is not stored; the timestamp argument goes into extra and globalLabel goes
     * into source.
     */
    public EventIdentity(long time, String category, String action, String label, String timestamp, String globalLabel) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.extra = timestamp;
        this.source = globalLabel;
    }

    public EventIdentity(String category, String action, String label, String timestamp, String globalLabel) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.extra = timestamp;
        this.source = globalLabel;
    }

    /**
     * Null maps to 0, in line with TextUtils.equals treating two nulls as equal, so equal objects
     * get equal hashes.
     */
    public static int hashPart(Object part) {
        return part != null ? part.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // An exact class check, so a subclass instance never equals an EventIdentity.
        if (EventIdentity.class != o.getClass()) {
            return false;
        }
        EventIdentity that = (EventIdentity) o;

        if (!TextUtils.equals(category, that.category)) {
            return false;
        }
        if (!TextUtils.equals(action, that.action)) {
            return false;
        }
        if (!TextUtils.equals(label, that.label)) {
            return false;
        }
        if (!TextUtils.equals(extra, that.extra)) {
            return false;
        }
        if (!TextUtils.equals(source, that.source)) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        int result = 0;

        // The sum ignores field order, so category "a" with action "b" and category "b" with
        // action "a" share a hash but are not equal.
        result += hashPart(category) + hashPart(action) + hashPart(label) + hashPart(extra) + hashPart(source);

        return result;
    }
}
