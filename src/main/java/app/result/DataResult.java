/*
 * Success result carrying data with code 0 and an empty message.
 */
package app.result;

public final class DataResult<T> extends BaseResult<T> {
    public DataResult(T data) {
        super(0, "", data);
    }

    @Override
    public String toString() {
        return String.valueOf(this.getData());
    }
}
