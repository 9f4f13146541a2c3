/*
 * Runs the artifact view's actions against the example after the store has collected the whole web
 * application. Setup finds the faces-config artifact and both config files and installs a scripted
 * answer for tag editor dialogs that sets @display-name to the tag's own name and confirms.
 * ListDialog answers are set per test, and both static answers are reset after each test. The
 * tests cover new-tag actions writing into the file the user picks, opening a navigation rule at
 * its offset, the filter that matches missing navigation, when an action is enabled, and which
 * config file is used when only one exists or the choice is cancelled.
 */
package com.m7.wide.jsf.config.artifacts;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.FileChangeTracker;
import com.m7.wide.Location;
import com.m7.wide.WideEnv;
import com.m7.wide.doceditor.DocEditor;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.util.ListDialog;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.ArtifactStore;
import com.m7.wide.project.artifact.ArtifactItem;
import com.m7.wide.project.artifact.IArtifact;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J7: the artifact view's actions on the collected example. */
class ArtifactActionsTest {
    @TempDir
    Path tempDir;
    ExampleProject example;
    ArtifactStore store;
    IArtifact config;
    Path configFile, navigationFile;

    @BeforeEach
    void open() throws Exception {
        example = new ExampleProject(tempDir);
        store = example.project.getArtifactRetriever();
        store.collectWebApp();
        config = store.findArtifact(store.getWebAppArtifact(example.webApp), "faces-config", "faces-config");
        configFile = example.file("/WEB-INF/faces-config.xml").toPath();
        navigationFile = example.file("/WEB-INF/faces-navigation.xml").toPath();
        // Answering every tag editor dialog with its own tag name makes each inserted tag
        // predictable, so the tests can search for <x> holding <display-name>x</display-name>.
        DefaultTagEditor.setUserAnswer(tagEditor -> {
            tagEditor.getAttrEditor("@display-name").setValue(new AttributeValue(((TagElem) tagEditor.getElement()).getTagName()));
            return true;
        });
    }

    @AfterEach
    void noUser() {
        ListDialog.setUserAnswer(null);
        DefaultTagEditor.setUserAnswer(null);
    }

    /**
     * Wraps each artifact in its own ArtifactItem in argument order; no arguments give an empty
     * array.
     */
    static ArtifactItem[] items(IArtifact... artifacts) {
        ArtifactItem[] items = new ArtifactItem[artifacts.length];
        for (int i = 0; i < artifacts.length; i++)
            items[i] = new ArtifactItem(artifacts[i]);
        return items;
    }

    ArtifactItem[] allOf(String typeId) {
        return items(store.getDefinedArtifacts(typeId).toArray(new IArtifact[0]));
    }

    @Test
    void j7NewActionsInsertTheirTagIntoThePickedConfigFile() throws Exception {
        String configText = Files.readString(configFile);
        // The picker is answered with the faces-navigation.xml URL among those offered, so every
        // new tag is written to that file; null is returned if it is not offered.
        ListDialog.setUserAnswer(urls -> urls.stream().filter(u -> u.toString().endsWith("/faces-navigation.xml"))
                .findFirst().orElse(null));
        // Map.of has no fixed iteration order, which does not matter here because each action
        // works on its own kind's artifacts and the file is read only after all have run.
        Map<String, FacesConfigArtifactAction> actions = Map.of(
                "navigation-rule", new ArtifactActions.NewNavigationRule("a", null),
                "converter", new ArtifactActions.NewConverter("a", null),
                "validator", new ArtifactActions.NewValidator("a", null),
                "component", new ArtifactActions.NewComponent("a", null),
                "render-kit", new ArtifactActions.NewRenderKit("a", null),
                "managed-bean", new ArtifactActions.NewManagedBean("a", null),
                "referenced-bean", new ArtifactActions.NewReferencedBean("a", null));
        for (Map.Entry<String, FacesConfigArtifactAction> e : actions.entrySet()) {
            // computeState must run on the selection before isEnabled is read, and run then
            // receives the same selection of every defined artifact of that kind.
            e.getValue().computeState(allOf(e.getKey()));
            assertTrue(e.getValue().isEnabled(), e.getKey());
            e.getValue().run(allOf(e.getKey()));
        }
        String navigation = Files.readString(navigationFile);
        for (String tag : actions.keySet())
            if (!tag.equals("managed-bean"))
                assertTrue(navigation.contains("<" + tag + ">\n    <display-name>" + tag + "</display-name>\n  </" + tag + ">"), tag + " in " + navigation);
        // The bean action goes through its wizard, which ends cancelled, so no bean tag reaches
        // the file.
        assertFalse(navigation.contains("<managed-bean"), "the bean's wizard was cancelled: " + navigation);
        // faces-config.xml stays unchanged because every tag went to the picked navigation file.
        assertEquals(configText, Files.readString(configFile));
        // Four rules are the example's three plus the one just saved, which shows the plug-in
        // reread the saved file.
        assertEquals(4, example.plugin.getCompoundFacesConfig().getNavigationRules().size(),
                "the plug-in is told of the saved file");
    }

    @Test
    void j7OpenNavigationRuleOpensTheRuleAndTheFilterMatchesMissingNavigation() throws Exception {
        IArtifact rule = store.findArtifact(config, "navigation-rule", "/products.jsp");
        ArtifactActions.OpenNavigationRule open = new ArtifactActions.OpenNavigationRule("o", null);
        open.computeState(items(rule));
        assertTrue(open.isEnabled());
        // Running the action records an opened location; the last one must point into
        // faces-navigation.xml at the offset where the rule's <navigation-rule> start tag begins.
        open.run(items(rule));
        List<Location> opened = WideEnv.getEnv().getOpenedLocations();
        Location at = opened.get(opened.size() - 1);
        assertEquals(navigationFile.toUri().toURL().getPath(), at.getUrl().getPath());
        assertTrue(Files.readString(navigationFile).startsWith("<navigation-rule>\n    <from-view-id>/products.jsp",
                at.getOffset()));
        // Registering an editor for that URL makes the file count as open, and the action must
        // then disable itself; the finally block unregisters it so later tests see no open editor.
        WideEnv.getEnv().registerOpenedEditor(at.getUrl(), new DocEditor(null, null));
        try {
            open.computeState(items(rule));
            assertFalse(open.isEnabled(), "disabled while the rule's file is open");
        } finally {
            WideEnv.getEnv().unregisterOpenedEditor(at.getUrl());
        }

        FacesArtifactFilter filter = new FacesArtifactFilter();
        IArtifact page = store.getFileArtifact(example.file("/login.jsp"));
        FacesConfigArtifactRef configRef = new FacesConfigArtifactRef(store.getWebAppArtifact(example.webApp));
        // Resolving refs whose names nothing defines yields missing artifacts: a navigation rule
        // for /order.jsp and a bean named nobody.
        IArtifact missingRule = store.resolve(new NavigationRuleArtifactRef("/order.jsp", configRef));
        IArtifact missingBean = store.resolve(new ManagedBeanArtifactRef("nobody", configRef));
        for (ArtifactStore.Reference r : store.getReferencesFrom(page)) {
            IArtifact target = store.resolve(r.getRef());
            // Among the login page's references the filter must match exactly the missing
            // navigation cases, so existing cases and other kinds are both rejected.
            boolean missingNavigation = target instanceof NavigationCaseArtifact && target.isMissing();
            assertEquals(missingNavigation, filter.match(target, null, page), target.toString());
        }
        assertTrue(filter.match(missingRule, null, null));
        assertTrue(missingBean.isMissing());
        // A missing bean is not navigation, so the filter rejects it; an existing rule is rejected
        // as well.
        assertFalse(filter.match(missingBean, null, null));
        assertFalse(filter.match(rule, null, null));
    }

    @Test
    void actionsAreEnabledForTheConfigTheirCategoryOrArtifactsOfTheirKindOnly() {
        ArtifactActions.NewConverter action = new ArtifactActions.NewConverter("a", null);
        IArtifact converter = store.getDefinedArtifacts("converter").get(0);
        IArtifact validator = store.getDefinedArtifacts("validator").get(0);
        IArtifact rule = store.getDefinedArtifacts("navigation-rule").get(0);
        // Each case pairs a selection with the expected enablement of NewConverter: the config
        // itself, the converter category under that config, or any number of converters enable it,
        // while an empty selection, mixed kinds, another kind's category, or the converter
        // category under a rule instead of the config disable it.
        Object[][] cases = {
            {items(config), true},
            {new ArtifactItem[] {new ArtifactItem(converter.getArtifactDefinition(), config)}, true},
            {allOf("converter"), true},
            {new ArtifactItem[0], false},
            {items(converter, validator), false},
            {new ArtifactItem[] {new ArtifactItem(validator.getArtifactDefinition(), config)}, false},
            {new ArtifactItem[] {new ArtifactItem(converter.getArtifactDefinition(), rule)}, false},
        };
        for (Object[] c : cases) {
            action.computeState((ArtifactItem[]) c[0]);
            assertEquals(c[1], action.isEnabled(), List.of((ArtifactItem[]) c[0]).toString());
        }
    }

    @Test
    void theOnlyConfigFileIsUsedWithoutAskingAndACancelledChoiceChangesNothing() throws Exception {
        String configText = Files.readString(configFile), navigationText = Files.readString(navigationFile);
        // The picker answers null, as a cancelled choice would, and the validator action must then
        // leave both files unchanged.
        ListDialog.setUserAnswer(urls -> null);
        new ArtifactActions.NewValidator("a", null).run(items(config));
        assertEquals(configText, Files.readString(configFile));
        assertEquals(navigationText, Files.readString(navigationFile));

        Path webXml = example.file("/WEB-INF/web.xml").toPath();
        FileChangeTracker tracker = new FileChangeTracker(webXml.toUri().toURL());
        // Removing the CONFIG_FILES context-param leaves faces-config.xml as the only config file;
        // the tracker is created before the write and tracks after it.
        Files.writeString(webXml, Files.readString(webXml).replaceFirst(
                "(?s)<context-param>\\s*<param-name>javax.faces.CONFIG_FILES.*?</context-param>", ""));
        tracker.track();
        // Any call to the picker now fails the test, because with a single config file the action
        // must use it without asking.
        ListDialog.setUserAnswer(urls -> fail("asked for one of " + urls));
        new ArtifactActions.NewValidator("a", null).run(items(config));
        assertTrue(Files.readString(configFile).contains("<validator>\n    <display-name>validator</display-name>\n  </validator>"));
    }
}
