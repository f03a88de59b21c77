/*
 * Firebase ComponentFactory whose create passes the component container to AbtRegistrar.a and
 * returns that call's result as the component.
 */
package unnamed;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Register Firebase ABT component. */

public final class AbtRegistrarFactory implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return AbtRegistrar.a(componentContainer);
    }

}
