/* Stand-in for Diooto's DiootoConfig: what the viewer shows. */
package net.moyokoo.diooto.config;

public final class DiootoConfig {
    public static final int PHOTO = 0;
    public static final int VIDEO = 1;

    private DiootoConfig() {
    }
}
