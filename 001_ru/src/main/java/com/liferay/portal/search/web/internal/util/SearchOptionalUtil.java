package com.liferay.portal.search.web.internal.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class SearchOptionalUtil {

	/**
	 * Hands the supplied value to the consumer when there is one.
	 */
	public static <T> void copy(
		Supplier<Optional<T>> supplier, Consumer<T> consumer) {

		Optional<T> optional = supplier.get();

		optional.ifPresent(consumer);
	}

}
