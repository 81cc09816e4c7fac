// Stands in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime ships only as an AAR): an owner's lifecycle, moved by its events.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Observers of any kind (DefaultLifecycleObserver, LifecycleEventObserver, ...) are adapted through
 * lifecycle-common's Lifecycling, like the real registry does.
 */
public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        LifecycleEventObserver adapted = Lifecycling.lifecycleEventObserver(observer);
        observers.put(observer, adapted);
        // bring the new observer up to the current state
        State reached = State.INITIALIZED;
        while (reached.compareTo(state) < 0 && state != State.DESTROYED) {
            Event up = Event.upFrom(reached);
            adapted.onStateChanged(owner, up);
            reached = up.getTargetState();
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        for (LifecycleEventObserver o : new java.util.ArrayList<>(observers.values())) {
            o.onStateChanged(owner, event);
        }
    }
}
