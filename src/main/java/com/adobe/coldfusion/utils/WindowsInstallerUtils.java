/*
 * Wraps Windows command-line tools (net, sc, reg.exe, mode.com, lodctr.exe) run through
 * XPlatUtils.exec, treating a response equal to InstallerProperties.COLDFUSION_NZEC_STRING as
 * failure and any other response as success. The service helpers build sc commands, and
 * createOrUpdateRegKey is reused by setupWindowsPerfMon. That method copies the performance DLL,
 * writes registry values under the service's Performance key, fills placeholders in cfperf.ini and
 * then loads it with lodctr, in that order. updateServiceNameInInstancesXml rewrites the cfusion
 * server entry in config/instances.xml, and the terminal-size helpers parse mode.com output.
 */
package com.adobe.coldfusion.utils;

import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.loc.Constants;
import com.adobe.coldfusion.userio.ConsoleMessages;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WindowsInstallerUtils {
    static Logger logger = LogManager.getLogger(WindowsInstallerUtils.class);
    /**
     * Built once at class load from the WINDIR environment variable, and prefixed to every command
     * so the tools are run from the system directory rather than found through PATH.
     */
    static String system32Path = System.getenv("WINDIR") + "\\system32\\";
    /**
     * net session fails for a non-elevated user, so only the failure marker maps to false, and any
     * other output counts as admin.
     */
    public static boolean isCurrentUserAdmin() {
        String val = XPlatUtils.exec(system32Path + "net session");
        if (val.equals(InstallerProperties.COLDFUSION_NZEC_STRING)) {
            return false;
        }
        return true;
    }
    /**
     * sc query fails for an unknown name. The name is quoted so a service name containing spaces
     * stays one argument.
     */
    public static boolean checkIfWindowsServiceExists(String serviceName){
        String val = XPlatUtils.exec(system32Path + "sc query \""+serviceName+"\" ");
        if (val.equals(InstallerProperties.COLDFUSION_NZEC_STRING)) {
            return false;
        }
        return true;
    }
    /**
     * Joins hive and path with a backslash, so "HKLM" and "SOFTWARE\\X" give "HKLM\\SOFTWARE\\X".
     * The /f switch overwrites an existing value without prompting. The result is false only when
     * the response is the failure marker.
     */
    public static boolean createOrUpdateRegKey(String hive, String path, String key,String value,String type){
        String regCmd = system32Path + "reg.exe add \""+hive+"\\"+path+"\" /v "+key+" /t "+type+" /d "+value+" /f";
        String regCmdResponse = XPlatUtils.exec(regCmd);
        if(regCmdResponse.equals(InstallerProperties.COLDFUSION_NZEC_STRING))
        {
            ConsoleMessages.printLogToLogFileAndConsole(Constants.COLDFUSION_CANNOT_UPDATE_REGISTRY+" : "+path,"ERROR");
            return false;
        }
        return true;
    }

    /**
     * Checks that the executable is a regular file before running it, so a missing launcher yields
     * a warning and false instead of a failed exec.
     */
    public static boolean createWindowsService(String serviceName, String serviceDescription, String pathToExecutable){

        if(!(new File(pathToExecutable).isFile())){
            ConsoleMessages.showWarning(Constants.COLDFUSION_WIN_WARN_CANNOT_CREATE_SERVICE+" : "+serviceName);
            return false;

        }
        // The service name is used as both the internal and the display name, and the instance is
        // always cfusion.
        // Each argument is its own token, so an install folder with spaces stays one path.
        String[] serviceCommand = {pathToExecutable, "-install", "-serviceName", serviceName, "-displayName", serviceName, "-instanceName", "cfusion", "-serviceDescription", serviceDescription};
        String serviceCreateResponse = XPlatUtils.exec(serviceCommand);
        if(serviceCreateResponse.equals(InstallerProperties.COLDFUSION_NZEC_STRING)){
            ConsoleMessages.showWarning(Constants.COLDFUSION_WIN_WARN_CANNOT_CREATE_SERVICE+" : "+serviceName);
            return false;
        }
        ConsoleMessages.printSuccessMessage(Constants.COLDFUSION_WIN_CREATE_SERVICE_SUCCESS+" : "+serviceName);
        return true;
    }

    /**
     * A service that does not exist counts as already uninstalled and returns true. Because of
     * that, repeated uninstall calls succeed.
     */
    public static boolean deleteWindowsService(String serviceName){
        ConsoleMessages.printLogToLogFileAndConsole("Uninstalling Windows service : "+ serviceName,"INFO");
        if(!checkIfWindowsServiceExists(serviceName)) {
            ConsoleMessages.showWarning(Constants.COLDFUSION_WIN_SERVICE_DOES_NOT_EXIST+" : "+serviceName);
            return true;
        }
        // The stop result is ignored because a service that is already stopped makes sc stop fail.
        // Only the delete response decides success.
        String serviceStopCommand = String.format(system32Path + "sc stop \"%s\"",serviceName);
        XPlatUtils.exec(serviceStopCommand);
        String serviceDeleteCommand = String.format(system32Path + "sc delete \"%s\"",serviceName);
        String serviceDeleteResponse = XPlatUtils.exec(serviceDeleteCommand);
        if(serviceDeleteResponse.equals(InstallerProperties.COLDFUSION_NZEC_STRING)){
            ConsoleMessages.showWarning(Constants.COLDFUSION_WIN_CANNOT_DELETE_SERVICE+" : "+serviceName);
            return false;
        }
        ConsoleMessages.printSuccessMessage(Constants.COLDFUSION_WIN_SERVICE_UNINSTALL_SUCCESS+" : "+serviceName);
        return true;
    }

    /**
     * Reports only whether sc accepted the start request. It does not wait for the service to
     * reach the running state.
     */
    public static boolean startWindowsService(String serviceName){
        ConsoleMessages.printLogToLogFileAndConsole(Constants.COLDFUSION_WIN_SERVICE_ATTEMPTING_START+" : "+serviceName,"INFO");
        String serviceStartCommand = String.format(system32Path + "sc start \"%s\"",serviceName);
        String serviceStartResponse = XPlatUtils.exec(serviceStartCommand);
        if(serviceStartResponse.equals(InstallerProperties.COLDFUSION_NZEC_STRING))
        {
            ConsoleMessages.showWarning(Constants.COLDFUSION_WIN_SERVICE_UNABLE_TO_START+" : "+serviceName);
            return false;
        }
        return true;
    }
    /**
     * Takes the text after the last "Columns:" label and parses its first whitespace-delimited
     * token. For example, "Columns:     120\n   Keyboard rate: 31" gives "120 ..." and then 120.
     * When no token follows the label, the default of 50 is kept.
     */
    public static int getTerminalColumns()
    {
        int columns=50;
        String command = system32Path + "mode.com con";
        String cols = XPlatUtils.exec(command);
        cols = cols.substring(cols.lastIndexOf("Columns:")).replace("Columns:","").trim();
        Pattern p = Pattern.compile("([^\\s]+)");
        Matcher m = p.matcher(cols);
        if (m.find()){
            columns = Integer.parseInt(m.group(1));
        }
        return columns;
    }

    /**
     * Same parsing as getTerminalColumns, keyed on "Lines:". For example, "Lines: 9001" gives
     * 9001, and the default of 30 is kept when no token follows.
     */
    public static int getTerminalRows()
    {
        int rows=30;
        String command = system32Path + "mode.com con";
        String lines = XPlatUtils.exec(command);
        lines = lines.substring(lines.lastIndexOf("Lines:")).replace("Lines:","").trim();
        Pattern p = Pattern.compile("([^\\s]+)");
        Matcher m = p.matcher(lines);
        if (m.find()){
            rows = Integer.parseInt(m.group(1));
        }
        return rows;
    }

    public static Boolean updateServiceNameInInstancesXml(String coldFusionHomeDirectory, String serviceName){
        File instancesXml = null;
        Document instancesXmlDocument = null;
        try{
            // "config" is appended directly, so coldFusionHomeDirectory must end with a separator.
            // For example, "C:\\CF\\" gives "C:\\CF\\config\\instances.xml".
            instancesXml = new File(coldFusionHomeDirectory+"config" + File.separator+"instances.xml");
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities or DTDs
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            documentBuilderFactory.setExpandEntityReferences(false);
            instancesXmlDocument  = documentBuilderFactory.newDocumentBuilder().parse(instancesXml);
            // Merges adjacent text nodes so each name element's text is read as one trimmed
            // string.
            instancesXmlDocument.getDocumentElement().normalize();
            NodeList serverNodeList = instancesXmlDocument.getElementsByTagName("server");
            Node cfusionServiceNameNode = null;
            // For each server element whose name child is "cfusion", the same children are
            // rescanned, and every serviceName child is set to the new name.
            for(int currNodeIndex=0;currNodeIndex<serverNodeList.getLength();currNodeIndex++){
                Node currNode =  serverNodeList.item(currNodeIndex);
                NodeList childNodes =  currNode.getChildNodes();
                for(int serverNodeIndex=0; serverNodeIndex<childNodes.getLength();serverNodeIndex++){
                    Node currServerChildNode = childNodes.item(serverNodeIndex);
                    if(currServerChildNode.getNodeName().equals("name") && currServerChildNode.getTextContent().trim().equals("cfusion") ) {
                        for(int serverNameNodeIndex=0; serverNameNodeIndex<childNodes.getLength();serverNameNodeIndex++){
                            currServerChildNode = childNodes.item(serverNameNodeIndex);
                            if(currServerChildNode.getNodeName().equals("serviceName") ) {
                                cfusionServiceNameNode= currServerChildNode;
                                cfusionServiceNameNode.setTextContent(serviceName);
                            }
                         }
                        // cfusionServiceNameNode is declared outside the server loop, so a new
                        // serviceName element is appended only when neither this nor an earlier
                        // cfusion server already had one.
                        if(cfusionServiceNameNode==null)
                        {
                            Element serviceElement = instancesXmlDocument.createElement("serviceName");
                            serviceElement.setTextContent(serviceName);
                            currNode.appendChild(serviceElement);

                        }
                    }
                }
            }
            // The document is written back even when no cfusion server matched, leaving the file's
            // content unchanged in that case.
            XPlatUtils.writeDomToFile(instancesXmlDocument, instancesXml,true);
        }
        catch (Exception e){
            ConsoleMessages.printLogToLogFileAndConsole(Constants.COLDFUSION_CANNOT_UPDATE_INSTANCES_XML_SERVICE_NAME +" : "+e.getMessage(), "ERROR");
            return false;
        }
        return true;
    }

    public static Boolean setupWindowsPerfMon(String coldFusionHomeDirectory, String serviceName){
        String productShortName = "ColdFusion 2025";
        String cfPerfMonDll = "cfperfmon_2025.dll";
        Path originalPath = Paths.get(coldFusionHomeDirectory + "cfusion"+File.separator+"lib"+File.separator+cfPerfMonDll);
        Path destPath = Paths.get(system32Path+cfPerfMonDll);
        try {
            // The DLL is copied only if the install ships it. A copy failure is logged, but setup
            // continues with the registry and lodctr steps.
            if((new File(String.valueOf(originalPath))).exists())
                Files.copy(originalPath, destPath, StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e){
            ConsoleMessages.printLogToLogFileAndConsole(Constants.COLDFUSION_CANNOT_COPY_PERFMON+" : "+e.getMessage(), "ERROR");
        }
        // None of the createOrUpdateRegKey results are checked. Each one logs its own failure, so
        // the later steps still run.
        createOrUpdateRegKey("HKCU","SOFTWARE\\Microsoft\\PerfMon","CapPercentsAt100", "0","REG_DWORD");
        // Library, Open, Collect and Close tell the Windows performance subsystem which DLL to
        // load and which of its exported functions to call.
        createOrUpdateRegKey("HKLM","SYSTEM\\CurrentControlSet\\Services\\"+serviceName+"\\Performance","Library", cfPerfMonDll,"REG_SZ");
        createOrUpdateRegKey("HKLM","SYSTEM\\CurrentControlSet\\Services\\"+serviceName+"\\Performance","Open", "OpenCFPerformanceData","REG_SZ");
        createOrUpdateRegKey("HKLM","SYSTEM\\CurrentControlSet\\Services\\"+serviceName+"\\Performance","Collect","CollectCFPerformanceData","REG_SZ");
        createOrUpdateRegKey("HKLM","SYSTEM\\CurrentControlSet\\Services\\"+serviceName+"\\Performance","Close", "CloseCFPerformanceData","REG_SZ");
        // The placeholders must be replaced before lodctr reads cfperf.ini, so that the counters
        // register under the real service and product names.
        String oldServiceNameString = "SERVICE_NAME";
        XPlatUtils.replaceInFile(coldFusionHomeDirectory+"cfusion"+File.separator+"lib"+File.separator+"cfperf.ini",oldServiceNameString,serviceName);
        String oldProductNameString = "PRODUCT_SHORT_NAME";
        XPlatUtils.replaceInFile(coldFusionHomeDirectory+"cfusion"+File.separator+"lib"+File.separator+"cfperf.ini",oldProductNameString,productShortName);
        // The ini path is quoted because the install directory may contain spaces. A lodctr
        // failure is logged, but the method still returns true.
        String lodCtrCmd = system32Path+"lodctr.exe \""+coldFusionHomeDirectory+"cfusion"+File.separator+"lib"+File.separator+"cfperf.ini\"";
        String lodCtrCmdResp = XPlatUtils.exec(lodCtrCmd);
        if(lodCtrCmdResp.equals(InstallerProperties.COLDFUSION_NZEC_STRING)){
            ConsoleMessages.printLogToLogFileAndConsole(Constants.COLDFUSION_EXECUTING_LODCTR, "ERROR");
        }
        return true;
    }
}
