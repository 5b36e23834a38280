/* Stand-in for the identity server (a sign-in service): issues and introspects access tokens for the users and groups of a small data file. */
package stub.identityserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The data file has one user a line, "subject = group, group, ...", and
 * lines starting with "#" are skipped. A token is the subject and the time it
 * was issued, signed with the server's key, so any server with the same key
 * and users reads it back.
 */
public class IdentityServer {

	public IdentityServer(Path usersFile, String key) throws Exception {
		for (String line : Files.readAllLines(usersFile)) {
			int index = line.indexOf('=');

			if (line.startsWith("#") || (index < 0)) {
				continue;
			}

			String groups = line.substring(index + 1).trim();

			_groups.put(
				line.substring(0, index).trim(),
				groups.isEmpty() ? List.of() :
					Arrays.asList(groups.split("\\s*,\\s*")));
		}

		_mac = Mac.getInstance("HmacSHA256");

		_mac.init(
			new SecretKeySpec(
				key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
	}

	/**
	 * Returns the groups of the subject, or null for an unknown subject.
	 */
	public List<String> getGroups(String subject) {
		return _groups.get(subject);
	}

	/**
	 * Returns the subject a token was issued to, or null if this server did
	 * not issue it or no longer knows the subject.
	 */
	public String getSubject(String token) {
		int index = token.indexOf('.');

		if (index < 0) {
			return null;
		}

		try {
			byte[] payload = _decoder.decode(token.substring(0, index));

			if (!MessageDigest.isEqual(
					_decoder.decode(token.substring(index + 1)),
					_sign(payload))) {

				return null;
			}

			String issued = new String(payload, StandardCharsets.UTF_8);
			String subject = issued.substring(0, issued.lastIndexOf('\n'));

			return _groups.containsKey(subject) ? subject : null;
		}
		catch (IllegalArgumentException iae) {
			return null;
		}
	}

	/**
	 * Returns a new access token for the subject, or null for an unknown
	 * subject.
	 */
	public String issueToken(String subject) {
		if (!_groups.containsKey(subject)) {
			return null;
		}

		byte[] payload = (subject + "\n" + System.currentTimeMillis()).getBytes(
			StandardCharsets.UTF_8);

		return _encoder.encodeToString(payload) + "." +
			_encoder.encodeToString(_sign(payload));
	}

	private synchronized byte[] _sign(byte[] payload) {
		return _mac.doFinal(payload);
	}

	private static final Base64.Decoder _decoder = Base64.getUrlDecoder();
	private static final Base64.Encoder _encoder =
		Base64.getUrlEncoder().withoutPadding();

	private final Map<String, List<String>> _groups = new HashMap<>();
	private final Mac _mac;

}
