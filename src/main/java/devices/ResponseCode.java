/*
 * Names device failure replies with display text; toString and getMessage return the same text,
 * which uses spaces for the first six constants and underscores for the last three.
 */
package devices;

public enum ResponseCode {
	FAIL("FAIL"),
	INVALID_PASSWORD("INVALID PASSWORD"),
	INVALID_LEVEL("INVALID LEVEL"),
	AUTHORIZATION_FAIL("AUTHORIZATION FAIL"),
	INVALID_COMMAND("INVALID COMMAND"),
	INVALID_COMMAND_SQN_NUM("INVALID COMMAND SQN NUM"),
	INVALID_EVENT_INDEX("INVALID_EVENT_INDEX"),
	INVALID_SUB_COMMAND("INVALID_SUB_COMMAND"),
	INVALID_VALUE("INVALID_VALUE");

	private final String message;

	ResponseCode(final String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return this.message;
	}

	public String getMessage() {
		return message;
	}
}
