/*
 * Holds one token as a uuid and a long id, plus flags for whether the row is new and whether it
 * came from a cache. The id doubles as the primary key. Equality, ordering and hashing all go by
 * the id alone, so two tokens with different uuids but the same id are equal. Escaping returns the
 * same instance, and the expando setters do nothing.
 */
package com.liferay.portal.security.sso.iam.model.impl;

import aQute.bnd.annotation.ProviderType;

import com.liferay.expando.kernel.model.ExpandoBridge;
import com.liferay.portal.kernel.model.BaseModel;
import com.liferay.portal.kernel.model.CacheModel;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.security.sso.iam.model.Token;

import java.io.Serializable;

import java.util.Objects;

/**
 * A row of the IAC_Token table: the uuid and the primary key (id).
 */
@ProviderType
public class TokenImpl implements Token {

	@Override
	public long getPrimaryKey() {
		return _id;
	}

	@Override
	public void setPrimaryKey(long primaryKey) {
		setId(primaryKey);
	}

	@Override
	public String getUuid() {
		return _uuid;
	}

	@Override
	public void setUuid(String uuid) {
		_uuid = uuid;
	}

	@Override
	public long getId() {
		return _id;
	}

	@Override
	public void setId(long id) {
		_id = id;
	}

	@Override
	public boolean isNew() {
		return _new;
	}

	@Override
	public void setNew(boolean n) {
		_new = n;
	}

	@Override
	public boolean isCachedModel() {
		return _cachedModel;
	}

	@Override
	public void setCachedModel(boolean cachedModel) {
		_cachedModel = cachedModel;
	}

	@Override
	public boolean isEscapedModel() {
		return false;
	}

	@Override
	public Serializable getPrimaryKeyObj() {
		return _id;
	}

	@Override
	public void setPrimaryKeyObj(Serializable primaryKeyObj) {
		// The cast throws ClassCastException for a key that is not a Long, and a null key fails
		// with NullPointerException when it is unboxed for setPrimaryKey.
		setPrimaryKey((Long)primaryKeyObj);
	}

	/**
	 * Tokens have no custom attributes.
	 */
	@Override
	public ExpandoBridge getExpandoBridge() {
		return null;
	}

	@Override
	public void setExpandoBridgeAttributes(BaseModel<?> baseModel) {
	}

	@Override
	public void setExpandoBridgeAttributes(ExpandoBridge expandoBridge) {
	}

	@Override
	public void setExpandoBridgeAttributes(ServiceContext serviceContext) {
	}

	@Override
	public Object clone() {
		TokenImpl tokenImpl = new TokenImpl();

		tokenImpl.setUuid(_uuid);
		tokenImpl.setId(_id);
		// The cached flag is not copied, so the clone always starts with cachedModel false.
		tokenImpl.setNew(_new);

		return tokenImpl;
	}

	@Override
	public int compareTo(Token token) {
		// Orders by id only, so sorting tokens gives primary key order; for example, ids 7 and 8
		// compare as -1 whatever their uuids.
		return Long.compare(_id, token.getPrimaryKey());
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Token)) {
			return false;
		}

		// Accepts any Token implementation and compares primary keys only, which keeps it
		// consistent with hashCode and compareTo; List.indexOf in the persistence relies on this
		// to find a row by id.
		return _id == ((Token)obj).getPrimaryKey();
	}

	@Override
	public int hashCode() {
		return Long.hashCode(_id);
	}

	/**
	 * Tokens are not put in the entity cache.
	 */
	@Override
	public CacheModel<Token> toCacheModel() {
		return null;
	}

	@Override
	public Token toEscapedModel() {
		return this;
	}

	@Override
	public Token toUnescapedModel() {
		return this;
	}

	@Override
	public String toString() {
		// A null uuid prints here as null, whereas toXmlString writes it as an empty value.
		return "{uuid=" + _uuid + ", id=" + _id + "}";
	}

	@Override
	public String toXmlString() {
		return "<model><model-name>" + Token.class.getName() +
			"</model-name><column><column-name>uuid</column-name>" +
				"<column-value><![CDATA[" + Objects.toString(_uuid, "") +
					"]]></column-value></column><column><column-name>id" +
						"</column-name><column-value><![CDATA[" + _id +
							"]]></column-value></column></model>";
	}

	private boolean _cachedModel;
	private long _id;
	private boolean _new;
	private String _uuid;

}
