package com.liferay.portal.security.sso.iam.model;

import aQute.bnd.annotation.ProviderType;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.util.Accessor;

/**
 * The extended model interface for the Token service. Represents a row in the &quot;IAC_Token&quot; database table, with each column mapped to a property of this class.
 *
 * @see TokenModel
 * @see com.liferay.portal.security.sso.iam.model.impl.TokenImpl
 * @see com.liferay.portal.security.sso.iam.model.impl.TokenModelImpl
 * @generated
 */
@ImplementationClassName("com.liferay.portal.security.sso.iam.model.impl.TokenImpl")
@ProviderType
public interface Token extends TokenModel {
	public static final Accessor<Token, Long> ID_ACCESSOR = new Accessor<Token, Long>() {
				@Override
				public Long get(
					Token token) {
					return token.getId();
				}

				@Override
				public Class<Long> getAttributeClass() {
					return Long.class;
				}

				@Override
				public Class<Token> getTypeClass() {
					return Token.class;
				}
			};
}
