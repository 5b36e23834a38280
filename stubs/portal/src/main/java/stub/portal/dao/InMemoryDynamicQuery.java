/* Stand-in for the portal's DynamicQuery implementation (the portal host is not rebuilt): runs over rows in memory. */
package stub.portal.dao;

import com.liferay.portal.kernel.dao.orm.Criterion;
import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.Projection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class InMemoryDynamicQuery implements DynamicQuery {

	@Override
	public DynamicQuery add(Criterion criterion) {
		_criteria.add(criterion);

		return this;
	}

	/**
	 * The rows that meet every criterion, each as the projected property, or the row itself without a projection.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> list(Collection<?> rows) {
		List<T> results = new ArrayList<>();

		for (Object row : rows) {
			Function<String, Object> properties = name -> _property(row, name);

			if (_criteria.stream().allMatch(
					criterion -> criterion.matches(properties))) {

				results.add(
					(T)((_projection == null) ? row :
						_projection.project(properties)));
			}
		}

		return results;
	}

	@Override
	public DynamicQuery setProjection(Projection projection) {
		_projection = projection;

		return this;
	}

	// A map's entry, or the bean getter of that name.
	private static Object _property(Object row, String name) {
		if (row instanceof Map) {
			return ((Map<?, ?>)row).get(name);
		}

		try {
			Method method = row.getClass(
			).getMethod(
				"get" + Character.toUpperCase(name.charAt(0)) +
					name.substring(1)
			);

			return method.invoke(row);
		}
		catch (ReflectiveOperationException reflectiveOperationException) {
			throw new IllegalArgumentException(
				"No property " + name, reflectiveOperationException);
		}
	}

	private final List<Criterion> _criteria = new ArrayList<>();
	private Projection _projection;

}
