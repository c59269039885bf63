/*
 * Holds one fixed default password string; getValue and toString both return it unchanged.
 */
package devices;

public enum DefaultPassword {

	PWD_DEFAULT("<DEFAULT_DEVICE_PASSWORD>");

	private final String value;

	DefaultPassword(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return this.value;
	}
}
