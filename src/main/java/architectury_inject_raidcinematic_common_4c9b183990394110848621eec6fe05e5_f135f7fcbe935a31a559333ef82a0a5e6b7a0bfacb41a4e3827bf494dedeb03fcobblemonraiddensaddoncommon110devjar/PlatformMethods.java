/*
 * Reports the fixed platform name "fabric" as the current target through one static method.
 */
package architectury_inject_raidcinematic_common_4c9b183990394110848621eec6fe05e5_f135f7fcbe935a31a559333ef82a0a5e6b7a0bfacb41a4e3827bf494dedeb03fcobblemonraiddensaddoncommon110devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "fabric";
    }
}
