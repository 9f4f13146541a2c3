/*
 * Drives the action attribute editor of command tags on login.jsp. The first test checks that code
 * assist offers the outcomes of the page's navigation cases, that the list dialog's answer becomes
 * the value, and that navigating opens the matching case. The second test builds the private
 * new-case action by reflection. It scripts the file choice and the tag editor through static
 * answer hooks: a cancel leaves the file as it was, and accepted cases land in faces-config.xml
 * and faces-navigation.xml. Those hooks are static and are cleared after each test.
 */
package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.WideEnv;
import com.m7.wide.doceditor.marker.ElemMarker;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.util.ListDialog;
import com.m7.wide.jstudio.util.MapKeyList;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditorFactory;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J21: the action attribute: outcomes of the page's navigation cases, new case, navigation to the case. */
class ActionAttrEditorTest {
    @TempDir
    Path tempDir;

    /**
     * Clears the static scripted answers so a dialog answer from one test cannot reach the next.
     */
    @AfterEach
    void noUser() {
        ListDialog.setUserAnswer(null);
        DefaultTagEditor.setUserAnswer(null);
    }

    /**
     * Finds the tag with the given id and creates the editor for its action attribute from the tag
     * definition.
     */
    static ActionAttrEditor editor(Document page, String id) {
        TagElem link = ValidatorsAttrEditorTest.field(page, id);
        return (ActionAttrEditor) AttrEditorFactory.createAttrEditor(link, link.getTagDefinition().getAttribute("action"));
    }

    @Test
    void outcomeChosenFromThePageCasesAndOpened() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        ActionAttrEditor editor = editor(page, "help");
        // Compared as a set because order does not matter. logout is offered alongside the page's
        // own cases; the navigation file's * rule is the one that sends logout to /login.jsp.
        assertEquals(Set.of("success", "failure", "logout"), Set.copyOf(editor.getCodeAssistEnum()));

        // The scripted list dialog returns "logout" when it is among the offered outcomes, and
        // null otherwise.
        ListDialog.setUserAnswer(outcomes -> outcomes.contains("logout") ? "logout" : null);
        AttributeValue chosen = editor.customEdit();
        assertEquals("logout", chosen.getString());

        // The value must be set before navigateAttr, which opens the case for the current outcome.
        // That case becomes the newest opened marker.
        editor.setValue(chosen);
        editor.navigateAttr();
        List<?> opened = WideEnv.getEnv().getOpenedMarkers();
        String navCase = ((ElemMarker) opened.get(opened.size() - 1)).getElement().getText();
        assertTrue(navCase.contains("<from-outcome>logout</from-outcome>"), navCase);
    }

    @Test
    void newCaseFilledInGoesIntoThePageRuleOfThePickedFileOrANewRuleAndIsSelected() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        Path configFile = example.file("/WEB-INF/faces-config.xml").toPath();
        String configText = Files.readString(configFile);
        // NewNavCaseAction is a nested class reached by reflection. Its first declared constructor
        // takes the editor, the page and the outcome list, in that order.
        Class<?> k = Class.forName(ActionAttrEditor.class.getName() + "$NewNavCaseAction");
        Constructor<?> c = k.getDeclaredConstructors()[0];
        c.setAccessible(true);
        // The MapKeyList starts empty. After each accepted case the new outcome must be its
        // selected value.
        MapKeyList outcomes = new MapKeyList(new HashMap<>());
        Action newCase = (Action) c.newInstance(editor(page, "lost"), page, outcomes);
        ListDialog.setUserAnswer(urls -> urls.stream().filter(u -> u.toString().endsWith("/faces-config.xml")).findFirst().orElse(null));
        // The file choice picks faces-config.xml, but the tag editor answers false, so the case is
        // cancelled.
        DefaultTagEditor.setUserAnswer(tagEditor -> false);
        newCase.actionPerformed(null);
        assertEquals(configText, Files.readString(configFile), "a cancelled case is not inserted");
        // register goes into faces-config.xml, and forgot goes into faces-navigation.xml.
        for (String[] fileAndOutcome : new String[][] { { "faces-config", "register" }, { "faces-navigation", "forgot" } }) {
            String file = fileAndOutcome[0], outcome = fileAndOutcome[1];
            ListDialog.setUserAnswer(urls -> urls.stream().filter(u -> u.toString().endsWith("/" + file + ".xml")).findFirst().orElse(null));
            DefaultTagEditor.setUserAnswer(tagEditor -> {
                // Fills the case's from-outcome and to-view-id, for example "forgot" and
                // "/forgot.jsp", then returns true to accept.
                tagEditor.getAttrEditor("@from-outcome").setValue(new AttributeValue(outcome));
                tagEditor.getAttrEditor("@to-view-id").setValue(new AttributeValue("/" + outcome + ".jsp"));
                return true;
            });
            newCase.actionPerformed(null);
            assertEquals(outcome, outcomes.getSelectedValue());
        }
        String config = Files.readString(configFile);
        // faces-config.xml gets a whole new rule for /login.jsp holding the register case, in the
        // indentation shown.
        assertTrue(config.contains("<navigation-rule>\n    <from-view-id>/login.jsp</from-view-id>\n    <navigation-case>\n"
                + "      <from-outcome>register</from-outcome>\n      <to-view-id>/register.jsp</to-view-id>\n    </navigation-case>"), config);
        String navigation = Files.readString(example.file("/WEB-INF/faces-navigation.xml").toPath());
        // Splitting on the from-view-id and subtracting one counts its occurrences. A count of 1
        // shows that the existing /login.jsp rule was reused and no second rule was added.
        assertEquals(1, navigation.split("<from-view-id>/login.jsp<").length - 1, navigation);
        // (?s) lets . match newlines. The tempered part ((?!</navigation-rule>).)* stops the match
        // at a rule's end, so the forgot outcome must be inside the /login.jsp rule.
        assertTrue(navigation.matches("(?s).*<from-view-id>/login.jsp</from-view-id>((?!</navigation-rule>).)*"
                + "<from-outcome>forgot</from-outcome>.*"), navigation);
    }
}
