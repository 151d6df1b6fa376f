/*
 * Final MqttException subclass whose three constructors pass an int code, a cause, or both
 * straight to the superclass.
 */
package errors;

public final class ClientException extends MqttException {
    private static final long serialVersionUID = 300;

    public ClientException(int i) {
        super(i);
    }

    public ClientException(Throwable th) {
        super(th);
    }

    public ClientException(int i, Throwable th) {
        super(i, th);
    }
}
