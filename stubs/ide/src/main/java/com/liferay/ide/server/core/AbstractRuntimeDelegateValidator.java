// Stand-in for the IDE's runtime delegate validator (a runtimeDelegateValidators contribution).
package com.liferay.ide.server.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.model.RuntimeDelegate;

public abstract class AbstractRuntimeDelegateValidator {

	public abstract IStatus validateRuntimeDelegate(RuntimeDelegate runtimeDelegate);
}
