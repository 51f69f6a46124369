package app.tracing;

import android.os.Trace;

import b4.c;
import b4.f_2;
import b4.w;

public final class TracingComponent implements f_2 {
    public final c component;

    public final String traceName;

    public TracingComponent(String traceName, c component) {
        this.traceName = traceName;
        this.component = component;
    }

    /**
     * Runs the wrapped component's factory inside a trace section named traceName. The finally
     * block ends the section even if the factory throws.
     */
    @Override
    public final Object c(w container) {
        try {
            Trace.beginSection(this.traceName);
            return this.component.f.c(container);
        } finally {
            Trace.endSection();
        }
    }
}
