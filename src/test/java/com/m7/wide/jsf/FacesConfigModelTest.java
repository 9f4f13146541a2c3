/*
 * Tests that faces-config and navigation files opened through DocumentFactory become typed element
 * objects. Their getters read child tags, and their setters write child tags back into the text. A
 * second test builds the tree from the plug-in's outline file and checks the label each node gets.
 * Each test works on its own copy of the example project, so edits never leak into another test.
 */
package com.m7.wide.jsf;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.docoutline.OutlineMetaData;
import com.m7.wide.docoutline.OutlineNode;
import com.m7.wide.jsf.config.AttributeConfigElem;
import com.m7.wide.jsf.config.ComponentConfigElem;
import com.m7.wide.jsf.config.ConverterConfigElem;
import com.m7.wide.jsf.config.FacesConfigDoc;
import com.m7.wide.jsf.config.ManagedBeanElem;
import com.m7.wide.jsf.config.ManagedPropertyElem;
import com.m7.wide.jsf.config.NavigationCaseElem;
import com.m7.wide.jsf.config.NavigationRuleElem;
import com.m7.wide.jsf.config.PropertyConfigElem;
import com.m7.wide.jsf.config.ReferencedBeanElem;
import com.m7.wide.jsf.config.RenderKitConfigElem;
import com.m7.wide.jsf.config.ValidatorConfigElem;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementIteratorUtil;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J3: faces-config files parsed by the host into the plug-in's element classes; outline labels. */
class FacesConfigModelTest {
    @TempDir
    Path tempDir;

    @Test
    void j3ExampleFilesGiveTypedElementsThatReadAndWriteChildTags() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        FacesConfigDoc config = open(example, "/WEB-INF/faces-config.xml");
        FacesConfigDoc nav = open(example, "/WEB-INF/faces-navigation.xml");

        // Managed bean 0 is user; the four values come from its name, class, scope and description
        // child tags.
        ManagedBeanElem user = (ManagedBeanElem) config.getManagedBeans().get(0);
        assertEquals(List.of("user", "com.example.tutorial.UserBean", "session", "The user who logs in"),
                List.of(user.getBeanName(), user.getBeanClass(), user.getBeanScope(), user.getDescription()));
        // Managed properties are read in document order, so index 1 is the second property, age.
        ManagedPropertyElem age = user.getManagedProperties().get(1);
        assertEquals(List.of("age", "int"), List.of(age.getPropertyName(), age.getPropertyClass()));
        ReferencedBeanElem shop = (ReferencedBeanElem) config.getReferencedBeans().get(0);
        assertEquals(List.of("shop", "com.example.tutorial.Shop"), List.of(shop.getBeanName(), shop.getBeanClass()));
        // Converter 1 is registered by target class, so getName gives the class rather than an id.
        ConverterConfigElem byClass = config.getConverters().get(1);
        assertEquals(List.of("com.example.tutorial.Product", "com.example.tutorial.ProductConverter"),
                List.of(byClass.getName(), byClass.getConverterClass()));
        ValidatorConfigElem validator = config.getValidatorTags().get(0);
        assertEquals(List.of("emailValidator", "com.example.tutorial.EmailValidator"),
                List.of(validator.getValidatorId(), validator.getValidatorClass()));
        // Component and render-kit have no dedicated list on the document, so they are found by
        // tag name under the content root and typed through the class argument.
        ComponentConfigElem component = ElementIteratorUtil.getTags("component", config.getContentRootTag(),
                ComponentConfigElem.class).get(0);
        assertEquals("com.example.tutorial.RatingComponent", component.getComponentClass());
        AttributeConfigElem stars = ElementIteratorUtil.getTags("attribute", component, AttributeConfigElem.class).get(0);
        assertEquals(List.of("stars", "java.lang.Integer"), List.of(stars.getAttributeName(), stars.getAttributeClass()));
        PropertyConfigElem maxStars = ElementIteratorUtil.getTags("property", component, PropertyConfigElem.class).get(0);
        assertEquals(List.of("maxStars", "int"), List.of(maxStars.getPropertyName(), maxStars.getPropertyClass()));
        RenderKitConfigElem renderKit = ElementIteratorUtil.getTags("render-kit", config.getContentRootTag(),
                RenderKitConfigElem.class).get(0);
        assertEquals("HTML_BASIC", renderKit.getRenderKitId());

        List<NavigationRuleElem> rules = nav.getNavigationRules();
        // First case of the second rule. getName(true) gives the from-action expression and
        // getName(false) the from-outcome.
        NavigationCaseElem ordered = rules.get(1).getNavigationCases().get(0);
        assertEquals(List.of("#{catalog.order}", "ordered", "/order.jsp"),
                List.of(ordered.getName(true), ordered.getName(false), ordered.getToViewId()));
        // The case must find the very rule object that the document lists, not a copy.
        assertSame(rules.get(1), ordered.getParentNavigationRule());

        NavigationRuleElem global = rules.get(2);
        assertEquals("*", global.getName());
        // Setting the view id must be visible through the getter and also appear in the document
        // text as a from-view-id child tag.
        global.setFromViewId("/order.jsp");
        assertEquals("/order.jsp", global.getFromViewId());
        assertTrue(nav.getText().contains("<from-view-id>/order.jsp</from-view-id>"), "written as a child tag");
        // setFromUrl takes a file URL inside WebContent and stores the web path, so the file of
        // /products.jsp gives /products.jsp.
        rules.get(0).setFromUrl(example.file("/products.jsp").toURI().toURL());
        assertEquals("/products.jsp", rules.get(0).getFromViewId());
    }

    @Test
    void outlineLabelsOfRulesCasesConvertersAndRenderKits() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        // Replaces the config with a small file whose rules, cases, converters and render kits
        // each lack some tags, so the outline's fallback labels can be checked.
        Files.writeString(example.file("/WEB-INF/faces-config.xml").toPath(), "<faces-config>"
                + "<navigation-rule><from-view-id>/a.jsp</from-view-id></navigation-rule>"
                + "<navigation-rule><navigation-case><from-action>#{a.go}</from-action><from-outcome>ok</from-outcome>"
                + "</navigation-case><navigation-case><from-action>#{a.go}</from-action></navigation-case>"
                + "<navigation-case><to-view-id>/a.jsp</to-view-id></navigation-case></navigation-rule>"
                + "<converter><converter-id>money</converter-id></converter>"
                + "<converter><converter-for-class>a.B</converter-for-class></converter><converter/>"
                + "<render-kit><render-kit-id>HTML_BASIC</render-kit-id></render-kit><render-kit/></faces-config>");
        FacesConfigDoc config = open(example, "/WEB-INF/faces-config.xml");
        // the outline as the editor's master tree builds it, from the plug-in's outline file
        URL outlineUrl = new URL(example.plugin.getMetaData().getUrl(), "config/faces-config.outline");
        OutlineMetaData outline = OutlineMetaData.getOutlineMetaData(outlineUrl, config);
        List<String> labels = new ArrayList<>();
        // Top-level group nodes are not labelled themselves; only their descendants are, depth
        // first.
        for (OutlineNode group : outline.createOutline(config.getContentRootTag()))
            collectLabels(outline, group.getChildren(), labels);
        // Trace: the rule with a view gives /a.jsp, and the rule without one gives *. Its cases
        // give ok (outcome over action), #{a.go} (action only) and any (only to-view-id). The
        // converters give money (id), a.B (class) and unknown (neither). The render kits give
        // HTML_BASIC, then default when the id is missing.
        assertEquals(List.of("/a.jsp", "*", "ok", "#{a.go}", "any", "money", "a.B", "unknown", "HTML_BASIC", "default"),
                labels);
    }

    /**
     * Pre-order recursion: a node's label is added before its children's labels.
     */
    private static void collectLabels(OutlineMetaData outline, List<OutlineNode> nodes, List<String> labels) {
        for (OutlineNode node : nodes) {
            labels.add(outline.getLabelProvider().getText(node));
            collectLabels(outline, node.getChildren(), labels);
        }
    }

    /**
     * Opens a web file of the copy as a document of the example app. The cast holds only for files
     * the plug-in maps to the faces-config document type.
     */
    static FacesConfigDoc open(ExampleProject example, String webUri) throws Exception {
        return (FacesConfigDoc) DocumentFactory.createDocument(example.file(webUri).toURI().toURL(), example.webApp);
    }
}
