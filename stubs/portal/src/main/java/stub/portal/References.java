/* Stand-in for the portal's component runtime (the portal host is not rebuilt): hands components their references. */
package stub.portal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class References {

	/**
	 * Sets each empty reference field of each component to the first other component or service of that type.
	 */
	public static void inject(List<Object> components) throws IllegalAccessException {
		for (Object component : components) {
			for (Class<?> clazz = component.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
				for (Field field : clazz.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
						continue;
					}

					field.setAccessible(true);

					if (field.get(component) != null) {
						continue;
					}

					for (Object candidate : components) {
						if (field.getType().isInstance(candidate) && (candidate != component)) {
							field.set(component, candidate);

							break;
						}
					}
				}
			}
		}
	}

}
