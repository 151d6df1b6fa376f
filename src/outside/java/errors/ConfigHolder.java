/*
 * Configurable holder whose Payload stays null unless it is constructed from a string.
 */
package errors;

import internal.Payload;

public class ConfigHolder implements Configurable {
    public Payload data = null;

    public ConfigHolder() {
    }

    public ConfigHolder(String str) {
        this.data = new Payload(str);
    }
}
