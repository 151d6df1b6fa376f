/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * a video quality.
 */
package androidx.camera.video;

public class Quality {
    public static final Quality SD = new Quality("SD", 480);
    public static final Quality HD = new Quality("HD", 720);
    public static final Quality FHD = new Quality("FHD", 1080);
    public static final Quality UHD = new Quality("UHD", 2160);
    public static final Quality LOWEST = new Quality("LOWEST", 0);
    public static final Quality HIGHEST = new Quality("HIGHEST", Integer.MAX_VALUE);

    private final String name;
    final int lines;

    private Quality(String name, int lines) {
        this.name = name;
        this.lines = lines;
    }

    @Override
    public String toString() {
        return name;
    }
}
