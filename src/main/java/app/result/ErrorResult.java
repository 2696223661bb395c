/*
 * Failure result carrying only a code and message, printed as text like {code: 5, message:
 * timeout}.
 */
package app.result;

public class ErrorResult<T> extends BaseResult<T> {

    public ErrorResult(int code, String message) {
        super(code, message);
    }

    @Override
    public String toString() {
        return "{" +
                "code: " + getCode() +
                ", message: " + getMessage() +
                '}';
    }

}
