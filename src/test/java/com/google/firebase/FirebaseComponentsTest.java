/*
 * Robolectric tests that build the heart beat and user agent components with a small container and
 * check what they report. The heart beat tests expect the component to see the preferences g
 * writes.
 */
package com.google.firebase;

import static com.google.firebase.k.f.a.COMBINED;
import static com.google.firebase.k.f.a.GLOBAL;
import static com.google.firebase.k.f.a.NONE;
import static com.google.firebase.k.f.a.SDK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.d_2;
import com.google.firebase.components.e;
import com.google.firebase.k.g;
import com.google.firebase.n.c_2;
import com.google.firebase.n.f;
import com.google.firebase.n.h;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.KotlinVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseComponentsTest {
    /**
     * One day in milliseconds, as g uses.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();

    // Test-only container: builds the component through its factory, serving the Context and the
    // given set, and only the dependencies the component declares.
    @SuppressWarnings("unchecked")
    private <T> T build(d_2<T> component, Set<?> all) {
        return (T) component.getFactory().a(new e() {
            @Override
            public <U> U a(Class<U> type) {
                declared(type, false);
                // Every one-instance dependency is answered with the Context; the cast fails for
                // other types.
                return type.cast(context);
            }

            @Override
            public <U> Set<U> b(Class<U> type) {
                declared(type, true);
                return (Set<U>) all;
            }

            private void declared(Class<?> type, boolean set) {
                // Fails the test when a factory asks for anything its component did not declare.
                assertTrue("undeclared " + type, component.getDependencies().stream()
                        .anyMatch(dependency -> dependency.getType() == type && dependency.isSet() == set));
            }
        });
    }

    @Test
    public void heartBeatAnswersWhatIsDue() {
        com.google.firebase.k.f beats = build(com.google.firebase.k.d_2.b(), Collections.emptySet());
        // Nothing recorded yet: both beats are due and now recorded.
        assertEquals(COMBINED, beats.a("fire-a"));
        assertEquals(NONE, beats.a("fire-a"));
        // Only fire-b's own beat is still due.
        assertEquals(SDK, beats.a("fire-b"));
    }

    @Test
    public void heartBeatGlobalAloneAndOnceADay() {
        g storage = g.a(context);
        assertTrue(storage.d("fire-a", System.currentTimeMillis()));
        // fire-a's own beat is recorded, the global one not.
        assertEquals(GLOBAL, build(com.google.firebase.k.d_2.b(), Collections.emptySet()).a("fire-a"));

        assertTrue(storage.d("fire-b", 1000L));
        // One millisecond short of a day since 1000, so not due.
        assertFalse(storage.d("fire-b", 1000L + DAY - 1));
        // Exactly a day is due and records the time, so repeating it is not.
        assertTrue(storage.d("fire-b", 1000L + DAY));
        assertFalse(storage.d("fire-b", 1000L + DAY));
    }

    @Test
    public void userAgentListsInjectedThenRegisteredVersions() {
        Set<Object> versions = new LinkedHashSet<>();
        versions.add(build(h.a("kotlin", com.google.firebase.n.e.a()), Collections.emptySet()));
        versions.add(build(h.b("app", Context::getPackageName), Collections.emptySet()));
        com.google.firebase.n.i agent = build(c_2.b(), versions);
        // Injected versions as name/version in insertion order, joined by spaces.
        String injected = "kotlin/" + KotlinVersion.CURRENT + " app/" + context.getPackageName();
        assertEquals(injected, agent.a());

        f registered = f.a("reg", "3");
        // Added after the agent was built yet listed, so the string is made on each call.
        com.google.firebase.n.d_2.a().b().add(registered);
        try {
            assertEquals(injected + " reg/3", agent.a());
        } finally {
            // The registrar is process-wide, so the entry is removed even if the check fails.
            com.google.firebase.n.d_2.a().b().remove(registered);
        }
    }
}
