/*
 * Parses the main AndroidManifest.xml. It checks that the package and version attributes match the
 * generated BuildConfig, and that the manifest declares the phone-state and storage permissions
 * the other tests grant.
 */
package com.meltara.speech.voicereadsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import lorsavex.mingma.cc.BuildConfig;

public class AndroidManifestTest {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void manifestMatchesBuildConfigAndAsksForThePermissionsUsed() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // getAttributeNS needs namespace awareness to find the android: attributes. package has no
        // prefix, so plain getAttribute reads it.
        factory.setNamespaceAware(true);
        // The path is relative to the working directory, so the test must run from the module
        // root, as a Maven build does.
        Element manifest = factory.newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        assertEquals(BuildConfig.APPLICATION_ID, manifest.getAttribute("package"));
        assertEquals(String.valueOf(BuildConfig.VERSION_CODE), manifest.getAttributeNS(ANDROID, "versionCode"));
        assertEquals(BuildConfig.VERSION_NAME, manifest.getAttributeNS(ANDROID, "versionName"));

        Set<String> permissions = new HashSet<>();
        NodeList uses = manifest.getElementsByTagName("uses-permission");
        for (int i = 0; i < uses.getLength(); i++) {
            permissions.add(((Element) uses.item(i)).getAttributeNS(ANDROID, "name"));
        }
        // containsAll lets the manifest declare further permissions; only these three must be
        // present.
        assertTrue(permissions.containsAll(Set.of("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")));
    }
}
