package example.ide;

import java.net.URL;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * The host loads every class from the class path, so FrameworkUtil.getBundle cannot tell a class's bundle from its
 * class loader: this tells it from the class's jar or folder, which the host installed as that bundle.
 */
public class ClassPathBundles implements FrameworkUtilHelper {

	static final Map<String, Bundle> bundles = new ConcurrentHashMap<String, Bundle>();

	static void installed(URL location, Bundle bundle) {
		bundles.put(location.toString(), bundle);
	}

	@Override
	public Optional<Bundle> getBundle(Class<?> classFromBundle) {
		if (classFromBundle.getProtectionDomain().getCodeSource() == null) {
			return Optional.empty();
		}

		URL location = classFromBundle.getProtectionDomain().getCodeSource().getLocation();

		return Optional.ofNullable(bundles.get(location.toString()));
	}
}
