/*
 * Wraps another component's factory so that each instance it creates is built inside an
 * android.os.Trace section named traceName. The section is closed in finally, so it ends even when
 * the wrapped factory throws.
 */
package app.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;


public final class TracingComponent implements ComponentFactory {
    public final Component component;

    public final String traceName;

    public TracingComponent(String traceName, Component component) {
        this.traceName = traceName;
        this.component = component;
    }

    @Override
    public final Object create(ComponentContainer container) {
        try {
            Trace.beginSection(this.traceName);
            return this.component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
