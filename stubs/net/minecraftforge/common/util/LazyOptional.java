// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;

/** A value computed on first use (once), or empty. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T value;
    private boolean resolved;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    private T getValue() {
        if (supplier == null) {
            return null;
        }
        if (!resolved) {
            // A null from the supplier throws in this stub; Forge instead logs a warning and
            // treats the optional as empty.
            value = Objects.requireNonNull(supplier.get(), "Supplier of a LazyOptional returned null");
            resolved = true;
        }
        return value;
    }

    public boolean isPresent() {
        // Never runs the supplier here, whereas Forge's isPresent resolves the value and needs it
        // non-null.
        return supplier != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = getValue();
        if (v != null) {
            consumer.accept(v);
        }
    }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        if (!isPresent()) {
            return empty();
        }
        return LazyOptional.of(() -> mapper.apply(getValue()));
    }

    public T orElse(T other) {
        T v = getValue();
        return v != null ? v : other;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(getValue());
    }
}
