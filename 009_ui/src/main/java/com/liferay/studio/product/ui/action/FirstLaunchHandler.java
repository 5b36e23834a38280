/*
 * Command handler that opens the first-launch wizard in a dialog over the active shell, but only
 * when the studio plugin reports that the product is running; otherwise it shows an information
 * message and opens nothing.
 */
package com.liferay.studio.product.ui.action;

import com.liferay.ide.ui.util.UIUtil;
import com.liferay.studio.product.ui.StudioPlugin;
import com.liferay.studio.product.ui.wizard.FirstLaunchWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;

@SuppressWarnings( "restriction" )
public class FirstLaunchHandler extends AbstractHandler
{
    public Object execute( ExecutionEvent event ) throws ExecutionException
    {
        // The product check is the only gate here, unlike the window action, which also checks for
        // required files and asks for an overwrite confirmation first.
        if( StudioPlugin.isProductRunning() )
        {
            WizardDialog wizardDialog =
                new WizardDialog( UIUtil.getActiveShell(), new FirstLaunchWizard() );

            wizardDialog.open();
        }
        else
        {
            MessageDialog.openInformation(UIUtil.getActiveShell(),"First Launch Wizard","The First Launch Wizard is only available when running the Liferay Developer Studio product.");
        }

        return null;
    }
}
