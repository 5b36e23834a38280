/*
 * Shows a resizable title-area dialog that displays the bundled EULA.txt in a read-only scrolling
 * text area, and keeps OK disabled until the acceptance check box is ticked. JFace builds the
 * dialog area before the button bar, so the OK button already exists by the time the check box
 * listener looks it up. The window text comes from the running product's name, or a fixed default
 * name when there is none.
 */
package com.liferay.studio.product.ui;

import com.liferay.ide.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EULADialog extends TitleAreaDialog {

	/**
	 * Uses the running product's name. It falls back to a fixed name when there is no product or
	 * the product reports no name.
	 */
	public static String getWindowTitle() {
		String productName = null;
		IProduct product = Platform.getProduct();

		if (product != null) {
			productName = product.getName();
		}

		if (productName == null) {
			productName = "Liferay Developer Studio";
		}

		return productName;
	}

	public EULADialog(Shell parentShell) {
		super(parentShell);
		
		// SHELL_TRIM adds title, close, minimize, maximize and resize decorations, so the user can
		// enlarge the dialog to read the agreement.
		setShellStyle(getShellStyle() | SWT.SHELL_TRIM);
		
		setTitle(getWindowTitle());
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		final String windowTitle = getWindowTitle();
		// The shell exists once the dialog area is being built, so the window text is set here;
		// the null check guards against a missing shell.
		if(getShell() != null)
		    getShell().setText(windowTitle);
		
		// The banner image is read from the plugin bundle, and createImage allocates a new SWT
		// image for the title area.
		setTitleImage(ImageDescriptor.createFromURL(StudioPlugin.getDefault()
			    .getBundle().getEntry("icons/wizban/liferay_wiz.png")).createImage());
		
		setMessage("Review and accept the following EULA before continuing to use Liferay Developer Studio.");
		setTitle("End User License Agreement");
		
		// The container fills the area Dialog creates, with an 8-pixel horizontal indent.
		Composite area = (Composite) super.createDialogArea(parent);
		GridData gd_container = new GridData(GridData.FILL_BOTH);
		gd_container.horizontalIndent = 8;
		
		Composite container = new Composite(area, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		container.setLayoutData(gd_container);
		
		GridData gd_lblEulaText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lblEulaText.horizontalIndent = 2;
		
		Label lblEulaText = new Label(container, SWT.NONE);
		lblEulaText.setLayoutData(gd_lblEulaText);
		lblEulaText.setText("EULA text:");

		Text eulaText = new Text(container, SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY
				| SWT.BORDER);
		// The text grabs spare space in both directions, so it grows when the dialog is resized.
		eulaText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		try {
			
			// FileLocator.toFileURL turns the bundle entry into a file: URL, extracting it to disk
			// if needed, so it can be read as a File.
			URL fileURL = FileLocator.toFileURL(StudioPlugin.getDefault().getBundle().getEntry("EULA.txt"));
			File eulaFile = new File(fileURL.getPath());
			String contents = FileUtil.readContents(eulaFile, true);
			
			// If reading fails with an IOException, the text area stays empty and the dialog still
			// opens.
			eulaText.setText(contents);
		} catch (IOException e) {
			// ignore
		}
		
		
		// Each toggle of this check box is mirrored onto the OK button through
		// acceptEULAButtonSelected.
		acceptButton = new Button(container, SWT.CHECK);
		acceptButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				acceptEULAButtonSelected(e);
			}
		});
		acceptButton.setBounds(0, 0, 93, 16);
		acceptButton.setText("I accept the terms of the EULA.");
		
		return area;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		Button okButton = createButton(parent, OK, IDialogConstants.OK_LABEL, true);
		// OK starts disabled, so the dialog cannot be confirmed before the terms are accepted.
		okButton.setEnabled(false);
		
		createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
	}
	
	/**
	 * Enables OK when the box is ticked and disables it again when it is unticked.
	 */
	protected void acceptEULAButtonSelected(SelectionEvent e) {
		getButton(OK).setEnabled(acceptButton.getSelection());
	}

	@Override
	protected Point getInitialSize() {
		// Fixed 450 by 400 pixels instead of the computed preferred size.
		return new Point(450, 400);
	}

	private Button acceptButton;
}
