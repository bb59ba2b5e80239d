package f.c.a.q.l;

public abstract class c {
    public c() {}

    public static c a() {
        return new b();
    }

    public abstract void b(boolean released);

    public abstract void c();

    // Tracks whether a pooled object has been released.
    public static class b extends c {
        /**
         * Volatile so a release flagged on one thread is seen by c() on another.
         */
        public volatile boolean a;

        public b() {
            super();
        }

        @Override
        public void b(boolean released) {
            a = released;
        }

        @Override
        public void c() {
            if (a) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
