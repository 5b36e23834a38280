/*
 * Command handler that opens the update wizard inside its own dialog class, parented on the active
 * shell, with no product or file checks beforehand.
 */
package com.liferay.studio.product.ui.action;

import com.liferay.ide.ui.util.UIUtil;
import com.liferay.studio.product.ui.wizard.StudioUpdateWizard;
import com.liferay.studio.product.ui.wizard.StudioUpdateWizardDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

@SuppressWarnings( "restriction" )
public class StudioUpdateHandler extends AbstractHandler
{
    @Override
    public Object execute( ExecutionEvent event ) throws ExecutionException
    {
        new StudioUpdateWizardDialog(
            UIUtil.getActiveShell(), new StudioUpdateWizard() ).open();

        // The command produces no result value.
        return null;
    }
}
