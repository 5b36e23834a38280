/*
 * Keeps tokens in the inherited rows map, keyed by primary key, and answers finders by filtering,
 * sorting and slicing copies of its values. Every uuid finder funnels into the five-argument
 * findByUuid and then _range. The first, last, prev/next, count and remove variants are built on
 * that list, and the find forms turn a null from the matching fetch into NoSuchTokenException.
 * retrieveFromCache and cacheResult have no effect.
 */
package com.liferay.portal.security.sso.iam.service.persistence;

import com.liferay.portal.kernel.service.persistence.impl.BasePersistenceImpl;
import com.liferay.portal.kernel.util.OrderByComparator;
import com.liferay.portal.security.sso.iam.exception.NoSuchTokenException;
import com.liferay.portal.security.sso.iam.model.Token;
import com.liferay.portal.security.sso.iam.model.impl.TokenImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The persistence implementation for the token service: the rows are those the
 * persistence base keeps, in primary key order unless a comparator is given.
 * A start and end of -1 each mean all rows.
 */
public class TokenPersistenceImpl extends BasePersistenceImpl<Token>
	implements TokenPersistence {

	@Override
	public List<Token> findByUuid(String uuid) {
		return findByUuid(uuid, _ALL_POS, _ALL_POS, null);
	}

	@Override
	public List<Token> findByUuid(String uuid, int start, int end) {
		return findByUuid(uuid, start, end, null);
	}

	@Override
	public List<Token> findByUuid(
		String uuid, int start, int end,
		OrderByComparator<Token> orderByComparator) {

		return findByUuid(uuid, start, end, orderByComparator, true);
	}

	@Override
	public List<Token> findByUuid(
		String uuid, int start, int end,
		OrderByComparator<Token> orderByComparator, boolean retrieveFromCache) {

		// The filter collects into a new list, so sorting and subList in _range never touch rows.
		// Objects.equals lets a null uuid match rows whose uuid is null.
		return _range(
			rows.values(
			).stream(
			).filter(
				token -> Objects.equals(token.getUuid(), uuid)
			).collect(
				Collectors.toList()
			),
			start, end, orderByComparator);
	}

	@Override
	public Token findByUuid_First(
			String uuid, OrderByComparator<Token> orderByComparator)
		throws NoSuchTokenException {

		return _found(fetchByUuid_First(uuid, orderByComparator), uuid);
	}

	@Override
	public Token fetchByUuid_First(
		String uuid, OrderByComparator<Token> orderByComparator) {

		List<Token> tokens = findByUuid(
			uuid, _ALL_POS, _ALL_POS, orderByComparator);

		// With a null comparator, first means first in the order rows.values() yields.
		return tokens.isEmpty() ? null : tokens.get(0);
	}

	@Override
	public Token findByUuid_Last(
			String uuid, OrderByComparator<Token> orderByComparator)
		throws NoSuchTokenException {

		return _found(fetchByUuid_Last(uuid, orderByComparator), uuid);
	}

	@Override
	public Token fetchByUuid_Last(
		String uuid, OrderByComparator<Token> orderByComparator) {

		List<Token> tokens = findByUuid(
			uuid, _ALL_POS, _ALL_POS, orderByComparator);

		return tokens.isEmpty() ? null : tokens.get(tokens.size() - 1);
	}

	@Override
	public Token[] findByUuid_PrevAndNext(
			long id, String uuid, OrderByComparator<Token> orderByComparator)
		throws NoSuchTokenException {

		// An id with no row throws here, before the uuid list is built.
		Token token = findByPrimaryKey(id);

		List<Token> tokens = findByUuid(
			uuid, _ALL_POS, _ALL_POS, orderByComparator);

		// indexOf matches by primary key through Token.equals. For a list [7, 8, 9] and id 8 the
		// result is {7, 8, 9}; for id 7 it is {null, 7, 8}. If the row exists but has another
		// uuid, the index is -1 and the result is {null, token, null}.
		int index = tokens.indexOf(token);

		return new Token[] {
			(index > 0) ? tokens.get(index - 1) : null, token,
			((index >= 0) && (index < (tokens.size() - 1))) ?
				tokens.get(index + 1) : null
		};
	}

	@Override
	public void removeByUuid(String uuid) {
		// findByUuid returns a fresh list, so removing from rows does not disturb this loop.
		for (Token token : findByUuid(uuid)) {
			rows.remove(token.getPrimaryKeyObj());
		}
	}

	@Override
	public int countByUuid(String uuid) {
		return findByUuid(uuid).size();
	}

	/**
	 * The rows are kept in memory already: there is no cache to fill.
	 */
	@Override
	public void cacheResult(Token token) {
	}

	@Override
	public void cacheResult(List<Token> tokens) {
	}

	@Override
	public Token create(long id) {
		// The token is not put into rows here; every finder misses it until update stores it. The
		// random uuid is only a default that callers may overwrite.
		Token token = new TokenImpl();

		token.setNew(true);
		token.setPrimaryKey(id);
		token.setUuid(UUID.randomUUID().toString());

		return token;
	}

	@Override
	public Token remove(long id) throws NoSuchTokenException {
		Token token = findByPrimaryKey(id);

		// The boxed id is the same Long key that fetchByPrimaryKey looks up.
		rows.remove(token.getPrimaryKeyObj());

		return token;
	}

	@Override
	public Token updateImpl(Token token) {
		return update(token);
	}

	@Override
	public Token findByPrimaryKey(long id) throws NoSuchTokenException {
		Token token = fetchByPrimaryKey(id);

		if (token == null) {
			throw new NoSuchTokenException(
				"No Token exists with the primary key " + id);
		}

		return token;
	}

	@Override
	public Token fetchByPrimaryKey(long id) {
		// The id is autoboxed to Long; a missing key gives null rather than an exception.
		return rows.get(id);
	}

	@Override
	public List<Token> findAll() {
		return findAll(_ALL_POS, _ALL_POS, null);
	}

	@Override
	public List<Token> findAll(int start, int end) {
		return findAll(start, end, null);
	}

	@Override
	public List<Token> findAll(
		int start, int end, OrderByComparator<Token> orderByComparator) {

		return findAll(start, end, orderByComparator, true);
	}

	@Override
	public List<Token> findAll(
		int start, int end, OrderByComparator<Token> orderByComparator,
		boolean retrieveFromCache) {

		// The values are copied so that _range can sort the list without reordering the map.
		return _range(
			new ArrayList<>(rows.values()), start, end, orderByComparator);
	}

	@Override
	public void removeAll() {
		rows.clear();
	}

	@Override
	public int countAll() {
		return rows.size();
	}

	private Token _found(Token token, String uuid)
		throws NoSuchTokenException {

		if (token == null) {
			throw new NoSuchTokenException(
				"No Token exists with the key {uuid=" + uuid + "}");
		}

		return token;
	}

	private List<Token> _range(
		List<Token> tokens, int start, int end,
		OrderByComparator<Token> orderByComparator) {

		if (orderByComparator != null) {
			// The list is sorted in place, which is why every caller passes a fresh list.
			tokens.sort(orderByComparator);
		}

		// Both bounds must be -1 to mean all rows; a single -1 reaches subList and throws
		// IndexOutOfBoundsException.
		if ((start == _ALL_POS) && (end == _ALL_POS)) {
			return tokens;
		}

		// The bounds are clamped to the size, and end is exclusive. With 3 rows, start 1 and end
		// 10 give subList(1, 3), the last two rows; a start past the size gives an empty list, and
		// start greater than end throws.
		return tokens.subList(
			Math.min(start, tokens.size()), Math.min(end, tokens.size()));
	}

	private static final int _ALL_POS = -1;

}
