package f.c.a.q.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a {
    // Shared resetter that leaves released instances untouched.
    public static final g_2<Object> a = new g_2<Object>() {
        @Override
        public void a(Object instance) {}
    };

    public static <T extends f_2> e.i.m.e_2<T> a(e.i.m.e_2<T> pool, d_2<T> factory) {
        return b(pool, factory, c());
    }

    public static <T> e.i.m.e_2<T> b(e.i.m.e_2<T> pool, d_2<T> factory, g_2<T> resetter) {
        return new e_2<>(pool, factory, resetter);
    }

    /**
     * The unchecked cast holds because the shared resetter ignores its argument, so one instance
     * serves every type.
     */
    public static <T> g_2<T> c() {
        return (g_2<T>) a;
    }

    public static <T extends f_2> e.i.m.e_2<T> d(int size, d_2<T> factory) {
        return a(new e.i.m.g_2<>(size), factory);
    }

    public static <T> e.i.m.e_2<List<T>> e() {
        return f(20);
    }

    public static <T> e.i.m.e_2<List<T>> f(int size) {
        return b(new e.i.m.g_2<>(size), new d_2<List<T>>() {
            @Override
            public List<T> a() {
                return new ArrayList<>();
            }
        }, new g_2<List<T>>() {
            @Override
            public void a(List<T> list) {
                // Lists are emptied on release, so every list handed out starts empty.
                list.clear();
            }
        });
    }

    // Pool wrapper that creates missing instances and resets released ones.
    public static final class e_2<T> implements e.i.m.e_2<T> {
        public final e.i.m.e_2<T> c;
        public final d_2<T> a;
        public final g_2<T> b;

        public e_2(e.i.m.e_2<T> pool, d_2<T> factory, g_2<T> resetter) {
            c = pool;
            a = factory;
            b = resetter;
        }

        @Override
        public boolean a(T instance) {
            // Flags a tracked instance as released before reset and return, so its c() throws
            // until it is handed out again.
            if (instance instanceof f_2) {
                ((f_2) instance).f().b(true);
            }
            b.a(instance);
            return c.a(instance);
        }

        @Override
        public T b() {
            Object instance = c.b();
            // An empty underlying pool yields null; the factory then makes a fresh instance
            // instead.
            if (instance == null) {
                instance = a.a();
                // Priority 2 is Log.VERBOSE, so creation is logged only when verbose logging is on
                // for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + String.valueOf(instance.getClass()));
                }
            }
            if (instance instanceof f_2) {
                ((f_2) instance).f().b(false);
            }
            return (T) instance;
        }
    }

    public interface f_2 {
        c f();
    }

    public interface g_2<T> {
        void a(T instance);
    }

    public interface d_2<T> {
        T a();
    }
}
