/*
 * Checks what the host's artifact store defines and references when it collects the example
 * through the plug-in's collectors. The tests cover the faces-config artifacts with their owners,
 * locations and references, the navigation cases and beans a page refers to, how an action
 * method's outcomes become navigation cases of the page's own rule, that config files are
 * collected only through web.xml, and that editing a bean marks it changed and schedules only the
 * pages using it for validation again. The targets helper turns a source's references into sorted
 * "type:name" strings so whole sets can be compared in one assertion.
 */
package com.m7.wide.jsf.config.artifacts;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.FileChangeTracker;
import com.m7.wide.Location;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.project.ArtifactStore;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J5/J6: the host's artifact store collects the example through the plug-in's collectors and elements. */
class FacesArtifactCollectionTest {
    @TempDir
    Path tempDir;
    ExampleProject example;
    ArtifactStore store;
    File webXml;

    @BeforeEach
    void open() throws Exception {
        example = new ExampleProject(tempDir);
        store = example.project.getArtifactRetriever();
        webXml = example.file("/WEB-INF/web.xml");
    }

    /** "type:name" of what each reference of the source resolves to, " missing" appended when nothing defines it. */
    Set<String> targets(IArtifact source, String... types) {
        Set<String> result = new TreeSet<>();
        for (ArtifactStore.Reference r : store.getReferencesFrom(source)) {
            IArtifact t = store.resolve(r.getRef());
            // Only references resolving to one of the requested types are kept; the TreeSet sorts
            // them and merges duplicates, so two references to the same target count once.
            if (Set.of(types).contains(t.getTypeID()))
                result.add(t.getTypeID() + ":" + t.getName() + (t.isMissing() ? " missing" : ""));
        }
        return result;
    }

    IArtifact config() {
        return store.findArtifact(store.getWebAppArtifact(example.webApp), "faces-config", "faces-config");
    }

    @Test
    void j5CollectingTheWebAppDefinesTheFacesConfigArtifacts() throws Exception {
        store.collectWebApp();
        IArtifact config = config();
        assertEquals("Faces Configuration", config.getDisplayName());
        Set<String> defined = new TreeSet<>();
        // Only artifacts whose class is in the faces-config artifact package are kept, the config
        // itself excluded; each is written as type:name<owner, so nesting is checked too, such as
        // cases under their rule and the action outcome under its case.
        for (IArtifact a : store.getDefinedArtifacts())
            if (a.getClass().getPackage() == FacesConfigArtifact.class.getPackage() && a != config)
                defined.add(a.getTypeID() + ":" + a.getName() + "<" + a.getOwner().getName());
        assertEquals(new TreeSet<>(Set.of("managed-bean:user<faces-config", "managed-bean:catalog<faces-config",
                "managed-bean:settings<faces-config", "managed-bean:product<faces-config",
                "referenced-bean:shop<faces-config", "navigation-rule:/login.jsp<faces-config",
                "navigation-rule:/products.jsp<faces-config", "navigation-rule:*<faces-config",
                "navigation-case:success</login.jsp", "navigation-case:failure</login.jsp",
                "navigation-case:#{catalog.order}</products.jsp", "navigation-case:help</products.jsp",
                "navigation-case:logout<*", "action-outcome:ordered<#{catalog.order}",
                "converter:priceConverter<faces-config", "converter:com.example.tutorial.Product<faces-config",
                "validator:emailValidator<faces-config", "component:com.example.Rating<faces-config",
                "render-kit:HTML_BASIC<faces-config")), defined);

        IArtifact user = store.findArtifact(config, "managed-bean", "user");
        assertEquals("Managed Bean", user.getArtifactDefinition().getDisplayName());
        assertNotNull(user.getArtifactDefinition().getIcon());
        Location at = user.getLocation();
        String text = Files.readString(example.file("/WEB-INF/faces-config.xml").toPath());
        assertTrue(at.getUrl().getPath().endsWith("/WEB-INF/faces-config.xml"));
        // The location spans exactly the <managed-bean> start tag of user, which the next check
        // confirms by finding user's bean name as the first one after that offset.
        assertEquals("<managed-bean>", text.substring(at.getOffset(), at.getOffset() + at.getLength()));
        assertEquals(text.indexOf("<managed-bean-name>user"), text.indexOf("<managed-bean-name>", at.getOffset()));
        assertEquals(Set.of("java-type:com.example.tutorial.UserBean"), targets(user, "java-type"));

        IArtifact products = store.findArtifact(config, "navigation-rule", "/products.jsp");
        // The help case's file reference resolves to a missing file, while the #{catalog.order}
        // case's reference to order.jsp resolves to one that exists.
        assertEquals(Set.of("file:" + example.file("/help.jsp").getCanonicalPath() + " missing"),
                targets(store.findArtifact(products, "navigation-case", "help"), "file"));
        assertEquals(Set.of("file:" + example.file("/order.jsp").getCanonicalPath()),
                targets(store.findArtifact(products, "navigation-case", "#{catalog.order}"), "file"));
    }

    @Test
    void j6CollectingAPageReferencesItsNavigationCasesAndBeans() throws Exception {
        // Only web.xml and the page are collected, and the config files come in through web.xml,
        // so the page's references resolve against their definitions while #{catalog.cancel},
        // which no case defines, stays missing.
        store.collectFile(webXml);
        store.collectFile(example.file("/products.jsp"));
        IArtifact page = store.getFileArtifact(example.file("/products.jsp"));
        assertEquals(Set.of("navigation-case:#{catalog.order}", "navigation-case:logout",
                "navigation-case:#{catalog.cancel} missing", "managed-bean:user", "managed-bean:catalog",
                "referenced-bean:shop"),
                targets(page, "navigation-case", "managed-bean", "referenced-bean"));
    }

    @Test
    void methodActionReachesEachCaseOfItsOutcomesAndAnUntakenOutcomeIsAMissingCaseOfThePage() throws Exception {
        store.collectWebApp();
        IArtifact page = store.getFileArtifact(example.file("/login.jsp"));
        // #{user.login} returns "success" or "failure"; "help" is a case of /products.jsp only
        assertEquals(Set.of("navigation-case:success", "navigation-case:failure", "navigation-case:help missing",
                "navigation-case:lost missing"), targets(page, "navigation-case"));
        // Every navigation case the page refers to, missing ones included, is owned by the
        // /login.jsp rule, so the missing help case belongs to the page's own rule and not to
        // /products.jsp, which defines help.
        for (ArtifactStore.Reference r : store.getReferencesFrom(page))
            if (r.getRef() instanceof NavigationCaseArtifactRef)
                assertEquals("/login.jsp", store.resolve(r.getRef()).getOwner().getName());
    }

    @Test
    void configFilesAreCollectedThroughWebXmlOnly() throws Exception {
        FacesConfigCollector collector = new FacesConfigCollector();
        // The collector claims web.xml but not faces-config.xml, so config files are reached only
        // through web.xml.
        assertTrue(collector.fileNeedsCollectionOrValidation(webXml, example.webApp));
        assertFalse(collector.fileNeedsCollectionOrValidation(example.file("/WEB-INF/faces-config.xml"), example.webApp));
        DocArtifactCollectionHelper helper = new DocArtifactCollectionHelper(store, store.getFileArtifact(webXml),
                example.webApp);
        // With true as the last argument the pass gathers references only: it returns false and
        // its helper defines nothing.
        assertFalse(collector.collectArtifacts(helper, webXml, null, true));
        assertTrue(helper.getDefinedArtifacts().isEmpty(), "a references-only pass defines nothing");

        store.collectWebApp();
        Path navigation = example.file("/WEB-INF/faces-navigation.xml").toPath();
        // The tracker is created before the file is rewritten and tracks after it.
        FileChangeTracker tracker = new FileChangeTracker(navigation.toUri().toURL());
        Files.writeString(navigation, Files.readString(navigation).replace("</faces-config>",
                "<navigation-rule><from-view-id>/order.jsp</from-view-id></navigation-rule></faces-config>"));
        tracker.track();
        // Only the navigation file is collected, yet the new rule appears under the web
        // application's config artifact.
        store.collectFile(navigation.toFile());
        assertNotNull(store.findArtifact(config(), "navigation-rule", "/order.jsp"),
                "web.xml depends on each config file, so an edited one is collected again through it");
    }

    @Test
    void aNewManagedPropertyChangesTheBeanAndItsPagesAreValidatedAgain() throws Exception {
        store.collectWebApp();
        Path config = example.file("/WEB-INF/faces-config.xml").toPath();
        FileChangeTracker tracker = new FileChangeTracker(config.toUri().toURL());
        store.collectFile(config.toFile());
        // Collecting an unchanged file again reports no changed artifact.
        assertTrue(store.getChangedArtifacts().isEmpty());
        // The new managed-property goes right after the request scope element, which the
        // changed-artifact check below ties to the catalog bean.
        Files.writeString(config, Files.readString(config).replace("<managed-bean-scope>request</managed-bean-scope>",
                "<managed-bean-scope>request</managed-bean-scope><managed-property><property-name>sort</property-name>"
                        + "<value>name</value></managed-property>"));
        tracker.track();
        store.collectFile(config.toFile());
        assertEquals(java.util.List.of(store.findArtifact(config(), "managed-bean", "catalog")), store.getChangedArtifacts());
        // products.jsp refers to catalog and is scheduled for validation again, while login.jsp is
        // not.
        Set<File> again = store.getValidateFiles();
        assertTrue(again.contains(example.file("/products.jsp").getCanonicalFile()), again.toString());
        assertFalse(again.contains(example.file("/login.jsp").getCanonicalFile()), again.toString());
    }
}
