// Stand-in for the app's server: a refused request, answered as {code, message, data}.
package stubserver;

public class Fail extends Exception {
    public final int code;
    public final Object data;

    public Fail(int code, String message) {
        this(code, message, null);
    }

    public Fail(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
