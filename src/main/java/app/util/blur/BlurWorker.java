/*
 * Wraps one slice of one blur pass as a Callable so that a list of workers can be run as a batch;
 * call only forwards its fields to BlurThreads.blurPass and returns null.
 */
package app.util.blur;

import java.util.concurrent.Callable;

public final class BlurWorker implements Callable<Void> {
    public int width;
    public int height;
    public int radius;
    public int threadCount;
    public int index;
    public int pass;
    public int[] pixels;

    /**
     * Stores src without copying, so all workers built from one array share it.
     */
    public BlurWorker(int[] src, int width, int height, int radius, int threadCount, int index, int pass) {
        this.pixels = src;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.threadCount = threadCount;
        this.index = index;
        this.pass = pass;
    }

    @Override // java.util.concurrent.Callable
    public Void call() {
        BlurThreads.instance.blurPass(this.pixels, this.width, this.height, this.radius, this.threadCount, this.index, this.pass);
        return null;
    }
}
