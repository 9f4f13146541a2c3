/*
 * Checks the navigation diagram built over the example project's faces-navigation.xml. The test
 * parses that file into a document, builds the pane and its view, and adds one root node for each
 * navigation rule element, which the pane must accept as editable. After layout it turns every
 * link into a string and compares them as a set. It also checks that cases sit to the right of
 * their rules, reads the tooltip of a case node, and double-clicks a rule node to check which page
 * is opened last.
 */
package com.m7.wide.jsf.config.diagram;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.UrlMarker;
import com.m7.wide.WideEnv;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jsf.config.NavigationRuleElem;
import com.m7.wide.jstudio.diagram.DiagramLink;
import com.m7.wide.jstudio.diagram.DiagramNode;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementIterator;
import com.nwoods.jgo.JGoView;

import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J12: the navigation pane of the faces-config editor over faces-navigation.xml. */
class NavigationViewTest {
    /**
     * JUnit gives each test a fresh directory, and ExampleProject builds its project files there.
     */
    @TempDir
    Path tempDir;

    @Test
    void j12RulesLinkToTheirCasesByOutcomeAndAMissingPageIsAnError() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document doc = DocumentFactory.createDocument(example.file("/WEB-INF/faces-navigation.xml").toURI().toURL(), example.webApp);
        NavigationViewPane pane = new NavigationViewPane(doc);
        NavigationView view = pane.getNavigationView();
        // Right after init the view has no nodes, so every node counted later comes from the
        // addRootNode calls below.
        view.init();
        assertTrue(view.getNodes().isEmpty());
        // Only tag elements are walked. Each navigation rule is asserted editable by the pane
        // before it becomes a root node.
        for (ElementIterator it = doc.getElementIterator(null, ElementIterator.TAGS_ONLY, null); it.hasNext();) {
            DocumentElement e = it.nextElement();
            if (e instanceof NavigationRuleElem) {
                assertTrue(pane.canEditTag((NavigationRuleElem) e));
                view.addRootNode(e);
            }
        }
        // Layout must run before the positions compared in the loop below mean anything.
        view.layoutNodes();

        // A TreeSet makes the comparison ignore the order in which links come back.
        Set<String> links = new TreeSet<>();
        for (DiagramLink link : view.getLinks()) {
            NavigationCaseNode to = (NavigationCaseNode) link.getToNode();
            // Label text ends in a space, so " -" + "success " + "-> " gives "-success -> ". A
            // case node whose target page is absent reports isError, and " missing" is appended to
            // its string.
            links.add(link.getFromNode().getText() + " -" + link.getLabelText() + "-> " + to.getText() + " " + to.getNavigationCaseElem().getToViewId()
                    + (to.isError() ? " missing" : ""));
            assertTrue(to.getLeft() > link.getFromNode().getLeft() + link.getFromNode().getWidth(), "cases laid out right of rules");
        }
        assertEquals(Set.of("/login.jsp -success -> success /products.jsp", "/login.jsp -failure -> failure /login.jsp",
                "/products.jsp -ordered -> #{catalog.order} /order.jsp", "/products.jsp -help -> help /help.jsp missing",
                "* -logout -> logout /login.jsp"), links);
        // Eight nodes follow from the expected links: three distinct rule sources (/login.jsp,
        // /products.jsp, *) plus five case nodes.
        assertEquals(8, view.getNodes().size());

        // The label is matched with its trailing space, "success ", as getLabelText returns it.
        DiagramLink success = view.getLinks().stream().filter(l -> l.getLabelText().equals("success ")).findFirst().get();
        JGoView jgo = view.getJGoView();
        // A single click on the case node yields an HTML tooltip whose table row shows the case's
        // to-view-id.
        String tip = jgo.getToolTipText(mouse(jgo, success.getToNode(), 1));
        assertTrue(tip.contains("to-view-id:</font></td><td>/products.jsp"), tip);
        // A double click on the rule node opens its from-view page. The newest entry in the
        // environment's opened markers must point at WebContent/login.jsp.
        jgo.dispatchEvent(mouse(jgo, success.getFromNode(), 2));
        List<?> opened = WideEnv.getEnv().getOpenedMarkers();
        assertTrue(((UrlMarker) opened.get(opened.size() - 1)).getUrl().getPath().endsWith("/WebContent/login.jsp"));
    }

    /**
     * Builds a left-button MOUSE_CLICKED event at 40 pixels right of and 10 pixels below the
     * node's top-left corner, meant to land inside the node; clicks sets the click count.
     */
    private static MouseEvent mouse(JGoView view, DiagramNode node, int clicks) {
        return new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, node.getLeft() + 40, node.getTop() + 10, clicks, false,
                MouseEvent.BUTTON1);
    }
}
