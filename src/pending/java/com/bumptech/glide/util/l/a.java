package com.bumptech.glide.util.l;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates pools that build new objects when empty and reset objects on release.
 */
public final class a {
    private static final g<Object> a = new g<Object>() {
        @Override
        public void a(@NonNull Object object) {
            // Do nothing.
        }
    };

    @NonNull
    private static <T extends f_2> Pools.Pool<T> a(
            @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory) {
        return b(pool, factory, c());
    }

    @NonNull
    private static <T> Pools.Pool<T> b(
            @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory, @NonNull g<T> resetter) {
        return new e_2<>(pool, factory, resetter);
    }

    @NonNull
    private static <T> g<T> c() {
        return (g<T>) a;
    }

    @NonNull
    public static <T extends f_2> Pools.Pool<T> d(
            int size, @NonNull d_2<T> factory) {
        return
                a(
                        new Pools.SynchronizedPool<T>(size), factory);
    }

    /** Creates a Pool of Lists with a default size of 20. */
    @NonNull
    public static <T> Pools.Pool<List<T>> e() {
        return f(20);
    }

    /** Creates a pool of {@link List ArrayLists} with the given size. */
    @NonNull
    public static <T> Pools.Pool<List<T>> f(int size) {
        return b(new Pools.SynchronizedPool<List<T>>(size),
                new d_2<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new g<List<T>>() {
                    @Override
                    public void a(@NonNull List<T> object) {
                        object.clear();
                    }
                });
    }

    /**
     * Implemented by pooled objects so that the pool can mark them as acquired or released.
     */
    public interface f_2 {
        @NonNull
        c_2 d();
    }

    /** Called to reset objects before they are returned to the pool. */
    public interface g<T> {
        void a(@NonNull T object);
    }

    /** Called to create objects when the pool is empty. */
    public interface d_2<T> {
        T create();
    }

    private static final class e_2<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> c;
        private final d_2<T> a;
        private final g<T> b;

        e_2(@NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory,
                    @NonNull g<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            T result = c.acquire();
            if (result == null) {
                result = a.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof f_2) {
                ((f_2) result).d().b(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof f_2) {
                ((f_2) instance).d().b(true);
            }
            b.a(instance);
            return c.release(instance);
        }
    }
}
