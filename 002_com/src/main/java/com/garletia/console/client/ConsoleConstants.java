/*
 * Declares the console's tooltips, help texts and confirmation prompts as a GWT Constants
 * interface. Each method declared here names a lookup key with @LocalizableResource.Key and an
 * English fallback with @Constants.DefaultStringValue. The implementation that GWT generates
 * returns the localized value for the key, or the fallback when a locale has none. The interface
 * extends AdministrationConstants, so one instance serves both sets of texts. The texts cover the
 * alert and file views of server details, the administration alert pages, and the fields and tips
 * of each alert type form.
 */
package com.garletia.console.client;

import com.google.gwt.i18n.client.Constants;
import com.google.gwt.i18n.client.LocalizableResource;

import org.mule.galaxy.ee.web.client.ui.AdministrationConstants;

public interface ConsoleConstants extends AdministrationConstants {
    
    /**
     * Locale properties files must match the key, not the method name. Renaming the method keeps
     * existing translations, but changing the key makes every locale fall back to the default.
     */
    @LocalizableResource.Key("servers_Details_Alerts_Tip")
    @Constants.DefaultStringValue("The Alerts tab shows information about alerts (SLAs). Alerts not yet read are marked with a red icon.")
    String servers_Details_Alerts_Tip();
    
    @LocalizableResource.Key("servers_Details_Alerts_MarkAsReadBtn")
    @Constants.DefaultStringValue("Indicates the selected alerts have been read and removes their red flags")
    String servers_Details_Alerts_MarkAsReadBtn();
    
    /**
     * Annotation order has no effect. From here on the default comes before the key, the reverse
     * of the entries above, and GWT reads both forms the same way.
     */
    @Constants.DefaultStringValue("Deletes the selected alert(s)")
    @LocalizableResource.Key("servers_Details_Alerts_DeleteBtn")
    String servers_Details_Alerts_DeleteBtn();
    
    /**
     * Constants values come back as plain text with no argument substitution. A text that must
     * include a server or file name needs a Messages interface, not an entry here.
     */
    @Constants.DefaultStringValue("Following are the files on this server. You can edit and redeploy a configuration file, and then restart the server for the change to take effect. You can also create a new file and/or folder.")
    @LocalizableResource.Key("servers_Details_Files_Tip")
    String servers_Details_Files_Tip();
    
    @Constants.DefaultStringValue("Downloads the file to your local server.")
    @LocalizableResource.Key("servers_Details_Files_DownloadBtn")
    String servers_Details_Files_DownloadBtn();

    @Constants.DefaultStringValue("Allows you to upload a new version of this file.")
    @LocalizableResource.Key("servers_Details_Files_UploadBtn")
    String servers_Details_Files_UploadBtn();

    @Constants.DefaultStringValue("Allows you to edit the text in this file.")
    @LocalizableResource.Key("servers_Details_Files_EditBtn")
    String servers_Details_Files_EditBtn();

    /**
     * Save, cancel and reset each have their own key. Another edit-mode action needs a new method
     * with its own key and default.
     */
    @Constants.DefaultStringValue("Saves your changes to the file and returns to the read-only view of this file.")
    @LocalizableResource.Key("servers_Details_Files_Edit_SaveBtn")
    String servers_Details_Files_Edit_SaveBtn();

    @Constants.DefaultStringValue("Cancels any changes and returns to the read-only view of this file.")
    @LocalizableResource.Key("servers_Details_Files_Edit_CancelBtn")
    String servers_Details_Files_Edit_CancelBtn();

    @Constants.DefaultStringValue("Resets the text, canceling any changes since it was last saved.")
    @LocalizableResource.Key("servers_Details_Files_Edit_ResetBtn")
    String servers_Details_Files_Edit_ResetBtn();

    @Constants.DefaultStringValue("Creates a new folder on the server.")
    @LocalizableResource.Key("servers_Details_Files_NewFolderBtn")
    String servers_Details_Files_NewFolderBtn();

    @Constants.DefaultStringValue("Creates a new file on the server.")
    @LocalizableResource.Key("servers_Details_Files_NewFileBtn")
    String servers_Details_Files_NewFileBtn();

    @Constants.DefaultStringValue("Deletes this file or folder from the server whose details you are viewing.")
    @LocalizableResource.Key("servers_Details_Files_DeleteBtn")
    String servers_Details_Files_DeleteBtn();

    /**
     * There are three confirmation texts: one for a single file, one for a single folder and one
     * for several selected elements. The caller chooses which method to call; nothing here picks
     * between them.
     */
    @Constants.DefaultStringValue("Are you sure you want to delete this file?")
    @LocalizableResource.Key("servers_Details_Files_DeleteFileWarn")
    String servers_Details_Files_DeleteFileWarn();

    @Constants.DefaultStringValue("Are you sure you want to delete this folder?")
    @LocalizableResource.Key("servers_Details_Files_DeleteFolderWarn")
    String servers_Details_Files_DeleteFolderWarn();

    @Constants.DefaultStringValue("Are you sure you want to delete those elements?")
    @LocalizableResource.Key("servers_Details_Files_DeleteElementsWarn")
    String servers_Details_Files_DeleteElementsWarn();

    /**
     * This entry and the next two share the same default text under different keys. A locale may
     * translate them differently, while English shows the same sentence for all three.
     */
    @Constants.DefaultStringValue("Alerts let you see a summary list of SLA notifications and details about each SLA. Alerts not yet read are flagged for your attention.")
    @LocalizableResource.Key("admin_AlertDestination_Tip")
    String admin_AlertDestination_Tip();

    @Constants.DefaultStringValue("Alerts let you see a summary list of SLA notifications and details about each SLA. Alerts not yet read are flagged for your attention.")
    @LocalizableResource.Key("admin_AlertNotification_Tip")
    String admin_AlertNotification_Tip();

    @Constants.DefaultStringValue("Alerts let you see a summary list of SLA notifications and details about each SLA. Alerts not yet read are flagged for your attention.")
    @LocalizableResource.Key("admin_Alerts_Tip")
    String admin_Alerts_Tip();
    
    @Constants.DefaultStringValue("Marks selected alerts as read and removes the alert flag")
    @LocalizableResource.Key("admin_Alerts_Mark_as_Read")
    String admin_Alerts_Mark_as_Read();
    
    @Constants.DefaultStringValue("Deletes selected alerts")
    @LocalizableResource.Key("admin_Alerts_Delete")
    String admin_Alerts_Delete();

    /**
     * Keys from here on start with alerts_ and hold the field hints and type tips of the alert
     * definition forms.
     */
    @Constants.DefaultStringValue("A unique name for this alert")
    @LocalizableResource.Key("alerts_Name_Field")
    String alerts_Name_Field();

    @Constants.DefaultStringValue("A description of this alert")
    @LocalizableResource.Key("alerts_Description_Field")
    String alerts_Description_Field();

    @Constants.DefaultStringValue("Enable or disable this alert in the console")
    @LocalizableResource.Key("alerts_Active_Field")
    String alerts_Active_Field();

    @Constants.DefaultStringValue("A Log Regex Alert type allows you to detect the presence of a specified string pattern in your log file(s) and to be notified if it occurs.")
    @LocalizableResource.Key("alerts_LogRegex_Tip")
    String alerts_LogRegex_Tip();

    /**
     * This method only supplies the hint string; any wildcard matching it describes happens
     * elsewhere.
     */
    @Constants.DefaultStringValue("Path to your log files (path wildcard support is enabled)")
    @LocalizableResource.Key("alerts_LogRegex_Logs_Field")
    String alerts_LogRegex_Logs_Field();
    
    @Constants.DefaultStringValue("The regex pattern to detect")
    @LocalizableResource.Key("alerts_LogRegex_Pattern_Field")
    String alerts_LogRegex_Pattern_Field();

    @Constants.DefaultStringValue("A Stat Alert type allows you to be notified on the value of one of tracked statistics.")
    @LocalizableResource.Key("alerts_Stats_Tip")
    String alerts_Stats_Tip();

    @Constants.DefaultStringValue("Name of statistics")
    @LocalizableResource.Key("alerts_Stats_StatName_Field")
    String alerts_Stats_StatName_Field();

    @Constants.DefaultStringValue("The server(s) to associate this alert with")
    @LocalizableResource.Key("alerts_Server_Field")
    String alerts_Server_Field();
    
    @Constants.DefaultStringValue("The query interval for this alert")
    @LocalizableResource.Key("alerts_Period_Field")
    String alerts_Period_Field();
    
    @Constants.DefaultStringValue("The comparison operator")
    @LocalizableResource.Key("alerts_Comparison_Field")
    String alerts_Comparison_Field();
    
    @Constants.DefaultStringValue("The value that is being compared")
    @LocalizableResource.Key("alerts_Value_Field")
    String alerts_Value_Field();

    /**
     * Constants returns a single quote, as in server's, literally. Only Messages formatting treats
     * it as an escape character, so moving this text to a Messages interface would require
     * doubling it.
     */
    @Constants.DefaultStringValue("A JMX Attribute Alert type allows you query specific attributes of a server's available MBeans")
    @LocalizableResource.Key("alerts_JMX_Tip")
    String alerts_JMX_Tip();

    @Constants.DefaultStringValue("Browse the selected servers MBeans")
    @LocalizableResource.Key("alerts_JMX_BrowseBtn")
    String alerts_JMX_BrowseBtn();

    @Constants.DefaultStringValue("MBean object")
    @LocalizableResource.Key("alerts_JMX_MBean_Field")
    String alerts_JMX_MBean_Field();

    @Constants.DefaultStringValue("MBean attribute")
    @LocalizableResource.Key("alerts_JMX_Attribute_Field")
    String alerts_JMX_Attribute_Field();

    @Constants.DefaultStringValue("A Low Memory Alert type allows you to detect when a server has reached a critical memory level")
    @LocalizableResource.Key("alerts_LowMemory_Tip")
    String alerts_LowMemory_Tip();

    /**
     * No percent sign or number formatting is added; the unit appears only in the wording.
     */
    @Constants.DefaultStringValue("The value (in percent) that will trigger this alert")
    @LocalizableResource.Key("alerts_Threshold_Percentage_Field")
    String alerts_Threshold_Percentage_Field();

    @Constants.DefaultStringValue("The memory pool to associate with this alert")
    @LocalizableResource.Key("alerts_LowMemory_Pool_Field")
    String alerts_LowMemory_Pool_Field();

    @Constants.DefaultStringValue("A Server Down Alert type allows you to detect when a server has been shutdown or restarted")
    @LocalizableResource.Key("alerts_ServerDown_Tip")
    String alerts_ServerDown_Tip();

    @Constants.DefaultStringValue("A Server Up Alert type allows you to detect when a server has been started")
    @LocalizableResource.Key("alerts_ServerUp_Tip")
    String alerts_ServerUp_Tip();

    @Constants.DefaultStringValue("A URL Health Alert type allows you to specify a URL and associated status code to verify that a server is available")
    @LocalizableResource.Key("alerts_URLHealth_Tip")
    String alerts_URLHealth_Tip();

    @Constants.DefaultStringValue("The expected status code")
    @LocalizableResource.Key("alerts_StatusCode_Field")
    String alerts_StatusCode_Field();

    /**
     * Each method must take no arguments and return a type that Constants supports, such as
     * String, or GWT cannot generate the implementation.
     */
    @Constants.DefaultStringValue("The fully qualified URL to query")
    @LocalizableResource.Key("alerts_URL_Field")
    String alerts_URL_Field(); 

    @Constants.DefaultStringValue("The webapp to associate with this alert")
    @LocalizableResource.Key("alerts_Webapps_App_Field")
    String alerts_Webapps_App_Field(); 

    /**
     * A new webapp alert type needs its own method with a unique key and default, because GWT maps
     * each method to exactly one key.
     */
    @Constants.DefaultStringValue("A Webapp Statistic Alert type allows you to query specific application performance metrics")
    @LocalizableResource.Key("alerts_WebApp_Statistics_Tip")
    String alerts_WebApp_Statistics_Tip(); 

    @Constants.DefaultStringValue("A Webapp Average Processing Time Alert type allows you to monitor an application for a specified average processing time threshold")
    @LocalizableResource.Key("alerts_WebApp_AvgProcessingTime_Tip")
    String alerts_WebApp_AvgProcessingTime_Tip(); 

    @Constants.DefaultStringValue("A Webapp Average Requests Alert type allows you to monitor an application for a specified average request threshold")
    @LocalizableResource.Key("alerts_WebApp_AvgRequests_Tip")
    String alerts_WebApp_AvgRequests_Tip(); 

    /**
     * GWT uses the default verbatim whenever a locale file lacks the key, so this text is what
     * users of an untranslated locale see.
     */
    @Constants.DefaultStringValue("A Webapp Error Count Alert type allows you to monitor an application for a specified error count threshold")
    @LocalizableResource.Key("alerts_WebApp_ErrorCount_Tip")
    String alerts_WebApp_ErrorCount_Tip(); 

}
