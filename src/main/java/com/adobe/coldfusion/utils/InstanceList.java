package com.adobe.coldfusion.utils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the server instances listed in config/instances.xml: each server element's name and
 * directory children.
 */
public class InstanceList {

    /**
     * @param instancesXml path of config/instances.xml
     * @return instance name to instance root folder, in file order; empty when the file is missing
     *         or can't be read. A relative directory is taken from the install folder, the parent
     *         of config.
     */
    public static Map<String, String> getInst(String instancesXml) {
        Map<String, String> instances = new LinkedHashMap<String, String>();
        File xmlFile = new File(instancesXml);
        if (!xmlFile.isFile()) {
            return instances;
        }
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile);
            File installDirectory = xmlFile.getAbsoluteFile().getParentFile().getParentFile();
            NodeList servers = document.getElementsByTagName("server");
            for (int i = 0; i < servers.getLength(); i++) {
                Element server = (Element) servers.item(i);
                String name = childText(server, "name");
                String directory = childText(server, "directory");
                if (name.isEmpty() || directory.isEmpty()) {
                    continue;
                }
                File root = new File(directory);
                if (!root.isAbsolute()) {
                    root = new File(installDirectory, directory);
                }
                instances.put(name, root.getPath());
            }
        } catch (Exception e) {
            // an unreadable file lists no instances
        }
        return instances;
    }

    private static String childText(Element parent, String tagName) {
        NodeList children = parent.getElementsByTagName(tagName);
        return children.getLength() == 0 ? "" : children.item(0).getTextContent().trim();
    }
}
