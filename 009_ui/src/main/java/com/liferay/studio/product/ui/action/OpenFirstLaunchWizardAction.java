/*
 * Workbench-window action delegate that opens the first-launch wizard after three gates pass in
 * order: the product must be running, the plugin must report that the wizard's files are
 * available, and the user must accept the overwrite warning. The window stored by init supplies
 * the parent shell for the dialogs, so init has to be called before run.
 */
package com.liferay.studio.product.ui.action;

import com.liferay.studio.product.ui.StudioPlugin;
import com.liferay.studio.product.ui.wizard.FirstLaunchWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class OpenFirstLaunchWizardAction implements IWorkbenchWindowActionDelegate
{

    /**
     * Set by init; until then it is null and the message dialogs get a null parent shell.
     */
    private IWorkbenchWindow window;

    public OpenFirstLaunchWizardAction()
    {
        super();
    }

    public void dispose()
    {

    }

    private String getDialogTitle()
    {
        return "Liferay Developer Studio First Launch";
    }

    private Shell getShell()
    {
        return window != null ? window.getShell() : null;
    }

    public void init( IWorkbenchWindow window )
    {
        this.window = window;
    }

    public void run( IAction action )
    {

        // Each failed gate shows its message and returns at once, so the later checks and the
        // wizard are skipped.
        if( ! StudioPlugin.isProductRunning() )
        {
            MessageDialog.openInformation(
                getShell(), getDialogTitle(),
                "First Launch wizard is only available when Liferay Developer Studio product is running." );

            return;
        }

        if( ! StudioPlugin.canExecuteFirstLaunchWizard() )
        {
            MessageDialog.openInformation(
                getShell(), getDialogTitle(),
                "First Launch wizard could not find all necessary files to run." );

            return;
        }

        // openConfirm returns false when the user cancels or closes the dialog, and that aborts
        // before any wizard is created.
        boolean confirm =
            MessageDialog.openConfirm(
                getShell(), getDialogTitle(),
                "Running the First Launch Wizard again may overwrite existing SDK and Portal files, do you wish to continue?" );

        if( ! confirm )
        {
            return;
        }

        WizardDialog dialog = new WizardDialog( this.window.getShell(), new FirstLaunchWizard() );

        dialog.open();
    }

    public void selectionChanged( IAction action, ISelection selection )
    {

    }

}
