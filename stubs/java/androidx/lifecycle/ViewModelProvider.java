// Stand-in for androidx.lifecycle.ViewModelProvider: one instance per activity and class.
package androidx.lifecycle;

import androidx.activity.ComponentActivity;

public class ViewModelProvider {
    private final ComponentActivity owner;

    public ViewModelProvider(ComponentActivity owner) {
        this.owner = owner;
    }

    public <T> T get(Class<T> modelClass) {
        Object m = owner.viewModels.get(modelClass);
        if (m == null) {
            try {
                // Only no-argument constructors here; AndroidX also builds models taking the
                // Application.
                m = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            owner.viewModels.put(modelClass, m);
        }
        return modelClass.cast(m);
    }
}
