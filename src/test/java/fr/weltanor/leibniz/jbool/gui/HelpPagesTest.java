/*
 * Reads HelpPanel.java as plain text and checks that the third argument of each addEntry call
 * names an existing file under Help. Paths are relative, so the test must run from the project
 * root.
 */
package fr.weltanor.leibniz.jbool.gui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class HelpPagesTest
{
    @Test
    public void everyHelpTopicHasItsPage() throws Exception {
        String unSource = new String(Files.readAllBytes(
                Paths.get("src/main/java/fr/weltanor/leibniz/jbool/gui/HelpPanel.java")), "UTF-8");
        // The pattern matches only calls with three string literals and no spaces after the
        // commas.
        Matcher unMatcher = Pattern.compile("addEntry\\(\"[^\"]*\",\"[^\"]*\",\"([^\"]*)\"\\)").matcher(unSource);
        int nPages = 0;

        assertTrue(new File("Help/intro.html").isFile());
        while (unMatcher.find()) {
            assertTrue(unMatcher.group(1), new File("Help", unMatcher.group(1)).isFile());
            nPages++;
        }
        // Requiring more than 40 matches keeps the test from passing when the pattern matches
        // nothing.
        assertTrue(nPages > 40);
    }
}
