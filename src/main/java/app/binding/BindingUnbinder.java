package app.binding;

import butterknife.Unbinder;

/**
 * Empty ButterKnife {@link Unbinder}; it holds no bindings to release.
 */
public final class BindingUnbinder implements Unbinder {

    @Override
    public void unbind() {
    }
}
